/*
 * Holds the category list response: status and descinfo plus a list of ItemsBean, each with an id,
 * name and type string. toString on the outer class and on ItemsBean prints every field for
 * debugging.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * 所有分类
 */
public class AnchorTypes {

    private String status;
    private String descinfo;
    /**
     * Returned as stored by getItems. It stays null unless set.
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
        return new StringBuilder("AnchorTypes{status='").append(status)
                .append('\'')
                .append(", descinfo='")
                .append(descinfo)
                .append('\'')
                .append(", items=")
                .append(items)
                .append('}')
                .toString();
    }

    /**
     * Every value is text, id included, so numeric comparison needs parsing.
     */
    public static class ItemsBean {

        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints id, name and type, each quoted. Null fields print as null.
            return new StringBuilder("ItemsBean{id='").append(id)
                    .append('\'')
                    .append(", name='")
                    .append(name)
                    .append('\'')
                    .append(", type='")
                    .append(type)
                    .append('\'')
                    .append('}')
                    .toString();
        }
    }
}
