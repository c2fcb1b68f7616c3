// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the
// legend (a colour box and the label of each series) under the chart.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
