/*
 * Holds a list of message types, each TypeListBean with id, title, value and img strings and an
 * int count.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class MessageTypeBean {

    /**
     * The only field, named typeList rather than list as in the other message beans; null until
     * set.
     */
    private List<TypeListBean> typeList;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public static class TypeListBean {

        private String id;
        private String title;
        private String value;
        private String img;
        /**
         * count defaults to 0, and nothing here keeps it in step with any list of messages.
         */
        private int count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
