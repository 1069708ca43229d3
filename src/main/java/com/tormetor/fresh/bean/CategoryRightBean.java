/*
 * Decodes a two-level reply: a list of second-level categories, each holding its own products.
 * Prices come in mixed types, with price and memberPrice as strings and salePrice as a double.
 * Each product also carries the two sort-state ints described on ProdVosBean. Gson matches fields
 * by name and leaves absent ones at 0, false or null.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class CategoryRightBean {

    /**
     * Null when the data lacks twoCategoryVos; an empty JSON array gives an empty list instead.
     */
    private List<TwoCategoryVosBean> twoCategoryVos;

    public List<TwoCategoryVosBean> getTwoCategoryVos() {
        return twoCategoryVos;
    }

    public void setTwoCategoryVos(List<TwoCategoryVosBean> twoCategoryVos) {
        this.twoCategoryVos = twoCategoryVos;
    }

    /**
     * Same id, name and isSelect shape as AllCategoryBean.OneCategoryVosBean, plus the products.
     */
    public static class TwoCategoryVosBean {

        private String id;
        private String name;
        private int isSelect;
        /**
         * Null rather than empty when a category arrives without prodVos.
         */
        private List<ProdVosBean> prodVos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public List<ProdVosBean> getProdVos() {
            return prodVos;
        }

        public void setProdVos(List<ProdVosBean> prodVos) {
            this.prodVos = prodVos;
        }

        /**
         * saleNumClick and salePriceClick hold the list's sort state (0 none, 1 ascending, 2 descending).
         */
        public static class ProdVosBean {

            private String id;
            /**
             * Each product has its own category id and name, separate from the enclosing
             * TwoCategoryVosBean's fields.
             */
            private String twoCategoryId;
            private String twoCategoryName;
            private String mainPicture;
            private String name;
            private String description;
            /**
             * memberPrice and price keep the server's text, so they can be shown as is but must be
             * parsed before any arithmetic; salePrice is already a double.
             */
            private String memberPrice;
            private String price;
            /**
             * As a double, salePrice can show binary rounding (0.1 + 0.2 gives
             * 0.30000000000000004), so it should be formatted before display.
             */
            private double salePrice;
            private int saleNumber;
            private int sort;
            /**
             * A boolean, so Gson needs true, false or a string here. A 0/1 number makes the whole
             * decode fail, and that failure reaches onRtFailure.
             */
            private boolean robing;
            /**
             * inventory and quantity both default to 0 when absent, which reads the same as a real
             * zero.
             */
            private int inventory;
            private int quantity;
            /**
             * Each has a setter, so it is written after decoding; the JSON leaves it at 0 unless
             * the server sends the same key.
             */
            private int saleNumClick;
            private int salePriceClick;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTwoCategoryId() {
                return twoCategoryId;
            }

            public void setTwoCategoryId(String twoCategoryId) {
                this.twoCategoryId = twoCategoryId;
            }

            public String getTwoCategoryName() {
                return twoCategoryName;
            }

            public void setTwoCategoryName(String twoCategoryName) {
                this.twoCategoryName = twoCategoryName;
            }

            public String getMainPicture() {
                return mainPicture;
            }

            public void setMainPicture(String mainPicture) {
                this.mainPicture = mainPicture;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(String memberPrice) {
                this.memberPrice = memberPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(double salePrice) {
                this.salePrice = salePrice;
            }

            public int getSaleNumber() {
                return saleNumber;
            }

            public void setSaleNumber(int saleNumber) {
                this.saleNumber = saleNumber;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public boolean isRobing() {
                return robing;
            }

            public void setRobing(boolean robing) {
                this.robing = robing;
            }

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getSaleNumClick() {
                return saleNumClick;
            }

            public void setSaleNumClick(int saleNumClick) {
                // Accepts any int; nothing here limits it to 0, 1 or 2, so callers must keep that
                // range.
                this.saleNumClick = saleNumClick;
            }

            public int getSalePriceClick() {
                return salePriceClick;
            }

            /**
             * Same unchecked range as setSaleNumClick.
             */
            public void setSalePriceClick(int salePriceClick) {
                this.salePriceClick = salePriceClick;
            }
        }
    }
}
