/*
 * MVP contract for the shopping cart screen. The Presenter declares requests for the coupon list,
 * coupon claiming, cart items, fees, selection, quantity, the order-creation check and deletion,
 * and the View has one success and one failure callback for each. The failure callbacks carry a
 * message, and the quantity failure also carries the row position.
 */
package com.tormetor.fresh.ui.shopcar;

import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarBean;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.bean.ShopCarFeeBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface ShopCarContract {
    /**
     * View
     */
    public interface View extends BaseMvpView {
        void requestCouponListSuccess(ShopCarCouponBean data);

        void requestCouponListFailed(String msg);

        void requestShopCarListSuccess(ShopCarBean data);

        void requestShopCarListFailed(String msg);

        void requestReceiveCouponSuccess(NullData data, int couponID);

        void requestReceiveCouponFailed(String msg);

        void requestProdFeeSuccess(ShopCarFeeBean data);

        void requestProdFeeFailed(String msg);

        /**
         * Responses without a payload arrive as a NullData body.
         */
        void requestModifyFlagSuccess(NullData data);

        void requestModifyFlagFailed(String msg);

        void requestModifyQuantitySuccess(NullData data);

        /**
         * The position lets the view link a failed quantity change back to its cart row.
         */
        void requestModifyQuantityFailed(String msg,int position);


        void requestCanCreatSuccess(NullData data);
        void requestCanCreatFailed(String msg);


        void requestDeleteProdsSuccess(NullData data);
        void requestDeleteProdsFailed(String msg);

    }

    /**
     * Presenter
     */
    public abstract class Presenter extends BaseMvpPresenter<ShopCarContract.View> {

        /* 请求购物车优惠券列表*/
        abstract void requestCouponList(String type);

        /*领取优惠券*/
        abstract void requestReceiveCoupon(String id, String type, int position);

        /*购物车商品列表*/
        abstract void requestShopCarList(String id, String type);

        /*计算购物车商品总费用*/
        abstract void requestProdFee(String userid, String prodId);

        /*修改购物车商品的选择状态*/
        abstract void requestModifyFlag(String type, int prodId, String flag);

        /*修改购物车商品数量*/
        abstract void requestModifyQuantity( String userid, int quantity, int prodId, String createTime,String optType);

        /*验证是否能够创建订单*/
        abstract void requestCanCreat(String id, String type);

        /*删除购物车中的商品*/
        abstract void requestDeleteProds(String userId, String cartId);
    }
}
