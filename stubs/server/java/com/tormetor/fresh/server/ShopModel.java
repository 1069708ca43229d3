// Stand-in for the shop's server (part of ShopServer): the catalogue read from shop-seed.json and the
// state the stand-in keeps per user (cart, addresses, coupons, orders, messages). Tests read these
// objects through ShopServer's hooks.
package com.tormetor.fresh.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShopModel {

    private ShopModel() {
    }

    /** shop-seed.json as read by Gson. */
    static class Seed {
        int paymentMinutes;
        String deliveryFee;
        String freeDeliveryAmount;
        List<Store> stores;
        List<String> cities;
        List<Category> categories;
        List<Product> products;
        List<Topic> topics;
        List<Promo> banners;
        List<Promo> tips;
        Promo orderTip;
        Promo ads;
        List<Coupon> coupons;
        List<String> newUserCoupons;
        List<String> deliverySlots;
        List<String> payMethods;
        String defPayMethod;
        Map<String, List<String>> cancelReasons;
        String customerPhone;
        List<Problem> problems;
        List<String> orderRemarks;
        Member member;
        Courier courier;
        List<MessageType> messageTypes;
        List<SeedMessage> welcomeMessages;
        List<Review> reviews;
    }

    public static class Point {
        public double lat;
        public double lon;
    }

    public static class Store {
        public String id;
        public String name;
        public String icon;
        public List<Point> range;

        /** Ray casting over the delivery polygon. */
        public boolean contains(double lat, double lon) {
            boolean in = false;
            for (int i = 0, j = range.size() - 1; i < range.size(); j = i++) {
                Point a = range.get(i);
                Point b = range.get(j);
                if ((a.lat > lat) != (b.lat > lat)
                        && lon < (b.lon - a.lon) * (lat - a.lat) / (b.lat - a.lat) + a.lon) {
                    in = !in;
                }
            }
            return in;
        }
    }

    public static class Category {
        public String id;
        public String name;
        public List<Category> children;
    }

    public static class Product {
        public String id;
        public String name;
        public String description;
        public String category;
        public String price;
        public String memberPrice;
        public String robPrice;
        public String netWeight;
        public String storageConditions;
        public String shelfLife;
        public int inventory;
        public int saleNumber;
        /** Stores that sell it; null means every store. */
        public List<String> stores;

        public boolean soldAt(String storeId) {
            return stores == null || stores.contains(storeId);
        }
    }

    public static class Topic {
        public String id;
        public String name;
        public String label;
        public List<String> products;
    }

    /** A banner, tip or ad and where a tap leads. */
    public static class Promo {
        public String content;
        public String imageUrl;
        public String androidUrl;
        public boolean isAccess;
        public boolean isNative;
        public boolean isLogin;
        public Map<String, String> param;
    }

    public static class Coupon {
        public String id;
        public String amount;
        public String amountCondition;
        public String typeValue;
        public int days;
    }

    public static class Problem {
        public String content;
        public String url;
    }

    public static class Member {
        public String amount;
        public String cardTip;
        public String protocolUrl;
        public int days;
        public List<Map<String, String>> rights;
    }

    public static class Courier {
        public String name;
        public String mobile;
        public String icon;
    }

    public static class MessageType {
        public String id;
        public String title;
        public String img;
        public String value;
    }

    public static class SeedMessage {
        public String type;
        public String title;
        public String value;
        public String url;
    }

    /** A product review: seeded ones carry daysAgo, the users' ones their time. */
    public static class Review {
        public String prodId;
        public String nick;
        public String icon;
        public String content;
        public boolean vip;
        public int level;
        public List<String> pictures;
        public int daysAgo;
        public long time;
    }

    // ---- per-user state ----

    public static class User {
        public String id;
        public String mobile;
        public String md5SubjectId;
        public String nick;
        public String icon;
        public String gender;
        public String birthday;
        /** Membership end (ms); 0 = never a member. */
        public long memberExpTime;
        public final List<CartItem> cart = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<UserCoupon> coupons = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        /** Search history, newest first. */
        public final List<String> history = new ArrayList<>();
        public final List<Feedback> feedbacks = new ArrayList<>();
    }

    public static class CartItem {
        public String id;
        public String prodId;
        public int quantity;
        /** 1 = checked. */
        public int flag;
    }

    public static class Address {
        public String id;
        public String name;
        public String mobile;
        /** 1 man, 0 woman. */
        public int gender;
        /** 0 none, 1 home, 2 company, 3 parents. */
        public int label;
        public int isDefault;
        public String realAddress;
        public String aliasAddress;
        /** Room number. */
        public String address;
        public double lat;
        public double lon;
    }

    public static class UserCoupon {
        public String id;
        public String couponId;
        public long expTime;
        public boolean used;
    }

    public static class Message {
        public String id;
        public String type;
        /** Parent message id, "" at the top level. */
        public String pid = "";
        public String title;
        public String value;
        public String img;
        public String label;
        /** Web page of a top-level message. */
        public String url;
        /** Order a child message jumps to. */
        public String orderId;
        public long time;
        public boolean read;
        public boolean parent;
    }

    public static class Feedback {
        public String content;
        public String pictures;
        public long time;
    }

    public static class Order {
        public String id;
        public String orderNum;
        public String userId;
        public String storeId;
        public String payMethod;
        public String remarks;
        public String userCouponId;
        /** 1 unpaid, 2 to sort, 3 to deliver, 5 delivering, 6 delivered, 7 evaluated, 9 cancelled. */
        public int status;
        /** 0 none, 9 applied, 11 refunded. */
        public int refundStatus;
        public boolean deleted;
        public long createTime;
        public long latestPaymentTime;
        public long payTime;
        public long sortingTime;
        public long finishTime;
        public long cancelTime;
        public long refundTime;
        public long refundFinishTime;
        public long reminderTime;
        public long modifyTime;
        public String cancelReason;
        public String refundReason;
        public String refundType;
        public String refundAttachment;
        /** yyyy-MM-dd and the slot text, e.g. 10:00-11:00. */
        public String deliveryDate;
        public String deliverySlot;
        public String deliveryName;
        public String deliveryMobile;
        public String deliveryAddress;
        public Courier courier;
        public BigDecimal priceTotal;
        public BigDecimal goodsTotal;
        public BigDecimal deliveryFee;
        public BigDecimal couponFee;
        public BigDecimal realPayFee;
        public final List<OrderItem> items = new ArrayList<>();
        public final List<Step> stream = new ArrayList<>();
    }

    public static class OrderItem {
        public String id;
        public String prodId;
        public String name;
        public String description;
        public String picture;
        public int quantity;
        /** Original and paid unit prices. */
        public BigDecimal price;
        public BigDecimal unitPrice;
        /** Evaluation: level 0 = not yet. */
        public int level;
        public String content;
        public List<String> pictures = new ArrayList<>();
    }

    /** One step of an order's status stream; color 1 grey, 2 green, 3 red. */
    public static class Step {
        public String name;
        public String remark;
        public long time;
        public int color;
    }

    public static class MemberOrder {
        public String id;
        public String userId;
        public String payMethod;
        public String amount;
        public boolean paid;
    }
}
