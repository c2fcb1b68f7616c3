/*
 * Binds notice rows into a quick-adapter list: each row shows its notice title, and tapping the
 * row's container opens MyActivity. The row object and a fragment selector travel in a Bundle, so
 * the target screen gets the whole notice.
 */
package cyvovan.com.bean.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.bean.GonggaoBean;

public class GonggaoAdapter extends BaseQuickAdapter<GonggaoBean.RowsBean, BaseViewHolder> {
    private Context context;
    public void setIclick(Iclick iclick) {
        this.iclick = iclick;
    }

    /**
     * The context is kept so the click handler can start MyActivity later.
     */
    public GonggaoAdapter(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GonggaoBean.RowsBean item) {
        LinearLayout ll = holder.getView(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole row is passed, so GonggaoBean.RowsBean must implement Serializable for
                // this call to compile.
                bundle.putSerializable("bean",item);
                bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_YIXUE);
                MyActivity.startActivity(context,bundle);
            }
        });
        holder.setText(R.id.tv1,item.noticeTitle);
    }

    Iclick iclick;

    public interface Iclick {
        void click(int p, int t);
    }
}
