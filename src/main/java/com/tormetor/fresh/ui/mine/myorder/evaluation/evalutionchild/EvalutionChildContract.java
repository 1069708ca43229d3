/*
 * Contract between the evaluation child view and its presenter. The presenter asks for upload
 * credentials with a token and a file type, and the view receives the result through the success
 * or the failure callback.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild;

import com.tormetor.fresh.bean.OssAliBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface EvalutionChildContract {

    interface View extends BaseMvpView {
        void requestOssInfoSuccess(OssAliBean ossAliBean);

        void requestOssInfoFailed(String errmsg);
    }

    abstract class Presenter extends BaseMvpPresenter<View> {
        /**
         * Package-private abstract, so only code in this package can implement or call it.
         */
        abstract void requestOssUploadInfo(String ossTaken, int ossFileType);
    }
}
