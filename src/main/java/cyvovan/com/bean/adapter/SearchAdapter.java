/*
 * Declares a quick adapter for RenwuBean rows that keeps a context and an optional Iclick
 * callback. Its convert sets nothing on the holder, so each row shows its layout exactly as
 * inflated.
 */
package cyvovan.com.bean.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cyvovan.com.bean.vo.RenwuBean;

public class SearchAdapter extends BaseQuickAdapter<RenwuBean, BaseViewHolder> {
    private Context context;
    public void setIclick(Iclick iclick) {
        this.iclick = iclick;
    }
    public SearchAdapter(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, RenwuBean item) {
    }
    Iclick iclick;

    public interface Iclick {
        void click(int p, int t);
    }
}
