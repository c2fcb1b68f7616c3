/*
 * Flattens the sections into one list by walking an adapter position through the sections in
 * insertion order. Each section's row count is subtracted in turn until the position falls inside
 * one, which gives both the section and the row index inside it. Each section gets its own view
 * type when it is added, so onCreateViewHolder can find the section that inflates the row and
 * makes its holder. Row counts are read fresh on every call, so a section's backing list may
 * change as long as a notify call follows.
 */
package cyvovan.com.vodplayerview.view.sectionlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RecyclerView adapter over sections kept by tag, shown one after another in the order they were added.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LinkedHashMap<String, StatelessSection> sections = new LinkedHashMap<>();
    /** The view type of each section's rows, kept for as long as the section is in. */
    private final LinkedHashMap<String, Integer> viewTypes = new LinkedHashMap<>();
    /**
     * This counter only grows, so the type number of a removed section is never handed out again.
     */
    private int nextViewType;

    public void addSection(String tag, StatelessSection section) {
        sections.put(tag, section);
        // Adding again under an existing tag replaces the section and gives it a new view type,
        // but it keeps its place in the order.
        viewTypes.put(tag, nextViewType++);
    }

    /** The section with that tag, or null. */
    public StatelessSection getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        viewTypes.remove(tag);
    }

    /** The index inside its section of the row at this adapter position. */
    public int getPositionInSection(int position) {
        for (StatelessSection section : sections.values()) {
            int count = section.getContentItemsTotal();
            // With sections of 3 and 2 rows, position 4 is not below 3, so it becomes 1 and is
            // returned as row 1 of the second section.
            if (position < count) return position;
            position -= count;
        }
        throw new IndexOutOfBoundsException("no row at this position");
    }

    /** Redraws the row at index position inside the section with that tag. */
    public void notifyItemChangedInSection(String tag, int position) {
        int start = 0;
        for (Map.Entry<String, StatelessSection> e : sections.entrySet()) {
            if (e.getKey().equals(tag)) {
                notifyItemChanged(start + position);
                return;
            }
            // The loop adds up the rows of the sections before the tag. An unknown tag notifies
            // nothing.
            start += e.getValue().getContentItemsTotal();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections.values()) {
            count += section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Map.Entry<String, StatelessSection> e : sections.entrySet()) {
            int count = e.getValue().getContentItemsTotal();
            if (position < count) return viewTypes.get(e.getKey());
            position -= count;
        }
        throw new IndexOutOfBoundsException("no row at this position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> e : viewTypes.entrySet()) {
            // The stored Integer is unboxed before it is compared with the requested type.
            if (e.getValue() == viewType) {
                StatelessSection section = sections.get(e.getKey());
                View view = LayoutInflater.from(parent.getContext()).inflate(section.getItemResourceId(), parent, false);
                return section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("no section for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past every section binds nothing.
        for (StatelessSection section : sections.values()) {
            int count = section.getContentItemsTotal();
            if (position < count) {
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }
}
