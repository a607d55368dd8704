/*
 * Shows a line chart of order counts over the last N days, where N comes from the "day" fragment
 * argument. onCreateView reads N, inflates the layout, and creates the chart and the progress
 * dialog. On first visibility the chart is drawn flat at zero and then a statistics request is
 * sent. A successful response that has items redraws the chart with the counts, and selecting a
 * point fills the date and order-count views. The highlight field is shared by both drawing
 * methods and both selection callbacks, so the chosen point stays marked.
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
 * 近N天订单统计
 */
public class StatsOrderFragment extends BaseFragment implements OnChartValueSelectedListener{
    /**
     * 近N日的日期
     */
    @InjectView(R.id.frag_order_xslct_value)
    TextView mDate;
    /**
     * 订单数
     */
    @InjectView(R.id.frag_order_yslct_value_view)
    LinearLayout mLinearLayout;
    /**
     * 近N日的开始日期
     */
    @InjectView(R.id.frag_order_xstart_label)
    TextView mStartDate;
    /**
     * 本日日期
     */
    @InjectView(R.id.frag_order_xend_label)
    TextView mEndDate;
    /**
     * 没有数据时的View
     */
    @InjectView(R.id.frag_order_stats_nodata_view)
    LinearLayout mEmptyView;
    /**
     * The chart is looked up by id in onCreateView rather than injected. Every drawing method
     * dereferences it, so they can only run after onCreateView.
     */
    private InterceptTouchLineChart chart;

    /**
     * Holds the number of points in the series and the number of days covered, read from the "day"
     * argument. Bundle.getInt yields 0 when the key is absent, which gives an empty series.
     */
    private int day;
    /**
     * The last highlighted point. It is set to the final x index whenever data is drawn and
     * replaced on each selection; onNothingSelected reapplies it.
     */
    private Highlight highlight;
    /** float保留2 位小数的变量**/
    private DecimalFormat decimalFormat = new DecimalFormat("###.##");
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override protected View getLoadingTargetView() {
        return null;
    }
    /**
     * Draws the zero placeholder first, so the axes and date labels appear while the request is
     * pending. The request type is 2 for a 7-day fragment and 4 for any other count; for example,
     * day 30 sends type 4.
     */
    @Override
    protected void onFirstUserVisible(){
        super.onFirstUserVisible();
        notifyDataSetChanged();
        //网络请求
        if(day==7){
            checkNetWork(2);
        }else {
            checkNetWork(4);
        }
    }

    /**
     * Builds the placeholder chart: day points all at 0 with blank x labels, styled the same as
     * the response version. The last point is highlighted and the start and end dates are filled
     * in.
     */
    private void notifyDataSetChanged() {
        // Registers this fragment so that taps on the chart reach onValueSelected and
        // onNothingSelected.
        chart.setOnChartValueSelectedListener(StatsOrderFragment.this);
        chart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        // 不可以缩放
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // 不显示图表网格
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        // 边线距离
        final float offset = Utils.convertDpToPixel(10);
        // Adds 10dp of padding on the left and right, and none above or below the plot.
        chart.setViewPortOffsets(offset, 0, offset, 0);
        // 折线图例 标签 设置
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(getResources().getColor(R.color.wd_stats_line_color1));


        YAxis axisRight = chart.getAxisRight();

        axisRight.setEnabled(false);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(false);
        // The left axis is hidden but still sets the y range; with startAtZero off, that range is
        // not pinned to 0.
        axisLeft.setStartAtZero(false);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // 数据到来前先以0填充
        for (int i = 0; i < day; i++) {
            xValues.add("");
            float val = Float.valueOf(0);

            yVals.add(new Entry(val, i));
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "DataSet PV");
        set1.setColor(UIUtils.getColor(R.color.wd_stats_line_color3));
        set1.setLineWidth(0.5f);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

// create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);

// set data
        highlight = new Highlight(day - 1, 0);
        chart.setData(data);
        // 点击动画
        chart.highlightTouch(highlight);

        mStartDate.setText(TimeUtils.getNDate(day));
        mEndDate.setText(TimeUtils.getNowDate());
        // don't forget to refresh the drawing
        chart.invalidate();
        // 动画
        int duration = 600;
        // The y axis grows in over 600 ms on every redraw, including the placeholder.
        chart.animateY(duration);
    }

