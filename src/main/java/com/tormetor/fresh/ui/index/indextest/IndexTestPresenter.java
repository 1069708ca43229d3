/*
 * Concrete presenter for the tab test screen, adding nothing to its base.
 */
package com.tormetor.fresh.ui.index.indextest;

public class IndexTestPresenter extends IndexTestContract.Presenter{
}
