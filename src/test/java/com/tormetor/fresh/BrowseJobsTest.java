/*
 * Drives a running MainActivity through home, promotions, topics, categories, search, product
 * detail and reviews, tapping and dragging real views and comparing the text they show with what
 * Host.server holds. Each test gets a fresh main and its decor view as root in start(). The
 * helpers find views under root, wait on Host.waitFor for results that arrive later, and read the
 * visible fragment on top or the next started Intent. Some tests log MOBILE in through Host.login,
 * or change server records and pull to refresh, so the screen must reload from the server.
 * placeOrder() fills server state through the app's own API client, bypassing the screens.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormetor.fresh.api.Api;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.utils.URLEncoderUtils;
import com.whr.lib.baseui.refresh.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Home, promotions, topics, categories, search, product detail and reviews (J3-J9). */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * The one account every logged-in step uses; server lookups such as user(MOBILE) and
     * orders(MOBILE) read the same record.
     */
    private static final String MOBILE = "13800001111";

    /**
     * Set anew before each test, so screens and fragment state never carry over between tests.
     */
    private MainActivity main;
    private View root;

    @Before
    public void start() throws Exception {
        main = Host.main();
        root = main.getWindow().getDecorView();
    }

    @Test
    public void homeShowsStoreBannersTipsMenuFlashSaleTopicsAndMessagesAndRefreshes() {
        for (String s : new String[]{"鲜果小铺·西湖店", "车厘子限时抢", "满39元免配送费", "果蔬产地直采，当日新鲜送达",
                "水果", "乳品烘焙", "立即开通", "限时抢购", "智利车厘子", "¥49.9", "今日推荐", "新鲜水果", "餐桌必备", "五花肉"}) {
            // Each text is waited for separately because the sections load from the server
            // independently.
            assertTrue(s, Host.waitFor(() -> Host.texts(root).contains(s)));
        }
        assertEquals(5, count(R.id.rv_index_menus));
        assertEquals(5, count(R.id.rv_index_flash_sale));
        // Loading home stores the store id s1 in the app's preferences.
        assertEquals("s1", App.getString("storeId", ""));
        assertEquals(View.VISIBLE, Host.find(root, R.id.iv_vip_active).getVisibility());
        // Host.find returns null when no shown view has the id, which several assertions here rely
        // on.
        assertNull("no message count while logged out", Host.find(root, R.id.tv_msg_num));

        Host.login(main, MOBILE);
        // Logging in is what brings the message count, 2 for this account.
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.tv_msg_num) != null));
        assertEquals("2", this.<TextView>view(R.id.tv_msg_num).getText().toString());

        // A member logs in: 立即续费, kept by a refresh.
        Host.server.user(MOBILE).memberExpTime = System.currentTimeMillis() + 86_400_000L;
        Host.login(main, MOBILE);
        assertTrue(Host.waitFor(() -> "立即续费".equals(this.<TextView>view(R.id.tv_open_vip).getText().toString())));

        // Pull to refresh shows what the server holds now.
        Host.server.product("p1").inventory = 0;
        drag(Host.find(root, R.id.refresh), 800);
        assertTrue(Host.waitFor(() -> Host.texts(Host.find(root, R.id.rv_index_flash_sale)).contains("已抢光")));
        assertEquals("立即续费", this.<TextView>view(R.id.tv_open_vip).getText().toString());
    }

    @Test
    public void promotionsOpenProductMemberWebPageAndOrderDetail() throws Exception {
        // Banner 0 opens a product's detail screen inside main, not a new activity.
        clickBanner(0);
        assertEquals("CommodityDetailFragment", top());
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("JJ级 果径28mm+ 500g")));
        back();

        clickText(Host.find(root, R.id.rv_index_tips), "果蔬产地直采，当日新鲜送达");
        // The tip starts a separate web-page activity, whose title repeats the tip's text and
        // whose WebView loads the server's quality page.
        Activity page = Host.start(next());
        View pageRoot = page.getWindow().getDecorView();
        assertEquals("果蔬产地直采，当日新鲜送达", this.<TextView>in(pageRoot, R.id.tv_head_title).getText().toString());
        WebView web = Host.find(pageRoot, R.id.webview);
        assertEquals(Host.server.baseUrl() + "page/quality.html", shadowOf(web).getLastLoadedUrl());
        Host.click(pageRoot, R.id.tv_head_share);
        // Sharing has no WeChat client to reach, so a toast says so.
        assertTrue(Host.waitFor(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));

        Host.login(main, MOBILE);
        // Banners 1 and 3 are tapped after login; while logged out, login-gates test shows banner
        // 3 going to LoginFragment instead.
        clickBanner(1);
        assertEquals("OpenMemberFragment", top());
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("开通买菜会员卡，全年享会员价与专属优惠券")));
        back();
        clickBanner(3);
        assertEquals(Host.server.baseUrl() + "page/invite.html", next().getStringExtra("url"));

        // An order in progress puts a tip on the home page that opens the order.
        String orderId = placeOrder();
        drag(Host.find(root, R.id.refresh), 800);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("您有一笔订单待支付，点击查看")));
        clickText(Host.find(root, R.id.rv_index_tips), "您有一笔订单待支付，点击查看");
        Intent detail = next();
        // The regex strips everything up to the last dot, leaving the bare class name whether or
        // not the short name keeps its package.
        assertEquals("OrderDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(orderId, detail.getStringExtra("orderId"));
        Activity order = Host.start(detail);
        // The detail screen is started by hand from the Intent and must show the server's order
        // number.
        assertTrue(Host.waitFor(() -> Host.texts(order.getWindow().getDecorView()).contains(Host.server.order(orderId).orderNum)));
    }

    @Test
    public void topicShowsItsProductsAndLoadsMoreOnPullUp() {
        assertTrue(Host.waitFor(() -> shownIn(R.id.rv_index_bottom, "餐桌必备")));
        // Another topic's pull-up first: each topic page counts its own pages.
        clickText(Host.find(root, R.id.rv_index_bottom), "新鲜水果");
        View scroll = Host.find(root, R.id.scrollView);
        // Scrolling to the very bottom puts the page where an upward drag loads the next page
        // instead of scrolling.
        scroll.scrollTo(0, 100000);
        Host.idle(100);
        ViewGroup refresh = Host.find(root, R.id.refresh);
        drag(refresh, -800);
        // The load-more has finished once the refresh layout's content slides back to translation
        // 0.
        assertTrue(Host.waitFor(() -> refresh.getChildAt(0).getTranslationY() == 0));
        clickText(Host.find(root, R.id.rv_index_bottom), "餐桌必备");
        ViewPager pager = Host.find(root, R.id.vp_index_bottom);
        // 餐桌必备 is the third topic, page 2 of the pager.
        assertEquals(2, pager.getCurrentItem());
        RecyclerView grid = current(pager).findViewById(R.id.recyclerView);
        // The first page holds 10 products; 全麦面包 is on the second.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 10));
        assertFalse(Host.texts(grid).contains("全麦面包"));

        scroll.scrollTo(0, 100000);
        Host.idle(100);
        drag(Host.find(root, R.id.refresh), -800);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 14));
        assertTrue(Host.waitFor(() -> Host.texts(grid).contains("全麦面包")));
        // A pull-up past the last page loads nothing more, so the count stays at 14.
        drag(Host.find(root, R.id.refresh), -800);
        Host.idle(500);
        assertEquals(14, grid.getAdapter().getItemCount());

        clickText(grid, "全麦面包");
        assertEquals("CommodityDetailFragment", top());
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("门店现烤 400g")));
    }

    @Test
    public void homeMenuOpensItsCategoryWithTagsPopupAndSorting() {
        assertTrue(Host.waitFor(() -> shownIn(R.id.rv_index_menus, "蔬菜")));
        clickText(Host.find(root, R.id.rv_index_menus), "蔬菜");
        ViewPager pager = Host.find(root, R.id.view_pager);
        // The category screen has 5 left-hand categories; 蔬菜, the second, opens on page 1.
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView left = Host.find(root, R.id.rv_category_left);
        assertEquals(View.VISIBLE, row(left, "蔬菜").findViewById(R.id.view_left_tag).getVisibility());
        assertEquals(View.INVISIBLE, row(left, "水果").findViewById(R.id.view_left_tag).getVisibility());
        assertTrue(Host.waitFor(() -> Host.texts(current(pager)).contains("上海青")));
        View page = current(pager);
        // The two sub-category tags follow each other directly in the page's text.
        assertTrue(Host.texts(page).contains("叶菜\n根茎\n"));

        // Sorting within 叶菜: sales (上海青 400, 生菜 180), then price up (3.5, 4.2), then price down.
        View header = textView(page, "叶菜", R.id.text1);
        // Climbs from the 叶菜 text to the first ancestor that holds the sort controls, the section
        // header.
        while (header.findViewById(R.id.tv_sales) == null) {
            header = (View) header.getParent();
        }
        // Each sort tap is followed by an idle so the list rebinds before its order is read.
        header.findViewById(R.id.tv_sales).performClick();
        Host.idle(100);
        assertBefore(page, "生菜", "上海青");
        header.findViewById(R.id.ll_price_sort).performClick();
        Host.idle(100);
        assertBefore(page, "上海青", "生菜");
        header.findViewById(R.id.ll_price_sort).performClick();
        Host.idle(100);
        assertBefore(page, "生菜", "上海青");

        // The arrow opens the popup of all sub-categories; picking one selects its tag.
        page.findViewById(R.id.iv_down_arrow).performClick();
        Host.idle(100);
        RecyclerView tags = Host.find(root, R.id.rv_category_tag);
        assertEquals(2, tags.getAdapter().getItemCount());
        clickText(tags, "根茎");
        // Picking a tag closes the popup, so its list is no longer found.
        assertNull(Host.find(root, R.id.rv_category_tag));
        // Selection is read from text colour: the picked tag has catogry_type_selected and the
        // other tag does not.
        int selected = main.getResources().getColor(R.color.catogry_type_selected);
        assertEquals(selected, textView(page.findViewById(R.id.rv_category_child_type), "根茎", R.id.tv_catogry_tip).getCurrentTextColor());
        assertFalse(selected == textView(page.findViewById(R.id.rv_category_child_type), "叶菜", R.id.tv_catogry_tip).getCurrentTextColor());

        // A tag picked on 肉禽蛋 selects nothing on the next page, 海鲜水产.
        clickText(left, "肉禽蛋");
        assertTrue(Host.waitFor(() -> Host.texts(current(pager)).contains("五花肉")));
        // Lets the page settle before the arrow is tapped.
        Host.idle(500);
        current(pager).findViewById(R.id.iv_down_arrow).performClick();
        Host.idle(100);
        clickText(Host.find(root, R.id.rv_category_tag), "禽蛋");
        clickText(left, "海鲜水产");
        // 海鲜水产 is page 3, one past 肉禽蛋, and its left tag is the visible one.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, row(left, "海鲜水产").findViewById(R.id.view_left_tag).getVisibility());
        assertTrue(Host.waitFor(() -> Host.texts(current(pager)).contains("鲈鱼")));
        View sea = current(pager).findViewById(R.id.rv_category_child_type);
        // On the new page only 鱼类 carries the selected colour, whatever was picked on 肉禽蛋.
        assertEquals(selected, textView(sea, "鱼类", R.id.tv_catogry_tip).getCurrentTextColor());
        assertFalse(selected == textView(sea, "虾蟹", R.id.tv_catogry_tip).getCurrentTextColor());
    }

    @Test
    public void searchAsYouTypeOnSearchWithPagingAndServerHistory() {
        Host.login(main, MOBILE);
        Host.click(root, R.id.ll_index_search);
        // Results come while typing; no search button is pressed for 约.
        Host.type(root, R.id.cledit_search, "约");
        RecyclerView results = this.<RefreshLayout>view(R.id.rv_search_result).getRecyclerView();
        assertTrue(Host.waitFor(() -> results.getAdapter().getItemCount() == 10));
        assertTrue(Host.texts(results).contains("红富士苹果"));
        // Scrolling the list far down triggers its next page, taking 10 results to 12.
        results.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> results.getAdapter().getItemCount() == 12));
        // The last row is scrolled into place so it is bound and its text shows.
        results.scrollToPosition(11);
        Host.idle(100);
        assertTrue(Host.texts(results).contains("基围虾"));

        this.<TextView>view(R.id.cledit_search).setText("酸奶");
        Host.click(root, R.id.tv_right_search);
        assertTrue(Host.waitFor(() -> Host.texts(results).contains("原味酸奶")));
        Host.idle(300);
        // The idle lets any late result settle so the single match is counted, not a passing
        // state.
        assertEquals(1, results.getAdapter().getItemCount());
        // The server keeps search history newest first, for the logged-in user.
        assertEquals("[酸奶, 约]", Host.server.user(MOBILE).history.toString());

        Host.click(root, R.id.iv_pop_fragment);
        Host.click(root, R.id.ll_index_search);
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.ll_history_search) != null));
        // Reopened, the history section lists the server's entries in the same order.
        assertEquals("历史搜索\n酸奶\n约\n", Host.texts(Host.find(root, R.id.ll_history_search)));
        clickText(Host.find(root, R.id.flowlayout_history), "约");
        assertEquals("约", this.<TextView>view(R.id.cledit_search).getText().toString());
        // Tapping a history entry fills the field and searches again, giving the first page of 10.
        assertTrue(Host.waitFor(() -> this.<RefreshLayout>view(R.id.rv_search_result).getRecyclerView().getAdapter().getItemCount() == 10));

        this.<TextView>view(R.id.cledit_search).setText("");
        // Emptying the field brings the history section back before its clear button can be
        // tapped.
        Host.idle(50);
        Host.click(root, R.id.iv_clear_history);
        assertTrue(Host.waitFor(() -> Host.server.user(MOBILE).history.isEmpty()));
        Host.idle(100);
        // The section disappears once the server's history is empty.
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.ll_history_search) == null));
    }

    @Test
    public void productDetailShowsPicturesPricesCountdownAndFirstReviewAndHidesCartWhenSoldOut() {
        clickText(Host.find(root, R.id.rv_index_flash_sale), "红富士苹果");
        assertEquals("CommodityDetailFragment", top());
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("很甜很脆，下次还买")));
        for (String s : new String[]{"1/2", "限时抢购", "¥9.9", "¥12.8", "¥11.5", "会员价", "脆甜多汁 约500g",
                "查看更多(2)", "小林", "好评", "500g", "冷藏", "15天"}) {
            assertTrue(s, Host.waitFor(() -> Host.texts(root).contains(s)));
        }
        assertEquals(2, count(R.id.rv_detail_pictures));
        assertNotNull(Host.find(root, R.id.rl_shopcar));
        String left = this.<TextView>view(R.id.tv_endTime).getText().toString();
        // The countdown reads hours, minutes and seconds, and three idle seconds must change it.
        assertTrue(left, left.matches("\\d+时\\d+分\\d+秒"));
        Host.idle(3000);
        assertFalse(left.equals(this.<TextView>view(R.id.tv_endTime).getText().toString()));
        back();

        assertTrue(Host.waitFor(() -> shownIn(R.id.rv_index_bottom, "新鲜水果")));
        clickText(Host.find(root, R.id.rv_index_bottom), "新鲜水果");
        // The grid is read from the topic page that is current after the tap.
        RecyclerView grid = current(Host.find(root, R.id.vp_index_bottom)).findViewById(R.id.recyclerView);
        assertTrue(Host.waitFor(() -> Host.texts(grid).contains("新西兰奇异果")));
        clickText(grid, "新西兰奇异果");
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("金果 6个装")));
        // A sold-out product shows neither the cart bar nor its add button.
        assertNull("no cart bar for a sold-out product", Host.find(root, R.id.rl_shopcar));
        assertNull(Host.find(root, R.id.tv_add_shopcar));
    }

    @Test
    public void reviewsListAndPhotosOpenInTheViewer() {
        clickText(Host.find(root, R.id.rv_index_flash_sale), "智利车厘子");
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("查看更多(1)")));
        Host.click(root, R.id.tv_more_comment);
        assertEquals("CommodityEvaluationFragment", top());
        RecyclerView list = this.<RefreshLayout>view(R.id.rv_evalution).getRecyclerView();
        assertTrue(Host.waitFor(() -> Host.texts(list).contains("车厘子很新鲜，果子很大")));
        assertTrue(Host.texts(list).contains("老王\n"));
        RecyclerView photos = Host.find(list, R.id.rv_evalution_imglist);
        assertEquals(2, photos.getAdapter().getItemCount());
        // The second photo of the review is tapped, so the viewer must open on it.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = next();
        assertEquals(2, viewer.getStringArrayListExtra("imgurls").size());
        // The viewer gets every photo of the review, not just the tapped one, as full URLs on the
        // server.
        assertEquals(Host.server.baseUrl() + "img/review-p3-b.png", viewer.getStringArrayListExtra("imgurls").get(1));
        Activity pager = Host.start(viewer);
        // Started from that Intent, the viewer shows 2/2, the tapped photo's position.
        assertEquals("2/2", this.<TextView>in(pager.getWindow().getDecorView(), R.id.tv_image_indicator).getText().toString());
    }

    @Test
    public void loginGatesAndClosedPromotionsWhileLoggedOut() {
        clickBanner(4);
        // Banner 4 does nothing while logged out: home stays on top and no activity starts.
        assertEquals("IndexFragment", top());
        assertNull(shadowOf(main).getNextStartedActivity());
        clickBanner(3);
        assertEquals("LoginFragment", top());
        // Banner 3 goes to login and does not start its web page first.
        assertNull("the web page waits for the login", shadowOf(main).getNextStartedActivity());
        back();
        Host.click(root, R.id.iv_vip_active);
        assertEquals("LoginFragment", top());
        back();
        RecyclerView flash = Host.find(root, R.id.rv_index_flash_sale);
        // Adding the first flash-sale product to the cart sends a logged-out user to login as
        // well.
        flash.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_shopcar).performClick();
        Host.idle(100);
        assertEquals("LoginFragment", top());
        // None of the gated taps creates a user on the server.
        assertNull(Host.server.user(MOBILE));
    }

    @Test
    public void searchRefusesBlankInputShowsNoDataAndKeepsHistoryLocallyWhenLoggedOut() {
        Host.click(root, R.id.ll_index_search);
        this.<TextView>view(R.id.cledit_search).setText("   ");
        Host.click(root, R.id.tv_right_search);
        // Blank input is refused with a toast, as spaces only count as empty.
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());

        Host.type(root, R.id.cledit_search, "榴莲");
        assertTrue(Host.waitFor(() -> Host.find(root, R.id.ll_no_data) != null));
        // With no match the empty-state view replaces the result list.
        assertNull(Host.find(root, R.id.rv_search_result));

        Host.type(root, R.id.cledit_search, "");
        // While logged out, the search is still kept in a history held on the device, and clearing
        // it removes the section.
        assertTrue(Host.texts(Host.find(root, R.id.ll_history_search)).contains("榴莲"));
        Host.click(root, R.id.iv_clear_history);
        assertNull(Host.find(root, R.id.ll_history_search));
    }

    // ---------------------------------------------------------------- helpers

    private void back() {
        // The idle lets the pop of the fragment back stack run before the next lookup.
        main.onBackPressed();
        Host.idle(100);
    }

    private <V extends View> V view(int id) {
        // The type is inferred from the caller, so a wrong view type fails with ClassCastException
        // at the call site.
        return Host.find(root, id);
    }

    private <V extends View> V in(View where, int id) {
        return Host.find(where, id);
    }

    /** Whether the shown view with this id (a home list the server fills) shows the text. */
    private boolean shownIn(int id, String text) {
        View v = Host.find(root, id);
        return v != null && Host.texts(v).contains(text);
    }

    private int count(int recyclerId) {
        return this.<RecyclerView>view(recyclerId).getAdapter().getItemCount();
    }

    /** The class of the screen on top of the activity's container. */
    private String top() {
        Fragment last = null;
        // Later fragments in the list replace earlier ones, so the last visible fragment with a
        // container id wins; fragments with id 0 sit in no container and are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() != 0) {
                last = f;
            }
        }
        return last == null ? null : last.getClass().getSimpleName();
    }

    private Intent next() {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Screens may start activities from the application context instead of the activity, so
        // the application's queue is the fallback.
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Shows banner page n and taps it. */
    private void clickBanner(int n) {
        // The banner holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) Host.find(root, R.id.index_banner)).getChildAt(0);
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > n));
        // Without animation the page lands at once at n × width, where current() looks for it.
        pager.setCurrentItem(n, false);
        Host.idle(50);
        current(pager).performClick();
        Host.idle(200);
    }

    /** The page a ViewPager shows for its current item (its pages sit side by side, a width apart). */
    private static View current(ViewPager pager) {
        // Before layout the width is 0 and every page would sit at left 0, so the width is awaited
        // first.
        Host.waitFor(() -> pager.getWidth() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // With width 720 and item 2, the page wanted is the child at left 1440.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    /** The last shown TextView under where with this text (and id, if not 0). */
    private static TextView textView(View where, String text, int id) {
        TextView found = null;
        // Only shown views count, and an id of 0 accepts any id.
        if (where.isShown() && where instanceof TextView && text.equals(((TextView) where).getText().toString())
                && (id == 0 || where.getId() == id)) {
            found = (TextView) where;
        }
        if (where instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) where).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) where).getChildAt(i), text, id);
                // A later match in child order replaces an earlier one, so the last match found is
                // returned.
                found = t != null ? t : found;
            }
        }
        return found;
    }

    /** Taps the text's nearest clickable view, as a finger on it would. */
    private static void clickText(View where, String text) {
        View v = textView(where, text, 0);
        assertNotNull(text, v);
        // Climbs to the nearest clickable ancestor, as a tap on the text would reach it.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.idle(200);
    }

    /** The list row holding the text. */
    private static View row(RecyclerView list, String text) {
        View v = textView(list, text, 0);
        // Climbs until the parent is the list itself, which gives the row's item view.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void assertBefore(View where, String first, String second) {
        String shown = Host.texts(where);
        // Both texts must appear, and the first occurrence of first must come before the first
        // occurrence of second; a missing second gives -1 and fails.
        assertTrue(shown, shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second));
    }

    /** A finger drag over the view from its middle, dy pixels down (negative: up). */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        // All events share the down time t, as one gesture, and start from the view's centre.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each, 10 ms apart; with dy 800 the finger reaches 80, 160 … 800
            // pixels below the start.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger lifts 120 ms after the down, at the full distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        Host.idle(50);
    }

    /** Puts an unpaid order for the logged-in user on the server, through the app's own API client. */
    private static String placeOrder() throws Exception {
        Api api = ApiHelper.api();
        // execute() runs each request on the test thread, so the server holds the cart row, the
        // address and the order before this returns; responses are not checked.
        api.requestAddShopCar("cart.app.add", form("prodId", "p2", "storeId", "s1")).execute();
        api.requestAddUserAdress("soy.user.add.userAddress", form("name", "王芳", "gender", "0", "mobile", MOBILE,
                "lat", String.valueOf(Host.LAT), "lon", String.valueOf(Host.LON), "address", "3号楼201",
                "realAddress", "文三路100号", "isDefault", "1", "label", "1")).execute();
        api.requestApplyOrder("soybean.order.apply", form("storeId", "s1", "addressId", Host.server.addresses(MOBILE).get(0).id,
                "payMethod", "alipay", "day", "1", "hour", "9", "remarks", "", "userCouponId", "")).execute();
        // The order list is read right after placing it; this account is expected to have no other
        // order.
        return Host.server.orders(MOBILE).get(0).id;
    }

    private static String form(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        // Builds the same JSON form, URL-encoded once, that the presenters send.
        return URLEncoderUtils.getEnCode(new Gson().toJson(map));
    }
}
