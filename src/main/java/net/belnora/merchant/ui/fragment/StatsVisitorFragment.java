/*
 * Shows visitor statistics for a span of day days as a two-line chart plus two lists of rows. The
 * span comes from the fragment arguments. When the fragment first becomes visible, it queues a
 * network request and at once draws both lines at zero; a successful response later redraws them
 * with the returned counts. Selecting a chart point writes its date and both values into the
 * header views, and the stored highlight keeps one point selected. The source and top lists are
 * filled with fixed rows, not from the response.
 */
package net.belnora.merchant.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.StaVisitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.StaVisitParams;
import net.belnora.merchant.ui.base.BaseFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.InterceptTouchLineChart;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.TimeUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * The fragment is its own chart listener; the listener is registered before each highlightTouch so
 * that onValueSelected fills the header.
 */
public class StatsVisitorFragment extends BaseFragment implements OnChartValueSelectedListener {

    /**
     * Found by ID in onCreateView rather than through the injector.
     */
    private InterceptTouchLineChart chart;
    /**
     * Last selected point; onNothingSelected re-applies it, so a deselect restores this point
     * instead of leaving nothing selected.
     */
    private Highlight highlight;

    /**
     * Holds the two header TextViews built on the first selection; index 0 shows the UV text and
     * index 1 the PV text.
     */
    private TextView[] tvs = new TextView[2];

    @InjectView(R.id.frag_vistiors_xslct_value)
    TextView mDate;
    @InjectView(R.id.frag_vistiors_yslct_value_view)
    LinearLayout mLinearLayout;
    @InjectView(R.id.frag_vistiors_xstart_label)
    TextView mStartDate;
    @InjectView(R.id.frag_vistiors_xend_label)
    TextView mEndDate;
    @InjectView(R.id.frag_vistiors_stats_nodata_view)
    LinearLayout mEmptyView;
    @InjectView(R.id.frag_vistiors_stats_source_data)
    LinearLayout mStatsData;
    @InjectView(R.id.stats_top_data)
    LinearLayout mStatsTopData;
    /**
     * Number of days shown, read from the "day" argument; it sets the point count and the label
     * offsets, and 7 selects request parameter 1 while any other value selects 2.
     */
    private int day;
    /**
     * Formats values with at most two fraction digits and no trailing zeros, e.g. 3.0 gives "3"
     * and 2.456 gives "2.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###.##");
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments must not be null; without a "day" key getInt yields 0, so both lines get no
        // points and the highlight index becomes -1.
        day = getArguments().getInt("day");
        mCustomProgressDialog = new CustomProgressDialog(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_vistiors_chart, null);

        chart = (InterceptTouchLineChart) rootView.findViewById(R.id.frag_vistiors_frag_stats_chart);

        return rootView;
    }


    @Override
    protected void initViewsAndEvents() {
        // Each call appends four more rows to each list, since neither container is cleared first.
        setSourceFromData();
        setTopFromData();

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Only exactly 7 maps to 1; e.g. 30 or 0 sends 2.
        if (day == 7) {
            checkNetWork(1);
        } else {
            checkNetWork(2);
        }
        // Volley delivers the response later, so this zero chart is drawn first and replaced by
        // notifyDataSetChanged(response) on success; without a network it stays the only chart.
        notifyDataSetChanged();
    }

    /**
     * The progress dialog shows only while a request is pending; without a network the method
     * dismisses it and shows the no-network dialog, sending nothing.
     */
    private void checkNetWork(int week) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            mCustomProgressDialog.show();
            getHttpData(week);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    private void getHttpData(int week) {
        StaVisitParams params = new StaVisitParams(week);
        NetWorkRequest<StaVisitBean> request = new NetWorkRequest<>("https://mall.example/admin/mapi2/statistics.php",
                params, StaVisitBean.class, new Response.Listener<StaVisitBean>() {
            @Override
            public void onResponse(StaVisitBean response) {
                // The dialog is dismissed on any response; data is applied only on code 1000. An
                // empty week list shows a toast and leaves the zero-valued chart.
                mCustomProgressDialog.dismiss();
                // response.getData() must be non-null, and on code 1000 so must its item and week
                // list, or these calls throw inside the listener.
                if (response.getData().getCode() == 1000) {
                    if (response.getData().getItem().getWeek().size() == 0) {
                        UIUtils.showToastSafe("没有数据");
                    } else {
                        notifyDataSetChanged(response);
                    }
                } else {
                    UIUtils.showToastSafe("网络加载失败，请重试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the chart keeps the zero values drawn in onFirstUserVisible; the
                // cancel below drops every queued request tagged "POST" on the shared queue.
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // Queued on the shared Volley queue; both listeners run on delivery, after this method has
        // returned.
        VolleyHelper.getInstance().getRequestQueue().add(request);

    }


    private void setTopFromData() {
        // Adds four rows with a fixed image, name, price and counts; only the rank text varies,
        // from 0 to 3.
        for (int i = 0; i < 4; i++) {
            View view = UIUtils.inflate(R.layout.item_stats_top);
            ImageView mImage = (ImageView) view.findViewById(R.id.item_image);
            TextView mNumber = (TextView) view.findViewById(R.id.item_num);
            TextView mName = (TextView) view.findViewById(R.id.item_name);
            TextView mPrice = (TextView) view.findViewById(R.id.item_price);
            TextView mText = (TextView) view.findViewById(R.id.item_text);

            mImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_img));
            mName.setText("微店");
            mNumber.setText(i + "");
            // The prefix is the fullwidth yen sign, and 12.0 formats as "12".
            mPrice.setText("\uFFE5" + decimalFormat.format(12.0));
            mText.setText(1 + "人访问 " + 2 + "次浏览");
            mStatsTopData.addView(view);
        }
    }

    private void setSourceFromData() {
        // Adds four source rows to mStatsData, each with the same fixed logo, name and counts.
        for (int i = 0; i < 4; i++) {
            View view = UIUtils.inflate(R.layout.item_stats_source);
            ImageView mPlatformLogo = (ImageView) view.findViewById(R.id.platform_logo);
            TextView mPlatformName = (TextView) view.findViewById(R.id.platform_name);
            TextView mVisitorAndClick = (TextView) view.findViewById(R.id.right_text);

            mPlatformLogo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_fliter_img));
            mPlatformName.setText("微店");
            mVisitorAndClick.setText(1 + "人访问 " + 2 + "次浏览");
            mStatsData.addView(view);
        }
    }


    // shows the chart with zero values until the data arrives
    private void notifyDataSetChanged() {
        // The listener is set before the highlightTouch call below, which invokes it, so the
        // header views get filled from the selected point.
        chart.setOnChartValueSelectedListener(this);
        chart.setDescription("");

        chart.setNoDataText("");
        chart.setNoDataTextDescription("");

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);

        // 10 dp in pixels is used as the left and right offsets, with no top or bottom offset, so
        // the lines span the full height.
        float ppi = Utils.convertDpToPixel(10);
        chart.setViewPortOffsets(ppi, 0, ppi, 0);

        Legend l = chart.getLegend();
        l.setEnabled(false);


        XAxis xl = chart.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawLabels(false);
        // Skipping no labels while grid lines are on draws a vertical grid line at every day, even
        // though the labels themselves are hidden.
        xl.setLabelsToSkip(0);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(1f);
        xl.setGridColor(getResources().getColor(R.color.wd_stats_line_color1));


        chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        // The Y range is not forced to include zero.
        leftAxis.setStartAtZero(false);


        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> vals1 = new ArrayList<>();
        ArrayList<Entry> vals2 = new ArrayList<>();

        // Point i is labelled getNDate(day - i): for day 7 the labels run from getNDate(7) at i 0
        // to getNDate(1) at i 6, and every Y value is 0.
        for (int i = 0; i < day; i++) {
            xVals.add(TimeUtils.getNDate(day - i));
            vals1.add(new Entry(0f, i));
            vals2.add(new Entry(0f, i));
        }

        LineDataSet set1 = new LineDataSet(vals1, "DataSet UV");
        set1.setColor(UIUtils.getColor(R.color.wd_stats_line_color4));
        set1.setLineWidth(0.5f);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);

