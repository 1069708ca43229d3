// Stand-in for youth Banner 1.4's OnBannerListener (own code written from the app's callers): told
// the position of the banner page that was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
