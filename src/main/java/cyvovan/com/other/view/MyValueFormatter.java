package cyvovan.com.other.view;

import android.util.Log;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import cyvovan.com.bean.WeekBean;

/**
 * Labels the x values 0 through 6 with the key of the matching list entry. Other values, and all
 * values of a formatter built without a list, use the default formatting.
 */
public class MyValueFormatter extends ValueFormatter {
    List<WeekBean.DataBean> list;

    public MyValueFormatter(List<WeekBean.DataBean> list) {
        super();
        this.list = list;
    }
    public MyValueFormatter() {
        super();
    }

    @Override
    public String getFormattedValue(float value) {

        Log.i("adiloglogloglog", "getAxisLabel: " + value);
        // Only the whole values 0 to 6 match, so the list needs at least seven entries. A value
        // such as 2.5, or any value when no list was given, falls through to the default.
        if (list != null && (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6)) {
            return list.get((int) value).key;
        } else {
            return super.getFormattedValue(value);
        }

    }
}
