/*
 * Signs strings with an MD5 digest of their UTF-8 bytes, returned as 32 uppercase hex characters.
 * Unlike MD5Util, it fixes the charset and uses uppercase. The result is null on failure.
 */
package net.belnora.merchant.utils;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /**
     * MD5 32位加密
     */
    @SuppressLint("DefaultLocale")
    public static String md5Encode(String str) {
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes("UTF-8"));
            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer("");
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = md5Bytes[i];
                // Maps a signed byte to its 0–255 value, so -1 becomes 255 (hex "ff").
                if (val < 0) {
                    val += 256;
                }
                // Pads values below 16, so 0x0A is written as "0a".
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            // Uppercases the whole string, so byte 0xAB ends up as "AB".
            result = hexValue.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


}
