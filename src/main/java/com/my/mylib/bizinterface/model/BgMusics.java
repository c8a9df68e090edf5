package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Holds a background-music response: status and descinfo plus a list of ItemsBean categories, each
 * with a type id, a type name and a list of ItemBean tracks. The classes only have getters and
 * setters and no toString, so printing them gives the default Object form. The shape parallels
 * BgmMusicResult, BgMusicItems and BgMusicItem but uses separate types.
 */
public class BgMusics {

    private String status;
    private String descinfo;
    /**
     * Returned as stored, and null until setItems is called.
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

    /**
     * Parallels BgMusicItems, but the track list here starts null, whereas BgMusicItems creates an
     * empty one.
     */
    public static class ItemsBean {

        private String typeid;
        private String typename;
        /**
         * getItem returns this same list object, without a copy.
         */
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        /**
         * Parallels BgMusicItem, but with private fields and accessors instead of public fields.
         */
        public static class ItemBean {

            private String id;
            private String url;
            private String name;
            /**
             * size and score are held as text, so any numeric use needs parsing by the caller.
             */
            private String size;
            private String score;
            /**
             * Typed as Object, while BgMusicItem types md5 as String, so callers must check the
             * runtime type.
             */
            private Object md5;

            public String getId() {
                return id;
            }

            public Object getMd5() {
                return md5;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }

            public String getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMd5(Object md5) {
                this.md5 = md5;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
