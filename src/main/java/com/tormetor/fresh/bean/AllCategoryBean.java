/*
 * Decodes the list of top-level categories, each an id, a name and an isSelect int.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class AllCategoryBean {

    /**
     * Null, not empty, when the reply's data has no oneCategoryVos key, so callers that iterate it
     * must check first.
     */
    private List<OneCategoryVosBean> oneCategoryVos;

    public List<OneCategoryVosBean> getOneCategoryVos() {
        return oneCategoryVos;
    }

    public void setOneCategoryVos(List<OneCategoryVosBean> oneCategoryVos) {
        this.oneCategoryVos = oneCategoryVos;
    }

    public static class OneCategoryVosBean {

        private String id;
        private String name;
        /**
         * Has a setter, so it can be changed after decoding; it is 0 when absent.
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

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
