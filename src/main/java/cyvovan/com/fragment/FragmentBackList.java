/*
 * Loads the user's feedback history each time the view is created: initData posts the token to
 * feedbacklist and, on code 0, showList rebuilds ll_list from scratch, with addItem inflating
 * item_back for each entry. splitImgs turns each entry's image string into a URL list that both
 * draws the thumbnails and is passed to ViewPagerActivity with the tapped position. tv_empty is
 * shown exactly when no rows were added.
 */
package cyvovan.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import cyvovan.com.R;
import cyvovan.com.ViewPagerActivity;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.BacklistBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

/**
 * The user's earlier feedback (feedbacklist), newest as the server orders it: title, type, time,
 * text, image thumbnails and the reply. A thumbnail opens the images full screen.
 */
public class FragmentBackList extends FragmentBase {
    private LinearLayout ll_list;
    private TextView tv_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_list, container, false);
        ll_list = view.findViewById(R.id.ll_list);
        tv_empty = view.findViewById(R.id.tv_empty);
        initData();
        return view;
    }

    private void initData() {
        final QMUITipDialog tipDialog = showDialog(0);
        // A load still pending from an earlier view is cancelled by its string tag before the new
        // one starts, so only the newest answer fills the list.
        OkGo.getInstance().cancelTag("feedbacklist");
        HttpParams params = new HttpParams();
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.feedbacklist).params(params).tag("feedbacklist").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                BacklistBean bean = new Gson().fromJson(response.body(), BacklistBean.class);
                if (bean.code == 0) {
                    showList(bean.data);
                } else {
                    // On a non-zero code only the message is shown and the list is left as it was.
                    zdtoast("" + bean.message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                tipDialog.dismiss();
                super.onError(response);
            }
        });
    }

    private void showList(List<BacklistBean.DataBean> list) {
        // Without the list view there is nothing to draw into, so the answer is dropped.
        if (ll_list == null) {
            return;
        }
        // Clearing first keeps a repeated load from adding the same rows twice.
        ll_list.removeAllViews();
        if (list != null) {
            for (BacklistBean.DataBean item : list) {
                addItem(item);
            }
        }
        // The empty text depends on the rows actually added, so both a null list and an empty one
        // show it.
        tv_empty.setVisibility(ll_list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addItem(BacklistBean.DataBean item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_back, ll_list, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_type)).setText(item.type);
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.sendTime);
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.content);
        TextView tv_back = view.findViewById(R.id.tv_back);
        // A null or empty reply shows the no-reply placeholder after the reply label.
        if (TextUtils.isEmpty(item.backContent)) {
            tv_back.setText("回复：暂无回复");
        } else {
            tv_back.setText("回复：" + item.backContent);
        }

        LinearLayout ll_imgs = view.findViewById(R.id.ll_imgs);
        // Kept final so each thumbnail's click listener passes the same full list to the viewer.
        final ArrayList<String> imgs = splitImgs(item.imgs);
        // 72 dp and 8 dp in pixels, e.g. 216 and 24 at density 3.0.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imgs.size(); i++) {
            // Copied into a final local so each listener keeps its own index rather than the
            // loop's last value.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = margin;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ViewPagerActivity.class);
                    intent.putStringArrayListExtra("imgs", imgs);
                    // The tapped index is sent under both keys, position and currentIndex.
                    intent.putExtra("position", position);
                    intent.putExtra("currentIndex", position);
                    startActivity(intent);
                }
            });
            ll_imgs.addView(imageView, lp);
            Glide.with(this).load(imgs.get(i)).into(imageView);
        }
        // The image row is hidden when the entry has no usable URLs.
        ll_imgs.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
        ll_list.addView(view);
    }

    /**
     * imgs is one comma-separated string; entries may end in '#', which is not part of the URL.
     */
    private static ArrayList<String> splitImgs(String imgs) {
        ArrayList<String> result = new ArrayList<>();
        // A null or empty string gives an empty list, which hides the image row.
        if (TextUtils.isEmpty(imgs)) {
            return result;
        }
        // Example: "a.jpg#, ,b.jpg" splits into three parts; the first trims and loses its '#',
        // the blank one trims to empty and is skipped, giving [a.jpg, b.jpg].
        for (String s : imgs.split(",")) {
            String url = s.trim();
            // A loop rather than one check, so repeated marks are all removed: "x##" becomes "x".
            while (url.endsWith("#")) {
                url = url.substring(0, url.length() - 1);
            }
            if (!TextUtils.isEmpty(url)) {
                result.add(url);
            }
        }
        return result;
    }

    public static FragmentBackList newInstance() {
        return new FragmentBackList();
    }
}
