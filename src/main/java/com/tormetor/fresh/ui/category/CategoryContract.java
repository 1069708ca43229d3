package com.tormetor.fresh.ui.category;

import com.tormetor.fresh.bean.AllCategoryBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

/**
 * Contract of the category tab: the view receives every first-level category of a store.
 */
public interface CategoryContract {
    interface View extends BaseMvpView {
        /**
         * The response's first-level list may be null; the fragment treats that as an empty list.
         */
        void requestAllCategorySuccess(AllCategoryBean allCategoryBean);

        /**
         * The fragment shows errMsg to the user as a toast.
         */
        void requestAllCategoryFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<View> {

        /**
         * The api string names the server operation; the fragment passes "soy.category.all".
         */
        abstract void requestAllCategory(String api, String storeId);
    }
}
