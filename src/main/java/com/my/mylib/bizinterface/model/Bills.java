/*
 * Holds a billing history response: status and descinfo plus a list of HistoryBean records. Each
 * record has a user id, time, type, description, trade number and fee, all held as text. These are
 * plain accessor classes with no toString override.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * 账单
 */
public class Bills {
    private String status;
    private String descinfo;
    /**
     * getHistory returns this same list, and it stays null unless set.
     */
    private List<HistoryBean> history;

    public String getDescinfo() {
        return descinfo;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A plain record. No method here validates or converts any field.
     */
    public static class HistoryBean {
        private String userid;
        /**
         * Kept as a string, so sorting by time compares text unless the caller parses it.
         */
        private String time;
        private String type;
        private String description;
        private String tradeno;
        /**
         * The fee is a string as well, so sums and comparisons need parsing first.
         */
        private String fee;

        public String getDescription() {
            return description;
        }

        public String getFee() {
            return fee;
        }

        public String getTime() {
            return time;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
