/*
 * Defines how the product search screen and its presenter talk to each other. The presenter makes
 * five requests: cart count, paged product search, search history, clearing history and adding to
 * cart, each named by an API method string. The view gets one success and one failure callback for
 * each request.
 */
package com.tormetor.fresh.ui.index.indexsearch;

import android.widget.ImageView;

import com.tormetor.fresh.bean.CategorySearchBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.SearchRecordBean;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface IndexSearchContract {
    interface View extends BaseMvpView {
        void requestShopCarCountSuccess(ShopCarCountBean shopCarCountBean);

        void requestShopCarCountFailed(String errMsg);

        void requestSearchSuccess(CategorySearchBean categorySearchBean);

        void requestSearchFaild(String errMsg);

        void requestSearchRecordSuccess(SearchRecordBean searchRecordBean);

        void requestSearchRecordFailed(String errMsg);

        void requestClearSearchRecordSuccess(NullData nullData);

        void requestClearSearchRecordFailed(String errMsg);

        /**
         * Returns the same button and adapter position that were passed to requestAddShopCar, so
         * the view can update that exact list item.
         */
        void requestAddShopCarSuccess(NullData nullData, ImageView addShopCar, int position);

        void requestAddShopCarFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestShopCarCount(String method, String strStoreId);

        /**
         * current is a page number starting at 1, and limit is the number of items per page.
         */
        abstract void requestSearch(String method, String keyWord, String strStoreId, int current, int limit);

        abstract void requestSearchRecord(String method, String strStoreId);

        abstract void requestClearSearchRecord(String method);

        abstract void requestAddShopCar(String method, String id, String strStoreId, ImageView addShopCar, int position);
    }
}
