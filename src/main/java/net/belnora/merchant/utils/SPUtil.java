/*
 * Static wrapper around the preferences file "config". Every write goes through a fresh editor and
 * commits at once, so the value is stored before the method returns.
 */
package net.belnora.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Preference的工具类
 */
public class SPUtil {
    /**
     * Runs once when the class is first used, so UIUtils.getContext() must already return a
     * context; otherwise class initialization fails.
     */
    private static SharedPreferences sp = UIUtils.getContext().getSharedPreferences("config", Context.MODE_APPEND);

    /**
     * @param k 表示Key
     * @param v 需要存入的值
     */
    public static void putBoolean(String k, Boolean v) {
        // commit writes synchronously and its success flag is dropped; a null v throws on
        // unboxing.
        sp.edit().putBoolean(k, v).commit();
    }

    /**
     * @param k 表示Key
     * @param d 指定一个默认值
     * @return 得到一个存入的值
     */
    public static boolean getBoolean(String k, Boolean d) {
        // A null default throws NullPointerException when it is unboxed.
        return sp.getBoolean(k, d);
    }

    /**
     * 存入字符串
     */
    public static void putString(String k, String v) {
        // A null key is ignored silently; a null value removes the key instead of storing it.
        if (k != null) {
            sp.edit().putString(k, v).commit();
        }
    }

    /**
     * 取出字符串
     */
    public static String getString(String k, String d) {
        return sp.getString(k, d);
    }

    /**
     * 存数值
     */
    public static void putInt(String k, int v) {
        sp.edit().putInt(k, v).commit();
    }

    /**
     * 取出数值
     */
    public static int getInt(String k, int d) {
        return sp.getInt(k, d);
    }

    /**
     * 获取所有的映射集合
     */
    public static Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 删除该项
     */
    public static void remove(String k) {
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(k);
        edit.commit();
    }

    /**
     * 清空所有数据
     */
    public static void clear() {
        // Removes every key in the "config" file, not only the keys this class wrote.
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 判断是否存在 Key
     */
    public static boolean contains(String k) {
        return sp.contains(k);
    }

    /**
     * The int key is checked as its decimal string, so contains(5) is the same as contains("5").
     */
    public static boolean contains(int k) {
        return sp.contains(String.valueOf(k));
    }
}
