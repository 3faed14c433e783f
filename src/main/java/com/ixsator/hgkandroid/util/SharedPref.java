/*
 * Wraps the private preferences file hgk: values are written under their own type and read back as
 * whatever type was stored, with static shortcuts for the login flag and user id.
 */
package com.ixsator.hgkandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值（登录信息、所选地区等）；值按原类型保存
 */
public class SharedPref {
    private SharedPreferences mPreferences;

    public SharedPref(Context context) {
        mPreferences = context.getSharedPreferences("hgk", Context.MODE_PRIVATE);
    }

    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is saved as its text; a null value stores a null string, which
            // Android treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 未保存过的键返回 null
     */
    public Object getData(String key) {
        return mPreferences.getAll().get(key);
    }

    public static boolean isLogin(Context context) {
        // Comparing the text of the stored value means both an Integer 1 and a String "1" count as
        // logged in.
        return "1".equals(String.valueOf(new SharedPref(context).getData("login")));
    }

    public static String getUserId(Context context) {
        return String.valueOf(new SharedPref(context).getData("user_id"));
    }
}
