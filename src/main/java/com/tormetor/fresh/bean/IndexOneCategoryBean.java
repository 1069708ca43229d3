/*
 * Holds a list of top-level categories, each OneCategoryBean with id, name and pic strings; the
 * outer class only wraps that list under the oneCategory field.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class IndexOneCategoryBean {

    /**
     * Null until set; the getter returns the list itself, so edits made through it change this
     * bean.
     */
    private List<OneCategoryBean> oneCategory;

    public List<OneCategoryBean> getOneCategory() {
        return oneCategory;
    }

    public void setOneCategory(List<OneCategoryBean> oneCategory) {
        this.oneCategory = oneCategory;
    }

    public static class OneCategoryBean {

        private String id;
        private String name;
        private String pic;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
