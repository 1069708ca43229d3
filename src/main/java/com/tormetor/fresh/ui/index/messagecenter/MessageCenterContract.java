/*
 * Links the message-center screen to its presenter: requestMessageType answers the View either
 * with the parsed MessageTypeBean or with an error message.
 */
package com.tormetor.fresh.ui.index.messagecenter;

import com.tormetor.fresh.bean.MessageTypeBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

/**
 * 消息中心
 */
public interface MessageCenterContract {

    interface View extends BaseMvpView {
        void requestMessageTypeSuccess(MessageTypeBean messageTypeBean);

        void requestMessageTypeFailed(String errMsg);
    }

    /**
     * method is the API method name and type selects the kind of categories; the shown caller
     * passes 0.
     */
    abstract class Presenter extends BaseMvpPresenter<View> {
        // 消息中心分类
        abstract void requestMessageType(String method, int type);
    }
}
