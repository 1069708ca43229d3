/*
 * Declares the contract between the commodity detail screen and its presenter. The presenter
 * issues four requests: product detail, cart item count, add to cart and a page of evaluations.
 * The view receives a success or failure callback for each request.
 */
package com.tormetor.fresh.ui.index.commoditydetail;

import com.tormetor.fresh.bean.CommodityDetailBaen;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface CommodityDetailContract {
    /**
     * Each request has a success method taking its bean and a failure method taking the error
     * message.
     */
    interface View extends BaseMvpView {
        void requestDetailSuccess(CommodityDetailBaen commodityDetailBean);

        void requestDetailFailed(String errMsg);

        void requestShopCarCountSuccess(ShopCarCountBean shopCarCountBean);

        void requestShopCarCountFailed(String errMsg);

        void requestAddShopCarSuccess(NullData nullData);

        void requestAddShopCarFailed(String errMsg);

        void requestEvaluateListSuccess(EvaluateListBean ev);

        void requestEvaluateListFailed(String errMsg);
    }

    /**
     * The request methods are package-private abstract methods, so an implementation must live in
     * this package.
     */
    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestCommodityDetail(String token, String prodId, String storeId);

        abstract void requestShopCarCount(String token, String storeId);

        /**
         * Unlike the index screen's add-to-cart request, the third argument here is memType rather
         * than a store id.
         */
        abstract void requestAddShopCar(String token, String prodId, String memType);

        abstract void requestEvaluateList(String token, String prodId, int pageNum, int pageSize);
    }

}
