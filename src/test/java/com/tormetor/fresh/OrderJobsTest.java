/*
 * Drives the app under Robolectric through what happens to an order after it is placed, checking
 * both the screens and the server's record of the order. Every test first calls start, which logs
 * in, fills the cart from the home page and commits an order paid by WeChat, so the order stays
 * unpaid. The test then moves the order on with Host.server calls (pay, advance, shiftTime) and
 * works the list, detail, popup and dialog screens. The fields main and root are set only by
 * start, and every helper that reads them needs start to have run first. Views are found by id or
 * by shown text through collect. Reflection on screen fields (field, arrived) lets a test wait
 * until the screen's asynchronous answers have landed.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tormetor.fresh.server.ShopModel.Order;
import com.tormetor.fresh.ui.main.MainActivity;
import com.whr.lib.baseui.refresh.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Orders after purchase (J25-J36). Each test places its orders through the app (home page, cart,
 * order form); the store's own steps (paid, sorted, out for delivery, delivered) come from the
 * server's hooks, as the payment provider and the store would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The logged-in account, and also the key under which the server's cart and orders are read
     * back.
     */
    private static final String MOBILE = "13812345678";

    /**
     * Set by start and null before it; back, orders, page and most other helpers dereference
     * these.
     */
    private MainActivity main;
    private View root;

    @Test
    public void j25MyOrdersByStatusWithPaging() throws Exception {
        String first = start(1);
        for (int i = 0; i < 10; i++) {
            reorder();
        }
        // Only the first of the eleven orders is paid, so the tabs checked below split them into
        // 10 and 1.
        Host.server.pay(first);
        orders(R.id.ll_look_all_orders);
        // Only ten of the eleven rows load at first, so the scroll far past the end must load the
        // eleventh.
        assertEquals(10, count());
        ((RefreshLayout) page()).getRecyclerView().scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> count() == 11));

        tab("待支付");
        assertTrue(Host.waitFor(() -> count() == 10));
        // The pattern accepts 15:xx or 14:xx, so the check holds whether or not the countdown has
        // already ticked.
        assertTrue(text(page(), R.id.tv_order_close_time).matches("1[45]:\\d\\d"));
        assertEquals("重新支付", text(page(), R.id.tv_button_3));
        tab("待分拣");
        assertTrue(Host.waitFor(() -> count() == 1));
        String row = Host.texts(page());
        assertTrue(row, row.contains("待分拣") && row.contains("合计: ¥") && row.contains("再次购买"));
    }

    @Test
    public void j26OrderDetailCountsDownAndCopiesTheNumber() throws Exception {
        String id = start(3);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the detail opens, and the tip row clicked at the end
        // must then lead to the notification settings screen.
        shadowOf(nm).setNotificationsEnabled(false);
        Activity detail = lookOrder();
        View d = detail.getWindow().getDecorView();
        assertEquals("待支付", text(d, R.id.tv_top_status));
        String left = text(d, R.id.tv_status_title);
        assertTrue(left, left.matches("您的订单1[45]:\\d\\d后将自动取消"));
        // Two seconds of app time must change the countdown line.
        Host.idle(2000);
        assertNotEquals(left, text(d, R.id.tv_status_title));
        // A three-product order first shows two rows and this line; clicking it brings the third
        // row.
        assertEquals("还有1件商品", text(d, R.id.tv_more_commodity));
        assertEquals(2, all(d, R.id.tv_add_shopcar).size());
        Host.click(d, R.id.tv_more_commodity);
        assertEquals(3, all(d, R.id.tv_add_shopcar).size());
        Host.click(d, R.id.tv_copy);
        assertEquals("已复制到粘贴板", toast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Host.server.order(id).orderNum, clip.getText().toString());
        Host.click(d, R.id.ll_open_message_tip);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void j27CancelWithAReason() throws Exception {
        String id = start(2);
        orders(R.id.ll_daizhifu);
        clickText(page(), "取消订单");
        clickText(popup(), "送达时间选错了");
        // The popup is closed without confirming, and it is opened again below; the server must
        // still receive the reason picked here.
        Host.click(popup(), R.id.iv_out_popwindow);
        clickText(page(), "取消订单");
        Host.click(popup(), R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> Host.server.order(id).status == 9));
        assertEquals("送达时间选错了", Host.server.order(id).cancelReason);
        assertTrue(Host.waitFor(() -> "您的订单已取消".equals(toast())));
        // The cancelled order leaves this list, so the count drops to 0.
        assertTrue(Host.waitFor(() -> count() == 0));
    }

    @Test
    public void j28ChangeTheDeliveryTime() throws Exception {
        String id = start(1);
        // Date and slot are joined so the inequality below still holds when the old slot was
        // already 10:00-11:00 but on another day.
        String before = Host.server.order(id).deliveryDate + Host.server.order(id).deliverySlot;
        View d = lookOrder().getWindow().getDecorView();
        Host.click(d, R.id.tv_botoom_2);
        View pop = popup();
        Host.click(pop, R.id.tv_tomorrow);
        clickText(pop, "10:00-11:00");
        Host.click(pop, R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "10:00-11:00".equals(Host.server.order(id).deliverySlot)));
        // Before checking the screen, this confirms the server stored the new slot.
        assertNotEquals(before, Host.server.order(id).deliveryDate + Host.server.order(id).deliverySlot);
        assertTrue(Host.waitFor(() -> "送达时间修改成功".equals(toast())));
        assertTrue(Host.waitFor(() -> text(d, R.id.tv_reservation_time).endsWith("10:00-11:00")));
    }

    @Test
    public void j29HurryTheOrder() throws Exception {
        String id = start(1);
        Host.server.pay(id);
        // One advance after payment brings the detail to the state whose second button reads "催单".
        Host.server.advance(id);
        View d = lookOrder().getWindow().getDecorView();
        assertEquals("待配送", text(d, R.id.tv_top_status));
        assertEquals("商品已分拣完成，等待配送员取货", text(d, R.id.tv_status_title));
        assertEquals("催单", text(d, R.id.tv_botoom_2));
        Host.click(d, R.id.tv_botoom_2);
        assertTrue(Host.waitFor(() -> "催单成功,请耐心等待".equals(toast())));
        assertTrue(Host.server.order(id).reminderTime > 0);
        // A second hurry within five minutes is refused by the store.
        Host.click(d, R.id.tv_botoom_2);
        assertTrue(Host.waitFor(() -> "您已催过单，请耐心等待".equals(toast())));
    }

    @Test
    public void j30PayAnUnpaidOrder() throws Exception {
        String id = start(1);
        orders(R.id.ll_daizhifu);
        clickText(page(), "重新支付");
        // This is set before the confirm is tapped, so the app's next payment call answers "9000"
        // instead of the default unpaid answer.
        PayTask.setNextResultForTest("9000");
        Host.click(popup(), R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "支付成功!".equals(toast())));
        // The pay method is recorded before the server's pay call below, so it comes from the
        // app's own request.
        assertEquals("alipay", Host.server.order(id).payMethod);
        // The provider's notice reaches the store; the order then reads paid.
        Host.server.pay(id);
        // The row's status text sits inside the order row, and clickText climbs to the row's click
        // listener, which opens the detail.
        clickText(page(), "待支付");
        View d = Host.start(shadowOf(main).getNextStartedActivity()).getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> "待分拣".equals(text(d, R.id.tv_top_status))));
        assertEquals("支付宝", text(d, R.id.tv_pay_method));
    }

    @Test
    public void j31DeleteAnOrder() throws Exception {
        String id = start(1);
        Activity detail = lookOrder();
        View d = detail.getWindow().getDecorView();
        // On an unpaid detail the first button cancels after the popup's confirm; the second
        // button then reads "删除订单".
        Host.click(d, R.id.tv_botoom_1);
        Host.click(popup(), R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "删除订单".equals(text(d, R.id.tv_botoom_2))));
        assertEquals("已取消", text(d, R.id.tv_top_status));
        Host.click(d, R.id.tv_botoom_2);
        // Deleting asks again through a dialog, and only its confirm reaches the server.
        clickText(dialog(), "确定");
        assertTrue(Host.waitFor(() -> Host.server.order(id).deleted));
        assertTrue(Host.waitFor(() -> "订单已删除".equals(toast())));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void j32BuyAgain() throws Exception {
        String id = start(2);
        Host.server.pay(id);
        // Paying has emptied the cart, so the size checks below count only what "再次购买" adds.
        assertTrue(Host.server.cart(MOBILE).isEmpty());
        orders(R.id.ll_daifenjian);
        clickText(page(), "再次购买");
        assertTrue(Host.waitFor(() -> Host.server.cart(MOBILE).size() == 2));
        assertTrue(Host.waitFor(() -> "已将商品添加至购物车!".equals(toast())));
        // The cart badge on the main tabs shows the two products added back.
        assertTrue(Host.waitFor(() -> "2".equals(text(root, R.id.tv_added_num))));
        // One item again, from the order's detail.
        clickText(page(), "待分拣");
        View d = Host.start(shadowOf(main).getNextStartedActivity()).getWindow().getDecorView();
        Host.waitFor(() -> Host.find(d, R.id.tv_add_shopcar) != null);
        Host.click(d, R.id.tv_add_shopcar);
        assertTrue(Host.waitFor(() -> "已添加购物车".equals(toast())));
        // Quantities are summed rather than rows, because adding a product already in the cart may
        // raise its quantity instead of adding a row: 2 from the list plus 1 from the detail gives
        // 3.
        assertEquals(3, Host.server.cart(MOBILE).stream().mapToInt(c -> c.quantity).sum());
    }

    @Test
    public void j33OrderProgress() throws Exception {
        String id = start(1);
        Host.server.pay(id);
        View d = lookOrder().getWindow().getDecorView();
        // Clicking the title opens the progress steps, and each step the order has passed is
        // listed.
        Host.click(d, R.id.ll_top_title);
        assertTrue(Host.waitFor(() -> Host.texts(d).contains("支付成功")));
        String shown = Host.texts(d);
        assertTrue(shown, shown.contains("订单进度") && shown.contains("订单已提交") && shown.contains("请在15分钟内完成支付"));
    }

    @Test
    public void j34CallTheCourier() throws Exception {
        String id = start(1);
        Host.server.pay(id);
        // Two advances after payment bring the order to the state whose detail names the courier.
        Host.server.advance(id);
        Host.server.advance(id);
        Activity detail = lookOrder();
        View d = detail.getWindow().getDecorView();
        assertEquals("张师傅", text(d, R.id.tv_xiaoge_name));
        Host.click(d, R.id.tv_xiaoge_phone);
        // The call goes through a confirmation dialog before the dial intent starts.
        clickText(dialog(), "确定");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
    }

    @Test
    public void j35RequestARefund() throws Exception {
        String id = start(1);
        Host.server.pay(id);
        Host.server.advance(id);
        orders(R.id.ll_daishouhuo);
        clickText(page(), "申请退款");
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("配送超时")));
        Host.click(root, R.id.lbtn_commit);
        // The empty-reason toast is checked without waiting, so this check happens on the device
        // before any request.
        assertEquals("请选择退款原因!", toast());
        clickText(root, "商品少送/漏送");
        Host.type(root, R.id.edt_reason, "少了一袋苹果");
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.tv_add_picture) != null));
        Host.click(root, R.id.tv_add_picture);
        // The bytes of the picked picture are kept and compared at the end with what the server
        // stored.
        byte[] picture = Host.pickPicture(main);
        assertTrue(Host.waitFor(() -> pictures(Host.find(root, R.id.rv_refund_img)) == 1));
        Host.click(root, R.id.lbtn_commit);
        assertTrue(Host.waitFor(() -> Host.server.order(id).refundStatus == 9));
        assertTrue(Host.waitFor(() -> "申请成功!".equals(toast())));
        assertEquals("商品少送/漏送", Host.server.order(id).refundType);
        assertEquals("少了一袋苹果", Host.server.order(id).refundReason);
        // The server keeps a reference to the upload, and Host.uploaded turns it back into the
        // bytes that were sent.
        assertArrayEquals(picture, Host.uploaded(Host.server.order(id).refundAttachment));
        // The refunded order leaves the "待配送" list.
        assertTrue(Host.waitFor(() -> count() == 0));
    }

    /** On a phone's height, where a review page shows its add-picture cell. */
    @Test
    @Config(qualifiers = "h640dp")
    public void j36ReviewWithStarsAndViewIt() throws Exception {
        // Payment and three advances put the order on the review list.
        String id = start(2);
        Host.server.pay(id);
        Host.server.advance(id);
        Host.server.advance(id);
        Host.server.advance(id);
        orders(R.id.ll_daipingjia);
        clickText(page(), "评价");
        // The counter shows how many of the two products have a rating.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("商品评价(0/2)")));
        assertTrue(Host.waitFor(() -> visible(R.id.tv_add_picture) != null));
        // There can be one add-picture cell per product, and visible takes the first one on
        // screen, which belongs to the first product; the check on items.get(0) below depends on
        // that.
        visible(R.id.tv_add_picture).performClick();
        byte[] picture = Host.pickPicture(main);
        assertTrue(Host.waitFor(() -> pictures(visible(R.id.rv_review_img)) == 1));
        visible(R.id.iv_star_3).performClick();
        Host.idle(50);
        assertTrue(Host.texts(root).contains("商品评价(1/2)"));
        Host.click(root, R.id.tv_all_praise);
        // Rating all products raises the counter to 2/2.
        assertTrue(Host.texts(root).contains("商品评价(2/2)"));
        Host.click(root, R.id.lbtn_commit);
        assertTrue(Host.waitFor(() -> Host.server.order(id).status == 7));
        assertTrue(Host.waitFor(() -> "评价成功!".equals(toast())));
        // The first product ends at level 5, not the three stars tapped earlier, so rating all
        // products overrode them.
        assertEquals(5, Host.server.order(id).items.get(0).level);
        assertEquals(5, Host.server.order(id).items.get(1).level);
        assertEquals(1, Host.server.order(id).items.get(0).pictures.size());
        assertArrayEquals(picture, Host.uploaded(Host.server.order(id).items.get(0).pictures.get(0)));
        assertTrue(Host.server.order(id).items.get(1).pictures.isEmpty());

        // The finished review is opened again from the full list and must be read-only.
        tab("全部订单");
        assertTrue(Host.waitFor(() -> Host.texts(page()).contains("查看评价")));
        clickText(page(), "查看评价");
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("商品评价(2/2)")));
        assertNull(Host.find(root, R.id.lbtn_commit));
        assertNull(Host.find(root, R.id.edt_content));
        assertNull(Host.find(root, R.id.tv_add_picture));
        assertTrue(Host.waitFor(() -> pictures(visible(R.id.rv_review_img)) == 1));
        ImageView star = (ImageView) visible(R.id.iv_star_5);
        // The fifth star on the read-only page shows the selected drawable.
        assertEquals(R.mipmap.ic_star_selected, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void payAnswersAndThePaymentDeadline() throws Exception {
        String id = start(1);
        View d = lookOrder().getWindow().getDecorView();
        // The pay stand-in's unpaid answer.
        Host.click(d, R.id.tv_botoom_3);
        // No result was chosen for this payment, so the pay call answers unpaid and the app shows
        // the failure toast.
        Host.click(popup(), R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "支付失败!".equals(toast())));
        // WeChat, which isn't installed.
        Host.click(d, R.id.tv_botoom_3);
        clickText(popup(), "微信");
        Host.click(popup(), R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "您尚未安装微信客户端".equals(toast())));
        // Neither failed attempt moves the server's status off 1.
        assertEquals(1, Host.server.order(id).status);
        // The fifteen minutes to pay run out: the countdown ends and the detail shows the store's cancel.
        Host.server.shiftTime(Duration.ofMinutes(15));
        Host.idle(15 * 60_000);
        assertTrue(Host.waitFor(() -> "已取消".equals(text(d, R.id.tv_top_status))));
        assertEquals("超时未支付，订单已自动取消", Host.server.order(id).cancelReason);
    }

    @Test
    public void aStaleCancelIsRefusedAndARefundNeedsNoText() throws Exception {
        String id = start(1);
        Host.server.pay(id);
        orders(R.id.ll_daifenjian);
        // The store sorts the order while the list still offers to cancel it.
        Host.server.advance(id);
        clickText(page(), "取消订单");
        Host.click(popup(), R.id.lbtn_sure);
        // The server has already moved the order on, so it refuses the cancel and the status stays
        // 3.
        assertTrue(Host.waitFor(() -> "取消失败,请重试!".equals(toast())));
        assertEquals(3, Host.server.order(id).status);
        // The detail reads the store's state; a refund with a reason and no text of its own.
        clickText(page(), "待分拣");
        Activity detail = Host.start(shadowOf(main).getNextStartedActivity());
        View d = detail.getWindow().getDecorView();
        // The detail is built from the server's current state, so its first button now offers a
        // refund instead of a cancel.
        assertTrue(Host.waitFor(() -> "申请退款".equals(text(d, R.id.tv_botoom_1))));
        Host.click(d, R.id.tv_botoom_1);
        assertTrue(Host.waitFor(() -> Host.texts(d).contains("配送超时")));
        clickText(d, "配送超时");
        // The refund is committed with a type picked and the free-text field left empty.
        Host.click(d, R.id.lbtn_commit);
        assertTrue(toast(), Host.waitFor(() -> Host.server.order(id).refundStatus == 9));
        assertEquals("配送超时", Host.server.order(id).refundType);
        assertTrue(Host.waitFor(() -> "退款申请已提交，等待商家审核".equals(text(d, R.id.tv_status_title))));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the app, logs in and places an order of n products through the cart and the order form. */
    private String start(int n) throws Exception {
        main = Host.main();
        Host.login(main, MOBILE);
        root = main.getWindow().getDecorView();
        // Waits for more than n add buttons on the home page, enough for the n clicks below.
        Host.waitFor(() -> all(root, R.id.iv_add_shopcar).size() > n);
        for (int i = 0; i < n; i++) {
            // A copy of i for the lambda, which needs a final value.
            int k = i;
            all(root, R.id.iv_add_shopcar).get(i).performClick();
            // Each click is awaited on the server before the next one, so every product lands in
            // the cart separately.
            Host.waitFor(() -> Host.server.cart(MOBILE).size() > k);
        }
        Host.click(root, R.id.ll_maintab_shopcar);
        Host.waitFor(() -> Host.texts(root).contains("去结算(" + n + ")"));
        Host.click(root, R.id.tv_to_pay);
        Host.waitFor(() -> Host.find(root, R.id.ll_no_adress) != null);
        Host.click(root, R.id.ll_no_adress);
        Host.click(root, R.id.lbtn_add_adress);
        Host.type(root, R.id.edt_name, "王小明");
        Host.click(root, R.id.ck_chose_man);
        Host.type(root, R.id.edt_mobile, "13912345678");
        Host.click(root, R.id.ll_receipt_adress);
        // The first place the map lists near the device.
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.tv_poi_title) != null));
        // The first place's name is kept so the address list can be clicked by that text.
        String place = text(all(root, R.id.tv_poi_title).get(0), R.id.tv_poi_title);
        // A place is taken only inside a store's area, drawn from the server's store list.
        Host.waitFor(() -> arrived(fragment("SelectAdressFragment"), "mPolygonOptionsList"));
        clickText(root, place);
        Host.type(root, R.id.edt_house_number, "3幢101");
        Host.click(root, R.id.lbtn_save_adress);
        Host.waitFor(() -> Host.texts(root).contains("王小明先生"));
        // Picking the address asks for the form's prices and slots again; their answers reset the pay method.
        Object form = fragment("FillOrderFragment");
        Host.waitFor(() -> field(form, "mFillOrderInfoBean") != null && field(form, "mDeliveryTimeBean") != null);
        Object info = field(form, "mFillOrderInfoBean");
        // The first answers are kept so the wait below can tell, by identity, that both have been
        // replaced rather than merely being there.
        Object slots = field(form, "mDeliveryTimeBean");
        clickText(root, place);
        Host.waitFor(() -> Host.find(root, R.id.ll_no_adress) == null
                && field(form, "mFillOrderInfoBean") != info && field(form, "mDeliveryTimeBean") != slots);
        // The account has no orders yet, so the order count must go from 0 to 1.
        commitByWeChat(0);
        // After one commit the account's list holds just this order.
        return Host.server.orders(MOBILE).get(0).id;
    }

    /** One more order of one product, from the home page through the cart and the order form (the address is remembered). */
    private void reorder() {
        // Counted before committing, so commitByWeChat can check that exactly one order was added.
        int before = Host.server.orders(MOBILE).size();
        back();
        Host.click(root, R.id.ll_maintab_index);
        all(root, R.id.iv_add_shopcar).get(0).performClick();
        Host.waitFor(() -> Host.server.cart(MOBILE).size() == 1);
        Host.click(root, R.id.ll_maintab_shopcar);
        Host.waitFor(() -> Host.texts(root).contains("去结算(1)"));
        Host.click(root, R.id.tv_to_pay);
        // Waits until the remembered address, the total and a chosen delivery time (not a prompt
        // starting with "请") are on the form.
        Host.waitFor(() -> Host.texts(root).contains("王小明先生") && text(root, R.id.tv_total_money) != null
                && !text(root, R.id.tv_total_money).isEmpty()
                && text(root, R.id.tv_selected_time) != null && !text(root, R.id.tv_selected_time).startsWith("请"));
        commitByWeChat(before);
    }

    /** Picks WeChat (not installed here, so the order stays unpaid on the order form) once the form has loaded, and commits. */
    private void commitByWeChat(int before) {
        // The WeChat icon must show the selected drawable through ten quiet 20 ms rounds. Whenever
        // a late answer resets it, it is clicked again and stable goes to 0; the loop's increment
        // then makes it 1, so nine more quiet rounds follow.
        for (int stable = 0; stable < 10; stable++) {
            Host.idle(20);
            ImageView wechat = Host.find(root, R.id.iv_wechat_pay);
            if (shadowOf(wechat.getDrawable()).getCreatedFromResId() != R.drawable.ic_shopcar_select) {
                wechat.performClick();
                stable = 0;
            }
        }
        Host.click(root, R.id.tv_commit_order);
        // The latest toast is the failure message, so a wrong toast shows up in the assertion.
        assertTrue(toast(), Host.waitFor(() -> "您尚未安装微信客户端".equals(toast())));
        // A failed WeChat launch still leaves exactly one new order on the server.
        assertEquals(before + 1, Host.server.orders(MOBILE).size());
        Host.idle(400);
    }

    /** On the order form after committing: commit again leads to the payment-failed page, whose "查看订单" opens the detail. */
    private Activity lookOrder() {
        Host.click(root, R.id.tv_commit_order);
        Host.click(root, R.id.tv_look_order);
        // The detail started by "查看订单" is created here, because Robolectric only records the
        // intent.
        Activity detail = Host.start(shadowOf(main).getNextStartedActivity());
        // The order number appears once the detail's first answer has arrived.
        Host.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_number).length() > 0);
        settle(detail);
        return detail;
    }

    private void back() {
        // Pops the fragment back stack until it is empty, which returns the activity to its tabs.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.onBackPressed();
            Host.idle(50);
        }
    }

    /** Back to the tabs, then "我的" and one of its order entries, waiting for the list. */
    private void orders(int entry) {
        back();
        Host.click(root, R.id.ll_maintab_mine);
        Host.click(root, entry);
        // Waits for at least one row, so this helper only works for a list that is not empty.
        Host.waitFor(() -> count() > 0);
        // Settles the list fragment that owns the visible page.
        settle(pageScreen());
    }

    /** A moment for the screen's other answers (cancel reasons, delivery times, pay methods) to arrive. */
    private static void settle(Object screen) {
        // Ten fixed 20 ms rounds go first, and then the three fields must all hold answers. field
        // throws if the screen's class does not declare one of them, so every screen passed here
        // needs all three.
        for (int i = 0; i < 10; i++) {
            Host.idle(20);
        }
        Host.waitFor(() -> arrived(screen, "cancelReasonList") && arrived(screen, "mDeliveryTimeBean")
                && arrived(screen, "mPayMethods"));
    }

    /** Whether the screen holds the answer it keeps in this field (a list the answer fills, or a bean it sets). */
    private static boolean arrived(Object screen, String field) {
        // A missing screen never counts as settled, so the wait in settle keeps returning false.
        if (screen == null) {
            return false;
        }
        Object v = field(screen, field);
        // A list field counts only once it has entries, and any other field counts once it is set;
        // for example, an empty cancelReasonList is false.
        return v instanceof java.util.Collection ? !((java.util.Collection<?>) v).isEmpty() : v != null;
    }

    /** The value a screen keeps in one of its own fields. */
    private static Object field(Object screen, String name) {
        try {
            // getDeclaredField sees only fields the screen's own class declares, not inherited
            // ones.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes an unchecked exception and is not treated as "not arrived".
            throw new IllegalStateException(e);
        }
    }

    /** The activity's screen of this class. */
    private Fragment fragment(String simpleName) {
        // A breadth-first walk over all fragments and their children, using a copy that grows as
        // child fragments are appended during the indexed loop.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f != null && f.getClass().getSimpleName().equals(simpleName)) {
                return f;
            }
            if (f != null) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Fails the test when no fragment with that simple name is attached.
        throw new AssertionError("no " + simpleName);
    }

    /** The order list fragment that shows page(). */
    private Object pageScreen() {
        View page = page();
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f == null) {
                continue;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
            // Climbs from the visible page through its parents, and matches when a parent is an
            // OrderChildFragment's root view.
            for (View v = page; v != null && f.getView() != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == f.getView() && f.getClass().getSimpleName().equals("OrderChildFragment")) {
                    return f;
                }
            }
        }
        // Null when no page is visible or no OrderChildFragment holds it.
        return null;
    }

    /** Taps a tab of "我的订单"; the frames drawn let the pager's scroll to it run. */
    private void tab(String title) {
        clickText(Host.find(root, R.id.stl), title);
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of drawing and 20 ms idle give the pager's smooth scroll about 600 ms
            // of app time.
            root.draw(new Canvas());
            Host.idle(20);
        }
    }

    /** The order list of the tab picked (the pager keeps its neighbours laid out beside it). */
    private View page() {
        ViewPager pager = Host.find(root, R.id.view_pager);
        for (View v : all(root, R.id.rv_orderlist)) {
            View p = v;
            // Climbs to the pager's direct child that holds this list, so every rv_orderlist found
            // must sit inside the pager.
            while (p.getParent() != pager) {
                p = (View) p.getParent();
            }
            // The page scrolled into view has its left edge at the pager's scrollX: with pages W
            // wide, the third page (left 2W) is chosen when scrollX is 2W.
            if (p.getLeft() == pager.getScrollX()) {
                return v;
            }
        }
        return null;
    }

    private View visible(int id) {
        for (View v : all(root, id)) {
            // The first match in tree order with any part on screen; views scrolled off or clipped
            // are skipped.
            if (v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        return null;
    }

    /** The pictures a screen's picture list shows (-1 without the list). */
    private static int pictures(View list) {
        // -1 tells a missing list apart from an empty one (0).
        return list == null ? -1 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    private int count() {
        View page = page();
        // Each rv_orderlist is treated as a RefreshLayout, and -1 means no page is visible.
        return page == null ? -1 : ((RefreshLayout) page).getRecyclerView().getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        TextView v = Host.find(root, id);
        // Null when no shown view has that id, so callers comparing with equals on a literal get
        // false.
        return v == null ? null : v.getText().toString();
    }

    /** The latest toast's text, also for the app's toasts with their own layout. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with its own layout reports no text, so that case reads the first TextView
        // inside its view.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> texts = new ArrayList<>();
        // Shown views are not required, since a toast's view is not on screen in the test.
        collect(t.getView(), texts, x -> x instanceof TextView, false);
        return texts.isEmpty() ? null : ((TextView) texts.get(0)).getText().toString();
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup was created or the latest one has been dismissed.
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    private static View dialog() {
        // Uses the latest dialog created, whether or not it is still showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static List<View> all(View v, int id) {
        List<View> found = new ArrayList<>();
        // Only views currently shown are collected.
        collect(v, found, x -> x.getId() == id, true);
        return found;
    }

    /** Clicks the shown text (the last one found), or the nearest parent that takes clicks. */
    private static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, found, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()), true);
        if (found.isEmpty()) {
            throw new AssertionError("no shown text " + text + " in\n" + Host.texts(root));
        }
        // The last match in tree order is clicked. When the same text also appears in a view
        // further up, such as a tab title, the later, deeper match wins.
        View v = found.get(found.size() - 1);
        // Climbs to the nearest parent with a click listener; if none has one, the topmost parent
        // reached gets the click.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.idle(50);
    }

    private static void collect(View v, List<View> found, Predicate<View> p, boolean shown) {
        // A hidden view cuts off its whole subtree; the walk is pre-order, so parents come before
        // their children.
        if (shown && !v.isShown()) {
            return;
        }
        if (p.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), found, p, shown);
            }
        }
    }
}
