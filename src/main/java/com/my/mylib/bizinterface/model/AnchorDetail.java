/*
 * Holds the response for one anchor: an AnchorBean with its profile text fields and a list of
 * SampleBean entries, each with a name, description and URL. Both nested classes are plain
 * getter/setter holders with toString for debugging. The outer toString prints the anchor and the
 * sample list, and a list's toString calls each SampleBean's own toString.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * 单个主播详情
 */
public class AnchorDetail {

    /**
     * Null until setAnchor is called, and toString then prints null.
     */
    private AnchorBean anchor;
    /**
     * getSample returns this same list object, so changes made through it show up here.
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

    @Override
    public String toString() {
        return new StringBuilder("AnchorDetail{anchor=").append(anchor)
                .append(", sample=")
                .append(sample)
                .append('}')
                .toString();
    }

    /**
     * Same fields as AnchorDetails.AnchorsBean.AnchorBean except country. The two are separate
     * types, so moving data between them means copying field by field.
     */
    public static class AnchorBean {

        private String id;
        private String name;
        /**
         * The name is kept exactly as spelled, because the getter and setter use the same
         * spelling.
         */
        private String vaild;
        private String url;
        private String desc;
        /**
         * Held as text like every other field here, so any arithmetic on it needs parsing by the
         * caller.
         */
        private String price;
        private String gender;
        private String type;
        private String lg;
        private String character;

        public String getCharacter() {
            return character;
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
            // Prints fields in alphabetical order rather than declaration order, each quoted. Null
            // fields print as null.
            return new StringBuilder("AnchorBean{character='").append(character)
                    .append('\'')
                    .append(", desc='")
                    .append(desc)
                    .append('\'')
                    .append(", gender='")
                    .append(gender)
                    .append('\'')
                    .append(", id='")
                    .append(id)
                    .append('\'')
                    .append(", lg='")
                    .append(lg)
                    .append('\'')
                    .append(", name='")
                    .append(name)
                    .append('\'')
                    .append(", price='")
                    .append(price)
                    .append('\'')
                    .append(", type='")
                    .append(type)
                    .append('\'')
                    .append(", url='")
                    .append(url)
                    .append('\'')
                    .append(", vaild='")
                    .append(vaild)
                    .append('\'')
                    .append('}')
                    .toString();
        }
    }

    /**
     * Distinct from AnchorDetails.AnchorsBean.SampleBean even though both hold desc, name and url.
     */
    public static class SampleBean {

        private String desc;
        private String name;
        private String url;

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
            // Prints desc, name and url in that order, each quoted.
            return new StringBuilder("SampleBean{desc='").append(desc)
                    .append('\'')
                    .append(", name='")
                    .append(name)
                    .append('\'')
                    .append(", url='")
                    .append(url)
                    .append('\'')
                    .append('}')
                    .toString();
        }
    }
}
