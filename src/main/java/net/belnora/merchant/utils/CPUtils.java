/*
 * Copies plain text to the system clipboard and reads back the first clipboard item as text, both
 * through the ClipboardManager system service.
 */
package net.belnora.merchant.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class CPUtils {

    /**
     * 把文本复制到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 剪贴板中的文本，没有时返回空字符串
     */
    public static String getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read. coerceToText turns a non-text item, such as a URI, into
        // text.
        return String.valueOf(clip.getItemAt(0).coerceToText(context));
    }
}
