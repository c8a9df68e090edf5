/*
 * Plain data bean: a list of ProductBean, each holding an id, type, title, quantity and two
 * prices, all as strings with getters and setters and no checks. Callers must parse any numbers,
 * and any field never set stays null.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Reply of queryProductInfo (and the cached/asset charge.data): the VIP products on sale.
 */
public class ChargeInfo extends BaseResult {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<ProductBean> product;

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * Static nested class, so instances can be created without an enclosing ChargeInfo.
     */
    public static class ProductBean {
        private String productId;
        /** "1" special offer, "4" highlighted product, else standard */
        private String productType;
        private String title;
        /** months of VIP */
        private String quantity;
        /**
         * Prices are strings, so callers parse them before comparing or computing with them.
         */
        private String price;
        private String promotionPrice;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }
    }
}
