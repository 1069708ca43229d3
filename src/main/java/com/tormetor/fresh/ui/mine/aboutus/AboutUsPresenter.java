/*
 * Concrete presenter for the about screen; it adds no behaviour to its base.
 */
package com.tormetor.fresh.ui.mine.aboutus;

public class AboutUsPresenter extends AboutUsContract.Presenter {
}