    /**
     * Shows the progress dialog and sends the request only when a network is available. Otherwise
     * it dismisses the dialog and shows the no-network dialog, and the chart keeps its zero
     * placeholder.
     */
    private void checkNetWork(int type) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            mCustomProgressDialog.show();
            getHttpData(type);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }
    /**
     * Queues a Volley request that posts StaOrderParams built from type and parses the reply as
     * StaOrderBean. Both listeners run later, on Volley's callback.
     */
    private void getHttpData(final  int type) {
        StaOrderParams params = new StaOrderParams(type);
        NetWorkRequest<StaOrderBean> request = new NetWorkRequest<StaOrderBean>(
                "https://shop.example/admin/mapi2/statistics.php", params,
                StaOrderBean.class, new Response.Listener<StaOrderBean>() {
            @Override
            public void onResponse(StaOrderBean response) {
                // Code 1000 counts as success. Every branch of both listeners dismisses the
                // progress dialog, but only a success with a non-empty item list redraws the
                // chart.
                if(response.getData().getCode()==1000){
                    mCustomProgressDialog.dismiss();
                    if(response.getData().getItem().size()==0){
                        UIUtils.showToastSafe("没有数据");
                    }else{
                        notifyDataSetChanged(response);
                    }
                }else {
                    mCustomProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // On failure, it also cancels the requests tagged "POST" in the shared queue.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
    /**
     * Item i is drawn at x index i and dated TimeUtils.getNDate(day - i) when selected. Points
     * beyond a response shorter than day are drawn as 0; only an empty list is screened out by the caller.
     */
    final void notifyDataSetChanged(StaOrderBean bean) {
        // Repeats the placeholder setup step for step; only the y values differ, because they are
        // taken from the response counts.
        chart.setOnChartValueSelectedListener(StatsOrderFragment.this);
        chart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        // 不可以缩放
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // 不显示图表网格
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        // 边线距离
        final float offset = Utils.convertDpToPixel(10);
        chart.setViewPortOffsets(offset, 0, offset, 0);
        // 折线图例 标签 设置
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(getResources().getColor(R.color.wd_stats_line_color1));


        YAxis axisRight = chart.getAxisRight();

        axisRight.setEnabled(false);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(false);
        axisLeft.setStartAtZero(false);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // Items beyond day are ignored; for example, 10 items with day 7 draw only the first
        // seven.
        for (int i = 0; i < day; i++) {
            xValues.add("");
            // Points past the end of a list shorter than day are drawn as 0.
            float val = i < bean.getData().getItem().size()
                    ? Float.valueOf( bean.getData().getItem().get(i).getCount()) : 0f;

            yVals.add(new Entry(val, i));
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "DataSet PV");
        set1.setColor(UIUtils.getColor(R.color.wd_stats_line_color3));
        set1.setLineWidth(0.5f);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setHighLightColor(UIUtils.getColor(R.color.wd_stats_font_color4));
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

// create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);

// set data
        highlight = new Highlight(day - 1, 0);
        chart.setData(data);
        // 点击动画
        chart.highlightTouch(highlight);

        mStartDate.setText(TimeUtils.getNDate(day));
        mEndDate.setText(TimeUtils.getNowDate());
        // don't forget to refresh the drawing
        chart.invalidate();
        // 动画
        int duration = 600;
        chart.animateY(duration);
    }
    CustomProgressDialog mCustomProgressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, since getArguments is
        // dereferenced directly.
        day = getArguments().getInt("day");
        View v = inflater.inflate(R.layout.fragment_order_chart, null);
        chart = (InterceptTouchLineChart) v.findViewById(R.id.frag_order_frag_stats_chart);
        // Created here so that checkNetWork, which runs on first visibility, can show and dismiss
        // it.
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        return v;


    }

    /**
     * Stores the touched highlight for onNothingSelected and writes out the point's date and
     * value. The date uses getNDate(day - index), which matches mStartDate at index 0; with day 7,
     * index 6 gives getNDate(1).
     */
    @Override
    public void onValueSelected(Entry entry, int dataSetIndex,
            Highlight highlight) {
        this.highlight = highlight;
        int index = entry.getXIndex();
        mDate.setText(TimeUtils.getNDate(day - index));

        // Formats with at most two decimals and no trailing zeros, so 12.5 shows as 12.5 and 3.0
        // shows as 3.
        String yValue = decimalFormat.format(entry.getVal());
        // With more than one child, only the first child's text is replaced. With zero or one
        // child, the layout is cleared and a single styled TextView with the block icon is added.
        // Because that leaves exactly one child, each later selection rebuilds it the same way.
        if (mLinearLayout.getChildCount() > 1) {
            ((TextView) mLinearLayout.getChildAt(0)).setText(
                    getString(R.string.stats_uv_order, yValue));
        } else {
            mLinearLayout.removeAllViews();

            TextView tvValue = new TextView(getActivity());
            tvValue.setTextColor(getResources().getColor(R.color.wd_stats_font_color1));
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.large_text_size));
            tvValue.getPaint().setFakeBoldText(true);
            tvValue.setGravity(Gravity.CENTER);
            tvValue.setCompoundDrawablePadding(
                    getResources()
                            .getDimensionPixelSize(
                                    R.dimen.wd_stats_margin_size1));
            tvValue.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.ic_stats_block1), null, null,
                    null);
            tvValue.setText(getString(R.string.stats_uv_order, yValue));
            mLinearLayout.addView(tvValue);
        }

    }

    /**
     * Reapplies the stored highlight. That is the last point after a redraw, or otherwise the most
     * recently tapped point.
     */
    @Override
    public void onNothingSelected() {
        // 点击图表之外的地方时，保持上一次的高亮
        chart.highlightTouch(highlight);
    }
}
