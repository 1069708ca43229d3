/*
 * Pairs a presenter that requests a shopping-cart count with a view that receives either the
 * parsed ShopCarCountBean or an error message.
 */
package com.tormetor.fresh.ui.main;

import com.tormetor.fresh.bean.ShopCarCountBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MainContract {

    abstract class  Presenter  extends BaseMvpPresenter<View>{
        abstract void requestShopCarCount(String apiMethod,String cartId);
    }

    interface View extends BaseMvpView{
        void requestShopCarCountSuccess(ShopCarCountBean shopCarCountBean);
        void requestShopCarCountFailed(String errMsg);
    }
}
