/*
 * Pairs the customer-service screen with its presenter. The view receives either the loaded
 * problem list or an error message, and the presenter's request takes the API method name to call.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice;

import com.tormetor.fresh.bean.ServiceProblemListBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface CustomerServiceContract {
    public interface View extends BaseMvpView {

        public void requestProblemListSuccess(ServiceProblemListBean problemListBean);

        public void requestProblemListFailed(String errMsg);
    }


    abstract class Presenter extends BaseMvpPresenter<CustomerServiceContract.View> {

        /**
         * Package-private, so only classes in this package, such as the fragment, can start the
         * request.
         */
        abstract void requestProblemList(String api);

    }

}
