/*
 * Holds pageSize and a list of ListBean messages. Each message has id, title, value, createTime,
 * label, img, an int count, a boolean isHaveChilder and a JumpVoBean that carries only androidUrl.
 * The class only stores values set on it.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class MessageTwoBean {

    private int pageSize;
    private List<ListBean> list;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String value;
        private String createTime;
        private String label;
        private String img;
        /**
         * count defaults to 0, and nothing here ties it to isHaveChilder, so a count above 0 with
         * isHaveChilder false is possible.
         */
        private int count;
        /**
         * Unlike the native flag in MessageListBean there is no serialized-name annotation here,
         * so under name-based mapping the key is isHaveChilder as written; the getter is
         * isIsHaveChilder.
         */
        private boolean isHaveChilder;
        /**
         * Null until set; reading androidUrl through it needs a null check first.
         */
        private JumpVoBean jumpVo;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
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

        public boolean isIsHaveChilder() {
            return isHaveChilder;
        }

        public void setIsHaveChilder(boolean isHaveChilder) {
            this.isHaveChilder = isHaveChilder;
        }

        public JumpVoBean getJumpVo() {
            return jumpVo;
        }

        public void setJumpVo(JumpVoBean jumpVo) {
            this.jumpVo = jumpVo;
        }

        /**
         * Unlike MessageListBean's JumpVoBean, this one has no native flag and no param, so only
         * androidUrl is held.
         */
        public static class JumpVoBean {

            private String androidUrl;

            public String getAndroidUrl() {
                return androidUrl;
            }

            public void setAndroidUrl(String androidUrl) {
                this.androidUrl = androidUrl;
            }
        }
    }
}
