/*
 * Declares the feedback screen's presenter calls and the view callbacks they report to:
 * requestOssUploadInfo answers through the two OSS callbacks and requestCommit through the two
 * commit callbacks, each with success data or a failure message.
 */
package com.tormetor.fresh.ui.mine.feedback;

import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface FeedBackContract {
    interface View extends BaseMvpView {

        void requestOssInfoSuccess(OssAliBean ossAliBean);

        void requestOssInfoFailed(String msg);

        void requestCommitSuccess(NullData nullData);

        void requestCommitFailed(String msg);
    }

    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestOssUploadInfo(String aid, int type);

        abstract void requestCommit(String aid, String content, String pictures);
    }
}
