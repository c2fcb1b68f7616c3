/*
 * Drives the feedback form end to end against the stub server. The form is reached by tapping the
 * settings screen's feedback row and following the activity that tap started. Images are attached
 * by answering the form's ACTION_GET_CONTENT request with a temporary file. The history screen is
 * then checked for the new entry, its reply and its pictures. The second test covers the two
 * refusals, empty text and a failed image upload, and both leave the form open.
 */
package cyvovan.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cyvovan.com.AppTestBase;
import cyvovan.com.MyActivity;
import cyvovan.com.R;

public class FragmentBackTest extends AppTestBase {

    /** The feedback form as the settings' 意见反馈 row opens it. */
    private Activity openFeedback() throws Exception {
        Activity settings = screen(MyActivity.FRAGMENT_SETTING);
        tap(settings.findViewById(R.id.ll6));
        return followStarted();
    }

    /** The user picks an image file in the system's picker. */
    private static void pickImage(Activity form, byte[] bytes) throws Exception {
        tap(form.findViewById(R.id.tv_addimg));
        // The tap must have asked for a result. Taking the next result-starting intent hands back
        // that request to answer, and the ACTION_GET_CONTENT check fails if the form started
        // anything else.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The bytes go to a real temporary file so the form can read them through the file URI it
        // gets back. With zero bytes, as in the second test, the file exists but is empty.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Delivering RESULT_OK on the same request intent is what makes the form add an image. Two
        // calls add two thumbnails, as the child count of ll_imgs then checks.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static byte[] png() throws Exception {
        // The bytes are fetched from the stub server so they form a real PNG. The cyvovan.baseurl
        // system property must be set, or the URL begins with the string null.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("cyvovan.baseurl") + "img/pick.png").build()).execute().body().bytes();
    }

    @Test
    public void sendsTextWithImagesThenHistoryListsItWithTheReply() throws Exception {
        login();
        Activity form = openFeedback();
        pickImage(form, png());
        pickImage(form, png());
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.ll_imgs)).getChildCount());
        ((EditText) form.findViewById(R.id.et_content)).setText("希望增加倍速播放");
        tap(form.findViewById(R.id.tv_submit));
        // The toast only appears once the upload and submit requests have answered, hence
        // eventually. After that the form is expected to have finished itself.
        eventually(() -> assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        // A fresh form is opened only for its history link. The list then holds two entries: the
        // one just sent first, a seeded one after it.
        tap(openFeedback().findViewById(R.id.tv_history));
        Activity history = followStarted();
        ViewGroup list = history.findViewById(R.id.ll_list);
        eventually(() -> assertEquals(2, list.getChildCount()));
        ViewGroup mine = (ViewGroup) list.getChildAt(0);
        assertEquals("希望增加倍速播放", ((TextView) mine.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("回复：暂无回复", ((TextView) mine.findViewById(R.id.tv_back)).getText().toString());
        ViewGroup imgs = mine.findViewById(R.id.ll_imgs);
        assertEquals(2, imgs.getChildCount());
        // Thumbnails load after the list is built, so the drawable is awaited rather than read at
        // once.
        eventually(() -> assertNotNull(((ImageView) imgs.getChildAt(1)).getDrawable()));
        ViewGroup seeded = (ViewGroup) list.getChildAt(1);
        // The seeded entry carries a real reply starting 回复：您好, unlike the 暂无回复 placeholder of the
        // new entry.
        assertTrue(((TextView) seeded.findViewById(R.id.tv_back)).getText().toString().startsWith("回复：您好"));
        eventually(() -> assertNotNull(((ImageView) ((ViewGroup) seeded.findViewById(R.id.ll_imgs)).getChildAt(0)).getDrawable()));
    }

    @Test
    public void emptyTextAndFailedUploadAreRefused() throws Exception {
        login();
        Activity form = openFeedback();
        tap(form.findViewById(R.id.tv_submit));
        // Read at once without eventually, so the empty-text refusal must be shown during the tap
        // itself.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // A zero-byte image is expected to fail its upload. Text is set so that the empty-text
        // rule cannot explain the toast, and only the substring 上传 is required of the message.
        pickImage(form, new byte[0]);
        ((EditText) form.findViewById(R.id.et_content)).setText("空图片");
        tap(form.findViewById(R.id.tv_submit));
        eventually(() -> assertTrue(ShadowToast.getTextOfLatestToast().contains("上传")));
        assertFalse(form.isFinishing());
    }
}
