/*
 * Pairs the home screen's presenter and view. Each abstract request on Presenter has a matching
 * Success and Failed callback on View, covering categories, the default store, banner ads, topics,
 * paged flash sales, adding to the cart and the message count. View here is the nested interface
 * extending BaseMvpView, not android.view.View, and it is the type parameter of BaseMvpPresenter.
 */
package com.tormetor.fresh.ui.index;

import android.widget.ImageView;

import com.tormetor.fresh.bean.DefaultStoreBean;
import com.tormetor.fresh.bean.FlashSaleBean;
import com.tormetor.fresh.bean.IndexBannerAdsBean;
import com.tormetor.fresh.bean.IndexOneCategoryBean;
import com.tormetor.fresh.bean.IndexTopicBean;
import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface IndexContract {

    abstract class Presenter extends BaseMvpPresenter<View> {
        /**
         * These methods are package-private, so an implementing presenter must be in this package.
         */
        abstract void requestOnCategory(String token, String storeId);

        abstract void requestDefultStore(String token, String storeId);

        abstract void requestIndexBanner(String token, String storeId);

        abstract void requestIndexTopic(String token, String storeId);

        abstract void requestFlashSale(String token, String storeId, int page, int size);

        /**
         * addShopCar and position match parameters of requestAddShopCarSuccess, so an
         * implementation can return them to the view with the result.
         */
        abstract void requestAddShopCar(String token, String pid, String storeId, ImageView addShopCar, int position);

        abstract void requestMessageCount(String token);
    }

    public interface View extends BaseMvpView {
        void requestOnCategorySuccess(IndexOneCategoryBean categoryBean);

        void requestOnCategoryFailed(String msg);

        void requestDefultStoreSuccess(DefaultStoreBean defaultStoreBean);

        void requestDefultStoreFailed(String msg);

        void requestIndexBannerSuccess(IndexBannerAdsBean indexBannerAdsBean);

        void requestIndexBannerFaild(String msg);

        void requestIndexTopicSuccess(IndexTopicBean indexTopicBean);

        void requestIndexTopicFailed(String msg);

        void requestFlashSaleSuccess(FlashSaleBean flashSaleBean);

        void requestFlashSaleFailed(String msg);

        void requestAddShopCarSuccess(NullData nullData, ImageView addShopCar, int position);

        void requestAddShopCarFailed(String msg);

        void requestMessageCountSuccess(MessageCountBean messageCountBean);

        void requestMessageCountFailed(String msg);

    }
}
