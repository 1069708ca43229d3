/*
 * Converts amounts held as integer cents (fen) into yuan strings and back, and formats decimal
 * text to two places. Most cent-based methods divide by 100 as a float, round half up to two
 * decimals with BigDecimal, then format; getFixedTwo is the last step for several of them.
 */
package com.tormetor.fresh.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtils {
    /**
     * format is a DecimalFormat pattern; e.g. 123456 with "###,##0.00" becomes 1234.56 and then
     * "1,234.56".
     */
    public  static String moneyFormat(String format, int money) {
        BigDecimal bg = new BigDecimal((float) money / 100).setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat(format);
        String result = df.format(bg.doubleValue());
        return result;
    }

    public static String moneyFormat(int money) {
        String result = "0.00";
        // Zero returns "0.00" at once; other values get a thousands separator, e.g. 5 becomes
        // "0.05".
        if (money == 0)
            return result;
        BigDecimal bg = new BigDecimal(money / 100F).setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("###,##0.00");
        result = df.format(bg.doubleValue());
        return result;
    }


    public static String getMoneyFixTwo(int money) {
        String result = "0.00";
        if (money == 0)
            return result;
        // e.g. 100 becomes 1.00, whose double prints as "1.0", which getFixedTwo turns into
        // "1.00"; 1999 gives "19.99".
        BigDecimal bg = new BigDecimal(money / 100F).setScale(2, BigDecimal.ROUND_HALF_UP);
        result = getFixedTwo(bg.doubleValue());
        return result;
    }
    public static int yuanToPoints(double money) {
        // Rounds half up because 100 × money is often not exactly whole in
        // binary, e.g. 0.1 yuan.
        return new BigDecimal(100 * money).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String getMoneyFixTwo(float money) {
        String result = "0.00";
        if (money == 0)
            return result;
        BigDecimal bg = new BigDecimal(money / 100F).setScale(2, BigDecimal.ROUND_HALF_UP);
        result = getFixedTwo(bg.doubleValue());
        return result;
    }

    /**
     * Works like getMoneyFixTwo(int) without the zero short-cut; 0 still comes out as "0.00"
     * through getFixedTwo.
     */
    public static String getDiamons(int money) {
        BigDecimal bg = new BigDecimal(money / 100F).setScale(2, BigDecimal.ROUND_HALF_UP);
        return getFixedTwo(bg.doubleValue());
    }

    public static String getDiamons(float money) {
        BigDecimal bg = new BigDecimal(money / 100F).setScale(2, BigDecimal.ROUND_HALF_UP);
        return getFixedTwo(bg.doubleValue());
    }

    /**
     * The string is parsed as a cent amount, e.g. "2500" gives "25.00". An empty or unparsable
     * string gives "0.00".
     */
    public static String getMoneyFixTwo( String money) {
        String result = "0.00";
        if (StringUtils.isEmpty(money))
            return result;
        try {
            result = getMoneyFixTwo(Float.parseFloat(money));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Exact division: dividing by 100 always terminates, so no rounding mode is needed; 150 gives
     * 1.5.
     */
    public static BigDecimal fen2Yuan(int money) {
        BigDecimal b = BigDecimal.valueOf(money);
        return b.divide(new BigDecimal(100));
    }

    public static String getCountFixTwo(int money) {
        // Integer division drops the remainder: 250 cents gives "2" and -250 gives "-2".
        return money == 0 ? "0" : money / 100 + "";
    }

    public static String getCountFixTwo(float money) {
        String result = "0";
        try {
            // The float is truncated toward zero before the cent conversion, e.g. 199.9 becomes
            // 199 and then "1".
            result = money == 0 ? "0" : getCountFixTwo((int) money);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getFixedTwo(String val){
        // Empty or null text gives "0.00". Text that isNum accepts is reformatted, e.g. "3.456"
        // becomes "3.46" under DecimalFormat's default half-even rounding. Any other text comes
        // back unchanged.
        if (TextUtils.isEmpty(val)){
            val = "0.00";
        }else if(isNum(val)){
            DecimalFormat df = new DecimalFormat("0.00");
            // 格式化数字对象
            String money = df.format(Double.parseDouble(val));
            val = money;
        }
        return val;
    }

    public static String getFixedTwo(float val){
        return getFixedTwo(String.valueOf(val));
    }
    public static String getFixedTwo(int val){
        return getFixedTwo(String.valueOf(val));
    }
    public static String getFixedTwo(double val){
        return getFixedTwo(String.valueOf(val));
    }

    /**
     * 正则判断是否为小数
     */
    public static boolean isNum(String str){
        // Accepts an optional sign followed by digits with an optional fraction, such as "12" or
        // "-0.5", or a bare fraction such as ".5".
        return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
    }

    public static float fixed2(String val){
        // Rounds half up to two places but returns a float, so the result is only as close to the
        // two-decimal value as a float allows. A malformed string throws NumberFormatException.
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float fixed2(float val){
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float fixed2(double val){
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
