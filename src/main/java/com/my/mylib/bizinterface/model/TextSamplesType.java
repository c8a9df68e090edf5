/*
 * Holds a result with a status, a descinfo and a list of ItemsBean entries, each entry having an
 * id, a name, a type and an order. Both classes are plain beans whose setters store values
 * unchecked and whose toString prints every field, with unset ones shown as null.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

public class TextSamplesType {


    private String status;
    private String descinfo;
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
        return "TextSamplesType{" +
                "status='" + status + '\'' +
                ", descinfo='" + descinfo + '\'' +
                ", items=" + items +
                '}';
    }

    public static class ItemsBean {

        private String id;
        private String name;
        /**
         * Object, so the stored value is returned as is and callers must check its runtime type.
         */
        private Object type;
        /**
         * Kept as a String; compared as strings, an order of "10" sorts before "9".
         */
        private String order;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getType() {
            return type;
        }

        public String getOrder() {
            return order;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        @Override
        public String toString() {
            // type prints without quotes because it is an Object, while the String fields are
            // wrapped in single quotes.
            return "ItemsBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    ", order='" + order + '\'' +
                    '}';
        }
    }
}
