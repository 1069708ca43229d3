/*
 * Presenter with no behaviour, matching the empty store-selection contract.
 */
package com.tormetor.fresh.ui.index.mapadress.selectstore;

public class StoreSelectPresenter extends StoreSelectContract.Presenter {
}
