/*
 * Shows the total study time passed in the arguments and fetches the last week's study times from
 * the studentweek endpoint with the user's token, drawing them as a seven-bar chart. onCreateView
 * binds the views and gives the chart a fixed, non-interactive style, then calls initData to start
 * the request. The success callback parses the JSON into WeekBean and hands its data to showChart,
 * which builds the bars and the day labels. The loading dialog is dismissed both on success and on
 * error.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.WeekBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;
import cyvovan.com.other.view.MyValueFormatter;
import cyvovan.com.other.view.MyValueFormatter2;

/**
 * Cumulative study time: the total passed in as "shichang" and a bar chart of the last week
 * (studentweek: data[].key is the day label, data[].value the time). MyActivity hides its title
 * bar for this screen, so it has its own back button.
 */
public class FragmentLeiji extends FragmentBase {
    /**
     * Number of bars drawn whatever the server returns: days past the seventh are ignored and
     * fewer days are padded.
     */
    private static final int DAYS = 7;

    private TextView tv_shichang;
    private BarChart chart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leiji, container, false);
        tv_shichang = view.findViewById(R.id.tv_shichang);
        chart = view.findViewById(R.id.chart);
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // An absent bundle or an empty value shows "0" rather than a blank total.
        String shichang = bundle1 == null ? null : bundle1.getString("shichang");
        tv_shichang.setText(TextUtils.isEmpty(shichang) ? "0" : shichang);

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Bars grow up from zero, and touch is off, so the chart is display only.
        chart.getAxisLeft().setAxisMinimum(0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole indexes, so each bar gets exactly one label.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        initData();
        return view;
    }

    private void initData() {
        final QMUITipDialog tipDialog = showDialog(0);
        // Cancelling any earlier request with the same tag before posting leaves only one in
        // flight, so only the latest answer draws the chart.
        OkGo.getInstance().cancelTag("studentweek");
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.studentweek).params(params).tag("studentweek").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                WeekBean bean = new Gson().fromJson(response.body(), WeekBean.class);
                // Code 0 means success; any other code shows the server's message as a toast
                // instead of a chart.
                if (bean.code == 0) {
                    showChart(bean.data);
                } else {
                    zdtoast("" + bean.message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                tipDialog.dismiss();
                super.onError(response);
            }
        });
    }

    /**
     * Always draws seven bars: missing days are padded with an empty label and 0, since
     * MyValueFormatter reads a label for each x from 0 to 6.
     */
    private void showChart(List<WeekBean.DataBean> data) {
        // Guards against drawing before the view has been built.
        if (chart == null) {
            return;
        }
        List<WeekBean.DataBean> days = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            // Example: with three server days, indexes 0 to 2 use them and indexes 3 to 6 get a
            // fresh DataBean with an empty label.
            WeekBean.DataBean day = data != null && i < data.size() && data.get(i) != null
                    ? data.get(i) : new WeekBean.DataBean();
            // Null labels become empty strings, so the axis formatter is never handed a null.
            if (day.key == null) {
                day.key = "";
            }
            days.add(day);
            // x is the list index, so bars keep the server's order.
            entries.add(new BarEntry(i, parse(day.value)));
        }
        chart.getXAxis().setValueFormatter(new MyValueFormatter(days));

        // The label is never seen, since the legend is disabled.
        BarDataSet dataSet = new BarDataSet(entries, "学习时长");
        dataSet.setColor(0xffde641f);
        // The bar list is copied into a List<Entry> to match the formatter's constructor.
        dataSet.setValueFormatter(new MyValueFormatter2(new ArrayList<Entry>(entries)));
        BarData barData = new BarData(dataSet);
        // Half of each x unit, leaving a gap between neighbouring bars.
        barData.setBarWidth(0.5f);
        chart.setData(barData);
        chart.invalidate();
    }

    /**
     * Null, empty or non-numeric text counts as 0; " 1.5 " gives 1.5 after trimming.
     */
    private static float parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The caller's bundle is nested under ARG_BUNDLE; with a null bundle no arguments are set at
     * all.
     */
    public static FragmentLeiji newInstance(Bundle bundle) {
        FragmentLeiji fragment = new FragmentLeiji();
        if (bundle != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putBundle(ARG_BUNDLE, bundle);
            fragment.setArguments(bundle1);
        }
        return fragment;
    }
}
