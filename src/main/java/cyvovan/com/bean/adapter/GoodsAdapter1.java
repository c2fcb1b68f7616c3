/*
 * Binds goods rows into a quick-adapter list, showing name, price with a yuan sign and sold count.
 * A tapped row is handed to the registered Iclick callback.
 */
package cyvovan.com.bean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cyvovan.com.R;
import cyvovan.com.bean.GoodsBean;

public class GoodsAdapter1 extends BaseQuickAdapter<GoodsBean.RowsBean, BaseViewHolder> {
    private Context context;
    public void setIclick(Iclick iclick) {
        this.iclick = iclick;
    }

    public GoodsAdapter1(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GoodsBean.RowsBean item) {
        LinearLayout ll = holder.getView(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIclick must be called before any row is tapped, otherwise this call throws
                // NullPointerException.
                iclick.click(item);

            }
        });
        holder.setText(R.id.tv1,item.name);
        // Values are joined by plain string concatenation with no formatting, so a sellNum of 30
        // below shows as 已售:30.
        holder.setText(R.id.tv2,"¥"+item.price);
        holder.setText(R.id.tv3,"已售:"+item.sellNum);
    }

    Iclick iclick;

    public interface Iclick {
        void click(GoodsBean.RowsBean item);
    }
}
