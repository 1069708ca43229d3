/*
 * Holds a list of topics, each ListBean with id, name and label strings and an int isSelect; label
 * is stored apart from name.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class IndexTopicBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String label;
        /**
         * isSelect is an int, not a boolean, and reads 0 when never set; nothing here limits it to
         * two values, so callers compare the number.
         */
        private int isSelect;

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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
