/*
 * Holds one page of category search results: a total count and a list of ListBean products. Each
 * product has an id, a picture, a name, three price strings, a flash-sale flag and two stock
 * counts. The class only stores what it is given; nothing checks, converts or cross-validates the
 * values.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class CategorySearchBean {

    /**
     * total is kept apart from list, so it need not equal list.size(); nothing here ties the two
     * together.
     */
    private int total;
    /**
     * Null until set, so callers that iterate it must handle a missing list.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All prices are Strings, so no arithmetic or comparison happens here; a never-set robing
     * reads false and quantity and inventory read 0.
     */
    public static class ListBean {

        private String id;
        private String mainPicture;
        private String name;
        private String memberPrice;
        private String robPrice;
        private String price;
        private boolean robing;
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

        public String getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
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

        public boolean isRobing() {
            return robing;
        }

        public void setRobing(boolean robing) {
            this.robing = robing;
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
