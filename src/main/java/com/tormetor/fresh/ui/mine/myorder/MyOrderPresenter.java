package com.tormetor.fresh.ui.mine.myorder;

/**
 * description : 我的订单
 */
public class MyOrderPresenter extends MyOrderContract.Presenter {
}
