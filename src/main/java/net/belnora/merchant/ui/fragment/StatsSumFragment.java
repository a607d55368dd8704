/*
 * Shows a line chart of one value per day over the last day days, with a date and formatted value
 * for the selected point. onCreateView reads day and finds the chart, and the first time the
 * fragment is shown it draws a placeholder of zeros and then requests data. A successful response
 * redraws the chart from the returned items. The chart and the injected labels and layouts are
 * shared by the selection callbacks and both chart-building methods, and highlight carries the
 * chosen point between them.
 */
package net.belnora.merchant.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import net.belnora.merchant.R;
import net.belnora.merchant.bean.StaOrderBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.StaOrderParams;
import net.belnora.merchant.ui.base.BaseFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.InterceptTouchLineChart;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.TimeUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * a line chart
 */
public class StatsSumFragment extends BaseFragment implements OnChartValueSelectedListener {
    private InterceptTouchLineChart chart;
    /**
     * Last selected point, or the default rightmost point set when the chart is built;
     * onNothingSelected restores it.
     */
    private Highlight highlight;
    @InjectView(R.id.frag_sum_xslct_value)
    TextView mDate;
    @InjectView(R.id.frag_sum_yslct_value_view)
    LinearLayout mLinearLayout;
    @InjectView(R.id.frag_sum_xstart_label)
    TextView mStartDate;
    @InjectView(R.id.frag_sum_xend_label)
    TextView mEndDate;
    @InjectView(R.id.frag_sum_stats_nodata_view)
    LinearLayout mEmptyView;

