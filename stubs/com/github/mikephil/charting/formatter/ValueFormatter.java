// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: turns a
// chart value (a bar's height, or an x position for an axis label) into the text drawn for it.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public ValueFormatter() {
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
