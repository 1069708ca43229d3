/*
 * Pairs a presenter that requests a share picture for an API method with a view that receives the
 * WeChatShareBean or an error message.
 */
package com.tormetor.fresh.ui.main;

import com.tormetor.fresh.bean.WeChatShareBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface WeChatShareContract {
    abstract class Presenter extends BaseMvpPresenter<WeChatShareContract.View>{
        abstract void requestSharePic(String apiMethod);
    }

    interface View extends BaseMvpView{
        void requestSharePicSuccess(WeChatShareBean weChatShareBean);
        void requestSharePicFailed(String errMsg);
    }
}
