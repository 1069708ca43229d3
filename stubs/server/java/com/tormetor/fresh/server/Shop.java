// Stand-in for the shop's server (part of ShopServer): answers every api method of the app on the
// state it keeps: catalogue, sessions and SMS sign-in, carts and fees, coupons, addresses, orders
// and their status stream, evaluations, messages, membership, feedback and upload policies.
package com.tormetor.fresh.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormetor.fresh.server.ShopModel.Address;
import com.tormetor.fresh.server.ShopModel.CartItem;
import com.tormetor.fresh.server.ShopModel.Category;
import com.tormetor.fresh.server.ShopModel.Coupon;
import com.tormetor.fresh.server.ShopModel.MemberOrder;
import com.tormetor.fresh.server.ShopModel.Message;
import com.tormetor.fresh.server.ShopModel.Order;
import com.tormetor.fresh.server.ShopModel.OrderItem;
import com.tormetor.fresh.server.ShopModel.Product;
import com.tormetor.fresh.server.ShopModel.Promo;
import com.tormetor.fresh.server.ShopModel.Review;
import com.tormetor.fresh.server.ShopModel.Seed;
import com.tormetor.fresh.server.ShopModel.Step;
import com.tormetor.fresh.server.ShopModel.Store;
import com.tormetor.fresh.server.ShopModel.Topic;
import com.tormetor.fresh.server.ShopModel.User;
import com.tormetor.fresh.server.ShopModel.UserCoupon;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Shop {

    /** A refused call: its message reaches the app's onRtFailure unchanged. */
    static final class ShopError extends RuntimeException {
        final int code;

        ShopError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What a call gives back besides its data: a Set-Cookie value, if any. */
    static final class Reply {
        String cookie;
    }

    static final int RELOGIN = 401;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final String MOBILE = "1[3-9]\\d{9}";
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final String[] STATUS = {"", "待支付", "待分拣", "待配送", "", "配送中", "已送达", "已完成", "", "已取消"};
    private static final String[] LABELS = {"", "家", "公司", "父母家"};

    final Seed seed;
    final String base;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsTimes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, MemberOrder> memberOrders = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Map<String, Long> ossPolicies = new HashMap<>();
    final Map<String, byte[]> ossFiles = new HashMap<>();
    final String ossAccessId = "STANDIN-ACCESS-ID";
    private final byte[] secret = new byte[16];
    private final Random random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    long clockOffset;
    private int seq = 1000;

    Shop(Seed seed, String base) {
        this.seed = seed;
        this.base = base;
        random.nextBytes(secret);
        for (Product p : seed.products) {
            products.put(p.id, p);
        }
        for (Review r : seed.reviews) {
            r.time = now() - r.daysAgo * DAY;
            r.icon = "img/avatar-" + r.nick.hashCode() + ".png";
            reviews.add(r);
        }
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---------------------------------------------------------------- dispatch

    Object call(String method, Map<String, String> f, String token, Reply reply) {
        expireUnpaid();
        User u = token == null ? null : users.get(sessions.get(token));
        switch (method) {
            // account
            case "base.send.sms": return sendSms(f);
            case "login": return login(f, reply);
            case "logout": return logout(need(u), token, reply);
            case "soy.user.isRegister": return isRegister(f);
            // A guest gets an empty profile: the Mine tab asks while logged out to show that state.
            case "soy.user.queryUserInfo": return u == null ? m("isVip", 0, "level", 1) : userInfo(u);
            case "soy.user.updateUserInfo": return updateUser(need(u), f);
            case "soy.oss.uploadInfo": return ossInfo(need(u), f);
            case "soy.share.pic": return m("picUrl", abs("img/share-" + (u == null ? "guest" : u.id) + ".png"));
            case "soy.feedback.add": return feedback(need(u), f);
            // stores and home
            case "soy.store.getAll": return m("result", seed.stores.stream().map(s -> m("id", s.id, "name", s.name,
                    "icon", abs(s.icon), "range", s.range)).collect(Collectors.toList()));
            case "soy.store.defaultStoreApp": return defaultStore(f);
            case "base.cities": return m("result", seed.cities);
            case "soy.query.banner.ads": return banners(u);
            case "soy.home.category": return m("oneCategory", seed.categories.stream().map(c -> m("id", c.id,
                    "name", c.name, "pic", abs("img/cat-" + c.id + ".png"))).collect(Collectors.toList()));
            case "soy.category.all": return m("oneCategoryVos", seed.categories.stream().map(c -> m("id", c.id,
                    "name", c.name, "pic", abs("img/cat-" + c.id + ".png"), "isSelect", 0)).collect(Collectors.toList()));
            case "soy.prod.query.by.one.category": return categoryRight(u, f);
            case "soy.pageList.rob": return page(products.values().stream().filter(p -> p.robPrice != null
                    && p.soldAt(storeOrFirst(str(f, "storeId")).id)).map(p -> prodVo(p, u, storeOrFirst(str(f, "storeId")).id)).collect(Collectors.toList()), f);
            case "soy.pageList.prod.topic": return m("list", seed.topics.stream().map(t -> m("id", t.id, "name", t.name,
                    "label", t.label, "isSelect", 0)).collect(Collectors.toList()));
            case "soy.prod.pageList.topic.app": return topicProducts(u, f);
            case "soy.search.prod": return search(u, f);
            case "soy.prod.search.history.pageList.app": return m("history", need(u).history.stream()
                    .map(h -> m("content", h)).collect(Collectors.toList()));
            case "soy.prod.empty.history.app": need(u).history.clear(); return null;
            case "soy.prod.detail.app": return detail(u, f);
            case "soy.prod.evaluate.pagList.app": return evaluateList(f);
            // cart
            case "cart.app.add": return cartAdd(need(u), f);
            case "cart.app.list": return cartList(need(u), f);
            case "cart.app.allProdQuantity": return m("quantity", need(u).cart.stream()
                    .filter(c -> available(c, storeOrFirst(str(f, "storeId")).id)).mapToInt(c -> c.quantity).sum());
            case "cart.app.modifyQuantity": return cartQuantity(need(u), f);
            case "cart.modifyFlag": return cartFlag(need(u), f);
            case "cart.app.delete": return cartDelete(need(u), f);
            case "cart.app.fee": return feesMap(fees(need(u), cartItems(u, req(f, "ids", "请选择商品")), "", false));
            case "create.canOrder": return canOrder(need(u), f);
            // coupons
            case "soy.coupon.list.app": return couponList(need(u));
            case "soy.coupon.receive.app": return receiveCoupon(need(u), f);
            case "soy.coupon.useCouponList": return useCoupons(need(u), f);
            case "soy.coupon.user.list.app": return userCoupons(need(u), f);
            // checkout and payment
            case "soy.order.createOrderView": return orderView(need(u), f);
            case "soy.delivery.list.app": return m("todays", slots(true), "tomorrows", slots(false));
            case "soy.order.defOrderRemarks.app": return m("orderRemark", seed.orderRemarks);
            case "app.payMethod": return m("payMethods", seed.payMethods, "defPayMethod", seed.defPayMethod);
            case "soybean.order.apply": return apply(need(u), f);
            case "order.repay": return repay(need(u), f);
            // orders
            case "soy.order.list.app": return orderList(need(u), f);
            case "soy.order.detail.app": return orderDetail(order(need(u), f));
            case "soy.order.queryStatusStream": return orderStream(order(need(u), f));
            case "soy.oreder.orderCancelAndBackType": return m("typeList",
                    seed.cancelReasons.getOrDefault(str(f, "type"), seed.cancelReasons.get("1")));
            case "soy.order.cancel": return cancel(need(u), f);
            case "soy.order.updateDeliveryTime": return changeTime(need(u), f);
            case "soy.order.reminder": return remind(need(u), f);
            case "soy.order.deleted.app": return deleteOrder(need(u), f);
            case "app.order.rebuy": return rebuy(need(u), f);
            case "soy.order.back": return refund(need(u), f);
            case "soy.prodEvaluation.queryProdEvaluationOrderId": return evaluation(order(need(u), f));
            case "soy.prodEvaluation.addProdEvaluation": return addEvaluation(need(u), f);
            // addresses
            case "soy.user.add.userAddress": return saveAddress(need(u), f, new Address());
            case "soy.user.update.userAddress": return saveAddress(need(u), f, address(need(u), req(f, "id", "地址不存在")));
            case "soy.user.queryAll.userAddress": return allAddresses(need(u), f);
            case "soy.user.queryUserAddressById": return addressDetail(address(need(u), req(f, "id", "地址不存在")));
            case "soy.user.deleteUserAddress": need(u).addresses.remove(address(u, req(f, "id", "地址不存在"))); return null;
            case "soy.user.queryDefault.userAddress": return defaultAddress(need(u), f);
            // messages
            case "soy.message.count": return m("count", need(u).messages.stream().filter(x -> !x.parent && !x.read).count());
            case "soy.message.listType": return messageTypes(need(u));
            case "soy.message.listPMessage": return messagesTop(need(u), f);
            case "soy.message.listByUid": return messagesChild(need(u), f);
            case "soy.message.read": return readMessage(need(u), f);
            case "soy.message.batchRead": messageScope(need(u), f).forEach(x -> x.read = true); return null;
            case "soy.message.del": return deleteMessage(need(u), f);
            case "soy.message.batchDel": return deleteMessages(need(u), f);
            // membership and service
            case "memberPageView": return memberInfo(need(u));
            case "buyMember": return buyMember(need(u), f);
            case "soy.problem.typeAppList": return m("customerPhone", seed.customerPhone, "problemList",
                    seed.problems.stream().map(p -> m("content", p.content, "url", abs(p.url), "isAccess", true,
                            "isNative", false, "isLogin", false)).collect(Collectors.toList()));
            default:
                throw new ShopError(404, "未知接口: " + method);
        }
    }

    // ---------------------------------------------------------------- account

    private static User need(User u) {
        if (u == null) {
            throw new ShopError(RELOGIN, "重新登录");
        }
        return u;
    }

    private Object sendSms(Map<String, String> f) {
        String mobile = mobile(f);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        smsTimes.put(mobile, now());
        System.out.println("SMS code for " + mobile + ": " + code);
        return m();
    }

    private String mobile(Map<String, String> f) {
        String mobile = str(f, "mobile").trim();
        if (!mobile.matches(MOBILE)) {
            throw new ShopError(1, "请输入正确的手机号");
        }
        return mobile;
    }

    /** Checks and uses up the SMS code sent to mobile. */
    private void checkCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null) {
            throw new ShopError(1, "请先获取验证码");
        }
        if (now() - smsTimes.get(mobile) > 5 * MINUTE) {
            smsCodes.remove(mobile);
            throw new ShopError(1, "验证码已过期，请重新获取");
        }
        if (!sent.equals(code.trim())) {
            throw new ShopError(1, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private Object login(Map<String, String> f, Reply reply) {
        String mobile = mobile(f);
        checkCode(mobile, req(f, "validCode", "请输入验证码"));
        User u = users.get(mobile);
        if (u == null) {
            u = register(mobile);
        }
        String token = new BigInteger(128, random).toString(36);
        sessions.put(token, mobile);
        reply.cookie = "SESSION=" + token + "; Path=/; HttpOnly";
        return m("extend", m("level", member(u) ? 2 : 1, "md5SubjectId", u.md5SubjectId));
    }

    private User register(String mobile) {
        User u = new User();
        u.id = "u" + (++seq);
        u.mobile = mobile;
        u.md5SubjectId = md5(u.id);
        u.nick = "用户" + mobile.substring(7);
        u.icon = "img/avatar-" + u.id + ".png";
        users.put(mobile, u);
        for (String id : seed.newUserCoupons) {
            giveCoupon(u, coupon(id));
        }
        for (ShopModel.SeedMessage w : seed.welcomeMessages) {
            Message msg = new Message();
            msg.id = "m" + (++seq);
            msg.type = w.type;
            msg.title = w.title;
            msg.value = w.value;
            msg.url = w.url;
            msg.img = messageType(w.type).img;
            msg.label = messageType(w.type).title;
            msg.time = now();
            u.messages.add(0, msg);
        }
        return u;
    }

    private Object logout(User u, String token, Reply reply) {
        sessions.remove(token);
        reply.cookie = "SESSION=; Path=/; Max-Age=0";
        return m("md5SubjectId", u.md5SubjectId);
    }

    private Object isRegister(Map<String, String> f) {
        if (users.containsKey(mobile(f))) {
            throw new ShopError(1, "该手机号已注册");
        }
        return null;
    }

    boolean member(User u) {
        return u != null && u.memberExpTime > now();
    }

    private Object userInfo(User u) {
        return m("icon", abs(u.icon), "nick", u.nick, "mobile", u.mobile, "gender", u.gender, "birthday", u.birthday,
                "isVip", member(u) ? 1 : 0, "level", member(u) ? 2 : 1,
                "memberExpTime", u.memberExpTime > 0 ? date(u.memberExpTime) : null);
    }

    private Object updateUser(User u, Map<String, String> f) {
        String mobile = str(f, "mobile").trim();
        if (!mobile.isEmpty() && !mobile.equals(u.mobile)) {
            mobile = mobile(f);
            if (users.containsKey(mobile)) {
                throw new ShopError(1, "该手机号已注册");
            }
            checkCode(mobile, req(f, "validCode", "请输入验证码"));
            users.remove(u.mobile);
            for (Map.Entry<String, String> e : sessions.entrySet()) {
                if (e.getValue().equals(u.mobile)) {
                    e.setValue(mobile);
                }
            }
            u.mobile = mobile;
            users.put(mobile, u);
        }
        if (!str(f, "nick").trim().isEmpty()) {
            u.nick = str(f, "nick").trim();
        }
        if (!str(f, "icon").isEmpty()) {
            u.icon = str(f, "icon");
        }
        if (!str(f, "gender").isEmpty()) {
            u.gender = str(f, "gender");
        }
        if (!str(f, "birthday").isEmpty()) {
            u.birthday = str(f, "birthday");
        }
        return null;
    }

    private Object ossInfo(User u, Map<String, String> f) {
        String dir = "upload/" + (str(f, "type").isEmpty() ? "0" : str(f, "type")) + "/" + u.id + "/";
        long expires = now() + 60 * MINUTE;
        String policy = Base64.getEncoder().encodeToString(gson.toJson(m(
                "expiration", Instant.ofEpochMilli(expires).toString(),
                "conditions", new Object[]{new Object[]{"starts-with", "$key", dir},
                        new Object[]{"content-length-range", 0, 10 * 1024 * 1024}})).getBytes(StandardCharsets.UTF_8));
        ossPolicies.put(policy, expires);
        return m("host", base + "oss", "dir", dir, "accessId", ossAccessId, "policy", policy, "signature", sign(policy));
    }

    /** Checks a PostObject upload against the policies handed out; stores the file on success. */
    boolean ossUpload(Map<String, String> fields, byte[] file) {
        String policy = fields.getOrDefault("policy", "");
        Long expires = ossPolicies.get(policy);
        String key = fields.getOrDefault("key", "");
        // Unlike OSS PostObject, which also enforces the policy's content-length-range condition,
        // this stub checks only the policy's expiry, the access id, the signature and, further
        // down, the key prefix and "..". File size is never compared with the range.
        if (expires == null || expires < now() || file == null || !ossAccessId.equals(fields.get("OSSAccessKeyId"))
                || !sign(policy).equals(fields.get("Signature"))) {
            return false;
        }
        String policyJson = new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8);
        String dir = new JsonParser().parse(policyJson).getAsJsonObject().getAsJsonArray("conditions")
                .get(0).getAsJsonArray().get(2).getAsString();
        if (!key.startsWith(dir) || key.contains("..")) {
            return false;
        }
        ossFiles.put(key, file);
        return true;
    }

    private Object feedback(User u, Map<String, String> f) {
        ShopModel.Feedback fb = new ShopModel.Feedback();
        fb.content = req(f, "content", "请填写反馈内容").trim();
        fb.pictures = str(f, "pictures");
        fb.time = now();
        u.feedbacks.add(fb);
        return null;
    }

    // ---------------------------------------------------------------- stores, home, catalogue

    Store store(String id) {
        for (Store s : seed.stores) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new ShopError(1, "请先选择门店");
    }

    private Store storeOrFirst(String id) {
        for (Store s : seed.stores) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return seed.stores.get(0);
    }

    private Object defaultStore(Map<String, String> f) {
        Store s = storeOrFirst(str(f, "id"));
        return m("id", s.id, "name", s.name, "icon", abs(s.icon));
    }

    private Object banners(User u) {
        List<Object> tips = new ArrayList<>();
        if (u != null) {
            orders.values().stream().filter(o -> o.userId.equals(u.id) && !o.deleted && o.refundStatus == 0
                    && o.status >= 1 && o.status <= 5).reduce((a, b) -> b).ifPresent(o -> {
                        Map<String, Object> tip = promo(seed.orderTip, o.id);
                        tip.put("content", o.status == 1 ? "您有一笔订单待支付，点击查看" : "您的订单" + STATUS[o.status] + "，点击查看");
                        tips.add(tip);
                    });
        }
        for (Promo p : seed.tips) {
            tips.add(promo(p, null));
        }
        return m("banners", seed.banners.stream().map(p -> promo(p, null)).collect(Collectors.toList()),
                "ads", promo(seed.ads, null), "tips", tips);
    }

    private Map<String, Object> promo(Promo p, String orderId) {
        Map<String, String> param = new LinkedHashMap<>();
        if (p.param != null) {
            param.putAll(p.param);
        }
        if (orderId != null) {
            param.put("orderId", orderId);
        }
        return m("content", p.content, "imageUrl", abs(p.imageUrl), "isAccess", p.isAccess, "isNative", p.isNative,
                "isLogin", p.isLogin, "androidUrl", p.isNative ? p.androidUrl : abs(p.androidUrl), "param", param);
    }

    private Category category(String id) {
        for (Category c : seed.categories) {
            if (c.id.equals(id)) {
                return c;
            }
            for (Category two : c.children) {
                if (two.id.equals(id)) {
                    return two;
                }
            }
        }
        return null;
    }

    private Category parentOf(String twoId) {
        for (Category c : seed.categories) {
            for (Category two : c.children) {
                if (two.id.equals(twoId)) {
                    return c;
                }
            }
        }
        return null;
    }

    BigDecimal unitPrice(Product p, User u) {
        BigDecimal unit = money(p.price);
        if (p.robPrice != null) {
            unit = unit.min(money(p.robPrice));
        }
        if (member(u) && p.memberPrice != null) {
            unit = unit.min(money(p.memberPrice));
        }
        return unit;
    }

    private int inCart(User u, String prodId) {
        return u == null ? 0 : u.cart.stream().filter(c -> c.prodId.equals(prodId)).mapToInt(c -> c.quantity).sum();
    }

    private long robEndTime() {
        return LocalDate.now(ZONE).plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** A product as every list shows it; sort is its place in the catalogue. */
    private Map<String, Object> prodVo(Product p, User u, String storeId) {
        Category two = category(p.category);
        Category one = parentOf(p.category);
        return m("id", p.id, "name", p.name, "description", p.description, "mainPicture", abs("img/" + p.id + ".png"),
                "price", p.price, "memberPrice", p.memberPrice, "robPrice", p.robPrice,
                "salePrice", p.robPrice != null ? p.robPrice : p.price, "robing", p.robPrice != null,
                "robEndTime", p.robPrice != null ? robEndTime() : null,
                "inventory", p.soldAt(storeId) ? p.inventory : 0, "quantity", inCart(u, p.id),
                "saleNumber", p.saleNumber, "sort", new ArrayList<>(products.keySet()).indexOf(p.id),
                "twoCategoryId", two.id, "twoCategoryName", two.name, "oneCategoryId", one.id, "oneCategoryName", one.name);
    }

    private Object categoryRight(User u, Map<String, String> f) {
        Category one = category(req(f, "category1Id", "分类不存在"));
        if (one == null || one.children == null) {
            throw new ShopError(1, "分类不存在");
        }
        String storeId = storeOrFirst(str(f, "storeId")).id;
        List<Object> twos = new ArrayList<>();
        for (Category two : one.children) {
            twos.add(m("id", two.id, "name", two.name, "isSelect", 0, "prodVos", products.values().stream()
                    .filter(p -> p.category.equals(two.id) && p.soldAt(storeId)).map(p -> prodVo(p, u, storeId))
                    .collect(Collectors.toList())));
        }
        return m("twoCategoryVos", twos);
    }

    private Object topicProducts(User u, Map<String, String> f) {
        String id = req(f, "topicId", "专题不存在");
        Topic topic = seed.topics.stream().filter(t -> t.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopError(1, "专题不存在"));
        String storeId = storeOrFirst(str(f, "storeId")).id;
        return page(topic.products.stream().map(products::get).filter(p -> p.soldAt(storeId))
                .map(p -> prodVo(p, u, storeId)).collect(Collectors.toList()), f);
    }

    private Object search(User u, Map<String, String> f) {
        String name = str(f, "name").trim();
        String storeId = storeOrFirst(str(f, "storeId")).id;
        List<Object> found = new ArrayList<>();
        if (!name.isEmpty()) {
            for (Product p : products.values()) {
                if (p.soldAt(storeId) && (p.name.contains(name) || p.description.contains(name)
                        || category(p.category).name.contains(name) || parentOf(p.category).name.contains(name))) {
                    found.add(prodVo(p, u, storeId));
                }
            }
            if (u != null) {
                u.history.remove(name);
                // Typing searches on every key: a longer or shorter form of the last entry replaces it.
                if (!u.history.isEmpty() && (name.startsWith(u.history.get(0)) || u.history.get(0).startsWith(name))) {
                    u.history.remove(0);
                }
                u.history.add(0, name);
                while (u.history.size() > 10) {
                    u.history.remove(10);
                }
            }
        }
        return page(found, f);
    }

    private Object detail(User u, Map<String, String> f) {
        Product p = product(req(f, "id", "商品不存在"));
        Map<String, Object> vo = prodVo(p, u, storeOrFirst(str(f, "storeId")).id);
        vo.put("netWeight", p.netWeight);
        vo.put("storageConditions", p.storageConditions);
        vo.put("shelfLife", p.shelfLife);
        vo.put("pictures", new String[]{abs("img/" + p.id + ".png"), abs("img/" + p.id + "-2.png")});
        vo.put("detailPics", new String[]{abs("img/" + p.id + "-detail-1.png"), abs("img/" + p.id + "-detail-2.png")});
        return vo;
    }

    Product product(String id) {
        Product p = products.get(id);
        if (p == null) {
            throw new ShopError(1, "商品不存在");
        }
        return p;
    }

    private Object evaluateList(Map<String, String> f) {
        String prodId = req(f, "prodId", "商品不存在");
        List<Object> list = reviews.stream().filter(r -> r.prodId.equals(prodId))
                .sorted((a, b) -> Long.compare(b.time, a.time))
                .map(r -> m("icon", abs(r.icon), "nick", r.nick, "vip", r.vip, "createTime", time(r.time),
                        "content", r.content, "level", String.valueOf(r.level),
                        "levelValue", r.level >= 4 ? "好评" : r.level == 3 ? "中评" : "差评", "prodId", r.prodId,
                        "pictures", pictures(r.pictures)))
                .collect(Collectors.toList());
        return page(list, f);
    }

    private List<Object> pictures(List<String> urls) {
        List<Object> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                list.add(m("full", abs(url), "thum", abs(url)));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- cart and fees

    private boolean available(CartItem c, String storeId) {
        Product p = products.get(c.prodId);
        return p.soldAt(storeId) && p.inventory > 0;
    }

    private List<CartItem> checked(User u, Store s) {
        return u.cart.stream().filter(c -> c.flag == 1 && available(c, s.id)).collect(Collectors.toList());
    }

    private List<CartItem> cartItems(User u, String ids) {
        List<CartItem> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            u.cart.stream().filter(c -> c.id.equals(id.trim())).findFirst().ifPresent(items::add);
        }
        return items;
    }

    private CartItem cartItem(User u, String id) {
        return u.cart.stream().filter(c -> c.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopError(1, "购物车中没有该商品"));
    }

    private Object cartAdd(User u, Map<String, String> f) {
        Product p = product(req(f, "prodId", "商品不存在"));
        Store s = store(str(f, "storeId"));
        addToCart(u, p, s, 1);
        return null;
    }

    private void addToCart(User u, Product p, Store s, int quantity) {
        if (!p.soldAt(s.id)) {
            throw new ShopError(1, "该商品在当前门店暂不销售");
        }
        if (p.inventory <= 0) {
            throw new ShopError(1, "此商品被抢光啦");
        }
        CartItem c = u.cart.stream().filter(x -> x.prodId.equals(p.id)).findFirst().orElse(null);
        int want = (c == null ? 0 : c.quantity) + quantity;
        if (want > p.inventory) {
            throw new ShopError(1, p.name + "库存不足");
        }
        if (c == null) {
            c = new CartItem();
            c.id = "c" + (++seq);
            c.prodId = p.id;
            u.cart.add(0, c);
        }
        c.quantity = want;
        c.flag = 1;
    }

    private Object cartList(User u, Map<String, String> f) {
        Store s = store(str(f, "storeId"));
        List<Object> available = new ArrayList<>();
        List<Object> unavailable = new ArrayList<>();
        for (CartItem c : u.cart) {
            Product p = products.get(c.prodId);
            BigDecimal unit = unitPrice(p, u);
            BigDecimal price = money(p.price);
            BigDecimal q = BigDecimal.valueOf(c.quantity);
            Map<String, Object> item = m("id", c.id, "prodId", p.id, "prodName", p.name,
                    "prodMainPicture", abs("img/" + p.id + ".png"), "quantity", c.quantity, "flag", c.flag,
                    "salePrice", fmt(unit), "salePriceTotal", fmt(unit.multiply(q)),
                    "prodPrice", unit.compareTo(price) < 0 ? fmt(price) : null, "prodPriceTotal", fmt(price.multiply(q)),
                    "prodMemberPrice", p.memberPrice,
                    "prodMemberPriceTotal", p.memberPrice == null ? null : fmt(money(p.memberPrice).multiply(q)));
            (available(c, s.id) ? available : unavailable).add(item);
        }
        return m("storeName", s.name, "storeIcon", abs(s.icon), "amount", feesMap(fees(u, checked(u, s), "", false)),
                "availableList", available, "unavailableList", unavailable);
    }

    private Object cartQuantity(User u, Map<String, String> f) {
        CartItem c = cartItem(u, req(f, "id", "购物车中没有该商品"));
        int quantity = integer(f, "quantity");
        Product p = products.get(c.prodId);
        if (quantity <= 0) {
            u.cart.remove(c);
        } else if (quantity > p.inventory) {
            throw new ShopError(1, p.name + "库存不足");
        } else {
            c.quantity = quantity;
        }
        return null;
    }

    private Object cartFlag(User u, Map<String, String> f) {
        int flag = "1".equals(str(f, "flag")) ? 1 : 0;
        for (CartItem c : cartItems(u, req(f, "ids", "请选择商品"))) {
            c.flag = flag;
        }
        return null;
    }

    private Object cartDelete(User u, Map<String, String> f) {
        u.cart.removeAll(cartItems(u, req(f, "ids", "请选择商品")));
        return null;
    }

    private Object canOrder(User u, Map<String, String> f) {
        List<CartItem> items = checked(u, store(str(f, "storeId")));
        if (items.isEmpty()) {
            throw new ShopError(1, "请选择要结算的商品");
        }
        for (CartItem c : items) {
            Product p = products.get(c.prodId);
            if (c.quantity > p.inventory) {
                throw new ShopError(1, p.name + "库存不足");
            }
        }
        return null;
    }

    /** Money of a set of cart items for a user, with delivery fee and an optional coupon. */
    final class Fees {
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal member = BigDecimal.ZERO;
        BigDecimal delivery = BigDecimal.ZERO;
        BigDecimal coupon = BigDecimal.ZERO;
        BigDecimal distance = BigDecimal.ZERO;
        int quantity;
        UserCoupon userCoupon;

        BigDecimal pay() {
            return sale.subtract(coupon).add(delivery).max(BigDecimal.ZERO);
        }
    }

    Fees fees(User u, List<CartItem> items, String userCouponId, boolean strict) {
        Fees fees = new Fees();
        for (CartItem c : items) {
            Product p = products.get(c.prodId);
            BigDecimal q = BigDecimal.valueOf(c.quantity);
            fees.price = fees.price.add(money(p.price).multiply(q));
            fees.sale = fees.sale.add(unitPrice(p, u).multiply(q));
            BigDecimal memberUnit = p.memberPrice == null ? unitPrice(p, u) : unitPrice(p, u).min(money(p.memberPrice));
            fees.member = fees.member.add(memberUnit.multiply(q));
            fees.quantity += c.quantity;
        }
        BigDecimal free = money(seed.freeDeliveryAmount);
        if (!items.isEmpty() && fees.sale.compareTo(free) < 0) {
            fees.delivery = money(seed.deliveryFee);
        }
        fees.distance = free.subtract(fees.sale).max(BigDecimal.ZERO);
        if (userCouponId != null && !userCouponId.isEmpty()) {
            UserCoupon uc = u.coupons.stream().filter(x -> x.id.equals(userCouponId)).findFirst().orElse(null);
            if (uc != null && usable(uc, fees.sale)) {
                fees.userCoupon = uc;
                fees.coupon = money(coupon(uc.couponId).amount).min(fees.sale);
            } else if (strict) {
                throw new ShopError(1, "优惠券不可用");
            }
        }
        return fees;
    }

    private Map<String, Object> feesMap(Fees f) {
        UserCoupon uc = f.userCoupon;
        return m("price", fmt(f.price), "prodPrice", fmt(f.price), "salePrice", fmt(f.sale), "memberPrice", fmt(f.member),
                "deliveryFee", fmt(f.delivery), "couponDiscountFee", fmt(f.coupon), "priceDistance", fmt(f.distance),
                "priceFinal", fmt(f.pay()), "realPayFee", fmt(f.pay()), "orderItemRefundFee", "0",
                "quantityTotal", String.valueOf(f.quantity), "userCoupon", uc == null ? null : couponVo(uc));
    }

    // ---------------------------------------------------------------- coupons

    Coupon coupon(String id) {
        return seed.coupons.stream().filter(c -> c.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopError(1, "优惠券不存在"));
    }

    private void giveCoupon(User u, Coupon c) {
        UserCoupon uc = new UserCoupon();
        uc.id = "uc" + (++seq);
        uc.couponId = c.id;
        uc.expTime = LocalDate.now(ZONE).plusDays(c.days + 1).atStartOfDay(ZONE).toInstant().toEpochMilli() - 1000;
        u.coupons.add(0, uc);
    }

    private boolean usable(UserCoupon uc, BigDecimal amount) {
        return !uc.used && uc.expTime > now() && amount.compareTo(money(coupon(uc.couponId).amountCondition)) >= 0;
    }

    private Map<String, Object> couponVo(UserCoupon uc) {
        Coupon c = coupon(uc.couponId);
        return m("couponId", uc.id, "amount", c.amount, "amountCondition", c.amountCondition, "typeValue", c.typeValue,
                "expTime", date(uc.expTime), "useType", uc.used ? "2" : uc.expTime > now() ? "1" : "3");
    }

    private Object couponList(User u) {
        List<Object> list = new ArrayList<>();
        for (Coupon c : seed.coupons) {
            UserCoupon mine = u.coupons.stream().filter(x -> x.couponId.equals(c.id)).findFirst().orElse(null);
            list.add(m("id", c.id, "amount", c.amount, "amountCondition", c.amountCondition, "typeValue", c.typeValue,
                    "expTime", mine != null ? date(mine.expTime) : date(now() + c.days * DAY),
                    "isReceive", mine != null ? 1 : 0));
        }
        return m("list", list);
    }

    private Object receiveCoupon(User u, Map<String, String> f) {
        Coupon c = coupon(req(f, "couponId", "优惠券不存在"));
        if (u.coupons.stream().anyMatch(x -> x.couponId.equals(c.id))) {
            throw new ShopError(1, "您已领取过该优惠券");
        }
        giveCoupon(u, c);
        return null;
    }

    private Object useCoupons(User u, Map<String, String> f) {
        BigDecimal amount = str(f, "amount").isEmpty() ? BigDecimal.ZERO : money(str(f, "amount"));
        List<Object> ok = new ArrayList<>();
        List<Object> no = new ArrayList<>();
        for (UserCoupon uc : u.coupons) {
            if (!uc.used && uc.expTime > now()) {
                (usable(uc, amount) ? ok : no).add(couponVo(uc));
            }
        }
        return m("availaVos", ok, "notAvailaVos", no);
    }

    private Object userCoupons(User u, Map<String, String> f) {
        String useType = str(f, "useType").isEmpty() ? "1" : str(f, "useType");
        return m("coupons", u.coupons.stream().map(this::couponVo).filter(c -> useType.equals(c.get("useType")))
                .collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- checkout

    private List<Object> slots(boolean today) {
        int nowMinutes = LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZONE).getHour() * 60
                + LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZONE).getMinute();
        List<Object> list = new ArrayList<>();
        for (String slot : seed.deliverySlots) {
            int start = Integer.parseInt(slot.substring(0, 2));
            if (!today || start * 60 > nowMinutes + 30) {
                list.add(m("k", String.valueOf(start), "v", slot, "isSelect", list.isEmpty() ? 1 : 0));
            }
        }
        return list;
    }

    /** The slot text for day "0"/"1" and an hour key, checked against the clock. */
    private String slot(String day, String hour) {
        for (String slot : seed.deliverySlots) {
            if (String.valueOf(Integer.parseInt(slot.substring(0, 2))).equals(hour.trim())) {
                boolean today = "0".equals(day);
                if (today && slots(true).stream().noneMatch(s -> slot.equals(((Map<?, ?>) s).get("v")))) {
                    throw new ShopError(1, "该送达时间已过，请重新选择");
                }
                return slot;
            }
        }
        throw new ShopError(1, "请选择送达时间");
    }

    private String deliveryDate(String day) {
        return LocalDate.now(ZONE).plusDays("0".equals(day) ? 0 : 1).format(DATE);
    }

    private Object orderView(User u, Map<String, String> f) {
        Store s = store(str(f, "storeId"));
        List<CartItem> items = checked(u, s);
        if (items.isEmpty()) {
            throw new ShopError(1, "请选择要结算的商品");
        }
        Fees fees = fees(u, items, str(f, "userCouponId"), false);
        List<Object> prods = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
        for (CartItem c : items) {
            Product p = products.get(c.prodId);
            Map<String, Object> vo = prodVo(p, u, s.id);
            BigDecimal unit = unitPrice(p, u);
            BigDecimal q = BigDecimal.valueOf(c.quantity);
            vo.put("quantity", c.quantity);
            vo.put("price", fmt(unit));
            vo.put("priceTotal", fmt(unit.multiply(q)));
            if (p.memberPrice != null) {
                vo.put("memberPriceTotal", fmt(money(p.memberPrice).multiply(q)));
            }
            prods.add(vo);
            pictures.add(abs("img/" + p.id + ".png"));
        }
        Map<String, Object> view = feesMap(fees);
        view.putAll(m("prodQuantity", fees.quantity, "prodVoList", prods, "prodMainPictures", pictures,
                "userCouponTotal", u.coupons.stream().filter(x -> !x.used && x.expTime > now()).count(),
                "userCouponAvaliable", u.coupons.stream().filter(x -> usable(x, fees.sale)).count(),
                "memberAmount", seed.member.amount, "userLevel", member(u) ? 2 : 1, "status", 1,
                "deliveryPeriods", String.join(",", seed.deliverySlots), "defDeliveryPeriod", seed.deliverySlots.get(0),
                "payMethods", seed.payMethods, "defPayMethod", seed.defPayMethod));
        return view;
    }

    private String payMethod(Map<String, String> f) {
        String payMethod = str(f, "payMethod");
        if (!seed.payMethods.contains(payMethod)) {
            throw new ShopError(1, "请选择支付方式");
        }
        return payMethod;
    }

    private Object apply(User u, Map<String, String> f) {
        Store s = store(str(f, "storeId"));
        List<CartItem> items = checked(u, s);
        if (items.isEmpty()) {
            throw new ShopError(1, "请选择要结算的商品");
        }
        Address a = u.addresses.stream().filter(x -> x.id.equals(str(f, "addressId"))).findFirst()
                .orElseThrow(() -> new ShopError(1, "请选择收货地址"));
        if (!s.contains(a.lat, a.lon)) {
            throw new ShopError(1, "收货地址不在当前门店配送范围内");
        }
        String payMethod = payMethod(f);
        String slot = slot(str(f, "day"), str(f, "hour"));
        canOrder(u, f);
        Fees fees = fees(u, items, str(f, "userCouponId"), true);

        Order o = new Order();
        o.id = String.valueOf(++seq);
        o.orderNum = LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZONE)
                .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        o.userId = u.id;
        o.storeId = s.id;
        o.payMethod = payMethod;
        o.remarks = str(f, "remarks");
        o.status = 1;
        o.createTime = now();
        o.modifyTime = o.createTime;
        o.latestPaymentTime = o.createTime + seed.paymentMinutes * MINUTE;
        o.deliveryDate = deliveryDate(str(f, "day"));
        o.deliverySlot = slot;
        o.deliveryName = a.name + (a.gender == 1 ? "先生" : "女士");
        o.deliveryMobile = a.mobile;
        o.deliveryAddress = a.aliasAddress + a.address;
        o.priceTotal = fees.price;
        o.goodsTotal = fees.sale;
        o.deliveryFee = fees.delivery;
        o.couponFee = fees.coupon;
        o.realPayFee = fees.pay();
        if (fees.userCoupon != null) {
            o.userCouponId = fees.userCoupon.id;
            fees.userCoupon.used = true;
        }
        for (CartItem c : items) {
            Product p = products.get(c.prodId);
            OrderItem it = new OrderItem();
            it.id = "oi" + (++seq);
            it.prodId = p.id;
            it.name = p.name;
            it.description = p.description;
            it.picture = "img/" + p.id + ".png";
            it.quantity = c.quantity;
            it.price = money(p.price);
            it.unitPrice = unitPrice(p, u);
            o.items.add(it);
            p.inventory -= c.quantity;
            p.saleNumber += c.quantity;
        }
        u.cart.removeAll(items);
        orders.put(o.id, o);
        step(o, "订单已提交", "请在" + seed.paymentMinutes + "分钟内完成支付", 2);
        orderMessage(o, "订单已提交", "订单" + o.orderNum + "已提交，请在" + seed.paymentMinutes + "分钟内完成支付");
        return m("orderId", o.id, "sign", paySign(payMethod, o.orderNum, o.realPayFee, "鲜果小铺订单" + o.orderNum));
    }

    private Object repay(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (o.status != 1) {
            throw new ShopError(1, o.status == 9 ? "订单已取消" : "订单已支付");
        }
        o.payMethod = payMethod(f);
        return m("orderId", o.id, "sign", paySign(o.payMethod, o.orderNum, o.realPayFee, "鲜果小铺订单" + o.orderNum));
    }

    /** Order info for the Alipay stand-in, or the WeChat PayReq fields as JSON. */
    private String paySign(String payMethod, String tradeNo, BigDecimal amount, String subject) {
        if ("wechat".equals(payMethod)) {
            Map<String, Object> req = m("appid", "wx0000000000000000", "partnerid", "1900000000",
                    "prepayid", "wx" + tradeNo, "noncestr", new BigInteger(64, random).toString(16),
                    "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay");
            // Unlike WeChat Pay, whose sign is the uppercase MD5 of the parameters sorted by name
            // as key=value pairs joined by & with the merchant key appended, this stub hashes the
            // map's toString() in insertion order with no key.
            req.put("sign", md5(req.toString()).toUpperCase());
            return gson.toJson(req);
        }
        String content = "app_id=2021000000000000&biz_content=" + enc(gson.toJson(m("out_trade_no", tradeNo,
                "total_amount", amount.setScale(2).toPlainString(), "subject", subject, "product_code", "QUICK_MSECURITY_PAY")))
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + enc(time(now())) + "&version=1.0";
        // The string declares sign_type=RSA2. Alipay expects an RSA signature over SHA-256 made
        // with the merchant's private key, but this stub signs the content with HMAC-SHA1 under
        // the server's own random secret.
        return content + "&sign=" + enc(sign(content));
    }

    // ---------------------------------------------------------------- orders

    Order order(User u, Map<String, String> f) {
        Order o = orders.get(str(f, "orderId"));
        if (o == null || !o.userId.equals(u.id) || o.deleted) {
            throw new ShopError(1, "订单不存在");
        }
        return o;
    }

    private void step(Order o, String name, String remark, int color) {
        Step s = new Step();
        s.name = name;
        s.remark = remark;
        s.time = now();
        s.color = color;
        o.stream.add(s);
        o.modifyTime = s.time;
    }

    private void expireUnpaid() {
        for (Order o : orders.values()) {
            if (o.status == 1 && now() >= o.latestPaymentTime) {
                cancelOrder(o, "超时未支付，订单已自动取消");
            }
        }
    }

    private void cancelOrder(Order o, String reason) {
        boolean paid = o.status != 1;
        o.status = 9;
        o.cancelTime = now();
        o.cancelReason = reason;
        for (OrderItem it : o.items) {
            Product p = products.get(it.prodId);
            p.inventory += it.quantity;
            p.saleNumber -= it.quantity;
        }
        User u = userById(o.userId);
        step(o, "订单已取消", reason, 3);
        orderMessage(o, "订单已取消", "订单" + o.orderNum + "已取消：" + reason);
        if (paid) {
            o.refundStatus = 11;
            o.refundFinishTime = now();
            step(o, "退款成功", "¥" + fmt(o.realPayFee) + "已原路退回", 2);
        } else if (o.userCouponId != null) {
            u.coupons.stream().filter(c -> c.id.equals(o.userCouponId)).forEach(c -> c.used = false);
        }
    }

    private int cancelType(Order o) {
        return (o.status == 1 || o.status == 2) && o.refundStatus == 0 ? 1 : 0;
    }

    private String statusMessage(Order o) {
        if (o.refundStatus == 9) {
            return "退款申请已提交，等待商家审核";
        } else if (o.refundStatus == 11) {
            return "退款已原路退回";
        }
        switch (o.status) {
            case 1: return "请在" + time(o.latestPaymentTime) + "前完成支付";
            case 2: return "商家正在为您分拣商品";
            case 3: return "商品已分拣完成，等待配送员取货";
            case 5: return "配送员正在为您配送，请保持电话畅通";
            case 6: return "订单已送达，快来评价吧";
            case 7: return "订单已完成，感谢您的评价";
            default: return o.cancelReason == null ? "订单已取消" : o.cancelReason;
        }
    }

    private Object orderList(User u, Map<String, String> f) {
        String type = str(f, "appType");
        List<Object> list = new ArrayList<>();
        List<Order> mine = orders.values().stream().filter(o -> o.userId.equals(u.id) && !o.deleted)
                .sorted((a, b) -> Long.compare(b.createTime, a.createTime)).collect(Collectors.toList());
        for (Order o : mine) {
            boolean match;
            switch (type) {
                case "2": match = o.status == 1; break;
                case "3": match = o.status == 2 && o.refundStatus == 0; break;
                case "4": match = (o.status == 3 || o.status == 5) && o.refundStatus == 0; break;
                case "5": match = o.status == 6 && o.refundStatus == 0; break;
                default: match = true;
            }
            if (match) {
                Store s = store(o.storeId);
                list.add(m("id", o.id, "storeIcon", abs(s.icon), "storeName", s.name, "orderStatus", o.status,
                        "orderStatusValue", STATUS[o.status], "refundStatus", o.refundStatus,
                        "refundStatusValue", refundValue(o), "cancelType", cancelType(o),
                        "prodNum", String.valueOf(o.items.stream().mapToInt(i -> i.quantity).sum()),
                        "realPayFee", fmt(o.realPayFee), "latestPaymentTime", o.latestPaymentTime,
                        "itemVos", o.items.stream().map(i -> abs(i.picture)).collect(Collectors.toList())));
            }
        }
        return page(list, f);
    }

    private String refundValue(Order o) {
        return o.refundStatus == 9 ? "退款申请中" : o.refundStatus == 11 ? "退款成功" : "";
    }

    private Object orderDetail(Order o) {
        Store s = store(o.storeId);
        boolean courier = o.courier != null;
        List<Object> items = new ArrayList<>();
        for (OrderItem it : o.items) {
            BigDecimal q = BigDecimal.valueOf(it.quantity);
            items.add(m("id", it.id, "orderId", o.id, "prodId", it.prodId, "prodName", it.name,
                    "description", it.description, "mainPicture", abs(it.picture), "prodMainPicture", abs(it.picture),
                    "quantity", String.valueOf(it.quantity), "prodPrice", fmt(it.price),
                    "prodPriceSum", fmt(it.price.multiply(q)), "prodMemberPrice", fmt(it.unitPrice),
                    "prodMemberPriceSum", fmt(it.unitPrice.multiply(q)), "createTime", time(o.createTime),
                    "refundAmount", o.refundStatus == 11 ? fmt(it.unitPrice.multiply(q)) : "0", "weightDistance", "0"));
        }
        return m("id", o.id, "orderNum", o.orderNum, "externalOrderNum", o.payTime > 0 ? "T" + o.orderNum : null,
                "storeId", s.id, "storeName", s.name, "storeIcon", abs(s.icon),
                "orderStatus", o.status, "orderStatusValue", STATUS[o.status], "refundStatus", o.refundStatus,
                "refundStatusValue", refundValue(o), "cancelType", cancelType(o), "message", statusMessage(o),
                "latestPaymentTime", o.latestPaymentTime, "createTime", time(o.createTime),
                "modifyTime", time(o.modifyTime), "payFinishTime", time(o.payTime),
                "payChannel", o.payTime > 0 ? ("wechat".equals(o.payMethod) ? "微信支付" : "支付宝") : "未支付",
                "cancelTime", time(o.cancelTime), "sortingFinishTime", time(o.sortingTime),
                "deliveryFinishTime", time(o.finishTime), "launchRefundTime", time(o.refundTime),
                "refundFinishTime", time(o.refundFinishTime),
                "estimatedDeliveryTime", o.deliveryDate + " " + o.deliverySlot,
                "deliveryName", o.deliveryName, "deliveryMobile", o.deliveryMobile, "deliveryAddress", o.deliveryAddress,
                "deliveryOperator", courier ? o.courier.name : null, "deliveryOperatorMobile", courier ? o.courier.mobile : null,
                "deliveryOperatorIcon", courier ? abs(o.courier.icon) : null, "sortingOperatpr", o.sortingTime > 0 ? "分拣员" : null,
                "priceTotal", fmt(o.priceTotal), "memberPriceTotal", fmt(o.goodsTotal), "deliveryFee", fmt(o.deliveryFee),
                "couponDiscountFee", fmt(o.couponFee), "realPayFee", fmt(o.realPayFee),
                "orderItemRefundFee", o.refundStatus == 11 ? fmt(o.realPayFee) : "0",
                "prodNum", String.valueOf(o.items.stream().mapToInt(i -> i.quantity).sum()),
                "userCouponId", o.userCouponId, "itemVos", items);
    }

    private Object orderStream(Order o) {
        List<Object> list = new ArrayList<>();
        for (int i = o.stream.size() - 1; i >= 0; i--) {
            Step s = o.stream.get(i);
            list.add(m("name", s.name, "remark", s.remark, "time", time(s.time),
                    "color", i == o.stream.size() - 1 ? s.color : (s.color == 3 ? 3 : 1), "hasTopLine", 1, "hasButoomLine", 1));
        }
        return m("orderStream", list);
    }

    private Object cancel(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (cancelType(o) != 1) {
            throw new ShopError(1, "当前订单不能取消");
        }
        cancelOrder(o, str(f, "type").isEmpty() ? "用户取消" : str(f, "type"));
        return null;
    }

    private Object changeTime(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (cancelType(o) != 1) {
            throw new ShopError(1, "当前订单不能修改送达时间");
        }
        o.deliverySlot = slot(str(f, "day"), str(f, "hour"));
        o.deliveryDate = deliveryDate(str(f, "day"));
        step(o, "修改送达时间", "送达时间改为" + o.deliveryDate + " " + o.deliverySlot, 2);
        return null;
    }

    private Object remind(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (o.refundStatus != 0 || (o.status != 2 && o.status != 3 && o.status != 5)) {
            throw new ShopError(1, "当前订单不能催单");
        }
        if (o.reminderTime > 0 && now() - o.reminderTime < 5 * MINUTE) {
            throw new ShopError(1, "您已催过单，请耐心等待");
        }
        o.reminderTime = now();
        step(o, "已催单", "已通知门店加急处理", 2);
        orderMessage(o, "催单已收到", "门店已收到您的催单，正在加急处理订单" + o.orderNum);
        return null;
    }

    private Object deleteOrder(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (o.status != 9 && o.status != 7 && o.refundStatus != 11) {
            throw new ShopError(1, "当前订单不能删除");
        }
        o.deleted = true;
        return null;
    }

    private Object rebuy(User u, Map<String, String> f) {
        Order o = order(u, f);
        Store s = store(str(f, "storeId"));
        int added = 0;
        for (OrderItem it : o.items) {
            Product p = products.get(it.prodId);
            int room = p.inventory - inCart(u, p.id);
            if (p.soldAt(s.id) && room > 0) {
                addToCart(u, p, s, Math.min(it.quantity, room));
                added++;
            }
        }
        if (added == 0) {
            throw new ShopError(1, "商品已售罄或不在当前门店销售");
        }
        return null;
    }

    private Object refund(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (o.refundStatus != 0 || o.status < 2 || o.status > 6) {
            throw new ShopError(1, "当前订单不能申请退款");
        }
        // As with a cancel, "type" holds the reason picked from the list; "reason" is the user's own text.
        o.refundType = req(f, "type", "请选择退款原因");
        o.refundReason = str(f, "reason");
        o.refundAttachment = str(f, "attachment");
        o.refundStatus = 9;
        o.refundTime = now();
        step(o, "申请退款", o.refundReason.isEmpty() ? o.refundType : o.refundType + "：" + o.refundReason, 3);
        orderMessage(o, "退款申请已提交", "订单" + o.orderNum + "的退款申请已提交，等待门店审核");
        return null;
    }

    private Object evaluation(Order o) {
        if (o.status != 6 && o.status != 7) {
            throw new ShopError(1, "订单送达后才能评价");
        }
        Map<String, Object> delivery = m("name", o.courier.name, "mobile", o.courier.mobile,
                "giveTime", time(o.finishTime), "icon", abs(o.courier.icon));
        List<Object> list = new ArrayList<>();
        for (OrderItem it : o.items) {
            list.add(m("prodId", it.prodId, "prodName", it.name, "prodMainPicture", abs(it.picture), "level", it.level,
                    "content", it.content, "isSelected", 0, "pictures", pictures(it.pictures)));
        }
        return m("delivery", delivery, "evaluations", list);
    }

    private Object addEvaluation(User u, Map<String, String> f) {
        Order o = order(u, f);
        if (o.status != 6) {
            throw new ShopError(1, o.status == 7 ? "订单已评价" : "订单送达后才能评价");
        }
        JsonElement json;
        try {
            json = new JsonParser().parse(req(f, "json", "请先为商品评分"));
        } catch (RuntimeException e) {
            throw new ShopError(1, "评价内容有误");
        }
        JsonArray list = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        int added = 0;
        for (JsonElement e : list) {
            JsonObject one = e.getAsJsonObject();
            String prodId = one.has("prodId") ? one.get("prodId").getAsString() : "";
            int level = one.has("level") ? one.get("level").getAsInt() : 0;
            OrderItem it = o.items.stream().filter(x -> x.prodId.equals(prodId)).findFirst().orElse(null);
            if (it == null || it.level > 0 || level < 1 || level > 5) {
                continue;
            }
            it.level = level;
            it.content = one.has("content") && !one.get("content").isJsonNull() ? one.get("content").getAsString() : "";
            it.pictures = new ArrayList<>();
            if (one.has("pictures") && !one.get("pictures").isJsonNull()) {
                for (String url : one.get("pictures").getAsString().split(",")) {
                    if (!url.trim().isEmpty()) {
                        it.pictures.add(url.trim());
                    }
                }
            }
            Review r = new Review();
            r.prodId = prodId;
            r.nick = u.nick;
            r.icon = u.icon;
            r.vip = member(u);
            r.level = level;
            r.content = it.content.isEmpty() ? "此用户没有填写评价内容" : it.content;
            r.pictures = it.pictures;
            r.time = now();
            reviews.add(r);
            added++;
        }
        if (added == 0) {
            throw new ShopError(1, "请先为商品评分");
        }
        if (o.items.stream().allMatch(x -> x.level > 0)) {
            o.status = 7;
            step(o, "已评价", "感谢您的评价", 2);
        }
        return null;
    }

    // ---------------------------------------------------------------- test and payment hooks

    User userById(String id) {
        return users.values().stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
    }

    /** Settles a shop order or a membership order as paid (what a payment notice would do). */
    boolean pay(String orderId) {
        expireUnpaid();
        MemberOrder mo = memberOrders.get(orderId);
        if (mo != null) {
            if (mo.paid) {
                return false;
            }
            mo.paid = true;
            User u = userById(mo.userId);
            u.memberExpTime = Math.max(u.memberExpTime, now()) + seed.member.days * DAY;
            return true;
        }
        Order o = orders.get(orderId);
        if (o == null || o.status != 1) {
            return false;
        }
        o.status = 2;
        o.payTime = now();
        step(o, "支付成功", ("wechat".equals(o.payMethod) ? "微信支付" : "支付宝") + " ¥" + fmt(o.realPayFee), 2);
        orderMessage(o, "支付成功", "订单" + o.orderNum + "已支付，门店正在为您分拣商品");
        return true;
    }

    /** Moves a paid order one step on: sorted, out for delivery, delivered. */
    boolean advance(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.refundStatus != 0) {
            return false;
        }
        if (o.status == 2) {
            o.status = 3;
            o.sortingTime = now();
            step(o, "分拣完成", "商品已分拣打包，等待配送", 2);
            orderMessage(o, "分拣完成", "订单" + o.orderNum + "已分拣完成，等待配送");
        } else if (o.status == 3) {
            o.status = 5;
            o.courier = seed.courier;
            step(o, "配送中", "配送员" + o.courier.name + "（" + o.courier.mobile + "）正在配送", 2);
            orderMessage(o, "配送中", "订单" + o.orderNum + "正在配送，请保持电话畅通");
        } else if (o.status == 5) {
            o.status = 6;
            o.finishTime = now();
            step(o, "已送达", "订单已送达，感谢您的信任", 2);
            orderMessage(o, "订单已送达", "订单" + o.orderNum + "已送达，快来评价吧");
        } else {
            return false;
        }
        return true;
    }

    /** Accepts a refund that was applied for: the money goes back. */
    boolean finishRefund(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.refundStatus != 9) {
            return false;
        }
        o.refundStatus = 11;
        o.refundFinishTime = now();
        step(o, "退款成功", "¥" + fmt(o.realPayFee) + "已原路退回", 2);
        orderMessage(o, "退款成功", "订单" + o.orderNum + "的退款已原路退回");
        return true;
    }

    // ---------------------------------------------------------------- addresses

    private Address address(User u, String id) {
        return u.addresses.stream().filter(a -> a.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopError(1, "地址不存在"));
    }

    private String storeOf(Address a) {
        return seed.stores.stream().filter(s -> s.contains(a.lat, a.lon)).map(s -> s.id).findFirst().orElse("");
    }

    private Object saveAddress(User u, Map<String, String> f, Address a) {
        String name = req(f, "name", "请填写收货人").trim();
        String mobile = str(f, "mobile").trim();
        if (!mobile.matches(MOBILE)) {
            throw new ShopError(1, "请输入正确的手机号");
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(str(f, "lat"));
            lon = Double.parseDouble(str(f, "lon"));
        } catch (NumberFormatException e) {
            throw new ShopError(1, "请选择收货地址");
        }
        a.name = name;
        a.mobile = mobile;
        a.gender = "0".equals(str(f, "gender")) ? 0 : 1;
        a.label = Math.max(0, Math.min(3, str(f, "label").isEmpty() ? 0 : integer(f, "label")));
        a.address = req(f, "address", "请填写门牌号").trim();
        a.realAddress = str(f, "realAddress");
        a.aliasAddress = str(f, "aliasAddress").isEmpty() ? a.realAddress : str(f, "aliasAddress");
        a.lat = lat;
        a.lon = lon;
        a.isDefault = "1".equals(str(f, "isDefault")) ? 1 : 0;
        if (a.id == null) {
            a.id = "a" + (++seq);
            u.addresses.add(0, a);
        }
        if (a.isDefault == 1) {
            u.addresses.stream().filter(x -> x != a).forEach(x -> x.isDefault = 0);
        }
        return null;
    }

    private Map<String, Object> addressVo(Address a) {
        return m("id", a.id, "storeId", storeOf(a), "name", a.name, "mobile", a.mobile, "gender", a.gender,
                "genderValue", a.gender == 1 ? "先生" : "女士", "label", a.label, "labelValue", LABELS[a.label],
                "realAddress", a.realAddress, "aliasAddress", a.aliasAddress, "address", a.address,
                "lat", a.lat, "lon", a.lon, "isDefault", a.isDefault);
    }

    private Object allAddresses(User u, Map<String, String> f) {
        String storeId = str(f, "storeId");
        List<Object> list = new ArrayList<>();
        u.addresses.stream().sorted((a, b) -> b.isDefault - a.isDefault).forEach(a -> {
            Map<String, Object> vo = addressVo(a);
            vo.put("in", storeId.isEmpty() ? !storeOf(a).isEmpty() : store(storeId).contains(a.lat, a.lon));
            vo.put("isSelected", 0);
            list.add(vo);
        });
        return m("address", list);
    }

    private Object addressDetail(Address a) {
        Map<String, Object> vo = addressVo(a);
        vo.put("lat", String.valueOf(a.lat));
        vo.put("lon", String.valueOf(a.lon));
        return vo;
    }

    private Object defaultAddress(User u, Map<String, String> f) {
        Address a = u.addresses.stream().filter(x -> x.id.equals(str(f, "id"))).findFirst()
                .orElse(u.addresses.stream().filter(x -> x.isDefault == 1).findFirst()
                        .orElse(u.addresses.isEmpty() ? null : u.addresses.get(0)));
        return a == null ? m() : addressVo(a);
    }

    // ---------------------------------------------------------------- messages

    private ShopModel.MessageType messageType(String id) {
        return seed.messageTypes.stream().filter(t -> t.id.equals(id)).findFirst().orElse(seed.messageTypes.get(0));
    }

    /** Adds an order event under the order's own thread in the "order" message type. */
    private void orderMessage(Order o, String title, String value) {
        User u = userById(o.userId);
        String type = seed.messageTypes.get(0).id;
        Message parent = u.messages.stream().filter(x -> x.parent && o.id.equals(x.orderId)).findFirst().orElse(null);
        if (parent == null) {
            parent = new Message();
            parent.id = "m" + (++seq);
            parent.type = type;
            parent.parent = true;
            parent.orderId = o.id;
            parent.title = "订单" + o.orderNum;
            parent.label = "订单";
            parent.img = abs(o.items.get(0).picture);
        }
        u.messages.remove(parent);
        parent.value = value;
        parent.time = now();
        u.messages.add(0, parent);
        Message child = new Message();
        child.id = "m" + (++seq);
        child.type = type;
        child.pid = parent.id;
        child.title = title;
        child.value = value;
        child.orderId = o.id;
        child.img = parent.img;
        child.time = now();
        u.messages.add(0, child);
    }

    private List<Message> children(User u, String pid) {
        return u.messages.stream().filter(x -> pid.equals(x.pid)).collect(Collectors.toList());
    }

    private long unread(User u, Message x) {
        return x.parent ? children(u, x.id).stream().filter(c -> !c.read).count() : (x.read ? 0 : 1);
    }

    private Object messageTypes(User u) {
        List<Object> list = new ArrayList<>();
        for (ShopModel.MessageType t : seed.messageTypes) {
            List<Message> top = u.messages.stream().filter(x -> x.type.equals(t.id) && x.pid.isEmpty())
                    .collect(Collectors.toList());
            list.add(m("id", t.id, "title", t.title, "img", abs(t.img),
                    "value", top.isEmpty() ? t.value : top.get(0).title,
                    "count", top.stream().mapToLong(x -> unread(u, x)).sum()));
        }
        return m("typeList", list);
    }

    private Object messagesTop(User u, Map<String, String> f) {
        String type = str(f, "type");
        return page(u.messages.stream().filter(x -> x.type.equals(type) && x.pid.isEmpty())
                .map(x -> m("id", x.id, "title", x.title, "value", x.value, "createTime", time(x.time),
                        "label", x.label, "img", abs(x.img), "count", unread(u, x), "isHaveChilder", x.parent,
                        "jumpVo", m("androidUrl", x.parent ? "" : abs(x.url), "native", false, "param", m())))
                .collect(Collectors.toList()), f);
    }

    private Object messagesChild(User u, Map<String, String> f) {
        List<Message> list = children(u, str(f, "pid"));
        Object page = page(list.stream().map(x -> m("id", x.id, "title", x.title, "value", x.value,
                "createTime", time(x.time), "img", abs(x.img),
                "jumpVo", m("androidUrl", "OrderDetailActivity", "native", true, "param", m("orderId", x.orderId))))
                .collect(Collectors.toList()), f);
        // Opening the list reads the messages shown in it.
        int from = (Math.max(1, integer(f, "pageNum")) - 1) * pageSize(f);
        list.stream().skip(from).limit(pageSize(f)).forEach(x -> x.read = true);
        return page;
    }

    private Message message(User u, String id) {
        return u.messages.stream().filter(x -> x.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopError(1, "消息不存在"));
    }

    private Object readMessage(User u, Map<String, String> f) {
        Message x = message(u, req(f, "id", "消息不存在"));
        x.read = true;
        children(u, x.id).forEach(c -> c.read = true);
        return null;
    }

    /** The messages a batch call covers: the children of pid, or every message of type. */
    private List<Message> messageScope(User u, Map<String, String> f) {
        String pid = str(f, "pid");
        if (!pid.isEmpty()) {
            return children(u, pid);
        }
        String type = str(f, "type");
        return u.messages.stream().filter(x -> x.type.equals(type)).collect(Collectors.toList());
    }

    private Object deleteMessage(User u, Map<String, String> f) {
        Message x = message(u, req(f, "id", "消息不存在"));
        u.messages.remove(x);
        u.messages.removeAll(children(u, x.id));
        dropEmptyParents(u);
        return null;
    }

    private Object deleteMessages(User u, Map<String, String> f) {
        u.messages.removeAll(messageScope(u, f));
        dropEmptyParents(u);
        return null;
    }

    private void dropEmptyParents(User u) {
        u.messages.removeIf(x -> x.parent && children(u, x.id).isEmpty());
    }

    // ---------------------------------------------------------------- membership

    private Object memberInfo(User u) {
        return m("level", member(u) ? 2 : 1, "nick", u.nick, "icon", abs(u.icon),
                "memberExpTime", u.memberExpTime > 0 ? date(u.memberExpTime) : null, "cardTip", seed.member.cardTip,
                "amount", seed.member.amount, "protocolUrl", abs(seed.member.protocolUrl),
                "defPayMethod", seed.defPayMethod, "payMethods", seed.payMethods,
                "rights", seed.member.rights.stream().map(r -> m("img", abs(r.get("img")), "name", r.get("name"),
                        "tip", r.get("tip"))).collect(Collectors.toList()));
    }

    private Object buyMember(User u, Map<String, String> f) {
        MemberOrder mo = new MemberOrder();
        mo.id = "M" + (++seq);
        mo.userId = u.id;
        mo.payMethod = payMethod(f);
        mo.amount = seed.member.amount;
        memberOrders.put(mo.id, mo);
        return m("orderId", mo.id, "sign", paySign(mo.payMethod, mo.id, money(mo.amount), "买菜会员卡"));
    }

    // ---------------------------------------------------------------- helpers

    static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static String req(Map<String, String> f, String key, String msg) {
        if (str(f, key).trim().isEmpty()) {
            throw new ShopError(1, msg);
        }
        return str(f, key);
    }

    private static int integer(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(str(f, key).trim());
        } catch (NumberFormatException e) {
            throw new ShopError(1, "参数错误: " + key);
        }
    }

    private static int pageSize(Map<String, String> f) {
        return str(f, "pageSize").isEmpty() ? 10 : Math.max(1, integer(f, "pageSize"));
    }

    /** One page of a list, with the paging fields the app reads (pageSize is echoed). */
    private static Map<String, Object> page(List<?> all, Map<String, String> f) {
        int size = pageSize(f);
        int num = str(f, "pageNum").isEmpty() ? 1 : Math.max(1, integer(f, "pageNum"));
        List<?> list = all.stream().skip((long) (num - 1) * size).limit(size).collect(Collectors.toList());
        return m("pageNum", num, "pageSize", size, "total", all.size(), "pages", (all.size() + size - 1) / size,
                "list", list);
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s.trim());
    }

    static String fmt(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static String time(long ms) {
        return ms <= 0 ? null : ZonedDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).format(TIME);
    }

    private static String date(long ms) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).format(DATE);
    }

    /** Makes a stand-in path (img/..., page/...) an absolute URL of this server. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return base + path;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ordered map from key/value pairs; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put((String) kv[i], kv[i + 1]);
            }
        }
        return map;
    }
}
