/*
 * Calls the app's Retrofit Api through ApiHelper the way presenters do, enqueuing each call with
 * an RtCallback and recording which callbacks fire. It then checks both that routing and the
 * server's rules for SMS login, cart, fees, addresses and orders against the state in Host.server.
 * call() is the single path: it enqueues, records data, failure and common events into an Answer,
 * and blocks on Host.waitFor until common arrives. ok() and error() build on it to demand one
 * outcome, and form() turns key/value pairs into the URL-encoded JSON the endpoints take. Most
 * tests begin with login(), so cart and order calls carry a session.
 */
package com.tormetor.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tormetor.fresh.api.Api;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.bean.ShopCarFeeBean;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.tormetor.fresh.server.ShopModel.CartItem;
import com.tormetor.fresh.server.ShopModel.Order;
import com.tormetor.fresh.utils.URLEncoderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/** RtCallback's routing and the server rules the jobs rest on, called as the presenters call them. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    @Test
    public void rtCallbackRoutesDataServerMessageAndNetworkFailureThenCommon() throws Exception {
        Host.prepare(true);
        // A valid eleven-digit number gets data; the seven-digit one below is refused with the
        // server's own message.
        Answer<?> data = call(api().requestPhoneCode("base.send.sms", form("mobile", "13800000041")));
        assertNotNull(data.data);
        // Common comes after data here and after failure on both failing routes, which is why
        // call() treats common as the end of a call.
        assertEquals("[data, common]", data.events.toString());

        Answer<?> refused = call(api().requestPhoneCode("base.send.sms", form("mobile", "1380000")));
        assertEquals("请输入正确的手机号", refused.error);
        assertEquals("[failure, common]", refused.events.toString());

        // With the server stopped the request fails at the network, yet it still reaches
        // onRtFailure with a non-empty message, followed by onRtCommon.
        Host.server.stop();
        Answer<?> offline = call(api().requestPhoneCode("base.send.sms", form("mobile", "13800000041")));
        assertEquals("[failure, common]", offline.events.toString());
        assertFalse(offline.error.isEmpty());
    }

    @Test
    public void cartAddModifyDeleteAndTheFeesComputedFromIt() throws Exception {
        String mobile = login("13800000042");
        // Adding p1 twice merges into one row of quantity 2 rather than two rows, as the assertion
        // on p1 below checks.
        addToCart("p1");
        addToCart("p1");
        addToCart("p2");
        List<CartItem> cart = Host.server.cart(mobile);
        String p1 = item(cart, "p1").id;
        String p2 = item(cart, "p2").id;
        assertEquals(2, item(cart, "p1").quantity);

        quantity(p2, "2");
        // The expected figures fit p1 at 9.9, p2 at 6.5 and free delivery from 39: 2×9.9 + 2×6.5 =
        // 32.8, which is 6.2 short of 39, so a 5 fee makes 37.8.
        ShopCarFeeBean fee = ok(api().requestProdFee("cart.app.fee", form("ids", p1 + "," + p2)));
        assertEquals("32.8 5 6.2 37.8", fee.getSalePrice() + " " + fee.getDeliveryFee() + " "
                + fee.getPriceDistance() + " " + fee.getRealPayFee());
        quantity(p2, "3");
        // A third p2 raises the sale price to 39.3, past 39, so the delivery fee drops to 0 and
        // the real pay fee equals the sale price.
        fee = ok(api().requestProdFee("cart.app.fee", form("ids", p1 + "," + p2)));
        assertEquals("39.3 0 39.3", fee.getSalePrice() + " " + fee.getDeliveryFee() + " " + fee.getRealPayFee());
        // A quantity above stock is refused with the product's name in the message, and the row
        // keeps its 3, as checked after the delete.
        assertEquals("海南香蕉库存不足", error(api().requestModifyQuantity("cart.app.modifyQuantity",
                form("quantity", "999", "id", p2, "storeId", "s1"))));

        ok(api().requestDeleteProds("cart.app.delete", form("ids", p1)));
        cart = Host.server.cart(mobile);
        assertEquals(1, cart.size());
        assertEquals(3, item(cart, "p2").quantity);
        // With only 3 × p2 left, 19.5 is under 39 again, so the 5 fee comes back and gives 24.5.
        assertEquals("24.5", ok(api().requestShopCarList("cart.app.list", form("storeId", "s1"))).getAmount().getRealPayFee());
    }

    @Test
    public void anOrderIsMadeFromTheCheckedCart() throws Exception {
        String mobile = login("13800000043");
        // This point lies inside store s1's area, unlike the second address in the next test.
        addAddress(mobile, "张三", "30.28", "120.135");
        addToCart("p3");
        String addressId = Host.server.addresses(mobile).get(0).id;

        // The request names no product; the order is built from what the cart holds.
        PayOrderBean pay = ok(api().requestApplyOrder("soybean.order.apply", form("userCouponId", "", "storeId", "s1",
                "remarks", "放门口", "day", "1", "hour", "8", "payMethod", "alipay", "addressId", addressId)));

        // Applying takes the cart with it: the single p3 becomes the order's item at 49.9 (over
        // 39, so no fee), the cart empties and stock falls by one to 29.
        Order order = Host.server.order(pay.getOrderId());
        assertEquals(1, order.status);
        assertEquals(0, new BigDecimal("49.9").compareTo(order.realPayFee));
        assertEquals("p3", order.items.get(0).prodId);
        assertTrue(pay.getSign().contains("out_trade_no"));
        assertTrue(Host.server.cart(mobile).isEmpty());
        assertEquals(29, Host.server.product("p3").inventory);
    }

    @Test
    public void anAddressOutsideTheStoresAreaIsMarkedAndRefusedForAnOrder() throws Exception {
        String mobile = login("13800000044");
        addAddress(mobile, "张三", "30.28", "120.135");
        addAddress(mobile, "李四", "30.30", "120.10");
        addToCart("p1");

        // The list marks each address against the store: only 张三's point is inside, and the loop
        // keeps the id of the one that is not.
        UserAllAdressBean all = ok(api().requestUserAllAdress("soy.user.queryAll.userAddress", form("storeId", "s1")));
        String outside = null;
        for (UserAllAdressBean.AddressBean a : all.getAddress()) {
            assertEquals(a.getName(), a.getName().equals("张三"), a.isIn());
            outside = a.isIn() ? outside : a.getId();
        }
        // The refusal leaves state untouched: the cart row stays and no order is created.
        assertEquals("收货地址不在当前门店配送范围内", error(api().requestApplyOrder("soybean.order.apply", form(
                "storeId", "s1", "day", "1", "hour", "8", "payMethod", "alipay", "addressId", outside))));
        assertEquals(1, Host.server.cart(mobile).size());
        assertTrue(Host.server.orders(mobile).isEmpty());
    }

    @Test
    public void withoutASessionOrWithAWrongCodeTheServerRefuses() throws Exception {
        Host.prepare(true);
        String mobile = "13800000045";
        // A Retrofit Call can be executed only once, so this one request is reused through clone()
        // for each attempt before and after login.
        Call<?> cartList = api().requestShopCarList("cart.app.list", form("storeId", "s1"));
        assertEquals("重新登录", error(cartList.clone()));

        // Logging in before any code was sent gets its own refusal, distinct from the wrong-code
        // one below.
        assertEquals("请先获取验证码", error(api().requestPhoneLogin("login", form("mobile", mobile, "validCode", "123456"))));
        ok(api().requestPhoneCode("base.send.sms", form("mobile", mobile)));
        // Picks a code sure to differ from the one the server sent.
        String wrong = Host.server.smsCode(mobile).equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", error(api().requestPhoneLogin("login", form("mobile", mobile, "validCode", wrong))));
        // A failed login creates no user and leaves the cart list still refused.
        assertNull(Host.server.user(mobile));
        assertEquals("重新登录", error(cartList.clone()));

        ok(api().requestPhoneLogin("login", form("mobile", mobile, "validCode", Host.server.smsCode(mobile))));
        assertNotNull(ok(cartList.clone()));
    }

    /**
     * What call() saw: the data or error delivered, and the callback names in firing order.
     */
    private static final class Answer<T> {
        T data;
        String error;
        List<String> events = new ArrayList<>();
    }

    /** Enqueued as the presenters do; waits until the callback has run on the main looper. */
    private static <T> Answer<T> call(Call<T> call) {
        Answer<T> answer = new Answer<>();
        call.enqueue(new RtCallback<T>() {
            @Override
            public void onRtResponse(T t) {
                answer.data = t;
                answer.events.add("data");
            }

            @Override
            public void onRtFailure(String errmsg) {
                answer.error = errmsg;
                answer.events.add("failure");
            }

            @Override
            public void onRtCommon() {
                answer.events.add("common");
            }
        });
        // Fails with "no answer" if Host.waitFor gives up before onRtCommon has run.
        assertTrue("no answer", Host.waitFor(() -> answer.events.contains("common")));
        return answer;
    }

    private static <T> T ok(Call<T> call) {
        Answer<T> answer = call(call);
        // The error doubles as the assertion message, so a refused ok() call shows the server's
        // text.
        assertNull(answer.error, answer.error);
        return answer.data;
    }

    private static String error(Call<?> call) {
        Answer<?> answer = call(call);
        // A call expected to fail must also deliver no data.
        assertNull(answer.data);
        return answer.error;
    }

    private static Api api() {
        return ApiHelper.api();
    }

    private static String form(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        // Reads the arguments as key, value pairs; a later duplicate key replaces an earlier one,
        // and an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        // The pairs go out as JSON, URL-encoded once by getEnCode.
        return URLEncoderUtils.getEnCode(new Gson().toJson(map));
    }

    /** A fresh server and a session for mobile. */
    private static String login(String mobile) throws Exception {
        Host.prepare(true);
        ok(api().requestPhoneCode("base.send.sms", form("mobile", mobile)));
        ok(api().requestPhoneLogin("login", form("mobile", mobile, "validCode", Host.server.smsCode(mobile))));
        return mobile;
    }

    private static void addToCart(String prodId) {
        ok(api().requestAddShopCar("cart.app.add", form("prodId", prodId, "storeId", "s1")));
    }

    private static void quantity(String cartId, String quantity) {
        ok(api().requestModifyQuantity("cart.app.modifyQuantity", form("quantity", quantity, "id", cartId, "storeId", "s1")));
    }

    private static void addAddress(String mobile, String name, String lat, String lon) {
        ok(api().requestAddUserAdress("soy.user.add.userAddress", form("realAddress", "文三路", "lat", lat, "lon", lon,
                "address", "1幢101", "mobile", mobile, "name", name)));
    }

    private static CartItem item(List<CartItem> cart, String prodId) {
        // Throws AssertionError, failing the test, when the product has no cart row.
        return cart.stream().filter(c -> c.prodId.equals(prodId)).findFirst().orElseThrow(AssertionError::new);
    }
}
