// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.helper;

import android.support.v4.app.Fragment;

/**
 * Holds the app-wide login state and the app's login screen (set by the app at start).
 */
public class UiCoreHelper {
    private static final Proxy sProxy = new Proxy();

    public static Proxy getProxy() {
        return sProxy;
    }

    public static class Proxy {
        private boolean mLogin;
        private Class<? extends Fragment> mLoginFragment;

        public boolean isLogin() {
            return mLogin;
        }

        public void login(boolean login) {
            mLogin = login;
        }

        /**
         * The fragment opened instead of a @NeedLogin screen while logged out.
         */
        public void setLoginFragment(Class<? extends Fragment> loginFragment) {
            mLoginFragment = loginFragment;
        }

        public Fragment newLoginFragment() {
            if (mLoginFragment == null) {
                return null;
            }
            try {
                return mLoginFragment.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create " + mLoginFragment, e);
            }
        }
    }
}
