/*
 * Checks the base layer directly, mostly outside the app's screens: URL encoding of presenter
 * forms, mobile-number checking, the TimingTextView countdown, IosDialog's buttons, and the login
 * gate that replaces a protected fragment with LoginFragment. Time-driven widgets advance by
 * idling Robolectric's main looper, and dialog buttons are found by their text.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.mine.myorder.MyOrderFragment;
import com.tormetor.fresh.utils.CodeUtil;
import com.tormetor.fresh.utils.URLEncoderUtils;
import com.tormetor.fresh.widget.IosDialog;
import com.tormetor.fresh.widget.TimingTextView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules of the base layer (utils, widgets, the base library's login gate) that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void presentersFormIsEncodedOnceAndDecodesBackToItsJson() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("remarks", "不要辣 & 多放葱=好+快");
        map.put("address", "西湖区 1号楼/2单元 \"A\"");
        String json = new Gson().toJson(map);

        String form = URLEncoderUtils.getEnCode(json);

        // Only unreserved characters, % escapes and + may remain, and a single decode restores the
        // JSON exactly, which shows the text was encoded once and not twice.
        assertTrue(form, form.matches("[A-Za-z0-9%+._*-]+"));
        assertEquals(json, URLDecoder.decode(form, "UTF-8"));
    }

    @Test
    public void onlyElevenDigitMainlandMobilesAreMobileNumbers() {
        for (String good : new String[]{"13812345678", "19987654321"}) {
            assertTrue(good, CodeUtil.isMobileNumber(good));
        }
        // Refused: null, empty, a number starting 12, ten or twelve digits, a letter, a leading
        // space and a country-code prefix.
        for (String bad : new String[]{null, "", "12812345678", "1381234567", "138123456789", "1381234567a",
                " 13812345678", "+8613812345678"}) {
            assertFalse(bad, CodeUtil.isMobileNumber(bad));
        }
    }

    @Test
    public void timingTextViewTicksEachSecondAndFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimingTextView view = new TimingTextView(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onTiming(String hour, String minute, String second, TextView textView) {
                events.add(hour + ":" + minute + ":" + second);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        view.setIsAutoRefresh(true);
        // 3662 seconds is 1 h 1 min 2 s; after one second the view reads 01:01:01 while the
        // listener gets the unpadded parts 1, 1, 1.
        view.setMaxTime(3662);
        view.start();
        seconds(1);
        assertEquals("01:01:01", view.getText().toString());

        // Restarting with 3 replaces the first countdown: no further 1:1:x ticks appear, only 2, 1
        // and finish within five seconds, and the text stays on the last tick, 00:00:01.
        view.setMaxTime(3);
        view.start();
        seconds(5);
        assertEquals("[start, 1:1:1, start, 0:0:2, 0:0:1, finish]", events.toString());
        assertEquals("00:00:01", view.getText().toString());
    }

    @Test
    public void iosDialogIsShownByCreateAndRoutesItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        IosDialog dialog = new IosDialog.DialogBuilder(activity).setTitle("提示").setText("确定删除该地址吗？")
                .setCancelText("取消").setAsureText("确定").addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        clicks.add("asure");
                    }

                    @Override
                    public void onCancelClick() {
                        clicks.add("cancel");
                    }
                }).create();

        // create() itself shows the dialog; no show() call is made.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(dialog, shown);
        assertTrue(shown.isShowing());
        View root = shown.getWindow().getDecorView();
        button(root, "确定").performClick();
        button(root, "取消").performClick();
        assertEquals("[asure, cancel]", clicks.toString());
        // Neither button dismisses the dialog.
        assertTrue(shown.isShowing());
    }

    @Test
    public void needLoginScreenOpensTheLoginScreenWhileLoggedOut() throws Exception {
        MainActivity main = Host.main();
        FragmentManager fm = main.getSupportFragmentManager();

        // Added while logged out, MyOrderFragment does not stay; once the transactions have run,
        // LoginFragment is found by its class-name tag instead, with its mobile field on screen.
        FragmentUtils.addFragment(fm, MyOrderFragment.newInstance(0), BaseActivity.FCID);
        Host.idle(200);

        assertNull(fm.findFragmentByTag(MyOrderFragment.class.getName()));
        assertNotNull(fm.findFragmentByTag(LoginFragment.class.getName()));
        assertNotNull(Host.find(main.getWindow().getDecorView(), R.id.edt_mobile));
    }

    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            // Idling one second at a time lets each tick's posted message run before the next
            // second starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the search string,
        // ignoring case, so the exact comparison below picks the button itself.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
