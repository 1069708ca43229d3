/*
 * Links the topic product screen with its presenter: the presenter fetches a page of products or
 * adds one to the cart, then reports back through the View callbacks. The add-to-cart success
 * callback carries the tapped image view and position so the view can animate and look up the
 * product. The Presenter's abstract methods have package access only.
 */
package com.tormetor.fresh.ui.index.featuredarea;

import android.widget.ImageView;

import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.TopicCategoryBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface FeaturedAreaContract {
    interface View extends BaseMvpView {

        void requestCategoryListFailed(String errMsg);

        void requestCategoryListSuccess(TopicCategoryBean topicCategoryBean);

        void requestAddShopCarFailed(String s);

        void requestAddShopCarSuccess(NullData nullData, ImageView iv_add_shopcar, int position);
    }

    abstract  class Presenter extends BaseMvpPresenter<View> {

        abstract  void requestCategoryList(String api, String topicId, String storeId, int pageNum, int i);

        abstract void requestAddShopCar(String api, String prodId, String storeId, ImageView iv_add_shopcar, int position);
    }
}
