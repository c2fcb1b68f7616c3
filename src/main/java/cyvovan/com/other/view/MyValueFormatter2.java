/*
 * Turns each chart value into its whole part, cut toward zero, so 3.9 shows as "3" and -1.5 as
 * "-1".
 */
package cyvovan.com.other.view;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class MyValueFormatter2 extends ValueFormatter {
    List<Entry> list;

    public MyValueFormatter2(List<Entry> list) {
        super();
        this.list = list;
    }

    @Override
    public String getFormattedValue(float value) {

        Log.i("adiloglogloglog", "getAxisLabel: " + value);
        return (int) value + "";
    }
}
