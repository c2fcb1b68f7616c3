/*
 * onCreateView builds the feedback form, and picked images are copied into cache files held in
 * images. Submit runs a chain of requests: upload calls itself once per file, appends each
 * returned URL and, when the index passes the end, hands the URLs to feedback. The sending flag
 * blocks a second submit until feedback succeeds or failed runs, and every end of the chain
 * dismisses the tip dialog. Requests are tagged with the fragment and cancelled in onDestroy.
 * images outlives the view, so onCreateView draws its thumbnails again.
 */
package cyvovan.com.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.ImgBean;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

/**
 * Feedback form: a text and optional images. Sending uploads each image (upload -> ImgBean.data
 * is its URL), then posts the text with the comma-joined URLs (feedback) and closes on code 0.
 */
public class FragmentBack extends FragmentBase {
    /**
     * onActivityResult matches this request code to tell the picker's answer apart from other
     * results.
     */
    private static final int REQUEST_IMAGE = 1001;

    private EditText et_content;
    private LinearLayout ll_imgs;
    /**
     * Images picked so far, in the order they are shown and uploaded.
     */
    private final List<File> images = new ArrayList<>();
    /**
     * True from the start of submit until feedback succeeds or failed runs, so taps in between do
     * nothing.
     */
    private boolean sending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back, container, false);
        et_content = view.findViewById(R.id.et_content);
        ll_imgs = view.findViewById(R.id.ll_imgs);
        view.findViewById(R.id.tv_addimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        view.findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The history link opens MyActivity with the feedback-list fragment chosen through
                // ARG_FRAGMENT.
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_BACKLIST);
                MyActivity.startActivity(getContext(), bundle);
            }
        });
        for (File file : images) {
            showImage(file);
        }
        return view;
    }

    /**
     * Asks the system's picker for an image; the answer arrives in onActivityResult.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // If no app handles GET_CONTENT this throws ActivityNotFoundException, which is shown
            // as a toast instead of crashing.
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            zdtoast("没有可用的相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and an answer without a Uri.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null return covers every copy failure and leads to the read-failure toast.
        File file = copyToCache(data.getData());
        if (file != null) {
            addImage(file);
        } else {
            zdtoast("图片读取失败");
        }
    }

    /**
     * Copies the picked content into the app's cache, since the upload needs a File.
     */
    private File copyToCache(Uri uri) {
        if (getContext() == null) {
            return null;
        }
        File dir = new File(getContext().getCacheDir(), "feedback");
        dir.mkdirs();
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            // openInputStream can return null for a provider, and that counts as a failed copy.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end; only n bytes are written each pass, because the last
            // chunk is usually shorter than 8192.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partly written file is deleted, so no half-copied image is left
            // in the cache.
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one image (a readable file) to the feedback and shows its thumbnail; tapping the
     * thumbnail removes it again.
     */
    public void addImage(File file) {
        // Refuses null and anything that is not an existing regular file; nothing is added in that
        // case.
        if (file == null || !file.isFile()) {
            return;
        }
        images.add(file);
        // Before onCreateView ll_imgs is null; the file is still kept and its thumbnail is drawn
        // when the view is created.
        if (ll_imgs != null) {
            showImage(file);
        }
    }

    private void showImage(final File file) {
        final ImageView imageView = new ImageView(getContext());
        // 72 dp in pixels: at density 3.0 the thumbnail is 216 px square with a 24 px right
        // margin.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the file from images is what leaves it out of the next upload; removing
                // the view only updates the screen.
                images.remove(file);
                ll_imgs.removeView(imageView);
            }
        });
        ll_imgs.addView(imageView, lp);
        // Glide.with(this) ties the load to the fragment's lifecycle.
        Glide.with(this).load(file).into(imageView);
    }

    /**
     * Refuses an empty text; otherwise uploads the images one by one, then sends the feedback.
     */
    private void submit() {
        if (sending) {
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            zdtoast("请输入反馈内容");
            return;
        }
        // Set before the dialog and the first request, so a second tap while they start is already
        // blocked.
        sending = true;
        QMUITipDialog tipDialog = showDialog(0);
        // A copy of images is walked, so tapping a thumbnail away during sending does not change
        // the running chain. With two files: index 0 gives urls [u0], index 1 gives [u0, u1],
        // index 2 is past the end and feedback runs.
        upload(tipDialog, content, new ArrayList<>(images), 0, new ArrayList<String>());
    }

    private void upload(final QMUITipDialog tipDialog, final String content, final List<File> files,
                        final int index, final List<String> urls) {
        // With no images, index 0 is already at size 0, so feedback runs at once with an empty URL
        // list.
        if (index >= files.size()) {
            feedback(tipDialog, content, urls);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        // The token goes as a form field and the image as a multipart part named file.
        OkGo.<String>post(NetUtils.upload).tag(this).params(params).params("file", files.get(index))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ImgBean bean = new Gson().fromJson(response.body(), ImgBean.class);
                        // A code of 0 with an empty URL also counts as failure; the chain stops at
                        // the first failed image, and no later image is uploaded and no feedback
                        // is sent.
                        if (bean.code == 0 && !TextUtils.isEmpty(bean.data)) {
                            urls.add(bean.data);
                            upload(tipDialog, content, files, index + 1, urls);
                        } else {
                            failed(tipDialog, TextUtils.isEmpty(bean.message) ? "图片上传失败" : bean.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        failed(tipDialog, "图片上传失败");
                    }
                });
    }

    private void feedback(final QMUITipDialog tipDialog, String content, List<String> urls) {
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        params.put("content", content);
        // URLs are joined in upload order, e.g. ["a", "b"] becomes "a,b", and no images gives an
        // empty string.
        params.put("imgs", TextUtils.join(",", urls));
        OkGo.<String>post(NetUtils.feedback).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                if (bean.code == 0) {
                    tipDialog.dismiss();
                    sending = false;
                    zdtoast("提交成功，感谢您的反馈");
                    // The fragment may have left its activity by the time the answer arrives, so
                    // finishing is skipped then.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    failed(tipDialog, "" + bean.message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                failed(tipDialog, "提交失败，请稍后重试");
            }
        });
    }

    /**
     * Resetting sending lets the user submit again; the toast is shown only while the fragment is
     * still attached.
     */
    private void failed(QMUITipDialog tipDialog, String message) {
        tipDialog.dismiss();
        sending = false;
        if (getContext() != null) {
            zdtoast(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending upload or feedback request so its callback does not run on a destroyed
        // fragment.
        OkGo.getInstance().cancelTag(this);
    }

    public static FragmentBack newInstance() {
        return new FragmentBack();
    }
}
