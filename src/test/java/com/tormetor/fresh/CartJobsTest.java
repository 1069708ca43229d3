/*
 * Robolectric tests drive the app's cart features through its real screens as the user MOBILE and
 * check each outcome against the state held by Host.server. Each test gets a MainActivity from
 * Host.main, usually logs in through loggedIn, seeds the server cart with fill, then clicks views
 * found by the text they show. Because results arrive later, tests poll with Host.waitFor until
 * cart(), coupons() or the shown texts match. The fields main and root are set per test and read
 * by the non-static helpers, and resetClicks clears a static click guard before the coupon taps.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.server.ShopModel.Address;
import com.tormetor.fresh.server.ShopModel.CartItem;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.OrderDetailActivity;
import com.tormetor.fresh.utils.CommonUtils;
import com.tormetor.fresh.utils.URLEncoderUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** The cart jobs J10-J17, driven from MainActivity as a logged-in user of store s1. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    /**
     * Used to log in and as the key for every server lookup of the user's cart, coupons and
     * addresses.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Set at the start of each test, directly or through loggedIn; openCart and numberPopup read
     * root.
     */
    private MainActivity main;
    private View root;

    @Test
    public void j10AddFromHomeFlashSaleAndTopicGridLogsInFirstAndRefusesSoldOut() throws Exception {
        main = Host.main();
        root = main.getWindow().getDecorView();
        // Not logged in yet, so the add opens the login screen and creates no user on the server.
        click(root, "红富士苹果", R.id.iv_add_shopcar);
        assertTrue(Host.texts(root).contains("获取验证码"));
        assertNull(Host.server.user(MOBILE));
        // Leaves the login screen so that Host.login starts from the main screen.
        main.onBackPressed();
        Host.login(main, MOBILE);
        // The login refreshes the home page; its flash-sale answer would overwrite the row's count
        // if it came after the add. The message count is asked in the same refresh.
        assertTrue(Host.waitFor(() -> "2".equals(text(root, R.id.tv_msg_num))));
        // Waits 500 ms of wall clock to let the refresh settle; waitFor serves only as a pause
        // here and its result is not asserted.
        long settled = System.currentTimeMillis() + 500;
        Host.waitFor(() -> System.currentTimeMillis() > settled);

        click(root, "红富士苹果", R.id.iv_add_shopcar);
        // The string reads product p1, quantity 1, checked.
        assertTrue(Host.waitFor(() -> cart().equals("p1x1+")));
        assertTrue(Host.waitFor(() -> "1".equals(text(row(root, "红富士苹果", R.id.tv_added_num), R.id.tv_added_num))));
        assertTrue(Host.waitFor(() -> textView(root, "上海青") != null));
        click(root, "上海青", R.id.iv_add_shopcar);
        // The new line p5 comes before p1 in the server's order.
        assertTrue(Host.waitFor(() -> cart().equals("p5x1+,p1x1+")));
        assertTrue(Host.waitFor(() -> textView(root, "新西兰奇异果") != null));
        click(root, "新西兰奇异果", R.id.iv_add_shopcar);
        // The sold-out product is refused on the screen, and after the pause the cart is
        // unchanged.
        assertEquals("此商品被抢光啦", ShadowToast.getTextOfLatestToast());
        Host.idle(300);
        assertEquals("p5x1+,p1x1+", cart());
        // The badge shows 2: one apple plus one 上海青.
        assertTrue(Host.waitFor(() -> "2".equals(text(root, R.id.tv_added_num))));
    }

    @Test
    public void j10AddFromCategorySearchProductDetailAndOrderDetail() throws Exception {
        loggedIn();
        Host.click(root, R.id.ll_maintab_category);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("海南香蕉")));
        click(root, "海南香蕉", R.id.iv_add_shopcar);
        assertTrue(Host.waitFor(() -> cart().equals("p2x1+")));

        Host.click(root, R.id.ll_maintab_index);
        Host.click(root, R.id.ll_index_search);
        Host.type(root, R.id.cledit_search, "土豆");
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.rv_search_result) != null
                && textView(Host.find(root, R.id.rv_search_result), "土豆") != null));
        View results = Host.find(root, R.id.rv_search_result);
        click(results, "土豆", R.id.iv_add_shopcar);
        assertTrue(Host.waitFor(() -> cart().equals("p7x1+,p2x1+")));
        assertTrue(Host.waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.waitFor(() -> "2".equals(text(root, R.id.tv_added_num))));

        tap(results, "土豆");
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.tv_add_shopcar) != null));
        Host.click(root, R.id.tv_add_shopcar);
        // Adding the same product again raises its line to x2 instead of making a new line.
        assertTrue(Host.waitFor(() -> cart().equals("p7x2+,p2x1+")));
        assertTrue(Host.waitFor(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast())));

        // An order of both lines (it empties the cart), then "加入购物车" on its detail screen.
        Address a = new Address();
        // The order form below refers to this address by id a1, so it must be on the user first.
        a.id = "a1";
        a.name = "李明";
        a.mobile = MOBILE;
        a.aliasAddress = "西湖区文三路";
        a.address = "1号";
        a.lat = Host.LAT;
        a.lon = Host.LON;
        Host.server.user(MOBILE).addresses.add(a);
        // The order is placed straight through the API with a URL-encoded JSON form, without going
        // through the cart screen.
        String form = "{\"storeId\":\"s1\",\"addressId\":\"a1\",\"day\":\"1\",\"hour\":\"10\",\"payMethod\":\"alipay\"}";
        String orderId = ApiHelper.api().requestApplyOrder("soybean.order.apply", URLEncoderUtils.getEnCode(form))
                .execute().body().getOrderId();
        assertEquals("", cart());
        // Opens the detail screen of the order just placed; the row's add button then refills the
        // emptied cart.
        View detail = Host.start(new Intent(main, OrderDetailActivity.class).putExtra("orderId", orderId))
                .getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> textView(detail, "土豆") != null));
        click(detail, "土豆", R.id.tv_add_shopcar);
        assertTrue(Host.waitFor(() -> cart().equals("p7x1+")));
        assertTrue(Host.waitFor(() -> "已添加购物车".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void j11CartBadgeCountsEveryItemOnEachScreen() throws Exception {
        loggedIn();
        // With an empty cart the badge is hidden, not shown as 0.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_added_num).getVisibility());
        // Apple x2 checked and p5 x3 unchecked; one more apple makes 2+1+3 = 6, so unchecked lines
        // count too.
        fill("p1", 2, 1, "p5", 3, 0);
        click(root, "红富士苹果", R.id.iv_add_shopcar);
        assertTrue(Host.waitFor(() -> "6".equals(text(root, R.id.tv_added_num))));
        assertEquals(6, App.getInt("tabTotalCount", 0));

        tap(root, "胡萝卜");
        assertTrue(Host.waitFor(() -> "6".equals(text(Host.find(root, R.id.rl_shopcar), R.id.tv_added_num))));
        main.onBackPressed();
        openCart();
        // The header delete removes only checked lines, so p1 goes and the badge drops to 3.
        clickText(root, "删除");
        clickText(dialog(), "确定");
        assertTrue(Host.waitFor(() -> cart().equals("p5x3-")));
        assertTrue(Host.waitFor(() -> "3".equals(text(root, R.id.tv_added_num))));
        assertEquals(3, App.getInt("tabTotalCount", 0));
    }

    @Test
    public void j12ViewCartWithUnavailableItemsCouponsAndTotal() throws Exception {
        loggedIn();
        // Six lines; p6 and p14 have no stock and join p4 among the unavailable lines. Total 2×9.9
        // + 6.5 = 26.3 counts only checked available lines, while the badge 4 = 2 + 1 + 1 counts
        // all available lines, checked or not.
        fill("p1", 2, 1, "p3", 1, 0, "p2", 1, 1, "p4", 1, 1, "p6", 1, 1, "p14", 2, 1);
        Host.server.product("p6").inventory = 0;
        Host.server.product("p14").inventory = 0;
        openCart();
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("¥26.3") && Host.texts(root).contains("满69减10")));
        String shown = Host.texts(root);
        for (String s : new String[]{"鲜果小铺·西湖店", "满39减5", "满69减10", "红富士苹果\n¥9.9\n¥12.8\n2", "智利车厘子\n¥49.9",
                "海南香蕉\n¥6.5\n1", "失效商品3件", "¥26.3", "去结算(3)"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        // Select-all is off because p3 is unchecked.
        assertFalse(((CheckBox) Host.find(root, R.id.ck_all)).isChecked());
        assertEquals(4, App.getInt("tabTotalCount", 0));
        RecyclerView lapse = Host.find(root, R.id.rv_lapse_commodity);
        // Collapsed, the unavailable list shows 2 of its 3 lines; each header tap toggles between
        // 2 and 3 and swaps the label.
        assertEquals("展开", text(root, R.id.tv_up_down));
        assertEquals(2, lapse.getAdapter().getItemCount());
        Host.click(root, R.id.ll_shouqi_lapse);
        assertEquals("收起", text(root, R.id.tv_up_down));
        assertEquals(3, lapse.getAdapter().getItemCount());
        // Gives the expanded rows time to bind before their texts are read.
        Host.idle(100);
        shown = Host.texts(lapse);
        assertTrue(shown, shown.contains("新西兰奇异果") && shown.contains("生菜") && shown.contains("带鱼"));
        Host.click(root, R.id.ll_shouqi_lapse);
        assertEquals("展开", text(root, R.id.tv_up_down));
        assertEquals(2, lapse.getAdapter().getItemCount());

        // The stand-alone cart, from a product's detail screen.
        Host.click(root, R.id.ll_maintab_index);
        tap(root, "胡萝卜");
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.rl_shopcar) != null));
        Host.click(root, R.id.rl_shopcar);
        // The stand-alone cart shows the same total and count as the cart tab.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("26.3\n去结算(3)")));
        shown = Host.texts(root);
        assertTrue(shown, shown.contains("失效商品3件") && shown.contains("海南香蕉"));
        assertEquals(2, ((RecyclerView) Host.find(root, R.id.rv_lapse_commodity)).getAdapter().getItemCount());
    }

    @Test
    public void j13ChangeQuantityWithPlusMinusAndTheNumberPopup() throws Exception {
        loggedIn();
        fill("p1", 2, 1, "p2", 1, 1);
        openCart();
        click(root, "红富士苹果", R.id.iv_add);
        assertTrue(Host.waitFor(() -> cart().equals("p1x3+,p2x1+")));
        // 3×9.9 + 6.5 = 36.2.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("¥36.2")));
        click(root, "红富士苹果", R.id.iv_delete);
        assertTrue(Host.waitFor(() -> cart().equals("p1x2+,p2x1+")));
        assertTrue(Host.waitFor(() -> "2".equals(text(row(root, "红富士苹果", R.id.tv_commodity_show_num), R.id.tv_commodity_show_num))));

        View pop = numberPopup("红富士苹果");
        assertEquals("2", text(pop, R.id.cledit_num));
        Host.type(pop, R.id.cledit_num, "5");
        Host.click(pop, R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> cart().equals("p1x5+,p2x1+")));
        // 5×9.9 + 6.5 = 56.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("¥56")));
        assertEquals("5", text(row(root, "红富士苹果", R.id.tv_commodity_show_num), R.id.tv_commodity_show_num));

        pop = numberPopup("红富士苹果");
        // A quantity of 0 asks for confirmation before the line is deleted.
        Host.type(pop, R.id.cledit_num, "0");
        Host.click(pop, R.id.lbtn_sure);
        View d = dialog();
        assertTrue(Host.texts(d).contains("确定删除该商品吗？"));
        clickText(d, "确定");
        assertTrue(Host.waitFor(() -> cart().equals("p2x1+")));
        assertTrue(Host.waitFor(() -> !Host.texts(root).contains("红富士苹果")));
        // Minus at quantity 1 also asks first.
        click(root, "海南香蕉", R.id.iv_delete);
        clickText(dialog(), "确定");
        assertTrue(Host.waitFor(() -> cart().isEmpty()));
        // Once the cart is empty, the screen offers the go-shopping button.
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.lbtn_to_buy) != null));
    }

    @Test
    public void j14SelectOneOrAll() throws Exception {
        loggedIn();
        fill("p1", 2, 1, "p2", 1, 1);
        openCart();
        CheckBox all = Host.find(root, R.id.ck_all);
        assertTrue(all.isChecked());
        click(root, "红富士苹果", R.id.ck_chose);
        assertTrue(Host.waitFor(() -> cart().equals("p1x2-,p2x1+")));
        // Only the banana stays checked: 6.5, one item.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("¥6.5\n去结算(1)")));
        assertFalse(all.isChecked());

        Host.click(root, R.id.ck_all);
        assertTrue(Host.waitFor(() -> cart().equals("p1x2+,p2x1+")));
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("¥26.3\n去结算(3)")));
        assertTrue(all.isChecked());
        // A second tap on select-all clears every check, giving 0.00 and count 0.
        Host.click(root, R.id.ck_all);
        assertTrue(Host.waitFor(() -> cart().equals("p1x2-,p2x1-")));
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("0.00\n去结算(0)")));
        // The store header's checkbox checks every line again.
        Host.click(root, R.id.ck_all_store);
        assertTrue(Host.waitFor(() -> cart().equals("p1x2+,p2x1+")));
        assertTrue(all.isChecked());
    }

    @Test
    public void j15RemoveBySwipeHeaderDeleteAndClearUnavailable() throws Exception {
        loggedIn();
        fill("p1", 2, 1, "p2", 1, 1, "p3", 1, 0, "p4", 1, 1, "p6", 1, 1);
        Host.server.product("p6").inventory = 0;
        openCart();
        SwipeMenuRecyclerView list = Host.find(root, R.id.rv_shaopcar_food);
        // Robolectric draws no frames, so the loop below calls computeScroll by hand to move the
        // menu open.
        list.smoothOpenRightMenu(0);
        View first = list.getChildAt(0);
        for (int i = 0; i < 10; i++) {
            Host.idle(50);
            first.computeScroll(); // the frames a screen would draw
        }
        View item = textView(first, "删除");
        // Climbs from the menu's text to the view tagged with the SwipeMenuBridge, which is the
        // one that handles the click.
        while (!(item.getTag() instanceof SwipeMenuBridge)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The first row, the apple, is gone.
        assertTrue(Host.waitFor(() -> cart().equals("p2x1+,p3x1-,p4x1+,p6x1+")));
        assertTrue(Host.waitFor(() -> !Host.texts(root).contains("红富士苹果")));

        clickText(root, "删除");
        View d = dialog();
        assertTrue(Host.texts(d).contains("确定删除勾选商品吗？"));
        clickText(d, "确定");
        // Only p2 goes; p4 and p6 are checked but unavailable, and they are removed next by the
        // clear-unavailable button.
        assertTrue(Host.waitFor(() -> cart().equals("p3x1-,p4x1+,p6x1+")));

        assertTrue(Host.waitFor(() -> !Host.texts(root).contains("海南香蕉")));
        Host.click(root, R.id.tv_clear_lapse);
        assertTrue(Host.waitFor(() -> cart().equals("p3x1-")));
        assertTrue(Host.waitFor(() -> !Host.texts(root).contains("失效商品")));
    }

    @Test
    public void j16ClaimCouponFromTheCart() throws Exception {
        loggedIn();
        fill("p1", 1, 1);
        openCart();
        // cp1 is already owned before any tap.
        assertEquals("[cp1]", coupons());
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.ll_receive_coupon) != null));
        Host.click(root, R.id.ll_receive_coupon);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each reset lets the next tap through the double-tap guard.
        resetClicks();
        click(pop, "10元专享券", R.id.ll_coupon);
        // The newly claimed coupon is listed first.
        assertTrue(Host.waitFor(() -> coupons().equals("[cp2, cp1]")));
        assertTrue(Host.waitFor(() -> "领取成功!".equals(ShadowToast.getTextOfLatestToast())));
        // Claimed ones (the new-user coupon cp1, and cp2 now) send nothing.
        resetClicks();
        click(pop, "5元专享券", R.id.ll_coupon);
        resetClicks();
        click(pop, "10元专享券", R.id.ll_coupon);
        // After the pause, taps on coupons already owned have added nothing.
        Host.idle(300);
        assertEquals("[cp2, cp1]", coupons());
    }

    @Test
    public void j17CheckoutAsksTheServerAndShowsItsRefusal() throws Exception {
        loggedIn();
        // p3 wants 2 but stock is set to 1, so checkout is refused with a toast; the order form
        // does not open and the button stays clickable.
        fill("p3", 2, 1, "p1", 1, 1);
        Host.server.product("p3").inventory = 1;
        openCart();
        Host.click(root, R.id.tv_to_pay);
        assertTrue(Host.waitFor(() -> "智利车厘子库存不足".equals(ShadowToast.getTextOfLatestToast())));
        Host.idle(300);
        assertFalse(Host.texts(root).contains("填写订单"));
        assertTrue(Host.find(root, R.id.tv_to_pay).isClickable());

        // With stock raised to 30, the same tap opens the order form.
        Host.server.product("p3").inventory = 30;
        Host.click(root, R.id.tv_to_pay);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("填写订单")));
    }

    @Test
    public void cartRulesRefuseWhatTheServerOrTheScreenChecks() throws Exception {
        loggedIn();
        // p2 is unchecked, so unchecking the apple below leaves nothing selected.
        fill("p1", 1, 1, "p2", 1, 0);
        openCart();
        // More than the stock: refused, the quantity stays.
        View pop = numberPopup("红富士苹果");
        Host.type(pop, R.id.cledit_num, "999");
        Host.click(pop, R.id.lbtn_sure);
        assertTrue(Host.waitFor(() -> "红富士苹果库存不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("p1x1+,p2x1-", cart());
        // An emptied number field only closes the popup.
        pop = numberPopup("红富士苹果");
        Host.type(pop, R.id.cledit_num, "");
        Host.click(pop, R.id.lbtn_sure);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Minus at 1 asks first; cancel keeps the item.
        click(root, "红富士苹果", R.id.iv_delete);
        clickText(dialog(), "取消");
        Host.idle(300);
        assertEquals("p1x1+,p2x1-", cart());
        // Nothing selected: checkout refused by the server.
        click(root, "红富士苹果", R.id.ck_chose);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("去结算(0)")));
        Host.click(root, R.id.tv_to_pay);
        assertTrue(Host.waitFor(() -> "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(Host.texts(root).contains("填写订单"));
    }

    // ------------------------------------------------------------------ helpers

    private void loggedIn() throws Exception {
        // Sets the fields the helpers read, then logs in as MOBILE.
        main = Host.main();
        root = main.getWindow().getDecorView();
        Host.login(main, MOBILE);
    }

    /** Puts lines (product, quantity, flag) straight into the user's cart on the server. */
    private static void fill(Object... items) {
        // Reads triples (id, quantity, flag) and appends them in order. Ids t0, t3, t6… stay
        // unique within one call. Wrong element types fail the casts, and a length that is not a
        // multiple of 3 runs past the array.
        java.util.List<CartItem> cart = Host.server.user(MOBILE).cart;
        for (int i = 0; i < items.length; i += 3) {
            CartItem c = new CartItem();
            c.id = "t" + i;
            c.prodId = (String) items[i];
            c.quantity = (Integer) items[i + 1];
            c.flag = (Integer) items[i + 2];
            cart.add(c);
        }
    }

    /** The server's cart as "p1x2+,p3x1-" (+ = checked). */
    private static String cart() {
        // Keeps the server's order of lines; an empty cart gives "". Flag 1 prints "+" and any
        // other value prints "-".
        return Host.server.cart(MOBILE).stream().map(c -> c.prodId + "x" + c.quantity + (c.flag == 1 ? "+" : "-"))
                .collect(Collectors.joining(","));
    }

    private static String coupons() {
        // Gives a list string such as "[cp2, cp1]".
        return Host.server.coupons(MOBILE).stream().map(c -> c.couponId).collect(Collectors.toList()).toString();
    }

    private void openCart() {
        Host.click(root, R.id.ll_maintab_shopcar);
        // The store name appears only once the cart screen has loaded.
        assertTrue(Host.waitFor(() -> "鲜果小铺·西湖店".equals(text(root, R.id.tv_store_name))));
    }

    private View numberPopup(String name) {
        // Tapping a row's quantity opens the number popup, taken here as the application's latest
        // popup.
        click(root, name, R.id.tv_commodity_show_num);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    private static View dialog() {
        // Fails if no dialog has been shown yet.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    /** The double-tap guard keeps its last time across tests, whose clocks start over. */
    private static void resetClicks() throws Exception {
        // Writes 0 into the static field through reflection, which is why null is passed as the
        // target.
        java.lang.reflect.Field f = CommonUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    /** Clicks the view with this id in the row that shows the text. */
    private static void click(View root, String text, int id) {
        // The 50 ms idle lets work posted by the click run before the caller checks anything.
        row(root, text, id).findViewById(id).performClick();
        Host.idle(50);
    }

    private static View row(View root, String text, int id) {
        View v = textView(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in\n" + Host.texts(root));
        }
        // Climbs from the text until a parent's subtree holds the id. Because the nearest such
        // ancestor wins, in a list this is the text's own row, not the whole list.
        while (((View) v.getParent()).findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return (View) v.getParent();
    }

    private static String text(View root, int id) {
        // Returns null for a null root, a missing view or a hidden one, so callers compare as
        // "2".equals(text(...)).
        TextView v = root == null ? null : root.findViewById(id);
        return v == null || !v.isShown() ? null : v.getText().toString();
    }

    /** Taps the row that shows the text, as a finger on the text would. */
    private static void tap(View root, String text) {
        View v = textView(root, text);
        // Climbs to the nearest ancestor that has a click listener, since the text itself usually
        // has none.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.idle(50);
    }

    private static void clickText(View root, String text) {
        textView(root, text).performClick();
        Host.idle(50);
    }

    /** The first shown TextView with exactly this text, depth first. */
    private static TextView textView(View v, String text) {
        // A view that is not shown hides its whole subtree, so none of it is searched.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
