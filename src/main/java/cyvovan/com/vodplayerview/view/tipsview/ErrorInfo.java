/*
 * An enum with exactly two constants, Normal and UnConnectInternet.
 */
package cyvovan.com.vodplayerview.view.tipsview;

public enum ErrorInfo {
    Normal, UnConnectInternet
}
