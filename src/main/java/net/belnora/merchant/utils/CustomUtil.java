/*
 * Static helpers for screens: a no-network dialog, a fast-click guard, list and map to string
 * conversion, file and directory sizes, a bank-card check, timestamp and HH:mm formatting, error
 * toasts and image loading. The only shared state is the last accepted click time used by
 * isFastClick.
 */
package net.belnora.merchant.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yx.epa.baselibrary.widgets.AlertDialog;

import net.belnora.merchant.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 界面中常用的小工具
 */
public class CustomUtil {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * This value is shared by every caller of isFastClick, so a click on one button blocks a click
     * on another button within 500 ms. It starts at 0, so the first click passes.
     */
    private static long lastClickTime;

    /**
     * 提示网络未连接，可以去系统设置打开网络
     */
    public static void showNoNetWorkDialog(final Context context) {
        new AlertDialog(context).build()
                .setTitle("网络未连接")
                .setMessage("当前网络不可用，请检查网络设置")
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // The flag lets the settings screen start from a context that is not an
                        // activity; without it, that start throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 是否为快速重复点击：距上一次有效点击不到 500 毫秒时返回 true（这次点击不算有效点击）
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not move lastClickTime. With taps every 300 ms, the tap at 0 is
        // accepted, the tap at 300 is rejected and the tap at 600 is accepted.
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Map 转成 JSON 对象字符串，如 {"0":"描述一","1":"描述二"}
     */
    public static String transMapToString(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    /**
     * 以逗号连接，如 [a, b] 得到 "a,b"
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * 以逗号拆开，如 "a,b" 得到 [a, b]；空字符串得到空列表
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            // String.split drops trailing empty strings, so "a,b," gives [a, b], while "a,,b"
            // keeps an empty middle entry.
            for (String item : str.split(",")) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 文件或目录的大小
     *
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // Directories are summed recursively, and a missing path counts as 0.
        long size = getSize(new File(filePath));
        double value;
        switch (sizeType) {
            case 2:
                value = size / 1024d;
                break;
            case 3:
                value = size / 1024d / 1024d;
                break;
            case 4:
                value = size / 1024d / 1024d / 1024d;
                break;
            default:
                value = size;
                break;
        }
        // Rounds half-up to two decimals. For example, with sizeType 2, 1536 bytes gives 1.5 and
        // 1000 bytes gives 0.98. Any sizeType other than 2 to 4 returns bytes.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory cannot be listed; such a directory then counts
        // as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 照片缓存目录（内部缓存目录下的 photo，以分隔符结尾），会随缓存一起清除
     */
    public static String getPhotoCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }

    /**
     * 银行卡号：15 到 19 位数字，并通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleDigit = false;
        // Luhn check: starting from the rightmost digit, every second digit is doubled, and 9 is
        // taken off any result over 9 (7 becomes 14, then 5). The number is valid when the total
        // is a multiple of 10.
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int digit = cardId.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }

    /**
     * 停止下拉刷新的动画
     */
    public static void setRefreshingFalse(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 秒级时间戳转日期字符串
     *
     * @param seconds 秒级时间戳，空时返回 ""
     * @param format  日期格式，空时为 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Seconds are multiplied by 1000 to get the milliseconds Date needs. A non-numeric string
        // throws NumberFormatException. The device's default time zone applies, so "0" gives
        // 1970-01-01 08:00:00 in UTC+8.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOPenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 时间，格式 HH:mm
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 比较两个时间（只比较 HH:mm）：date1 早于 date2 返回 -1，相同返回 0，晚于返回 1
     */
    public static int compareDate(Date date1, Date date2) {
        // Comparing the zero-padded 24-hour strings as text gives time order, so "09:05" comes
        // before "10:00". The date is ignored, so 23:00 on one day counts as later than 01:00 on
        // the next.
        int result = getTime(date1).compareTo(getTime(date2));
        return result < 0 ? -1 : (result == 0 ? 0 : 1);
    }

    /**
     * 提示接口返回的错误，没有错误描述时显示错误码
     */
    public static void showErrorTips(Context context, String errorCode, String errorDesc) {
        if (TextUtils.isEmpty(errorDesc)) {
            UIUtils.showToastSafe("请求失败（" + errorCode + "）");
        } else {
            UIUtils.showToastSafe(errorDesc);
        }
    }

    /**
     * 加载网络图片，加载中和失败时显示默认图
     */
    public static void Glide_iamge(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_default_img)
                .error(R.mipmap.ic_default_img)
                .into(imageView);
    }
}
