/*
 * Holds a list of flash-sale products. Each ListBean has id, picture, name, robPrice and price
 * strings plus quantity and inventory counts. Unlike CategorySearchBean.ListBean it has no
 * memberPrice and no robing flag, and it only stores values.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class FlashSaleBean {

    /**
     * The only field; it is null until set, so an unset list and an empty sale look different to
     * callers.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String mainPicture;
        private String name;
        /**
         * robPrice and price are strings kept side by side; nothing here compares them.
         */
        private String robPrice;
        private String price;
        /**
         * quantity and inventory are separate ints with no rule between them, and both read 0 when
         * never set.
         */
        private int quantity;
        private int inventory;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getRobPrice() {
            return robPrice;
        }

        public void setRobPrice(String robPrice) {
            this.robPrice = robPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }
    }
}
