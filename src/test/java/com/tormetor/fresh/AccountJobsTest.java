/*
 * Robolectric tests that drive MainActivity through the account screens by clicking, typing and
 * idling, then check toasts, on-screen text, stored preferences and the records held by
 * Host.server. The job tests follow whole user flows; the later tests cover refusals and failures.
 * Every test starts from Host.main(), and most then go through loggedInOnMine. The helpers find
 * the top fragment, search shown views by their text, and climb to list rows or dialog buttons.
 * Checks on the screen use the fragment added last, so the order of clicks and back() calls
 * decides which screen later lookups search.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.server.ShopModel.MemberOrder;
import com.tormetor.fresh.server.ShopModel.Message;
import com.tormetor.fresh.server.ShopModel.User;
import com.tormetor.fresh.ui.index.IndexFragment;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.mine.minecoupon.MineCouponFragment;
import com.tormetor.fresh.ui.mine.personinfo.PersonInfoFragment;
import com.tormetor.fresh.ui.mine.personinfo.inputcode.InputCodeFragment;
import com.tormetor.fresh.ui.mine.personinfo.modifymobile.ModifyMobileFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Server records and shown text are keyed off this number; its masked form and the generated
     * nickname both use its last four digits.
     */
    private static final String MOBILE = "13812345678";

    /**
     * Set by each test before any helper runs, because root(), top() and screen() all read it.
     */
    private MainActivity main;

    // ---------------------------------------------------------------- jobs

    @Test
    public void j37LogInWithAnSmsCodeFromALoginGate() throws Exception {
        // Not logged in yet, so opening coupons from the Mine tab lands on the login screen.
        main = Host.main();
        Host.click(root(), R.id.ll_maintab_mine);
        Host.click(root(), R.id.ll_coupon);
        assertTrue(top() instanceof LoginFragment);
        Host.click(screen(), R.id.tv_yinsizhengce);
        assertTrue(top() instanceof WebViewFragment);
        assertTrue(shown(), shown().contains("隐私政策"));
        back();

        Host.type(screen(), R.id.edt_mobile, MOBILE);
        Host.click(screen(), R.id.tv_send_code);
        // Waiting until the server holds a code confirms the send request reached it before the
        // countdown is checked.
        assertTrue(Host.waitFor(() -> Host.server.smsCode(MOBILE) != null));
        assertTrue(Host.waitFor(() -> "60s后重发".equals(text(R.id.tv_send_code))));
        // One second of idle time moves the label from 60 to 59; sixty more seconds end the
        // countdown and bring back the original label.
        Host.idle(1000);
        assertEquals("59s后重发", text(R.id.tv_send_code));
        Host.idle(60_000);
        assertEquals("获取验证码", text(R.id.tv_send_code));
        // The code is typed after the countdown has ended, and login still succeeds with it.
        Host.type(screen(), R.id.edt_msgcode, Host.server.smsCode(MOBILE));
        // Ticking the agreement is required; without it login is refused, as the error-path test
        // shows.
        Host.click(screen(), R.id.iv_read);
        Host.click(screen(), R.id.lbtn_login);
        assertTrue(Host.waitFor(() -> App.getBoolean("isLogin", false)));
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        User user = Host.server.user(MOBILE);
        assertEquals(user.md5SubjectId, App.getString("userId", ""));
        // Checked against a default of 0, so reading 1 shows the value was stored.
        assertEquals(1, App.getInt("level", 0));
        // Once used, the code is gone from the server.
        assertNull(Host.server.smsCode(MOBILE));
        // This wait's result is not asserted; the check after the fragment test is the one that
        // counts.
        Host.waitFor(() -> Host.texts(root()).contains("138****5678"));
        assertFalse(top() instanceof LoginFragment);
        assertTrue(Host.texts(root()).contains("138****5678"));
    }

    @Test
    public void j38LogOutFromSettings() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.ll_setting);
        assertEquals("退出登录", text(R.id.tv_logout));
        Host.click(screen(), R.id.tv_logout);
        // Defaults opposite to the expected values (true for isLogin, "x" for userId) make these
        // checks prove the keys were written, not merely absent.
        assertTrue(Host.waitFor(() -> !App.getBoolean("isLogin", true)));
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.getString("userId", "x"));
        // Logging out leaves the level at 1.
        assertEquals(1, App.getInt("level", 0));
        assertTrue(Host.waitFor(() -> !Host.texts(root()).contains("138****5678")));
        assertFalse(Host.texts(root()).contains("用户5678"));
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        // Once logged out, the coupon entry leads to the login screen again.
        Host.click(root(), R.id.ll_coupon);
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void j39ProfileSummaryOnTheMineTab() throws Exception {
        loggedInOnMine();
        String mine = Host.texts(root());
        assertTrue(mine, mine.contains("用户5678"));
        assertTrue(mine, mine.contains("138****5678"));
        assertEquals("立即开通", text(R.id.tv_open_vip));
        // With isVip stored as 0, the member badge view is absent from the tree.
        assertNull(Host.find(root(), R.id.iv_member));
        // The badge can show up after the rest of the profile, so both its presence and its count
        // are polled.
        assertTrue(Host.waitFor(() -> Host.find(root(), R.id.tv_msg_num) != null && "2".equals(text(R.id.tv_msg_num))));
        // A default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, App.getInt("isVip", -1));
    }

    @Test
    public void j40EditProfile() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.tv_user_name);
        assertTrue(top() instanceof PersonInfoFragment);
        // The masked mobile appearing signals that the profile screen has loaded before the
        // nickname field is read.
        Host.waitFor(() -> text(R.id.tv_mobile).equals("138****5678"));
        assertEquals("用户5678", text(R.id.edt_nick));

        Host.type(screen(), R.id.edt_nick, "小鲜");
        Host.click(screen(), R.id.ll_gender);
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 1 of the gender list picks its second entry, which is shown as 女 and
        // sent to the server as "0".
        genders.getListView().performItemClick(null, 1, 1);
        Host.idle(50);
        assertEquals("女", text(R.id.tv_gender));
        Host.click(screen(), R.id.ll_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field shows 1990-05-20.
        date.getDatePicker().updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(50);
        assertEquals("1990-05-20", text(R.id.tv_birthday));
        Host.click(screen(), R.id.ll_avatar);
        // The returned bytes are what the stored upload must match.
        byte[] picture = Host.pickPicture(main);
        // The avatar's image source switching to an address containing /oss/ shows the picked
        // picture was uploaded before saving.
        assertTrue(Host.waitFor(() -> String.valueOf(glideModel(R.id.iv_avatar)).contains("/oss/")));
        clickText("保存");
        assertTrue(Host.waitFor(() -> "小鲜".equals(Host.server.user(MOBILE).nick)));
        assertEquals("0", Host.server.user(MOBILE).gender);
        assertEquals("1990-05-20", Host.server.user(MOBILE).birthday);
        String icon = Host.server.user(MOBILE).icon;
        assertArrayEquals(picture, Host.uploaded(icon));
        // Idle time lets the save's follow-up work run before the toast and screen checks.
        Host.idle(300);
        assertTrue(Host.waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(top() instanceof PersonInfoFragment);
        assertTrue(Host.waitFor(() -> text(R.id.tv_user_name).equals("小鲜")));
        // After saving, the Mine tab's avatar shows exactly the stored icon value.
        assertTrue(Host.waitFor(() -> icon.equals(glideModel(R.id.iv_avatar))));
    }

    @Test
    public void j41ChangeMobileWithACodeSentToTheNewNumber() throws Exception {
        loggedInOnMine();
        // The user's id is kept to show that changing the number moves the same record rather than
        // creating a new one.
        String id = Host.server.user(MOBILE).id;
        Host.click(root(), R.id.tv_user_mobile);
        Host.click(screen(), R.id.ll_mobile);
        assertTrue(top() instanceof ModifyMobileFragment);
        Host.type(screen(), R.id.edt_mobile, "13900002222");
        clickText("下一步");
        assertTrue(Host.waitFor(() -> top() instanceof InputCodeFragment));
        assertEquals("验证码已发送至139****2222的手机号，请注意查收", text(R.id.tv_title));
        // The code is read for the new number, which is where it was sent.
        Host.type(screen(), R.id.edt_msgCode, Host.server.smsCode("13900002222"));
        Host.click(screen(), R.id.lbtn_stue);
        assertTrue(Host.waitFor(() -> Host.server.user("13900002222") != null));
        assertEquals(id, Host.server.user("13900002222").id);
        // The old number no longer finds any user.
        assertNull(Host.server.user(MOBILE));
        Host.idle(300);
        assertTrue(Host.waitFor(() -> top() instanceof PersonInfoFragment));
        assertTrue(Host.waitFor(() -> "139****2222".equals(text(R.id.tv_mobile))));
        back();
        // Not asserted; the equality check that follows is the real test.
        Host.waitFor(() -> text(R.id.tv_user_mobile).equals("139****2222"));
        assertEquals("139****2222", text(R.id.tv_user_mobile));
    }

    @Test
    public void j43MyCouponsByUseType() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.ll_coupon);
        Host.waitFor(() -> shown().contains("5元专享券"));
        assertTrue(shown(), shown().contains("满39使用"));
        Host.click(screen(), R.id.ll_used_coupon);
        // The used-coupon list is empty for this user, as the empty-state text shows.
        Host.waitFor(() -> shown().contains("这个星球没有数据"));
        assertTrue(shown(), shown().contains("这个星球没有数据"));
        Host.click(screen(), R.id.ll_unuse_coupon);
        // Tapping an unused coupon closes the coupon screen and leaves the home tab showing.
        row("5元专享券").performClick();
        Host.idle(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MineCouponFragment.class.getName()));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof IndexFragment && !f.isHidden()));

        // Moving the server clock nine days ahead puts the same coupon under expired.
        Host.server.shiftTime(Duration.ofDays(9));
        Host.click(root(), R.id.ll_maintab_mine);
        Host.click(root(), R.id.ll_coupon);
        Host.click(screen(), R.id.ll_expired_coupon);
        Host.waitFor(() -> shown().contains("5元专享券"));
        row("5元专享券").performClick();
        // An expired coupon answers a tap with a toast.
        assertEquals("此优惠券已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j44OpenMembershipPaidThroughAlipay() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.tv_open_vip);
        Host.waitFor(() -> shown().contains("立即支付 ¥99"));
        assertTrue(shown(), shown().contains("未开通"));
        assertTrue(shown(), shown().contains("优先配送"));
        Host.click(screen(), R.id.tv_pay);
        // With the agreement unticked, paying is refused before any order exists.
        assertEquals("请阅读并勾选服务协议哦", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.server.memberOrders(MOBILE).isEmpty());

        Host.click(screen(), R.id.iv_select_protocol);
        // Makes the next PayTask call report the given result code.
        PayTask.setNextResultForTest("9000");
        // The provider's notice reaches the server before the app hears back from Alipay: the
        // looper stays still until the order is paid.
        Host.find(screen(), R.id.tv_pay).performClick();
        // Up to 200 sleeps of 10 ms, about two seconds of real time, waiting for the order to
        // reach the server; the looper is not idled in this loop.
        for (int i = 0; i < 200 && Host.server.memberOrders(MOBILE).isEmpty(); i++) {
            Thread.sleep(10);
        }
        MemberOrder order = Host.server.memberOrders(MOBILE).get(0);
        assertEquals("alipay", order.payMethod);
        assertTrue(Host.server.pay(order.id));
        assertTrue(Host.waitFor(() -> shown().contains("已开通")));
        assertEquals("支付成功!", bigToast());
        assertTrue(shown(), shown().contains("立即续期 ¥99"));
        assertTrue(shown(), shown().contains("到期"));
        // The expiry is compared with the real clock and must lie in the future.
        assertTrue(Host.server.user(MOBILE).memberExpTime > System.currentTimeMillis());
        // After leaving the payment screen, the Mine tab is refreshed explicitly so that it
        // reloads the member state.
        back();
        ((SmartRefreshLayout) Host.find(root(), R.id.smart_refresh)).autoRefresh();
        assertTrue(Host.waitFor(() -> text(R.id.tv_open_vip).equals("立即续费")));
        assertNotNull(Host.find(root(), R.id.iv_member));
        assertEquals(1, App.getInt("isVip", 0));
    }

    @Test
    public void j45ReadAndManageMessages() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.rl_msg);
        Host.waitFor(() -> shown().contains("优惠活动"));
        assertTrue(shown(), shown().contains("订单消息") && shown().contains("系统通知"));
        row("系统通知").performClick();
        Host.waitFor(() -> shown().contains("欢迎加入鲜果小铺"));
        row("欢迎加入鲜果小铺").performClick();
        assertTrue(Host.waitFor(() -> top() instanceof WebViewFragment));
        // Opening a message marks it read on the server.
        assertTrue(message("欢迎加入鲜果小铺").read);
        back();
        // The two back steps leave the message page and then the list for that type.
        back();

        row("优惠活动").performClick();
        Host.waitFor(() -> shown().contains("新人券已到账"));
        menu("全部标记为已读");
        assertTrue(Host.waitFor(() -> message("新人券已到账").read));
        // A long press brings up a confirm dialog, and its 确定 button deletes the message.
        row("新人券已到账").performLongClick();
        clickDialog("确定");
        assertTrue(Host.waitFor(() -> message("新人券已到账") == null));
        assertTrue(Host.waitFor(() -> shown().contains("这个星球还没有数据~")));
        back();

        row("系统通知").performClick();
        Host.waitFor(() -> shown().contains("欢迎加入鲜果小铺"));
        // Clearing leaves the server with no messages for this user.
        menu("清空");
        assertTrue(Host.waitFor(() -> Host.server.messages(MOBILE).isEmpty()));
        assertTrue(Host.waitFor(() -> shown().contains("这个星球还没有数据~")));
        back();
        back();
        // With nothing unread left, the badge view is gone from the tree.
        assertTrue(Host.waitFor(() -> Host.find(root(), R.id.tv_msg_num) == null));
    }

    @Test
    public void j46CustomerServiceFaqAndHotline() throws Exception {
        // No login here: the service page is reachable while logged out.
        main = Host.main();
        Host.click(root(), R.id.ll_maintab_mine);
        Host.click(root(), R.id.ll_server_phone);
        Host.waitFor(() -> shown().contains("400-800-1234"));
        assertTrue(shown(), shown().contains("如何修改送达时间？") && shown().contains("会员卡有什么权益？"));
        row("退款多久到账？").performClick();
        Host.idle(100);
        assertTrue(top() instanceof WebViewFragment);
        assertTrue(shown(), shown().contains("退款多久到账？"));
        back();
        Host.click(screen(), R.id.ll_service_phone);
        // Robolectric records started activities instead of launching them, so the dial intent can
        // be read back.
        clickDialog("确定");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void j47SendFeedback() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.ll_feedback);
        // The counter shows typed characters out of 200; the twelve-character text gives 12/200.
        assertEquals("0/200", text(R.id.tv_font_count));
        Host.type(screen(), R.id.edt_content, "配送很快，希望多上些菌菇");
        assertEquals("12/200", text(R.id.tv_font_count));
        assertTrue(Host.waitFor(() -> Host.find(screen(), R.id.tv_add_picture) != null));
        Host.click(screen(), R.id.tv_add_picture);
        byte[] picture = Host.pickPicture(main);
        // Waits until the picked picture shows in the feedback list.
        assertTrue(Host.waitFor(() -> pictureCount() == 1));
        Host.click(screen(), R.id.lbtn_commit);
        assertTrue(Host.waitFor(() -> !Host.server.user(MOBILE).feedbacks.isEmpty()));
        assertEquals("配送很快，希望多上些菌菇", Host.server.user(MOBILE).feedbacks.get(0).content);
        // The stored picture reference must lead to the same bytes that were picked.
        assertArrayEquals(picture, Host.uploaded(Host.server.user(MOBILE).feedbacks.get(0).pictures));
        Host.idle(200);
        assertTrue(Host.waitFor(() -> "提交成功，感谢您的反馈!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void j48SettingsCacheLegalPagesAndVersion() throws Exception {
        main = Host.main();
        // Writes a 5 KB file into the cache directory before the settings screen reads its size.
        File cached = new File(main.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5 * 1024]);
        }
        Host.click(root(), R.id.ll_maintab_mine);
        Host.click(root(), R.id.ll_setting);
        // 5 * 1024 bytes shows as 5.00KB; after clearing, the label reads 0K, in a different
        // format.
        assertEquals("5.00KB", text(R.id.tv_cache));
        // The logout row reads 登录 while nobody is logged in.
        assertEquals("登录", text(R.id.tv_logout));
        Host.click(screen(), R.id.ll_clear_cache);
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(R.id.tv_cache));
        assertFalse(cached.exists());
        Host.click(screen(), R.id.ll_clear_cache);
        // A second clear, with nothing left, gets a different toast.
        assertEquals("暂无缓存!", ShadowToast.getTextOfLatestToast());

        Host.click(screen(), R.id.ll_about_us);
        assertEquals("鲜果小铺v1.0.0", text(R.id.tv_version));
        // The three arrays run in parallel: row i opens a web page titled titles[i] whose address
        // ends in pages[i].html.
        int[] rows = {R.id.ll_Server_Protocol, R.id.ll_Privacy_Policy, R.id.ll_Qualification};
        String[] titles = {"服务协议", "隐私政策", "资质证照"};
        String[] pages = {"agreement", "private", "intelligence"};
        for (int i = 0; i < rows.length; i++) {
            Host.click(screen(), rows[i]);
            assertTrue(top() instanceof WebViewFragment);
            assertTrue(shown(), shown().contains(titles[i]));
            assertEquals("https://www.fresh-shop.example/" + pages[i] + ".html",
                    shadowOf((WebView) Host.find(screen(), R.id.webview)).getLastLoadedUrl());
            back();
        }
        // Tapping the version text leaves it unchanged.
        Host.click(screen(), R.id.tv_version);
        assertEquals("鲜果小铺v1.0.0", text(R.id.tv_version));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void loginRefusesABadMobileAnUntickedAgreementAndAWrongCode() throws Exception {
        main = Host.main();
        Host.click(root(), R.id.ll_maintab_mine);
        // From settings while logged out, the logout row leads to the login screen.
        Host.click(root(), R.id.ll_setting);
        Host.click(screen(), R.id.tv_logout);
        assertTrue(top() instanceof LoginFragment);
        Host.type(screen(), R.id.edt_mobile, "12345");
        Host.type(screen(), R.id.edt_msgcode, "000000");
        Host.click(screen(), R.id.lbtn_login);
        // A five-digit mobile is refused both for login and for sending a code, each with its own
        // toast wording.
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        Host.click(screen(), R.id.tv_send_code);
        Host.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Host.type(screen(), R.id.edt_mobile, MOBILE);
        Host.click(screen(), R.id.lbtn_login);
        // With a valid mobile, the unticked agreement is the next refusal.
        assertEquals("请阅读并同意服务协议及隐私政策!", ShadowToast.getTextOfLatestToast());
        Host.click(screen(), R.id.tv_send_code);
        assertTrue(Host.waitFor(() -> Host.server.smsCode(MOBILE) != null));
        String code = Host.server.smsCode(MOBILE);
        // Picks a code that is sure to be wrong: 111111 if the real code is 000000, otherwise
        // 000000.
        Host.type(screen(), R.id.edt_msgcode, code.equals("000000") ? "111111" : "000000");
        Host.click(screen(), R.id.iv_read);
        Host.click(screen(), R.id.lbtn_login);
        assertTrue(Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(App.getBoolean("isLogin", false));
        // A failed login stores no login and creates no user on the server.
        assertNull(Host.server.user(MOBILE));
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void profileAndMobileChangesRefuseBadInput() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.tv_user_name);
        Host.waitFor(() -> text(R.id.edt_nick).length() > 0);
        // A nickname made only of spaces counts as empty.
        Host.type(screen(), R.id.edt_nick, "  ");
        clickText("保存");
        assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());

        Host.click(screen(), R.id.ll_mobile);
        Host.type(screen(), R.id.edt_mobile, "1390000");
        clickText("下一步");
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        Host.type(screen(), R.id.edt_mobile, MOBILE);
        clickText("下一步");
        // The number already in use is refused after a server round trip, so the toast is waited
        // for.
        assertTrue(Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        Host.type(screen(), R.id.edt_mobile, "13900002222");
        clickText("下一步");
        assertTrue(Host.waitFor(() -> top() instanceof InputCodeFragment));
        // An empty code is refused at once, with no wait.
        Host.click(screen(), R.id.lbtn_stue);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        String code = Host.server.smsCode("13900002222");
        Host.type(screen(), R.id.edt_msgCode, code.equals("000000") ? "111111" : "000000");
        Host.click(screen(), R.id.lbtn_stue);
        assertTrue(Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After the wrong code the user keeps the old number and stays on the code screen.
        assertEquals(MOBILE, Host.server.user(MOBILE).mobile);
        assertTrue(top() instanceof InputCodeFragment);
    }

    @Test
    public void feedbackAndMembershipPaymentFailures() throws Exception {
        loggedInOnMine();
        Host.click(root(), R.id.ll_feedback);
        // Submitting empty content stores nothing.
        Host.click(screen(), R.id.lbtn_commit);
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.server.user(MOBILE).feedbacks.isEmpty());
        // The upload info's policy lasts an hour: a picture chosen later is refused.
        assertTrue(Host.waitFor(() -> Host.find(screen(), R.id.tv_add_picture) != null));
        // 61 minutes passes the hour the upload policy lasts, so the upload is refused and the
        // list stays empty.
        Host.server.shiftTime(Duration.ofMinutes(61));
        Host.click(screen(), R.id.tv_add_picture);
        Host.pickPicture(main);
        assertTrue(Host.waitFor(() -> "图片上传失败!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, pictureCount());
        back();

        Host.click(root(), R.id.tv_open_vip);
        Host.waitFor(() -> shown().contains("立即支付 ¥99"));
        Host.click(screen(), R.id.iv_select_protocol);
        // Tapping the method already chosen keeps it.
        Host.click(screen(), R.id.iv_alipay);
        // This first order is left unpaid and membership stays off.
        Host.click(screen(), R.id.tv_pay);
        assertTrue(Host.waitFor(() -> "支付失败!".equals(bigToast())));
        assertFalse(Host.server.memberOrders(MOBILE).get(0).paid);
        assertTrue(shown(), shown().contains("未开通"));
        Host.click(screen(), R.id.iv_wechat_pay);
        Host.click(screen(), R.id.tv_pay);
        // The WeChat client is reported missing, yet a second order is still recorded with wechat
        // as its method.
        assertTrue(Host.waitFor(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("wechat", Host.server.memberOrders(MOBILE).get(1).payMethod);
        // Neither attempt set a membership expiry.
        assertEquals(0, Host.server.user(MOBILE).memberExpTime);
    }

    // ---------------------------------------------------------------- helpers

    /** MainActivity as a returning user who has logged in, on the Mine tab with the profile loaded. */
    private void loggedInOnMine() throws Exception {
        main = Host.main();
        Host.login(main, MOBILE);
        Host.click(root(), R.id.ll_maintab_mine);
        // Waiting for the masked mobile confirms the profile has loaded before a test goes on.
        Host.waitFor(() -> text(R.id.tv_user_mobile).equals("138****5678"));
    }

    /** The pictures the feedback screen shows. */
    private int pictureCount() {
        // Counts the items of the feedback screen's RecyclerView adapter; the view must exist and
        // have an adapter.
        return ((RecyclerView) Host.find(screen(), R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** What Glide was last asked to show in the shown image view with this id. */
    private Object glideModel(int id) {
        // Whatever object is stored in the view's tag is read through its private field named
        // model; no tag yields null.
        Object request = Host.find(root(), id).getTag();
        if (request == null) {
            return null;
        }
        try {
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            // A tag object without that field fails the test with IllegalStateException rather
            // than returning a value.
            throw new IllegalStateException(e);
        }
    }

    private View root() {
        // The decor view spans the whole activity window, so lookups from it see every fragment's
        // views at once.
        return main.getWindow().getDecorView();
    }

    /** The screen on top: the fragment added last to the activity. */
    private Fragment top() {
        List<Fragment> list = main.getSupportFragmentManager().getFragments();
        // Relies on the last listed fragment being the one on top; an empty list throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    private View screen() {
        // Lookups through screen() only see the top fragment's views, unlike root().
        return top().getView();
    }

    private String shown() {
        return Host.texts(screen());
    }

    private void back() {
        // popBackStack is asynchronous, so the idle lets the pop take effect before the next
        // lookup.
        main.getSupportFragmentManager().popBackStack();
        Host.idle(100);
    }

    private String text(int id) {
        // The view with this id must be a TextView somewhere in the activity window.
        return ((TextView) Host.find(root(), id)).getText().toString();
    }

    private void clickText(String text) {
        // Searches the whole activity window rather than only the top screen.
        View v = textView(root(), text);
        assertNotNull(text, v);
        v.performClick();
        Host.idle(50);
    }

    /** The list row (a RecyclerView item) of the top screen showing this text. */
    private View row(String text) {
        View v = textView(screen(), text);
        assertNotNull(text, v);
        // Climbs from the matched text to the ancestor whose parent is a RecyclerView; the text
        // must sit inside one, or the climb leaves the view tree and the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks an entry of the top screen's header menu. */
    private void menu(String entry) {
        View header = screen();
        // Expects the header bar as the first child of the screen's first child; clickLastImage
        // then taps the last visible image in it, which opens the menu whose entry is then clicked
        // by its text.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) header).getChildAt(0)).getChildAt(0);
        clickLastImage(bar);
        clickText(entry);
    }

    private static boolean clickLastImage(ViewGroup g) {
        // Walks children from last to first, descending into groups, and clicks the first shown
        // ImageView it meets; the result tells whether one was clicked.
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            View c = g.getChildAt(i);
            if (c instanceof android.widget.ImageView && c.isShown()) {
                c.performClick();
                Host.idle(50);
                return true;
            }
            if (c instanceof ViewGroup && clickLastImage((ViewGroup) c)) {
                return true;
            }
        }
        return false;
    }

    private void clickDialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The button is found by its text in the latest dialog's own window, which is separate
        // from the activity's.
        View v = textView(d.getWindow().getDecorView(), button);
        assertNotNull(button, v);
        v.performClick();
        Host.idle(50);
    }

    /** The message of the latest toast with its own layout (BigToastUtil). */
    private static String bigToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when there is no toast, no custom view, or no toast_msg view inside it, so plain
        // toasts read as null.
        View v = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_msg);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private Message message(String title) {
        // The first of the user's server messages with exactly this title, or null once it has
        // been deleted.
        return Host.server.messages(MOBILE).stream().filter(m -> m.title.equals(title)).findFirst().orElse(null);
    }

    private static View textView(View v, String text) {
        View found = null;
        // Hidden views and everything under them are skipped.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = textView(((ViewGroup) v).getChildAt(i), text);
                // A later match replaces an earlier one, so the last matching view in tree order
                // wins, and a matching descendant beats its matching parent.
                if (f != null) {
                    found = f;
                }
            }
        }
        return found;
    }
}
