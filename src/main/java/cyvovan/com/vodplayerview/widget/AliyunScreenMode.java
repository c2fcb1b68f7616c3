/*
 * Small or Full, the mode the player view keeps and reports to its listeners.
 */
package cyvovan.com.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
