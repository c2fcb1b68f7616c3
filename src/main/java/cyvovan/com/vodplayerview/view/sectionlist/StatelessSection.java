package cyvovan.com.vodplayerview.view.sectionlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One block of rows in a SectionedRecyclerViewAdapter, all inflated from the item layout of its parameters.
 * No section is built with a header, so the adapter never asks for one; the two header hooks are there
 * for subclasses that declare them.
 */
public abstract class StatelessSection {

    private final int itemResourceId;

    public StatelessSection(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position is the row's index inside this section. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
