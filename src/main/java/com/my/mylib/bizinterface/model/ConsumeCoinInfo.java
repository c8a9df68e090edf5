package com.my.mylib.bizinterface.model;

import android.text.TextUtils;

import java.util.List;

/**
 * One coin consume (coins, description, type) waiting to be sent to the server; the cached file holds a
 * ConsumeCoinInfo whose list carries the consumes that failed to send.
 */
public class ConsumeCoinInfo {
    private String consumecoins;
    private String descinfo;
    private String consumetype;
    private List<ConsumeCoinInfo> list;

    public String getConsumecoins() {
        return consumecoins;
    }

    public void setConsumecoins(String consumecoins) {
        this.consumecoins = consumecoins;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public String getConsumetype() {
        return consumetype;
    }

    public void setConsumetype(String consumetype) {
        this.consumetype = consumetype;
    }

    public List<ConsumeCoinInfo> getList() {
        return list;
    }

    public void setList(List<ConsumeCoinInfo> list) {
        this.list = list;
    }

    /** Whether other is the same consume (same coins, description and type); null matches any. */
    public boolean isSameConsume(ConsumeCoinInfo other) {
        if (other == null) {
            return true;
        }
        return TextUtils.equals(consumecoins, other.consumecoins)
                && TextUtils.equals(descinfo, other.descinfo)
                && TextUtils.equals(consumetype, other.consumetype);
    }
}
