/*
 * Holds a customer phone string and a list of problem entries in the nested ProblemListBean. Both
 * are plain fields with a getter and setter and no logic, and the list is null until
 * setProblemList is called.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class ServiceProblemListBean {


    private String customerPhone;
    private List<ProblemListBean> problemList;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public List<ProblemListBean> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<ProblemListBean> problemList) {
        this.problemList = problemList;
    }

    /**
     * Each problem entry has text content and url as Strings, three boolean flags, and three
     * Object fields.
     */
    public static class ProblemListBean {
        /**
         * content : 1
         * imageUrl : null
         * isAccess : true
         * isLogin : false
         * isNative : true
         * param : null
         * unique : null
         * url :
         */

        private String content;
        /**
         * imageUrl, param and unique are typed Object, and the sample shows them null, so a caller
         * must check for null and for the runtime type before casting.
         */
        private Object imageUrl;
        /**
         * The boolean fields already start with is, so their getters are named isIsAccess,
         * isIsLogin and isIsNative; under JavaBeans naming these expose properties called
         * isAccess, isLogin and isNative.
         */
        private boolean isAccess;
        private boolean isLogin;
        private boolean isNative;
        private Object param;
        private Object unique;
        private String url;

        public boolean isIsLogin() {
            return isLogin;
        }

        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public Object getParam() {
            return param;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        public Object getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(Object imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Object getUnique() {
            return unique;
        }

        public void setUnique(Object unique) {
            this.unique = unique;
        }

        public boolean isIsAccess() {
            return isAccess;
        }

        public void setIsAccess(boolean isAccess) {
            this.isAccess = isAccess;
        }

        public boolean isIsNative() {
            return isNative;
        }

        public void setIsNative(boolean isNative) {
            this.isNative = isNative;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
