/*
 * Draws a column of index letters and turns a touch on it into a letter and a scroll. The touched
 * slot picks a letter from mIndexDatas; onIndexPressed shows it in the hint view and asks the
 * layout manager to bring the first item in mSourceDatas whose getTag equals that letter to the
 * top. initIndexDatas rebuilds the letter list whenever the data or the real-index flag changes.
 * getTag is static, so TitleItemDecoration groups rows by the same rule. Positions in mSourceDatas
 * are passed straight to the layout manager, so the list must match the adapter's order.
 */
package net.belnora.merchant.ui.widgets.IndexBar.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.belnora.merchant.bean.AllCommunityBean;

/**
 * Letter column beside a community list. Touching a letter shows it in the hint TextView and
 * scrolls the list to the first community filed under it. A community is filed under the first
 * letter of its name, Chinese names by their pinyin, anything else under "#".
 */
public class IndexBar extends View {

    /**
     * Fixed bar order; the filtered list in real-index mode keeps this order and only drops
     * letters.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Typed as Object, so the class declares no field of an android.icu type, which exists only
     * from Android 7.0. It is built once and shared by every instance, and synchronized
     * pinyinLabel guards it.
     */
    private static Object sPinyinIndex;

    /**
     * Starts with the full set, so the bar draws letters before any setter has run.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    /**
     * Held by reference. The letter list changes only when initIndexDatas runs again, but the
     * scroll lookup in onIndexPressed reads this list live.
     */
    private List<AllCommunityBean.DataBean.ItemBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private Paint mPaint;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#FF666666"));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The TextView that shows the touched letter; it is hidden again when the finger lifts.
     */
    public IndexBar setPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * true: only the letters the data uses; false: all of A-Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * The list the RecyclerView shows, in the same order.
     */
    public IndexBar setSourceDatas(List<AllCommunityBean.DataBean.ItemBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        initIndexDatas();
        return this;
    }

    /**
     * Costs up to letters × items getTag calls. For example, names "Apple", "Zoo" and "123" give
     * ["A", "Z", "#"]. In real-index mode an empty source gives an empty list, so onDraw draws
     * nothing and touches pick no letter.
     */
    private void initIndexDatas() {
        mIndexDatas = new ArrayList<>();
        if (isNeedRealIndex && mSourceDatas != null) {
            for (String letter : INDEX_STRING) {
                for (AllCommunityBean.DataBean.ItemBean item : mSourceDatas) {
                    if (letter.equals(getTag(item.getGard_name()))) {
                        mIndexDatas.add(letter);
                        break;
                    }
                }
            }
        } else {
            mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot of the padded height. For example, 540 px with no padding
        // and 27 letters gives 20 px per slot.
        float gapHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + gapHeight * i + gapHeight / 2;
            // ascent is negative and descent positive; subtracting their mean puts the glyphs'
            // visual middle on centerY.
            float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#33000000"));
                if (!mIndexDatas.isEmpty()) {
                    float gapHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
                    // Uses the same slot size as onDraw, so a touch maps to the letter drawn
                    // there. y = 65 with 20 px slots gives index 3, "D". The clamp makes a drag
                    // above or below the bar pick the first or last letter.
                    int index = (int) ((event.getY() - getPaddingTop()) / gapHeight);
                    index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                    onIndexPressed(mIndexDatas.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true for every action keeps the MOVE, UP and CANCEL events coming to this
        // view.
        return true;
    }

    private void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            // Stops at the first match, so the list scrolls to the start of the letter's group.
            // When no item has the letter, as can happen with the full A-Z set, the list does not
            // scroll.
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (letter.equals(getTag(mSourceDatas.get(i).getGard_name()))) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    /**
     * The index letter of a name: "A"-"Z" for a name starting with a Latin letter or (Android 7.0
     * and up, by ICU's pinyin index) a Chinese character, otherwise "#".
     */
    public static String getTag(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        String label;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            label = pinyinLabel(name);
        } else {
            // Without ICU only the first character is upper-cased, so a name starting with a
            // Chinese character ends up as "#" at the check below.
            label = name.substring(0, 1).toUpperCase(Locale.US);
        }
        // ICU can return labels that are not a single A-Z letter; this check turns those, and any
        // non-Latin first character, into "#".
        return label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : "#";
    }

    @TargetApi(Build.VERSION_CODES.N)
    @SuppressWarnings("unchecked")
    private static synchronized String pinyinLabel(String name) {
        if (sPinyinIndex == null) {
            sPinyinIndex = new android.icu.text.AlphabeticIndex<String>(Locale.CHINA)
                    .addLabels(Locale.US)
                    .buildImmutableIndex();
        }
        android.icu.text.AlphabeticIndex.ImmutableIndex<String> index =
                (android.icu.text.AlphabeticIndex.ImmutableIndex<String>) sPinyinIndex;
        // Finds the name's bucket in the index and returns that bucket's label.
        return index.getBucket(index.getBucketIndex(name)).getLabel();
    }
}