    /**
     * Two decimal places with at least one integer digit, so 1234.5 gives "1234.50" and 0.5 gives
     * "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");
    /**
     * Number of points on the chart and the day offset used to turn an x-index into a date.
     */
    private int day;
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        // The placeholder is drawn before the request so the chart has data and a highlight while
        // the request is in flight.
        super.onFirstUserVisible();
        notifyDataSetChanged();
        if (day == 7) {
            checkNetWork(3);
        } else {
            checkNetWork(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, which leaves the chart with no points.
        day = bundle.getInt("day");
        View view = inflater.inflate(R.layout.fragment_sum_chart, null);
        chart = (InterceptTouchLineChart) view.findViewById(R.id.frag_sum_frag_stats_chart);
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        return view;
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight h) {
        highlight = h;
        int position = entry.getXIndex();
        // The index is counted back from day, so with day = 7 the rightmost index 6 gives
        // getNDate(1), and index 0 gives getNDate(7), the same call used for the start label.
        mDate.setText(TimeUtils.getNDate(day - position));
        String price = priceFormat.format(entry.getVal());
        // With two or more children, the first child is reused as the value line. With zero or one
        // child, the layout is cleared and a single styled TextView is built.
        if (mLinearLayout.getChildCount() > 1) {
            TextView textView = (TextView) mLinearLayout.getChildAt(0);
            textView.setText(getString(R.string.stats_price, price));
        } else {
            mLinearLayout.removeAllViews();

            TextView textView = new TextView(getActivity());
            textView.setTextColor(getResources().getColor(R.color.wd_stats_font_color1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.large_text_size));
            textView.getPaint().setFakeBoldText(true);
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.wd_stats_margin_size1));
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_stats_block1),
                    null, null, null);
            textView.setText(getString(R.string.stats_price, price));

            mLinearLayout.addView(textView);
        }

    }

    @Override
    public void onNothingSelected() {
        // Reapplies the stored highlight so one point stays marked when a touch selects nothing.
        chart.highlightTouch(highlight);
    }

    /**
     * Builds the chart with day zero-valued points and applies the same styling as the overload
     * that takes a response, so the axes and highlight are in place before data arrives.
     */
    private void notifyDataSetChanged() {
        // no description text
        chart.setOnChartValueSelectedListener(this);
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        // set an alternative background color

        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);

        float densityIndependentPixs = Utils.convertDpToPixel(10f);
        // Leaves 10 dp of padding left and right and none above or below, so the line runs the
        // full height of the view.
        chart.setViewPortOffsets(densityIndependentPixs, 0, densityIndependentPixs, 0);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(getResources().getColor(R.color.wd_stats_line_color1));

        // The variable is reused: the right axis is hidden first, then the left axis is set up.
        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        // Lets the hidden left axis fit its range to the data instead of always starting at zero.
        leftAxis.setStartAtZero(false);

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < day; i++) {
            // X labels are empty strings because the x-axis draws no labels, but LineData needs
            // one label for each entry.
            xVals.add("");
            float val = 0f;
            Float value = Float.valueOf(val);
            yVals.add(new Entry(value, i));
        }

        LineDataSet lineDataSet = new LineDataSet(yVals, "DataSet PV");
        lineDataSet.setColor(UIUtils.getColor(R.color.wd_stats_line_color3));
        lineDataSet.setLineWidth(.5f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(true);

        ArrayList<LineDataSet> lineData = new ArrayList<>();
        lineData.add(lineDataSet);

        LineData data = new LineData(xVals, lineData);
        // Index day - 1 is the rightmost point, in data set 0. The chart data must be set before
        // highlightTouch so the highlight refers to a point that exists.
        highlight = new Highlight(day - 1, 0);
        chart.setData(data);
        chart.highlightTouch(highlight);

        // Start and end labels cover the whole range, from getNDate(day) at index 0 to the current
        // date at the right edge.
        mStartDate.setText(TimeUtils.getNDate(day));
        mEndDate.setText(TimeUtils.getNowDate());

        chart.invalidate();
        // Animates the y values in over 600 ms.
        chart.animateY(600);
    }

    /**
     * 网络状态监测
     */
    private void checkNetWork(int limit) {
        // The progress dialog is shown only when a request is actually sent. Otherwise it is
        // dismissed and the no-network dialog is shown.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            mCustomProgressDialog.show();
            getHttpData(limit);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    /**
     * 网络请求
     */
    private void getHttpData(int limit) {
        // limit is passed through unchanged to the request parameters.
        StaOrderParams params = new StaOrderParams(limit);
        NetWorkRequest<StaOrderBean> request = new NetWorkRequest<StaOrderBean>("https://mall.merchant.example/admin/mapi2/statistics.php", params, StaOrderBean.class,
                new Response.Listener<StaOrderBean>() {
                    @Override
                    public void onResponse(StaOrderBean staOrderBean) {
                        // A code of 1000 is handled as success. Any other code only closes the
                        // dialog and leaves the placeholder chart as it is.
                        if (staOrderBean.getData().getCode() == 1000) {
                            mCustomProgressDialog.dismiss();
                            // An empty item list shows a toast and keeps the zero placeholder
                            // instead of redrawing.
                            if (staOrderBean.getData().getItem().size() == 0) {
                                UIUtils.showToastSafe("没有数据");
                            }else {
                                notifyDataSetChanged(staOrderBean);
                            }
                        } else {
                            mCustomProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");

                // Cancels any queued requests tagged "POST" after a failure.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");

            }
        }, false);
        // The request runs asynchronously, so the listeners above run after this method returns.
        VolleyHelper.getInstance().getRequestQueue().add(request);

    }

    /**
     * 数据填充
     */
    final void notifyDataSetChanged(StaOrderBean mStaOrderBean) {
        // no description text
        chart.setOnChartValueSelectedListener(this);
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        // set an alternative background color
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);

        float densityIndependentPixs = Utils.convertDpToPixel(10f);
        chart.setViewPortOffsets(densityIndependentPixs, 0, densityIndependentPixs, 0);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(getResources().getColor(R.color.wd_stats_line_color1));

        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        leftAxis.setStartAtZero(false);

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < day; i++) {
            xVals.add("");
            // Reads one item per day; days past the end of a shorter list are drawn as 0. Item 0
            // is plotted leftmost, as the oldest date.
            Float value = i < mStaOrderBean.getData().getItem().size()
                    ? Float.valueOf(mStaOrderBean.getData().getItem().get(i).getCount()) : 0f;
            // Each entry's x-index equals its position, which is the index that onValueSelected
            // converts back to a date.
            yVals.add(new Entry(value, i));
        }

        LineDataSet lineDataSet = new LineDataSet(yVals, "DataSet PV");
        lineDataSet.setColor(UIUtils.getColor(R.color.wd_stats_line_color3));
        lineDataSet.setLineWidth(.5f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(true);

        ArrayList<LineDataSet> lineData = new ArrayList<>();
        lineData.add(lineDataSet);

        LineData data = new LineData(xVals, lineData);
        // Resets highlight to the rightmost point, replacing whatever the user selected on the
        // previous chart.
        highlight = new Highlight(day - 1, 0);
        chart.setData(data);
        chart.highlightTouch(highlight);

        // The labels are set again with the same values as in the placeholder, so this method
        // gives a complete chart even when called on its own.
        mStartDate.setText(TimeUtils.getNDate(day));
        mEndDate.setText(TimeUtils.getNowDate());

        chart.invalidate();
        // The 600 ms animation replays on each redraw, so new data animates in from the bottom.
        chart.animateY(600);
    }

}
