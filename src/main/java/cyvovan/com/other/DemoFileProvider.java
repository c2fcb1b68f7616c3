package cyvovan.com.other;

import android.support.v4.content.FileProvider;

/**
 * 自定义provider
 *
 */

public class DemoFileProvider extends FileProvider {
}
