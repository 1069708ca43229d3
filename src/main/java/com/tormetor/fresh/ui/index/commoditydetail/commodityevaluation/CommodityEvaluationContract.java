/*
 * Defines the MVP pair for the product review list: the presenter fetches one page of reviews and
 * answers the view through one of the two callbacks below.
 */
package com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation;

import com.tormetor.fresh.bean.EvaluateListBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface CommodityEvaluationContract {

    interface View extends BaseMvpView{

        /**
         * 评论列表请求成功
         * @param evaluateListBean
         */
        void requestEvaluationSuccess(EvaluateListBean evaluateListBean);

        /**
         * 评论列表请求失败
         * @param errMsg
         */
        void requestEvaluationFailed(String errMsg);
    }

    /**
     * requestEvaluation is package-private, so only classes in this package can ask for a page;
     * the fragment counts pageNum from 1.
     */
    abstract class Presenter extends BaseMvpPresenter<View>{

        /**
         * 请求评论列表
         * @param api
         * @param prodId
         * @param pageNum
         * @param pageSize
         */
        abstract  void  requestEvaluation(String api,String prodId, int pageNum, int pageSize);
    }
}
