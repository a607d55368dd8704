/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters. The string is hashed in the
 * platform default charset. The result is null if MD5 is unavailable, and a null input throws
 * NullPointerException.
 */
package net.belnora.merchant.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p/>
 * 类说明:MD5 工具
 */
public class MD5Util {

    public static String MD5(String pwd) {
        //创建一个提供信息摘要算法的对象，初始化为md5算法对象
        MessageDigest md = null;
        String md5 = null;
        try {
            md = MessageDigest.getInstance("MD5");
            //将MD5要加密的字符串pwd转换为字节数组并进行哈希计算
            byte[] b = pwd.getBytes();
            md.update(b);
            //校验计算,按照统一标准，为求出每个字节的哈希码，必须通过加密算法来运算
            byte[] digest = md.digest();
            //创建一个StringBuilder对象md5StrBuff来存放MD5计算后的字符串
            StringBuilder md5StrBuff = new StringBuilder();
            //因为摘要是字节数组，所以需要对其进行遍历读取
            for (int i = 0; i < digest.length; i++) {
                // Pads single-digit values, so byte 0x0A gives "a" and is written as "0a", keeping
                // two characters per byte.
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            //将内部数组转化为字符串符号
            md5 = md5StrBuff.toString();
            //捕获异常
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Still null here if the algorithm lookup failed.
        return md5;
    }
}
