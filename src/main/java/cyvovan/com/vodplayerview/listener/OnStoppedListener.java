/*
 * One no-argument callback, onStop, for whoever registers it.
 */
package cyvovan.com.vodplayerview.listener;

public interface OnStoppedListener {
    void onStop();
}
