/*
 * Pairs the level-two message screen with its presenter: the Presenter methods start requests, and
 * each request ends in one success or failed method on View. Delete-item and read-item carry the
 * row position through to their success callback.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagetwo;

import com.tormetor.fresh.bean.MessageTwoBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MessageTwoContract {
    public interface View extends BaseMvpView{

        void requestMessageTypeSuccess(MessageTwoBean payForAtmBean);
        void requestMessageTypeFailed(String errMsg);

        void requestDeleteItemSuccess(NullData nullData, int position);
        void requestDeleteItemFailed(String errMsg);

        void requestReadAllSuccess(NullData nullData);
        void requestReadAllFailed(String errMsg);

        void requestDeleteAllSuccess(NullData nullData);
        void requestDeleteAllFailed(String errMsg);

        void requestReadItemSuccess(NullData nullData,int position);
        void requestReadItemFailed(String errMsg);

    }
    abstract class Presenter extends BaseMvpPresenter<View>{

        /**
         * Takes no separate type argument; the fragment passes its type string through pid,
         * starting with pageNum 1.
         */
        abstract void requestMessageTwo(String api, String pid, int pageNum, int pageSize);
        abstract void requestDeleteItem(String api, String id,int position);
        abstract void requestReadAll(String api, String pid,String type);
        abstract void requestDeleteAll(String api, String pid,String type);
        abstract void requestReadItem(String api,String id,int position);
    }
}
