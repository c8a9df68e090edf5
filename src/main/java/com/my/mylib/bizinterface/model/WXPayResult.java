/*
 * Holds a WeChat Pay result: app id, nonce string, package, partner id, prepay id, sign and
 * timestamp values, plus a status and descinfo. All values are Strings stored and returned
 * unchanged by plain setters and getters, and Gson maps JSON keys to fields by field name except
 * where an annotation names the key.
 */
package com.my.mylib.bizinterface.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付结果
 *
 */
public class WXPayResult {
    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so the field is named packageX and this annotation makes Gson
     * read and write it under the JSON key "package".
     */
    @SerializedName(value = "package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a String, so no numeric parsing happens here.
     */
    private String timestamp;
    private String status;
    private String descinfo;
    /**
     * A separate field from packageX, mapped by its own name to the key packagevalue; each holds
     * whatever its own key carried.
     */
    private String packagevalue;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setPackagevalue(String packagevalue) {
        this.packagevalue = packagevalue;
    }

    @Override
    public String toString() {
        // Prints packageX under its Java name, not under the JSON key package.
        return "WXPayResult{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packageX='" + packageX + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", packagevalue='" + packagevalue + '\'' +
                '}';
    }
}
