/*
 * InputFilter that keeps an edit only while the text stays a non-negative number with one decimal
 * point at most, two decimal places at most, and a value no higher than the limit passed in.
 * Returning null keeps the edit, "" drops the inserted text, and returning the replaced part of
 * dest leaves the field unchanged.
 */
package net.belnora.merchant.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 传入一个最大限制的值,只能输入正数,可带小数
 **/
public class HomeDeliveryInputFilter implements InputFilter{


    /**
     * 最小值
     */
    private static final int MIN_LIMIT = 0;
    /**
     * 最大值
     */
    private int MAX_VALUE = 1000;
    /**
     * 点
     */
    private static final String DECIMAL_POINT = ".";
    /**
     * 零字符串
     */
    private static final String ZERO_STRING = "0";
    /**
     * 小数点后最多位数
     */
    private static final int POINTER_LENGTH = 2;
    Pattern numberPattern;
    /**
     * Used with matches(), so it succeeds only when the whole inserted text is digits.
     */
    Pattern trailingDigitsPattern;

    public HomeDeliveryInputFilter(int maxValue) {
        MAX_VALUE = maxValue;
        numberPattern = Pattern.compile("([0-9]|\\.)*");
        trailingDigitsPattern = Pattern.compile("[0-9]*$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion; the empty replacement lets it go through.
            return "";
        }
        Matcher trailingDigitsMatcher = trailingDigitsPattern.matcher(source);
        Matcher numberMatcher = numberPattern.matcher(source);
        boolean contains = destText.contains(DECIMAL_POINT);

        //验证输入格式
        if (contains) {
            if (!numberMatcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(source)) {  //只能输入一个小数点
                    return "";
                }
            }

            //验证小数位精度是否正确
            int index = destText.indexOf(DECIMAL_POINT);
            // Counts characters from the point to the edit's end: with "3.14" and a digit typed at
            // the end, 4 - 1 = 3 exceeds 2 and the edit is refused.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!numberMatcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(source) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if (destText.length() > 0) {
                    // A field that starts with 0 and has no point refuses further digits, so "0"
                    // can become "0.5" but not "05".
                    if (destText.subSequence(0, 1).equals(ZERO_STRING)) {
                        if (trailingDigitsMatcher.matches()) {
                            return "";
                        }
                    }
                }
            }
        }
        //判断当前输入的值加上原来的值, 是否大于最大值
        double sumText;
        try {
            // Builds the text as it would be after the edit: with limit 1000, "99" plus "99" typed
            // at the end gives 9999, which is refused.
            sumText = Double.parseDouble(destText.substring(0, dstart)
                    + source.subSequence(start, end) + destText.substring(dend));
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
