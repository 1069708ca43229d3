/*
 * Drives the app's checkout flow end to end under Robolectric. Each test logs a user in on a fresh
 * MainActivity, fills the server's cart and address book through the app's own API client, opens
 * the order form from the cart tab and then taps views on it. Results are read from two sides: the
 * texts and toasts the screen shows, and the orders, cart and coupons that Host.server keeps for
 * the mobile. The helpers share the fields main and root, so cart() must run first in every test
 * and toFillOrder() before any tap on the form. Host.waitFor and Host.idle advance the main looper
 * while real time passes for network answers.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.server.ShopModel.Order;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.utils.URLEncoderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    /**
     * Used both to log in and as the key for every lookup on Host.server.
     */
    private static final String MOBILE = "13800001111";
    /**
     * Set by cart(); the tests go back through it to the home page.
     */
    private MainActivity main;
    /**
     * The decor view of main, which every screen lookup in the helpers searches.
     */
    private View root;

    @Test
    public void j18ReviewShowsItemsTotalsSlotAndTheDefaultAddress() throws Exception {
        // Two p1 and one p3 come to 69.7, and one of each comes to 59.8 in the later tests, so p1
        // is priced 9.9 and p3 49.9.
        cart("p1", "p1", "p3");
        // A saved "adressId" makes the form open with that address already chosen.
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();
        assertTrue(Host.waitFor(() -> shown().contains("张三先生  13800001111")));

        String s = shown();
        assertTrue(s, s.contains("共3件") && s.contains("文三小区") && s.contains("3幢101") && s.contains("默认"));
        assertEquals("家", text(R.id.tv_tag_name));
        assertEquals("¥69.7", text(R.id.tv_commodity_money));
        // No delivery fee at this total, unlike the single-p2 order, which is charged ¥5.
        assertEquals("¥0", text(R.id.tv_delivery_money));
        assertEquals("¥69.7", text(R.id.tv_total_money));
        assertEquals("1张优惠券,1张可用", text(R.id.tv_coupon_selected));
        // The label is a day word plus an hour range, and which day depends on the clock when the
        // test runs.
        assertTrue(text(R.id.tv_selected_time), text(R.id.tv_selected_time).matches("(今天|明天)\\d\\d:00-\\d\\d:00"));

        Host.click(root, R.id.ll_look_commodity);
        assertTrue(Host.waitFor(() -> shown().contains("商品清单")));
        s = texts(Host.find(root, R.id.rv_checklist));
        assertTrue(s, s.contains("红富士苹果") && s.contains("智利车厘子"));
        assertEquals("共3件", text(R.id.tv_total_num));
    }

    @Test
    public void j19OnlyAnAddressInsideTheAreaCanBePicked() throws Exception {
        cart("p1", "p3");
        String inside = address("文三小区", 30.27, 120.14);
        // This address lies outside the store's area; its returned id is not kept.
        address("钱江公寓", 30.245, 120.215);
        toFillOrder();
        // Nothing is saved under "adressId" yet, so the form shows the add-address prompt.
        assertTrue(texts(Host.find(root, R.id.ll_no_adress)).contains("请添加收货地址"));

        Host.click(root, R.id.ll_no_adress);
        assertTrue(Host.waitFor(() -> texts(Host.find(root, R.id.rv_receipt_adress)).contains("钱江公寓")));
        row(root, R.id.rv_receipt_adress, "钱江公寓");
        // Tapping an address outside the area only shows a toast and leaves the list open.
        assertEquals("此地址不在配送范围内", ShadowToast.getTextOfLatestToast());
        assertTrue(shown().contains("我的收货地址"));

        row(root, R.id.rv_receipt_adress, "文三小区");
        assertTrue(Host.waitFor(() -> text(R.id.tv_adress_title).equals("文三小区")));
        assertFalse(shown().contains("我的收货地址"));
        // Picking an address inside the area also stores its id under "adressId".
        assertEquals(inside, App.getString("adressId", ""));

        commit("支付失败");
        assertTrue(order().deliveryAddress, order().deliveryAddress.startsWith("文三小区"));
    }

    @Test
    public void j20ChooseATomorrowSlot() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();

        Host.click(root, R.id.ll_select_time);
        // The slot picker is the latest popup window; its content view is searched in place of
        // root.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.click(popup, R.id.tv_tomorrow);
        row(popup, R.id.rv_tomorrow, "10:00-11:00");
        Host.click(popup, R.id.lbtn_sure);
        assertEquals("明天10:00-11:00", text(R.id.tv_selected_time));
        Host.click(root, R.id.ll_select_time);
        // Reuses the content view fetched above, so the second opening must show that same view.
        row(popup, R.id.rv_tomorrow, "11:00-12:00");
        // Closing with the outside icon drops the pending 11:00 choice, and the confirmed slot
        // stays.
        Host.click(popup, R.id.iv_out_popwindow);
        assertEquals("明天10:00-11:00", text(R.id.tv_selected_time));
        // A coupon asks for the slots again; the chosen one stays.
        Host.click(root, R.id.ll_coupon_select);
        assertTrue(Host.waitFor(() -> shown().contains("可用优惠券：1张")));
        row(root, R.id.rv_canuse_coupon, "5");
        // 59.8 − 5 = 54.8.
        assertTrue(Host.waitFor(() -> text(R.id.tv_total_money).equals("¥54.8")));
        assertEquals("明天10:00-11:00", text(R.id.tv_selected_time));

        commit("支付失败");
        assertEquals("10:00-11:00", order().deliverySlot);
        // "Tomorrow" is computed in the Asia/Shanghai zone, and the order stores it as an ISO
        // date.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString(), order().deliveryDate);
    }

    @Test
    public void j21SelectClearAndUseACoupon() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();

        Host.click(root, R.id.ll_coupon_select);
        assertTrue(Host.waitFor(() -> shown().contains("可用优惠券：1张")));
        row(root, R.id.rv_canuse_coupon, "5");
        assertTrue(Host.waitFor(() -> text(R.id.tv_total_money).equals("¥54.8")));
        assertEquals("-¥5", text(R.id.tv_coupon_selected));
        assertEquals("-¥5", text(R.id.tv_coupon_money));

        Host.click(root, R.id.ll_coupon_select);
        assertTrue(Host.waitFor(() -> shown().contains("可用优惠券：1张")));
        // Declining every coupon brings the total back to 59.8 and the summary back to the count
        // text.
        Host.click(root, R.id.tv_dont_use);
        assertTrue(Host.waitFor(() -> text(R.id.tv_total_money).equals("¥59.8")));
        assertEquals("1张优惠券,1张可用", text(R.id.tv_coupon_selected));

        Host.click(root, R.id.ll_coupon_select);
        assertTrue(Host.waitFor(() -> shown().contains("可用优惠券：1张")));
        row(root, R.id.rv_canuse_coupon, "5");
        assertTrue(Host.waitFor(() -> text(R.id.tv_total_money).equals("¥54.8")));
        commit("支付失败");
        // compareTo ignores scale, so 5 and 5.00 count as equal where equals would not.
        assertEquals(0, new BigDecimal("5").compareTo(order().couponFee));
        assertEquals(0, new BigDecimal("54.8").compareTo(order().realPayFee));
        // The coupon is marked used once the order exists, even though the payment failed.
        assertTrue(Host.server.coupons(MOBILE).get(0).used);
    }

    @Test
    public void j22WriteANoteFromPresetsWithinFiftyCharacters() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();

        Host.click(root, R.id.ll_note);
        assertTrue(Host.waitFor(() -> shown().contains("请放门口")));
        // Sixty characters are typed; the field keeps the first 50 and shows the limit toast.
        Host.type(root, R.id.ed_content, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals(50, text(R.id.ed_content).length());
        assertEquals("50/50", text(R.id.tv_font_count));
        assertEquals("最多输入50个字哦！", ShadowToast.getTextOfLatestToast());

        Host.type(root, R.id.ed_content, "");
        // Presets are appended with a comma between them: 4 + 1 + 5 gives the 10 of 10/50.
        clickText("请放门口");
        clickText("不要塑料袋");
        assertEquals("请放门口,不要塑料袋", text(R.id.ed_content));
        assertEquals("10/50", text(R.id.tv_font_count));
        clickText("完成");
        assertEquals("请放门口,不要塑料袋", text(R.id.tv_note));
        Host.click(root, R.id.ll_note);
        // Emptying the field and finishing clears the note, so the order is sent with empty
        // remarks.
        Host.type(root, R.id.ed_content, "");
        clickText("完成");
        assertEquals("", text(R.id.tv_note));

        commit("支付失败");
        assertEquals("", order().remarks);
    }

    @Test
    public void j23AlipayAnswersUnpaidSoThePayFailedScreenShows() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();

        // Tapping the method already chosen keeps it.
        Host.click(root, R.id.iv_alipay);
        commit("支付失败");
        assertTrue(shown().contains("查看订单"));
        Order o = order();
        assertEquals(1, o.status);
        assertEquals("alipay", o.payMethod);
        assertEquals(2, o.items.size());
        assertEquals(0, new BigDecimal("59.8").compareTo(o.realPayFee));
        assertTrue(Host.server.cart(MOBILE).isEmpty());
    }

    @Test
    public void j23AlipayAnsweringPaidShowsThePayResultScreen() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();

        // The pay SDK answers 9000 to the next call, so the result screen opens; in the other
        // tests its answer leads to the pay-failed screen.
        PayTask.setNextResultForTest("9000");
        commit("支付结果");
        assertFalse(shown().contains("填写订单"));
        Host.click(root, R.id.tv_look_order);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The look-order button starts an activity that carries the new order's id as "orderId".
        assertEquals(order().id, detail.getStringExtra("orderId"));
    }

    @Test
    public void j23WechatWithoutTheAppThenASecondTapGoesToPayFailed() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();

        Host.click(root, R.id.iv_wechat_pay);
        // The order is created before the pay app is looked for, so there is one order even though
        // the toast says that app is missing.
        Host.click(root, R.id.tv_commit_order);
        assertTrue(Host.waitFor(() -> Host.server.orders(MOBILE).size() == 1));
        assertTrue(Host.waitFor(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("wechat", order().payMethod);
        assertTrue(shown().contains("填写订单"));

        // After the delay, a second tap pays with the same order; the count stays at one.
        Host.idle(400);
        commit("支付失败");
        assertEquals(1, Host.server.orders(MOBILE).size());
    }

    @Test
    public void j24RetryAFailedPaymentWithWechatThenAlipay() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();
        commit("支付失败");

        // Picks the row whose method value is wechat, which fails the same way as on the form.
        View popup = repay();
        row(popup, R.id.rv_pay_method, "微信");
        Host.click(popup, R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("wechat", order().payMethod);

        popup = repay();
        // Without another pick the retry uses "alipay" and the custom toast reports failure.
        Host.click(popup, R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "支付失败!".equals(bigToast())));
        assertEquals("alipay", order().payMethod);
        assertTrue(shown().contains("重新支付"));

        PayTask.setNextResultForTest("9000");
        popup = repay();
        Host.click(popup, R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> shown().contains("支付结果")));
        assertEquals("支付成功!", bigToast());
        assertFalse(shown().contains("重新支付"));
        // All three attempts paid the one order created at the first commit.
        assertEquals(1, Host.server.orders(MOBILE).size());

        Host.click(root, R.id.tv_back_home);
        assertTrue(Host.waitFor(() -> shown().contains("限时抢购") && !shown().contains("支付结果")));
    }

    @Test
    public void orderIsRefusedWithoutAnAddressOrOutsideTheArea() throws Exception {
        cart("p1", "p3");
        String outside = address("钱江公寓", 30.245, 120.215);
        toFillOrder();
        // No "adressId" is saved, so the form refuses before calling the server.
        Host.click(root, R.id.tv_commit_order);
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());

        // an address picked earlier on the home page, outside this store's area
        App.saveString("adressId", outside);
        // Going back and reopening the form makes it read the address saved just before.
        main.onBackPressed();
        toFillOrder();
        assertTrue(Host.waitFor(() -> text(R.id.tv_adress_title).equals("钱江公寓")));
        Host.click(root, R.id.tv_commit_order);
        assertTrue(Host.waitFor(() -> "收货地址不在当前门店配送范围内".equals(ShadowToast.getTextOfLatestToast())));
        // A refused commit leaves the button clickable, creates no order and keeps both cart
        // lines.
        assertTrue(Host.find(root, R.id.tv_commit_order).isClickable());
        assertTrue(Host.server.orders(MOBILE).isEmpty());
        assertEquals(2, Host.server.cart(MOBILE).size());
    }

    @Test
    public void smallOrderPaysDeliveryAndItsCouponIsNotUsable() throws Exception {
        // p2 alone costs 11.5 − 5 = 6.5 before delivery, and the one coupon is listed as not
        // usable.
        cart("p2");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();
        assertEquals("¥5", text(R.id.tv_delivery_money));
        assertEquals("¥11.5", text(R.id.tv_total_money));
        assertEquals("1张优惠券,0张可用", text(R.id.tv_coupon_selected));

        Host.click(root, R.id.ll_coupon_select);
        assertTrue(Host.waitFor(() -> shown().contains("不可用优惠券：1张")));
        // Host.find returns null when no shown view has the id, so the usable list is hidden.
        assertEquals(null, Host.find(root, R.id.ll_canuse_coupon));
    }

    @Test
    public void retryOfAnOrderPaidMeanwhileIsRefused() throws Exception {
        cart("p1", "p3");
        App.saveString("adressId", address("文三小区", 30.27, 120.14));
        toFillOrder();
        commit("支付失败");
        // Marks the order paid on the server behind the app's back; pay returns true on success.
        assertTrue(Host.server.pay(order().id));

        // The retry reaches the server, which answers that the order is already paid.
        Host.click(repay(), R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, order().status);
    }

    // ------------------------------------------------------------------ helpers

    /** Fresh app, logged in through the login screen, with these products put in the cart. */
    private void cart(String... prodIds) throws Exception {
        // Each call starts a new server, login state and MainActivity through Host.main, so tests
        // share nothing.
        main = Host.main();
        Host.login(main, MOBILE);
        root = main.getWindow().getDecorView();
        for (String p : prodIds) {
            // Each id adds one unit to store s1; a repeated id, as in j18, gives quantity two.
            send("cart.app.add", "prodId", p, "storeId", "s1");
        }
    }

    /** Saves an address in the user's book through the app's API client; returns its id. */
    private String address(String alias, double lat, double lon) throws Exception {
        // Always saved as default, with label 1, the tag the form shows as "家".
        send("soy.user.add.userAddress", "name", "张三", "mobile", MOBILE, "gender", "1", "label", "1", "isDefault", "1",
                "address", "3幢101", "realAddress", alias, "aliasAddress", alias, "lat", "" + lat, "lon", "" + lon);
        // Returns the id of the first address the server lists for the mobile, so with several
        // saved it need not be the one just added.
        return Host.server.addresses(MOBILE).get(0).id;
    }

    /**
     * kv holds key, value pairs in turn; an odd length throws ArrayIndexOutOfBoundsException.
     */
    private static void send(String method, String... kv) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        // The form goes out as URL-encoded JSON, the shape the app's API client sends.
        String json = URLEncoderUtils.getEnCode(new Gson().toJson(form));
        // Methods starting with "cart" go through requestAddShopCar, all others through
        // requestAddUserAdress; a non-2xx answer fails the test with the method as message.
        assertTrue(method, (method.startsWith("cart") ? ApiHelper.api().requestAddShopCar(method, json)
                : ApiHelper.api().requestAddUserAdress(method, json)).execute().isSuccessful());
    }

    /** Cart tab, then 去结算, until the order form has its prices and a slot. */
    private void toFillOrder() {
        // The cart tab shows the checkout button only once the cart has loaded.
        Host.click(root, R.id.ll_maintab_shopcar);
        assertTrue(Host.waitFor(() -> shown().contains("去结算(")));
        Host.click(root, R.id.tv_to_pay);
        // The slot starts with "请" until the slots arrive, and the address title is awaited only
        // when an address id is saved.
        assertTrue(Host.waitFor(() -> shown().contains("填写订单") && !text(R.id.tv_total_money).isEmpty()
                && !text(R.id.tv_selected_time).startsWith("请")
                && (App.getString("adressId", "").isEmpty() || !text(R.id.tv_adress_title).isEmpty())));
    }

    private void commit(String screen) {
        Host.click(root, R.id.tv_commit_order);
        // On timeout report() prints the state and returns false, so the assertion fails with the
        // screen name as message.
        assertTrue(screen, Host.waitFor(() -> shown().contains(screen)) || report());
    }

    /** Taps 重新支付; closes and taps again while the pay methods are still on their way. */
    private View repay() {
        // The popup can open before the pay methods load, so it is closed and reopened up to 100
        // times, 50 ms apart.
        for (int i = 0; i < 100; i++) {
            Host.click(root, R.id.tv_repay);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            if (texts(popup).contains("支付宝") && texts(popup).contains("微信")) {
                return popup;
            }
            Host.click(popup, R.id.iv_out_popwindow);
            Host.idle(50);
        }
        // Reached only when no opening ever listed both methods.
        throw new AssertionError("no pay methods");
    }

    private static String bigToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // The custom result toast keeps its message in toast_msg; a plain text toast or no toast
        // yields null.
        TextView msg = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.toast_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Prints what the user sees when an expected screen does not come. */
    private boolean report() {
        // Reads the current screen, both toasts, the order count and whether the commit button is
        // clickable.
        System.out.println("screen=" + shown() + " toast=" + ShadowToast.getTextOfLatestToast() + " big=" + bigToast()
                + " orders=" + Host.server.orders(MOBILE).size() + " clickable=" + Host.find(root, R.id.tv_commit_order).isClickable());
        // Always false, so it can follow || in an assertion without changing its outcome.
        return false;
    }

    private Order order() {
        List<Order> orders = Host.server.orders(MOBILE);
        // The most recent order of the mobile; throws when it has none.
        return orders.get(orders.size() - 1);
    }

    private String shown() {
        return Host.texts(root);
    }

    private String text(int id) {
        TextView v = Host.find(root, id);
        // A hidden or missing view reads as an empty string, not null.
        return v == null ? "" : v.getText().toString();
    }

    private static String texts(View v) {
        return v == null ? "" : Host.texts(v);
    }

    /** Clicks the row of a list that shows this text. */
    private static void row(View parent, int listId, String text) {
        // Only attached children are scanned, so a row scrolled out of view is not found.
        RecyclerView list = Host.find(parent, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is by substring, so "5" picks the first row whose texts contain a 5.
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                // Gives the click's follow-up work 100 ms of looper time.
                Host.idle(100);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Host.texts(list));
    }

    /** Clicks the shown text view with exactly this text that was added last. */
    private void clickText(String text) {
        // A one-element array lets the recursive search hand its result back.
        TextView[] hit = {null};
        find(root, text, hit);
        if (hit[0] == null) {
            throw new AssertionError("no " + text);
        }
        hit[0].performClick();
        Host.idle(100);
    }

    /**
     * Depth-first search; later matches overwrite earlier ones, so the last one in drawing order
     * wins.
     */
    private static void find(View v, String text, TextView[] hit) {
        // A hidden view and all of its children are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            hit[0] = (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, hit);
            }
        }
    }
}
