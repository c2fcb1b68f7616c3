/*
 * Shows a list of image paths or URLs from the launching intent as a swipeable gallery with a row
 * of dot indicators. onCreate reads the "imgs" list and the "position" and "currentIndex" extras.
 * It hands the list to SamplePagerAdapter, which builds a zoomable PhotoView for each page, and
 * registers PageIndicator, which draws one dot per image and highlights the dot for the selected
 * page. A tap on any image closes the screen, and a long press offers to save what the view
 * currently shows as a PNG file.
 */
package cyvovan.com;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cyvovan.com.base.BaseActivity;
import cyvovan.com.base.Constant;
import cyvovan.com.other.HackyViewPager;

public class ViewPagerActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.dot_horizontal)
    LinearLayout dotHorizontal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        ButterKnife.bind(this);
        List<String> mSampleImgList = getIntent().getStringArrayListExtra("imgs");
        // The two extras are read independently: "position" picks the first page and
        // "currentIndex" picks the first lit dot, so these agree only when the caller sends the
        // same value.
        int position = getIntent().getIntExtra("position", 0);
        int currentIndex = getIntent().getIntExtra("currentIndex", 0);
        viewPager.setAdapter(new SamplePagerAdapter(this, mSampleImgList));
        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
        // The listener is added after setCurrentItem, so that first jump never reaches
        // onPageSelected, and the starting dot comes from the constructor's currentIndex instead.
        viewPager.addOnPageChangeListener(new PageIndicator(this, dotHorizontal, mSampleImgList.size(), currentIndex));
    }

    /**
     * Keeps the dot row in step with the pager: the constructor creates the dots once, and
     * onPageSelected repaints all of them on every page change.
     */
    class PageIndicator implements ViewPager.OnPageChangeListener {

        /*屏幕上显示的小圆点集合*/
        private List<ImageView> mImgList;
        private int mPageCount;
        private int img_select;
        private int img_unSelect;

        public PageIndicator(Context context, LinearLayout pointLayout, int pageCount, int currentIndex) {
            mPageCount = pageCount;
            mImgList = new ArrayList<ImageView>();
            img_select = R.drawable.dot_select;
            img_unSelect = R.drawable.dot_unselect;
            // With exactly one page the constructor returns before adding any dots, which leaves
            // the row and mImgList empty.
            if (mPageCount == 1) {
                return;
            }
            //根据图片集合的数目，初始化小圆点
            ImageView imageView;
            for (int i = 0; i < mPageCount; i++) {
                imageView = new ImageView(context);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(new ViewGroup
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Each dot is 25 by 25 pixels with 10 px on each side, so one dot takes 45 px of
                // the row and five pages need 225 px.
                mLayoutParams.leftMargin = 10;
                mLayoutParams.rightMargin = 10;
                mLayoutParams.height = 25;
                mLayoutParams.width = 25;
                // Only the dot at currentIndex starts with the selected drawable; if currentIndex
                // lies outside 0..pageCount-1, every dot starts unselected.
                if (i == currentIndex) {
                    imageView.setBackgroundResource(img_select);
                } else {
                    imageView.setBackgroundResource(img_unSelect);
                }
                pointLayout.addView(imageView, mLayoutParams);
                mImgList.add(imageView);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mPageCount; i++) {
                // The modulo maps the page position into the dot range. For example, page 3 of 5
                // gives 3 % 5 = 3, so dot 3 is lit and the other four are reset.
                if (position % mPageCount == i) {
                    mImgList.get(i).setBackgroundResource(img_select);
                } else {
                    mImgList.get(i).setBackgroundResource(img_unSelect);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * Builds pages on demand. instantiateItem creates and attaches a PhotoView and returns that
     * same view as the page key, destroyItem detaches it, and isViewFromObject matches the two by
     * identity.
     */
    static class SamplePagerAdapter extends PagerAdapter {
        private Activity mContext;
        private List<String> mImgList;
        /**
         * The starting value is replaced by the app screen height in every instantiateItem call
         * before it is used.
         */
        int mHeight = 800;

        public SamplePagerAdapter(Activity context, List<String> imgList) {
            mContext = context;
            mImgList = imgList;
        }

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            // Allows pinch zoom up to five times the fitted size.
            photoView.setMaximumScale(5.0f);//缩放范围
            photoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //加载图片
            Glide.with(mContext).load(mImgList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(photoView);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single tap on the image closes the whole gallery activity.
                    mContext.finish();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle("图片保存")
                            .setMessage("是否保存图片？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The drawing cache captures what the view shows, including
                                    // the current zoom and pan, rather than the source file.
                                    // createBitmap copies it so the copy stays valid after the
                                    // cache is turned off.
                                    photoView.setDrawingCacheEnabled(true);
                                    Bitmap bitmap = Bitmap.createBitmap(photoView.getDrawingCache());
                                    photoView.setDrawingCacheEnabled(false);
                                    try {
                                        // Naming the file by the current milliseconds gives each
                                        // save a new file in the Constant.IMAGEPATH directory. If
                                        // that directory does not exist, FileOutputStream throws
                                        // and the failure toast is shown.
                                        File file = new File(new File(Constant.IMAGEPATH), System.currentTimeMillis() + ".png");
                                        OutputStream stream = new FileOutputStream(file);
                                        // PNG is lossless, so the encoder ignores the quality
                                        // value of 100.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.close();
                                        Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                    // This line sits outside the try block, so the dialog closes
                                    // after both success and failure.
                                    dialog.dismiss();
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                    return false;
                }
            });

            mHeight = ScreenUtils.getAppScreenHeight();
            // Each page is added at full width and half the app screen height; for example, a 1920
            // px tall screen gives a 960 px page.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, mHeight / 2);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, because that view was returned as
            // the page object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
