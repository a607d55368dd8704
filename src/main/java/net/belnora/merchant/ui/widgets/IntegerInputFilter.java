/*
 * InputFilter for whole numbers. The inserted text must be all digits, and a lone 0 can't start an
 * empty field. The full text after the edit is then parsed, and the edit is refused when it comes
 * out above the limit passed to the constructor.
 */
package net.belnora.merchant.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts whole digits only, while the text resulting from the edit stays at or below maxValue.
 */
public class IntegerInputFilter implements InputFilter {

    /**
     * 最大值
     */
    private int MAX_VALUE = 1000;
    /**
     * 零字符串
     */
    private static final String ZERO_STRING = "0";
    Pattern digitsPattern;

    public IntegerInputFilter(int maxValue) {
        MAX_VALUE = maxValue;
        digitsPattern = Pattern.compile("([0-9])*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher numberMatcher = digitsPattern.matcher(source);

        //验证输入格式
        if (!numberMatcher.matches()) {
            return "";
        } else {
            // Only a single typed 0 into an empty field is refused; pasting "05" passes this
            // check.
            if (ZERO_STRING.equals(source) && TextUtils.isEmpty(destText)) {
                return "";
            }

        }

        //判断当前输入的值加上原来的值, 是否大于最大值
        double sumText = Double.parseDouble(destText.substring(0, dstart)
                + source.subSequence(start, end) + destText.substring(dend));
        if (sumText > MAX_VALUE) {
            // Returning the replaced part of dest leaves the field as it was: with limit 100,
            // typing 0 after "50" gives 500 and is refused.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
