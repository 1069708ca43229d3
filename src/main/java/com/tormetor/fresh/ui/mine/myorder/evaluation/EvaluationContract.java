/*
 * Pairs the evaluation screen's view callbacks with the presenter operations that load an order's
 * existing evaluations and submit new ones. Each request has one success callback and one failure
 * callback on the view.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation;

import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface EvaluationContract {

    interface View extends BaseMvpView {
        void requestEvalutionDetailSuccess(QueryEvalutionBean queryEvalutionBean);

        void requestEvalutionDetailFailed(String errMsg);

        void requestAddEvalutionSuccess(NullData nullData);

        void requestAddEvalutionFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<EvaluationContract.View> {
        /**
         * These methods have no access modifier, so only classes in this package can call or
         * implement them.
         */
        abstract void requestEvalutionDetail(String api, String orderId);

        abstract void requestAddEvalution(String api, String json, String orderId);

    }
}
