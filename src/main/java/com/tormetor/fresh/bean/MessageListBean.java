/*
 * Holds one page of messages: pageSize and a list of ListBean items. Each item has id, title,
 * value, createTime, img and a JumpVoBean. The JumpVoBean carries androidUrl, a native flag and a
 * ParamBean with an orderId. The Gson annotation on that flag is the only mapping rule in the
 * file.
 */
package com.tormetor.fresh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListBean {

    /**
     * pageSize is stored as given; this class has no total, so callers cannot count pages from it
     * alone.
     */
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
        private String img;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public JumpVoBean getJumpVo() {
            return jumpVo;
        }

        public void setJumpVo(JumpVoBean jumpVo) {
            this.jumpVo = jumpVo;
        }

        public static class JumpVoBean {

            private String androidUrl;
            /**
             * Gson reads and writes this field under the key native, because native is a Java
             * keyword and cannot be a field name; the key stays the same as long as this
             * annotation stays, even if the field is renamed.
             */
            @SerializedName("native")
            private boolean isNative;
            /**
             * Null unless set; its ParamBean holds only orderId, unlike IndexBannerAdsBean's
             * ParamBean, which also has prodId.
             */
            private ParamBean param;

            public String getAndroidUrl() {
                return androidUrl;
            }

            public void setAndroidUrl(String androidUrl) {
                this.androidUrl = androidUrl;
            }

            public boolean isNative() {
                return isNative;
            }

            public void setIsNative(boolean isNative) {
                this.isNative = isNative;
            }

            public ParamBean getParam() {
                return param;
            }

            public void setParam(ParamBean param) {
                this.param = param;
            }

            public static class ParamBean {

                private String orderId;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }
            }
        }
    }
}
