// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a value
// axis (left or right): whether its labels are drawn, and its fixed bottom value if one is set.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private Float axisMinimum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The value set with setAxisMinimum, or null when the chart picks it from the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
