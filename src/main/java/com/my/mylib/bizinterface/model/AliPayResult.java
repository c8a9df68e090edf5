/*
 * Plain holder for a payment-order response: status and descinfo, plus the account, notify, key,
 * trade-number and data fields, read and written only through getters and setters.
 */
package com.my.mylib.bizinterface.model;

public class AliPayResult {

    /**
     * Repeats BaseResult's status and descinfo pair without extending it, so it cannot be passed
     * where a BaseResult is expected.
     */
    private String status;
    private String descinfo;
    private String partnerid;
    private String selleraccount;
    private String notifyurl;
    private String privatekey;
    private String tradeno;
    /**
     * Not part of toString, unlike every other field.
     */
    private String data;

    public String getData() {
        return data;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public String getSelleraccount() {
        return selleraccount;
    }

    public String getStatus() {
        return status;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public void setSelleraccount(String selleraccount) {
        this.selleraccount = selleraccount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, each quoted, and leaves data out. A null field
        // prints as null inside the quotes.
        return new StringBuilder("AliPayResult{status='").append(status)
                .append('\'')
                .append(", descinfo='")
                .append(descinfo)
                .append('\'')
                .append(", partnerid='")
                .append(partnerid)
                .append('\'')
                .append(", selleraccount='")
                .append(selleraccount)
                .append('\'')
                .append(", notifyurl='")
                .append(notifyurl)
                .append('\'')
                .append(", privatekey='")
                .append(privatekey)
                .append('\'')
                .append(", tradeno='")
                .append(tradeno)
                .append('\'')
                .append('}')
                .toString();
    }
}
