/*
 * Concrete presenter for the checklist screen, adding nothing to the contract's abstract
 * presenter.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.commoditychecklist;

public class CommodityCheckListPresenter extends CommodityCheckListContract.Presenter {

}
