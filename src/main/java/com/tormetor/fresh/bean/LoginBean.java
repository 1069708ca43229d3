/*
 * Wraps one ExtendBean that holds an int level and an md5SubjectId string.
 */
package com.tormetor.fresh.bean;

public class LoginBean {

    /**
     * Null until set; reaching level goes through getExtend() first, which gives a
     * NullPointerException on the next call if extend was never set.
     */
    private ExtendBean extend;

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    public static class ExtendBean {

        private int level;
        private String md5SubjectId;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getMd5SubjectId() {
            return md5SubjectId;
        }

        public void setMd5SubjectId(String md5SubjectId) {
            this.md5SubjectId = md5SubjectId;
        }
    }
}
