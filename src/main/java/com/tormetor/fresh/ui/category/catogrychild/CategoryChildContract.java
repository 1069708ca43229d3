/*
 * Declares the two sides of the page that lists one top-level category's products. The presenter
 * sends the product query and the add-to-cart request, and reports each outcome back through the
 * matching success or failure callback on the view.
 */
package com.tormetor.fresh.ui.category.catogrychild;

import android.widget.ImageView;

import com.tormetor.fresh.bean.CategoryRightBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface CategoryChildContract {
    interface View extends BaseMvpView {
        void requestCategoryRightSuccess(CategoryRightBean categoryRightBean);

        void requestCategoryRightFailed(String msg);

        /**
         * The button view and list position are not needed by the request itself; they travel
         * through it unchanged so the view can find the product and animate from the tapped
         * button.
         */
        void requestAddShopCarSuccess(NullData nullData, ImageView mAddSpotIv, int position);

        void requestAddShopCarFailed(String msg);
    }

    abstract class Presenter extends BaseMvpPresenter<View> {

        abstract void requestCategoryRight( String method,String id, String store_id);

        /**
         * The same ImageView and position given here come back in requestAddShopCarSuccess.
         */
        abstract void requestAddShopCar( String method,String product_id, String store_id, ImageView mAddSpotIv, int position);

    }
}
