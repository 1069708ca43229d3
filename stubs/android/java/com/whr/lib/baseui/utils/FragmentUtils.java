// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.impl.NeedLogin;

/**
 * Screens are fragments added on top of each other in a container (BaseActivity.FCID), each on
 * the back stack.
 */
public class FragmentUtils {

    /**
     * Adds the fragment on top; a @NeedLogin(true) fragment is replaced by the login screen while
     * the user is logged out.
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId) {
        if (fm == null || fragment == null) {
            return;
        }
        NeedLogin needLogin = fragment.getClass().getAnnotation(NeedLogin.class);
        if (needLogin != null && needLogin.value() && !UiCoreHelper.getProxy().isLogin()) {
            fragment = UiCoreHelper.getProxy().newLoginFragment();
            if (fragment == null) {
                return;
            }
        }
        String tag = fragment.getClass().getName();
        fm.beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Closes the top screen; does nothing once the activity has saved its state.
     */
    public static void popFragment(FragmentManager fm) {
        if (fm != null && !fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    public interface OnBackClickListener {
        /**
         * @return true if the fragment consumed the back press
         */
        boolean onBackClick();
    }
}
