/*
 * Declares the view and presenter pair for the refund request screen. The presenter fetches upload
 * credentials, fetches cancel reasons and submits a refund, and it reports each outcome to the
 * view through a matching success or failure callback.
 */
package com.tormetor.fresh.ui.mine.myorder.requestrefund;

import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface RequestRefundContract {
  interface View extends BaseMvpView {
    void requestOssInfoSuccess(OssAliBean ossInfoBean);


    void requestOssInfoFailed(String errMsg);


    void requestBackOrderSuccess(NullData nullData);


    void requestBackOrderFailed(String errMsg);


    void requestCancelReasonSuccess(CancelReasonBean nullData);


    void requestCancelReasonFailed(String errMsg);

  }


  abstract class Presenter extends BaseMvpPresenter<View> {

    abstract void requestOssUploadInfo(String uploadType, int type);

    abstract void requestBackOrder(String orderBackOrder, String attachment, String reason, String type, String id);

    abstract void requestCancelReason(String cancelReason, int type);


  }
}
