/*
 * Pairs the checklist screen's view and presenter, neither of which declares any methods beyond
 * its base MVP type.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.commoditychecklist;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface CommodityCheckListContract {

    interface View extends BaseMvpView {
    }

    abstract class Presenter extends BaseMvpPresenter<CommodityCheckListContract.View> {

    }


}
