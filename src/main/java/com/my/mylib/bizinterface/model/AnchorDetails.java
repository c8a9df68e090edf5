/*
 * Holds an anchor list response: status and descinfo plus a list of AnchorsBean. Each AnchorsBean
 * pairs one AnchorBean profile with a list of SampleBean entries. The nested types are plain
 * holders. AnchorsBean has no toString of its own, so printing an AnchorDetails shows each entry
 * with the default Object form.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * 主播列表
 */
public class AnchorDetails {

    /**
     * Same status and descinfo pair as BaseResult, declared here directly rather than inherited.
     */
    private String status;
    private String descinfo;
    /**
     * getAnchors returns this same list, and nothing here replaces null with an empty list.
     */
    private List<AnchorsBean> anchors;

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setAnchors(List<AnchorsBean> anchors) {
        this.anchors = anchors;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Each element of anchors prints with the default Object toString, because AnchorsBean
        // does not override it.
        return new StringBuilder("AnchorDetails{status='").append(status)
                .append('\'')
                .append(", descinfo='")
                .append(descinfo)
                .append('\'')
                .append(", anchors=")
                .append(anchors)
                .append('}')
                .toString();
    }

    /**
     * Same shape as AnchorDetail, an anchor plus samples, but built from its own nested types, so
     * an instance cannot be used as an AnchorDetail.
     */
    public static class AnchorsBean {

        private AnchorBean anchor;
        /**
         * Returned as stored. A caller that changes the list changes this object.
         */
        private List<SampleBean> sample;

        public AnchorBean getAnchor() {
            return anchor;
        }

        public List<SampleBean> getSample() {
            return sample;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public void setSample(List<SampleBean> sample) {
            this.sample = sample;
        }

        /**
         * Matches AnchorDetail.AnchorBean plus a country field.
         */
        public static class AnchorBean {

            private String id;
            private String name;
            private String vaild;
            private String url;
            private String desc;
            /**
             * Typed as Object, unlike every other field here, so callers must check its runtime
             * type before using it.
             */
            private Object country;
            private String price;
            private String gender;
            private String type;
            private String lg;
            /**
             * All other profile fields are held as text, including price.
             */
            private String character;

            public String getCharacter() {
                return character;
            }

            public Object getCountry() {
                return country;
            }

            public String getDesc() {
                return desc;
            }

            public String getGender() {
                return gender;
            }

            public String getId() {
                return id;
            }

            public String getLg() {
                return lg;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVaild() {
                return vaild;
            }

            public void setCharacter(String character) {
                this.character = character;
            }

            public void setCountry(Object country) {
                this.country = country;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLg(String lg) {
                this.lg = lg;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVaild(String vaild) {
                this.vaild = vaild;
            }

            @Override
            public String toString() {
                // Prints fields in declaration order. country is not quoted because it is an
                // Object, not a String.
                return new StringBuilder("AnchorBean{id='").append(id)
                        .append('\'')
                        .append(", name='")
                        .append(name)
                        .append('\'')
                        .append(", vaild='")
                        .append(vaild)
                        .append('\'')
                        .append(", url='")
                        .append(url)
                        .append('\'')
                        .append(", desc='")
                        .append(desc)
                        .append('\'')
                        .append(", country=")
                        .append(country)
                        .append(", price='")
                        .append(price)
                        .append('\'')
                        .append(", gender='")
                        .append(gender)
                        .append('\'')
                        .append(", type='")
                        .append(type)
                        .append('\'')
                        .append(", lg='")
                        .append(lg)
                        .append('\'')
                        .append(", character='")
                        .append(character)
                        .append('\'')
                        .append('}')
                        .toString();
            }
        }

        /**
         * Same three fields as AnchorDetail.SampleBean, declared in a different order.
         */
        public static class SampleBean {

            private String url;
            private String name;
            private String desc;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // Prints url, name and desc, each quoted.
                return new StringBuilder("SampleBean{url='").append(url)
                        .append('\'')
                        .append(", name='")
                        .append(name)
                        .append('\'')
                        .append(", desc='")
                        .append(desc)
                        .append('\'')
                        .append('}')
                        .toString();
            }
        }
    }
}