        LineDataSet set2 = new LineDataSet(vals2, "DataSet PV");
        set2.setColor(UIUtils.getColor(R.color.wd_stats_line_color3));
        set2.setLineWidth(0.5f);
        set2.setDrawValues(false);
        set2.setDrawCircles(false);
        set2.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(true);

        ArrayList<LineDataSet> datasets = new ArrayList<>();

        // set2 is added first, so it is data set 0 and set1 is data set 1; onValueSelected reads
        // values by these indices.
        datasets.add(set2);
        datasets.add(set1);

        LineData data = new LineData(xVals, datasets);
        // Index day - 1 is the last point, e.g. 6 for day 7, in data set 0.
        highlight = new Highlight(day - 1, 0);

        chart.setData(data);

        // Comes after setData because the highlight refers to an entry of this data.
        chart.highlightTouch(highlight);
        // The start label equals the label of point 0.
        mStartDate.setText(TimeUtils.getNDate(day));
        mEndDate.setText(TimeUtils.getNowDate());
        chart.invalidate();
        // Animates the lines rising along Y over 600 ms after the redraw.
        chart.animateY(600);
    }

    /**
     * Repeats the setup of the zero chart but takes point values from the response week list; it
     * is called only from the success path, and only with a non-empty list.
     */
    final void notifyDataSetChanged(StaVisitBean response) {
        chart.setOnChartValueSelectedListener(this);
        chart.setDescription("");

        chart.setNoDataText("");
        chart.setNoDataTextDescription("");

        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable dragging
        chart.setDragEnabled(true);
        //禁止缩放
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // set an alternative background color
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);

        float ppi = Utils.convertDpToPixel(10);
        chart.setViewPortOffsets(ppi, 0, ppi, 0);

        Legend l = chart.getLegend();
        l.setEnabled(false);


        XAxis xl = chart.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawLabels(false);
        xl.setLabelsToSkip(0);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(1f);
        xl.setGridColor(getResources().getColor(R.color.wd_stats_line_color1));


        chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setStartAtZero(false);


        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> vals1 = new ArrayList<>();
        ArrayList<Entry> vals2 = new ArrayList<>();

        // Days past the end of a week list shorter than day are drawn as 0; entries beyond day are
        // ignored. Point i pairs with label getNDate(day - i).
        for (int i = 0; i < day; i++) {
            xVals.add(TimeUtils.getNDate(day - i));
            boolean has = i < response.getData().getItem().getWeek().size();
            // count goes to set1 (UV) and num goes to set2 (PV), both at the same index i.
            float val1 = has ? Float.valueOf(response.getData().getItem().getWeek().get(i).getCount()) : 0f;
            vals1.add(new Entry(val1, i));
            float val2 = has ? Float.valueOf(response.getData().getItem().getWeek().get(i).getNum()) : 0f;
            vals2.add(new Entry(val2, i));
        }

        LineDataSet set1 = new LineDataSet(vals1, "DataSet UV");
        set1.setColor(UIUtils.getColor(R.color.wd_stats_line_color4));
        set1.setLineWidth(0.5f);
        set1.setDrawValues(false);
        // 去除点
        set1.setDrawCircles(false);
        set1.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);

        LineDataSet set2 = new LineDataSet(vals2, "DataSet PV");
        set2.setColor(UIUtils.getColor(R.color.wd_stats_line_color3));
        set2.setLineWidth(0.5f);
        set2.setDrawValues(false);
        set2.setDrawCircles(false);
        set2.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(true);

        ArrayList<LineDataSet> datasets = new ArrayList<>();

        datasets.add(set2);
        datasets.add(set1);

        LineData data = new LineData(xVals, datasets);
        // As in the zero chart, the last point of data set 0 is selected after setData, which
        // refreshes the header with the latest day's values.
        highlight = new Highlight(day - 1, 0);

        chart.setData(data);

        chart.highlightTouch(highlight);
        mStartDate.setText(TimeUtils.getNDate(day));
        mEndDate.setText(TimeUtils.getNowDate());
        chart.invalidate();
        chart.animateY(600);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        highlight = h;
        int index = e.getXIndex();
        mDate.setText(chart.getXValue(index));
        List<LineDataSet> sets = chart.getData().getDataSets();
        // Values are read by x index rather than from e, so both lines are reported even though
        // only one entry was selected.
        String valueX = decimalFormat.format(sets.get(0).getYValForXIndex(index));
        String valueY = decimalFormat.format(sets.get(1).getYValForXIndex(index));
        // Two or more children means the TextViews already exist and only their texts change;
        // otherwise the container is cleared and both are built once.
        if (mLinearLayout.getChildCount() > 1) {
            // update
            TextView txt1 = (TextView) mLinearLayout.getChildAt(0);
            TextView txt2 = (TextView) mLinearLayout.getChildAt(1);
            txt1.setText(getString(R.string.stats_uv, valueX));
            txt2.setText(getString(R.string.stats_pv, valueY));
        } else {
            mLinearLayout.removeAllViews();
            for (int i = 0; i <= 1; i++) {
                tvs[i] = new TextView(getActivity());
                tvs[i].setTextColor(getResources().getColor(R.color.wd_stats_font_color1));
                // The size is a pixel dimension, so the unit is set to px to avoid scaling it a
                // second time.
                tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.large_text_size));
                tvs[i].getPaint().setFakeBoldText(true);
                tvs[i].setGravity(Gravity.CENTER);
                tvs[i].setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.wd_stats_margin_size1));
                if (i == 1) {
                    // Only the second TextView gets a left margin, which separates it from the
                    // first in the row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.wd_stats_margin_size5);
                    tvs[i].setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stats_block2), null, null, null);
                    tvs[i].setText(getString(R.string.stats_pv, valueY));
                    mLinearLayout.addView(tvs[i], params);
                } else {
                    tvs[i].setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stats_block1), null, null, null);
                    tvs[i].setText(getString(R.string.stats_uv, valueX));
                    mLinearLayout.addView(tvs[i]);
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {
        // Re-selecting the stored point keeps one point highlighted, and since highlightTouch
        // calls onValueSelected, the header keeps its values.
        chart.highlightTouch(highlight);
    }

}
