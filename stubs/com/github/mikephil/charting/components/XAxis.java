// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the x
// axis, i.e. where its labels go, how far apart they are and what they say.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {
    public enum XAxisPosition {TOP, BOTTOM}

    private ValueFormatter valueFormatter = new ValueFormatter();
    private XAxisPosition position = XAxisPosition.TOP;
    private float granularity = 1f;
    private boolean drawGridLines = true;

    public void setValueFormatter(ValueFormatter formatter) {
        if (formatter != null) valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** The smallest x step between two labels. */
    public void setGranularity(float granularity) {
        if (granularity > 0) this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
