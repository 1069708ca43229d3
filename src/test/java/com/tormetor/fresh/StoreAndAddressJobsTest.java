/*
 * Drives the app through Robolectric the way a user would, covering the start-up permission
 * request and first store pick, choosing a delivery place and its store on the map page, and
 * adding, editing, deleting and checking receipt addresses. Each test starts from Host, taps and
 * types into the activity's decor view, and checks results through shown text, the latest toast,
 * values read with App.getString and the address lists held by Host.server. The private helpers
 * turn shown text into taps (clickText and swipeLeft, both built on collectText), set the device's
 * GPS fix (position), answer the system permission request (answer) and follow newly started
 * activities (next). Taps on the map pages wait for mapAnswered, which reads the page's store
 * areas and city list by reflection and reports when both are filled.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.appstart.WelcomeActivity;
import com.tormetor.fresh.server.ShopModel.Address;
import com.tormetor.fresh.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J1 start-up store pick, J2 delivery location and store on the map, J42 receipt addresses. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen: rows leave room for the swipe menu's 350 px button and for lists inside scroll views.
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreAndAddressJobsTest {
    /**
     * The mobile used to log in and to own the saved addresses; address() also writes it into
     * every address it builds.
     */
    private static final String MOBILE = "13800138000";
    /**
     * Extra key under which a permission request intent carries the asked names; answer() sends
     * the same key back with the results next to it.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void deniedPermissionOffersRetryAndAPositionOutsideEveryStoreStartsOnTheDefaultStore() throws Exception {
        Host.prepare(false);
        position(31.2304, 121.4737); // 人民广场, Shanghai: outside every store's area
        // setup() runs the welcome activity through its lifecycle, and next() follows it to the
        // activity it starts; the permission prompt is then requested from that activity.
        Activity start = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        ShadowActivity.IntentForResult asked = shadowOf(start).getNextStartedActivityForResult();
        List<String> names = Arrays.asList(asked.intent.getStringArrayExtra(NAMES));
        assertTrue(names.contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // The user allows everything but the camera.
        List<String> allowed = new ArrayList<>(names);
        // Only CAMERA stays ungranted, so answer() reports exactly one denial, and that denial
        // brings up the retry dialog.
        allowed.remove(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed.toArray(new String[0]));
        // The results come from checkSelfPermission, so they reflect the grants made on the line
        // above.
        answer(start, asked);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = Host.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("获取权限android.permission.CAMERA失败，是否重新获取？"));
        assertTrue(shown, shown.contains("退出程序"));

        // Retry asks again for what is still missing.
        clickText(dialog.getWindow().getDecorView(), "重新获取");
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult again = shadowOf(start).getNextStartedActivityForResult();
        // The second request holds CAMERA alone, the one name still denied.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(again.intent.getStringArrayExtra(NAMES)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(start, again);
        // Once every permission is granted, the activity moves on to the main screen.
        Activity main = next(start);
        assertTrue(main instanceof MainActivity);
        // The fix set by position() is stored both as the place name and as its latitude written
        // as text.
        assertEquals("人民广场", App.getString("location", ""));
        assertEquals("31.2304", App.getString("lat", ""));
        // No fence was entered, so the home page asks the server for its default store.
        Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).contains("红富士苹果"));
        // With no store area containing the fix, the default store becomes the current one, shown
        // by name and saved as storeId s1.
        assertTrue(Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).contains("鲜果小铺·西湖店")));
        assertEquals("s1", App.getString("storeId", ""));
    }

    @Test
    public void deliveryPlaceIsChosenOnTheMapAndItsStorePicked() throws Exception {
        MainActivity main = Host.main();
        View root = main.getWindow().getDecorView();
        // ll_address opens the map page for choosing the delivery place.
        Host.click(root, R.id.ll_address);
        // Current position, its city and the places nearby.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("华星时代广场")));
        assertEquals("杭州市", this.<TextView>find(root, R.id.tv_city).getText().toString());
        assertTrue(Host.texts(root), Host.texts(root).contains("翠苑一区"));

        // Another city from the server's city list: a place there is outside every store's area.
        assertTrue(Host.waitFor(() -> mapAnswered(main, "SelectReceiptAdressFragment")));
        Host.click(root, R.id.tv_city);
        assertTrue(Host.texts(root).contains("苏州市"));
        clickText(root, "上海市");
        assertEquals("上海市", this.<TextView>find(root, R.id.tv_city).getText().toString());
        Host.type(root, R.id.et_keyword, "外滩");
        Host.waitFor(() -> Host.texts(root).contains("中山东一路1号"));
        clickText(root, "外滩");
        // A place outside every area brings only this toast; no store list is offered.
        assertEquals("当前位置不在配送范围内哦!", ShadowToast.getTextOfLatestToast());

        // Back in Hangzhou a place inside two stores' areas offers both.
        Host.click(root, R.id.tv_city);
        clickText(root, "杭州市");
        Host.type(root, R.id.et_keyword, "湖滨");
        Host.waitFor(() -> Host.texts(root).contains("湖滨银泰"));
        clickText(root, "湖滨银泰");
        Host.waitFor(() -> Host.texts(root).contains("选择商户"));
        String stores = Host.texts(root);
        assertTrue(stores, stores.contains("鲜果小铺·西湖店") && stores.contains("鲜果小铺·湖滨店"));
        // A store is offered only when its area contains the picked place, so the third store is
        // left out here.
        assertFalse(stores, stores.contains("鲜果小铺·钱江新城店"));
        clickText(root, "鲜果小铺·湖滨店");

        // The 500 ms wait lets the pick be saved and the map page close before storeId and the
        // home text are read.
        Host.idle(500);
        assertEquals("s2", App.getString("storeId", ""));
        String home = Host.texts(root);
        assertFalse(home, home.contains("选择收货地址"));
        assertTrue(home, home.contains("鲜果小铺·湖滨店"));

        // The device's Back key clears a typed keyword and stays; with the box empty it closes the page.
        Host.click(root, R.id.ll_address);
        Host.type(root, R.id.et_keyword, "教工路");
        // The first Back press only empties the keyword box, so the page must still be open for
        // the second press.
        backKey(main);
        assertEquals("", this.<TextView>find(root, R.id.et_keyword).getText().toString());
        backKey(main);
        assertFalse(Host.texts(root).contains("选择收货地址"));
    }

    /**
     * Sends a full Back press, key down then key up, and then idles 100 ms so the resulting change
     * to the page has settled before the caller checks it.
     */
    private static void backKey(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle(100);
    }

    @Test
    public void mapPageGatesAddingRelocatesAndChecksSavedAddressesAgainstTheStores() throws Exception {
        MainActivity main = Host.main();
        View root = main.getWindow().getDecorView();
        Host.click(root, R.id.ll_address);
        Host.waitFor(() -> Host.texts(root).contains("华星时代广场"));
        // Logged out, adding an address leads to the login screen.
        clickText(root, "新增地址");
        // Finding the login button shows that the login screen opened in place of the address
        // form.
        assertNotNull(find(root, R.id.lbtn_login));
        main.onBackPressed();
        main.onBackPressed();
        Host.idle(100);
        Host.login(main, MOBILE);
        // These addresses go straight into the server's list for this user; the page reads them
        // from there once it is opened again.
        List<Address> saved = Host.server.user(MOBILE).addresses;
        saved.add(address("a901", "钱江新城家园", 30.2450, 120.2150));
        saved.add(address("a902", "外滩公寓", 31.2400, 121.4900));

        Host.click(root, R.id.ll_address);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("外滩公寓")));
        assertTrue(Host.waitFor(() -> mapAnswered(main, "SelectReceiptAdressFragment")));
        clickText(root, "外滩公寓");
        // A saved address with no store around it gets this toast, which is a different message
        // from the one given for a searched place.
        assertEquals("当前位置周边没有商户!", ShadowToast.getTextOfLatestToast());

        // Moved near 湖滨银泰: relocating finds it, and both stores around it are offered.
        position(30.2586, 120.1654);
        Host.click(root, R.id.ll_reLocation);
        assertTrue(Host.waitFor(() -> "湖滨银泰".contentEquals(this.<TextView>find(root, R.id.tv_currunt_location).getText())));
        Host.click(root, R.id.ll_currunt);
        String stores = Host.texts(root);
        assertTrue(stores, stores.contains("鲜果小铺·西湖店") && stores.contains("鲜果小铺·湖滨店"));
        main.onBackPressed();
        Host.idle(100);
        // Leaving the store list without picking keeps the earlier store.
        assertEquals("no store picked, none changed", "s1", App.getString("storeId", ""));

        // A saved address picks its own store and becomes the chosen address.
        clickText(root, "钱江新城家园");
        stores = Host.texts(root);
        assertTrue(stores, stores.contains("鲜果小铺·钱江新城店") && !stores.contains("鲜果小铺·湖滨店"));
        clickText(root, "鲜果小铺·钱江新城店");
        Host.idle(500);
        assertEquals("s3", App.getString("storeId", ""));
        // Choosing a store through a saved address also stores that address's id, under the key
        // spelled as in the code.
        assertEquals("a901", App.getString("adressId", ""));
        assertTrue(Host.texts(root).contains("鲜果小铺·钱江新城店"));
    }

    @Test
    public void receiptAddressesAreAddedEditedAndDeleted() throws Exception {
        MainActivity main = Host.main();
        Host.login(main, MOBILE);
        View root = main.getWindow().getDecorView();
        Host.click(root, R.id.ll_maintab_mine);
        Host.click(root, R.id.ll_receipt_adress);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("还没有收货地址")));

        // The first one: a place near the current position.
        Host.click(root, R.id.lbtn_add_adress);
        // Gender is chosen by passing the id of its check box.
        fillAddress(root, "李雷", R.id.ck_chose_man, MOBILE);
        // From the form, this id opens the map page used to pick the place.
        Host.click(root, R.id.ll_receipt_adress);
        Host.waitFor(() -> Host.texts(root).contains("翠苑一区"));
        assertTrue(Host.waitFor(() -> mapAnswered(main, "SelectAdressFragment")));
        clickText(root, "翠苑一区");
        assertEquals("翠苑一区", this.<TextView>find(root, R.id.tv_select_adress).getText().toString());
        Host.type(root, R.id.edt_house_number, "3幢201室");
        Host.click(root, R.id.tv_ad_home);
        Host.click(root, R.id.check_normal_adress);
        Host.click(root, R.id.lbtn_save_adress);
        assertTrue(Host.waitFor(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast())));

        // The second one: found by keyword.
        Host.waitFor(() -> Host.texts(root).contains("3幢201室"));
        Host.click(root, R.id.lbtn_add_adress);
        fillAddress(root, "韩梅梅", R.id.ck_chose_women, "13900139000");
        Host.click(root, R.id.ll_receipt_adress);
        // A keyword typed before the first fix finds nothing, so wait for the nearby list.
        assertTrue(Host.waitFor(() -> find(root, R.id.lv_searchAddress) != null
                && this.<ListView>find(root, R.id.lv_searchAddress).getCount() > 0));
        Host.type(root, R.id.et_keyword, "湖滨");
        Host.waitFor(() -> Host.texts(root).contains("湖滨银泰"));
        assertTrue(Host.waitFor(() -> mapAnswered(main, "SelectAdressFragment")));
        clickText(root, "湖滨银泰");
        Host.type(root, R.id.edt_house_number, "8楼");
        Host.click(root, R.id.tv_ad_company);
        Host.click(root, R.id.lbtn_save_adress);
        // Each row shows the name, a title suffix and the mobile, separated by two spaces.
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("韩梅梅女士  13900139000")));
        String list = Host.texts(root);
        assertTrue(list, list.contains("李雷先生  " + MOBILE) && list.contains("默认") && list.contains("公司"));

        // The server lists the newest address first, so index 1 holds the one added first and
        // index 0 the second.
        List<Address> held = Host.server.addresses(MOBILE);
        assertEquals(2, held.size());
        Address lei = held.get(1);
        assertEquals("李雷", lei.name);
        // gender 1 follows the first check box and label 1 follows tv_ad_home; the second address,
        // with the other check box and tv_ad_company, gives gender 0 and label 2.
        assertEquals(1, lei.gender);
        assertEquals(1, lei.label);
        assertEquals(1, lei.isDefault);
        assertEquals("翠苑一区", lei.aliasAddress);
        assertEquals("3幢201室", lei.address);
        // The latitude of the picked nearby place is stored as given and compared to within 1e-6.
        assertEquals(30.2846, lei.lat, 1e-6);
        assertEquals(0, held.get(0).gender);
        assertEquals(2, held.get(0).label);

        // Edit: the form comes filled from the server.
        clickText(root, "翠苑一区");
        Host.waitFor(() -> "3幢201室".equals(this.<TextView>find(root, R.id.edt_house_number).getText().toString()));
        assertEquals("李雷", this.<TextView>find(root, R.id.edt_name).getText().toString());
        Host.type(root, R.id.edt_house_number, "3幢202室");
        Host.click(root, R.id.lbtn_save_adress);
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("3幢202室")));
        // The edit updates the same entry at index 1 instead of adding one, and it keeps fields
        // that were not changed.
        assertEquals("3幢202室", Host.server.addresses(MOBILE).get(1).address);
        assertEquals("李雷", Host.server.addresses(MOBILE).get(1).name);

        // Delete from the row's swipe menu.
        swipeLeft(root, "湖滨银泰");
        clickText(root, "删除");
        // The test first waits for the server to drop the entry, then gives the list 200 ms before
        // expecting the row to be gone.
        assertTrue(Host.waitFor(() -> Host.server.addresses(MOBILE).size() == 1));
        Host.idle(200);
        assertTrue(Host.waitFor(() -> !Host.texts(root).contains("湖滨银泰")));
    }

    @Test
    public void addressFormsRefuseMissingOrBadFieldsAndPlacesOutsideEveryStore() throws Exception {
        MainActivity main = Host.main();
        View root = main.getWindow().getDecorView();
        // Logged out, the address list leads to the login screen.
        Host.click(root, R.id.ll_maintab_mine);
        Host.click(root, R.id.ll_receipt_adress);
        assertNotNull(find(root, R.id.lbtn_login));
        Host.login(main, MOBILE);
        // This address gets the house number "1号" from address(), which the edit form later shows.
        Host.server.user(MOBILE).addresses.add(address("a901", "翠苑一区", 30.2846, 120.1431));
        Host.click(root, R.id.ll_receipt_adress);
        Host.waitFor(() -> Host.texts(root).contains("翠苑一区"));
        Host.click(root, R.id.lbtn_add_adress);

        // save() reads the toast right after the tap, so each check must answer at once and in
        // this order: name, gender, mobile, mobile shape, place.
        save(root, "请输入姓名!");
        Host.type(root, R.id.edt_name, "韩梅梅");
        save(root, "请选择性别!");
        Host.click(root, R.id.ck_chose_women);
        save(root, "请输入手机号!");
        // Ten digits, one short of a full mobile, are refused by the form's own check.
        Host.type(root, R.id.edt_mobile, "1390013900");
        save(root, "请输入正确的手机号!");
        Host.type(root, R.id.edt_mobile, "13900139000");
        save(root, "请选择收货地址!");

        // Before any position the map can be dragged; closing the page clears the map it drew on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Host.click(root, R.id.ll_receipt_adress);
        AMap map = this.<MapView>find(root, R.id.bmapView).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2700, 120.1500), 14));
        assertTrue(Host.waitFor(() -> mapAnswered(main, "SelectAdressFragment")));
        // The store areas are drawn as polygons on the map once both answers are in.
        assertFalse(map.getPolygons().isEmpty());
        main.onBackPressed();
        Host.idle(100);
        // The same AMap object is checked after the page closes, and it now has no polygons.
        assertTrue(map.getPolygons().isEmpty());
        // The fix is set back to Host's default position so the later visits list nearby places
        // again.
        position(Host.LAT, Host.LON);

        // A place outside every store's area is not taken: the map page stays.
        Host.click(root, R.id.ll_receipt_adress);
        Host.waitFor(() -> Host.texts(root).contains("黄龙饭店"));
        assertTrue(Host.waitFor(() -> mapAnswered(main, "SelectAdressFragment")));
        Host.click(root, R.id.tv_city);
        clickText(root, "上海市");
        Host.type(root, R.id.et_keyword, "外滩");
        Host.waitFor(() -> Host.texts(root).contains("中山东一路1号"));
        // Search results outside every area are marked as such in the list itself.
        assertTrue(Host.texts(root).contains("超出配送范围"));
        clickText(root, "外滩");
        // The keyword box can still be found, which shows the map page did not close when the tap
        // was refused.
        assertNotNull(find(root, R.id.et_keyword));
        // Clearing the keyword brings back the list of nearby places.
        Host.type(root, R.id.et_keyword, "");
        clickText(root, "黄龙饭店");
        assertEquals("黄龙饭店", this.<TextView>find(root, R.id.tv_select_adress).getText().toString());
        save(root, "请输入门牌号!");
        // Nothing was saved by the incomplete form, so only the address added at the start is on
        // the server.
        assertEquals(1, Host.server.addresses(MOBILE).size());

        // Editing: the server refuses a bad mobile, which this form leaves to it.
        main.onBackPressed();
        Host.idle(100);
        clickText(root, "翠苑一区");
        Host.waitFor(() -> "1号".contentEquals(this.<TextView>find(root, R.id.edt_house_number).getText()));
        // The form accepts this 11-digit value, so only the server's toast without an exclamation
        // mark refuses it.
        Host.type(root, R.id.edt_mobile, "12345678901");
        Host.click(root, R.id.lbtn_save_adress);
        assertTrue(Host.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast())));
        // The refused edit leaves the server's stored mobile as it was.
        assertEquals(MOBILE, Host.server.addresses(MOBILE).get(0).mobile);
        // The edit form still applies its own house-number check.
        Host.type(root, R.id.edt_house_number, "");
        save(root, "请输入门牌号!");
    }

    /** Whether the map page of this class on top has what its taps use: the stores' areas and the city list (two answers). */
    private static boolean mapAnswered(MainActivity main, String page) {
        // When several fragments match, the last one in the manager's list is kept as the one on
        // top; null entries are skipped.
        Fragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass().getSimpleName().equals(page)) {
                top = f;
            }
        }
        // Both lists must be non-empty; a null list or a missing page counts as not yet answered.
        return top != null && filled(top, "mPolygonOptionsList") && filled(top, "mCityList");
    }

    /**
     * Reads a private list field by reflection and returns true only for a non-empty List; a
     * renamed field throws IllegalStateException instead of making waits time out.
     */
    private static boolean filled(Fragment page, String listField) {
        try {
            java.lang.reflect.Field f = page.getClass().getDeclaredField(listField);
            f.setAccessible(true);
            Object list = f.get(page);
            return list instanceof List && !((List<?>) list).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a saved address in which only the id, the place and the position vary; the place
     * fills both the alias and the real address, and the house number is always "1号".
     */
    private static Address address(String id, String place, double lat, double lon) {
        Address a = new Address();
        a.id = id;
        a.name = "李雷";
        a.mobile = MOBILE;
        a.gender = 1;
        a.aliasAddress = place;
        a.realAddress = place;
        a.address = "1号";
        a.lat = lat;
        a.lon = lon;
        return a;
    }

    private void fillAddress(View root, String name, int gender, String mobile) {
        Host.type(root, R.id.edt_name, name);
        Host.click(root, gender);
        Host.type(root, R.id.edt_mobile, mobile);
    }

    /**
     * The toast is read with no idle after the click, so this fits only checks that show their
     * toast during the click itself.
     */
    private void save(View root, String toast) {
        Host.click(root, R.id.lbtn_save_adress);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Generic, so callers choose the view type with an explicit type argument, as in
     * this.<TextView>find.
     */
    private <V extends View> V find(View root, int id) {
        return Host.find(root, id);
    }

    /** The device's position, as the location provider reports it. */
    private static void position(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Sets the GPS provider's last known location; passing null, as one test does, removes the
        // fix.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The system's permission dialog answers with what the device now grants. */
    private static void answer(Activity activity, ShadowActivity.IntentForResult request) {
        String[] asked = request.intent.getStringArrayExtra(NAMES);
        // Each result lines up by index with its asked name and takes the device's current state,
        // granted or denied.
        int[] results = new int[asked.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(asked[i]);
        }
        Intent answer = new Intent().putExtra(NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The answer is delivered for the original request intent, and 50 ms of idling lets the
        // activity act on it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        Host.idle(50);
    }

    /** The activity the given one starts next. */
    private static Activity next(Activity from) {
        // Polls up to 100 times, idling 50 ms each time, about 5 s in all; intents without a
        // component are passed over.
        for (int i = 0; i < 100; i++) {
            Host.idle(50);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return Host.start(intent);
            }
        }
        throw new AssertionError("nothing started from " + from);
    }

    /** Drags the list row showing this text to the left, as a finger would, to open its menu. */
    private static void swipeLeft(View root, String text) {
        List<View> found = new ArrayList<>();
        collectText(root, text, found);
        // Uses the last match, as clickText does, then climbs the parents to the row that is a
        // direct child of the RecyclerView.
        View row = found.get(found.size() - 1);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ViewGroup list = (ViewGroup) row.getParent();
        // The drag starts 20 px inside the right edge at mid-height, takes ten 60 px steps 16 ms
        // apart, and lifts 600 px to the left; on a 720 px row that runs from x 700 to x 100, past
        // the 350 px menu button.
        float x = row.getWidth() - 20;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 600, y, 0));
        // The 500 ms wait lets the menu finish opening before the delete item is tapped.
        Host.idle(500);
    }

    /** Clicks the shown text added last, through its nearest clickable parent. */
    private static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        collectText(root, text, found);
        if (found.isEmpty()) {
            throw new AssertionError("no shown text " + text + " in\n" + Host.texts(root));
        }
        // The last match in this depth-first walk is the one placed latest among siblings, such as
        // a page added over another page that shows the same text.
        View v = found.get(found.size() - 1);
        // Climbs to the nearest clickable parent; if none is clickable, the click goes to the root
        // view.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.idle(100);
    }

    private static void collectText(View v, String text, List<View> found) {
        // Hidden views and all their children are skipped, so text on pages that are not shown
        // never matches.
        if (!v.isShown()) {
            return;
        }
        // contentEquals compares the full shown text exactly, so a view whose text only contains
        // the wanted string does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }
}
