/*
 * Declares the view and presenter pair for buying or renewing membership. The presenter loads the
 * member page and creates a payment order, and the view receives a success or failure callback for
 * each request.
 */
package com.tormetor.fresh.ui.mine.openmember;

import com.tormetor.fresh.bean.MemberInfoBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface OpenMemberContract {
  interface View extends BaseMvpView {
    void requestMemberInfoSuccess(MemberInfoBean memberInfoBean);

    void requestMemberInfoFailed(String errMsg);

    void requestOpenMemberSuccess(PayOrderBean nullData);

    void reqeustOpenMemberFailed(String errMsg);
  }


  abstract class Presenter extends BaseMvpPresenter<View> {

    abstract void requestMemberInfo(String memberPageView);

    abstract void reqeustOpenMember(String buyMember, String payMethod);
  }
}
