/*
 * Holds a result made of a status string, a descinfo string and a list of ItemsBean records, each
 * record carrying the text, media URL, anchor and fee fields of one sample. Both classes are plain
 * mutable beans: setters store values as given with no checks, getters return the stored
 * references, and toString concatenates every field, so any field left unset prints as null.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class TextSamples {


    private String status;
    private String descinfo;
    /**
     * Null until setItems is called; getItems hands back this same list object, so changes made
     * through it show up here.
     */
    private List<ItemsBean> items;

    public String getDescinfo() {
        return descinfo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The items part is rendered by the list's own toString, which calls ItemsBean.toString
        // for each element, so the whole tree prints as one string.
        return "TextSamples{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", items=" + items +
                '}';
    }

    /**
     * Static nested, so an ItemsBean can be created and used without any TextSamples instance.
     */
    public static class ItemsBean {


        private String id;
        private String title;
        private String type;
        private String text;
        private String mp3url;
        /**
         * Typed Object rather than String, so whatever value is stored here comes back unconverted
         * and callers must check its runtime type before using it.
         */
        private Object usedtimes;
        private String fee;

        public String getLrcurl() {
            return lrcurl;
        }

        public void setLrcurl(String lrcurl) {
            this.lrcurl = lrcurl;
        }

        /**
         * Declared after its accessors; a field's position in the class has no effect, and
         * toString still prints it.
         */
        private String lrcurl;



        private String anchorname;
        private String anchorid;

        public String getAnchorid() {
            return anchorid;
        }

        public String getAnchorname() {
            return anchorname;
        }

        public String getBgname() {
            return bgname;
        }

        public Object getDuration() {
            return duration;
        }

        private String bgname;
        /**
         * Object like usedtimes, so callers must check its runtime type too.
         */
        private Object duration;

        public void setAnchorid(String anchorid) {
            this.anchorid = anchorid;
        }

        public void setAnchorname(String anchorname) {
            this.anchorname = anchorname;
        }

        public void setBgname(String bgname) {
            this.bgname = bgname;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getMp3url() {
            return mp3url;
        }

        public Object getUsedtimes() {
            return usedtimes;
        }

        public String getFee() {
            return fee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setMp3url(String mp3url) {
            this.mp3url = mp3url;
        }

        public void setUsedtimes(Object usedtimes) {
            this.usedtimes = usedtimes;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        @Override
        public String toString() {
            // Quoted values are the String fields; usedtimes and duration are Objects and print
            // without quotes, e.g. duration=null when never set.
            return "ItemsBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    ", mp3url='" + mp3url + '\'' +
                    ", usedtimes=" + usedtimes +
                    ", fee='" + fee + '\'' +
                    ", lrcurl='" + lrcurl + '\'' +
                    ", anchorname='" + anchorname + '\'' +
                    ", anchorid='" + anchorid + '\'' +
                    ", bgname='" + bgname + '\'' +
                    ", duration=" + duration +
                    '}';
        }
    }
}
