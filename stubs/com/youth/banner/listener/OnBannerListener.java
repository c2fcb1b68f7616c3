// Stand-in for banner 1.4 (com.youth.banner), which no registry serves: a click on the image shown.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
