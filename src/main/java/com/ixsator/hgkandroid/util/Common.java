/*
 * Static helpers with no shared state: dp-to-pixel and screen width from display metrics, money
 * text, whole-string regex checks for form input, the sorted key=value string used for signing,
 * and the app's version from PackageManager.
 */
package com.ixsator.hgkandroid.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixsator.hgkandroid.common.MoneyUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 常用工具：尺寸换算、金额、输入校验、签名串、版本号
 */
public class Common {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 分转元，保留1位小数
     */
    public static String handleMoney(String money) {
        return MoneyUtil.moneyReduceStrFormat(money);
    }

    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 18位身份证号（末位可为X）或15位数字
     */
    public static boolean isValidID(String id) {
        return id != null && id.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /**
     * 长度6到12位，包含字母和数字
     */
    public static boolean isValidPassword(String password) {
        // The two lookaheads demand at least one letter and one digit; any character other than a
        // letter or digit fails the match.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,12}");
    }

    public static boolean isValidVerifyCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * 按键名排序拼成 key=value&key=value 的待签名串
     */
    public static String getSigin(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts by key, so {b=2, a=1} yields a=1&b=2; an empty map yields
        // an empty string.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * A missing package gives null, which the two callers turn into an empty name or code 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
