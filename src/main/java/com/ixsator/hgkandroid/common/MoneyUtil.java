/*
 * Formats money to text with one decimal place and scales amounts by 100 through BigDecimal,
 * dividing in divide and multiplying in mul. The String variants parse with Double.valueOf and
 * return "0.0" on null or unparsable input instead of throwing; the double variants have no such
 * guard. Output uses the DecimalFormat pattern 0.0, so the decimal separator follows the default
 * locale.
 */
package com.ixsator.hgkandroid.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtil {
    /**
     *  保留1位小数
     *
     * @param moneyStr 金额字符串
     */
    public static String moneyFormat(String moneyStr){
        DecimalFormat df1 = new DecimalFormat("0.0");
        String s = "0.0";
        try {
            double doubMoneyStr = Double.valueOf(moneyStr);
            s = df1.format(doubMoneyStr);
        }catch (Exception e){

        }
        return s;
    }

    /**
     *  保留1位小数
     *
     * @param money 金额
     */
    public static String moneyFormat(double money){
        DecimalFormat df1 = new DecimalFormat("0.0");
        return df1.format(money);
    }

    /**
     * 保留1位小数，分转元
     * @param moneyStr 整数，单位分
     * @return moneyStr/100
     */
    public static String moneyReduceStrFormat(String moneyStr){
        DecimalFormat df1 = new DecimalFormat("0.0");
        String s = "0.0";
        try {
            // divide already rounds to one decimal with HALF_UP, so "1985" becomes 19.85, is
            // rounded to 19.9 and is formatted as "19.9".
            s = df1.format(divide(Double.valueOf(moneyStr),100));
        }catch (Exception e){

        }
        return s;
    }

    /**
     * 保留1位小数，分转元
     * @param money 整数，单位分
     * @return money/100
     */
    public static String moneyReduceFormat(double money){
        String pattern = "0.0";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(divide(money,100));
    }

    /**
     * Going through Double.toString keeps the digits as printed, so 0.1 is exactly 0.1 rather than
     * its binary expansion. The quotient keeps only one decimal, rounded HALF_UP, and a zero v2
     * makes BigDecimal.divide throw ArithmeticException.
     */
    public static double divide(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,1,RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 元转分
     * @param moneyStr 金额，单位元
     * @return moneyStr*100
     */
    public static String moneyMulStrFormat(String moneyStr){
        DecimalFormat df1 = new DecimalFormat("0.0");
        String s = "0.0";
        try {
            s = df1.format(mul(Double.valueOf(moneyStr),100));
        }catch (Exception e){

        }
        return s;
    }

    /**
     * 元转分
     * @param money 金额，单位元
     * @return money*100
     */
    public static String moneyMulFormat(double money){
        String pattern = "0.0";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(mul(money,100));
    }

    /**
     * The product is exact, but the int cast truncates toward zero, so 0.015 * 100 = 1.5 gives 1.
     * Results beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE, and moneyMulFormat then
     * prints 1999 as "1999.0".
     */
    public static int mul(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return (int) b1.multiply(b2).doubleValue();
    }

    /**
     * The String factor goes straight into BigDecimal, so "100" is exact. Null or non-numeric text
     * throws, because nothing here catches it.
     */
    public static int mul(double v1,String v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(v2);
        return (int) b1.multiply(b2).doubleValue();
    }
}
