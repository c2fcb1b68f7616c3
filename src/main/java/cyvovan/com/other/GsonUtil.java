/*
 * An empty class with no fields or methods.
 */
package cyvovan.com.other;

public class GsonUtil {
}
