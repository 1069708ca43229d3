/*
 * Defines the message-list screen's contract. The presenter offers four requests: load a page,
 * delete one message, mark all as read, and delete all. Each request is answered through its own
 * success/failure pair on the View. requestDeleteItemSuccess also carries back the list position
 * that was passed to requestDeleteItem.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagethree;

import com.tormetor.fresh.bean.MessageListBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MessageThreeContract {
    interface View extends BaseMvpView {
        void requestMessageListSuccess(MessageListBean messageListBean);

        void requestMessageListFailed(String errMsg);

        void requestDeleteItemSuccess(NullData nullData,int position);

        void requestDeleteItemFailed(String errmsg);

        void requestReadAllSuccess(NullData nullData);

        void requestReadAllFailed(String errmsg);

        void requestDeleteAllSuccess(NullData nullData);

        void requestDeleteAllFailed(String errmsg);
    }

    /**
     * In the shown caller, page counts from 1 and limit is the page size.
     */
    abstract class Presenter extends BaseMvpPresenter<View> {
        // 消息中心列表
        abstract void requestMessageList(String api, String type, String pid, int page, int limit);

        //删除消息中心列表条目
        abstract void requestDeleteItem(String method,String id,int position);

        //已读全部消息
        abstract void requestReadAll(String method,String type,String pid);

        //删除全部消息
        abstract void requestDeleteAll(String api,String type,String pid);


    }
}
