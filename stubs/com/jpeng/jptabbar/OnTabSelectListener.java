// Stand-in for JPTabBar (com.jpeng.jptabbar), which no registry serves: tab clicks.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** The tab at index was clicked and is now the selected one. */
    void onTabSelect(int index);

    /** Asked first on a click; true keeps the current selection and skips onTabSelect. */
    boolean onInterruptSelect(int index);
}
