/*
 * Checks StringUtil's phone masking and its comma splitting of image lists, and that app resources
 * load under Robolectric.
 */
package cyvovan.com.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cyvovan.com.R;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void masksPhoneAndSplitsAnswers() {
        assertEquals("cyvovan", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals("138****5678", StringUtil.phone("13812345678"));
        // A five-digit input still comes out 11 characters long: its first digit, then ten
        // asterisks.
        assertEquals("1**********", StringUtil.phone("12345"));
        assertEquals("", StringUtil.phone(null));
        assertEquals(Arrays.asList("a.png", "b.png"), StringUtil.splitImg("a.png,b.png"));
        assertEquals("a.png", StringUtil.splitImg1("a.png,b.png"));
        // An empty string splits into no items, not one empty item.
        assertEquals(0, StringUtil.splitImg("").size());
    }
}
