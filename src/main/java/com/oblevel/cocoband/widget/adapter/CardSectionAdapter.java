/*
 * Wraps another RecyclerView adapter and places section header rows among its items. Header rows
 * are keyed by their adapter position in sectionItems. Every other position is mapped back to the
 * wrapped adapter by subtracting the headers at or before it, and view types are shifted by one so
 * that type 0 is free for headers. Binding, view creation and ids all go through that mapping.
 */
package com.oblevel.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblevel.watchassistant.R;

public class CardSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean sectionsEnabled;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Keys are header positions in this adapter; toWrappedPosition also assumes each value's
     * sectionPosition equals its key.
     */
    private SparseArray<SectionItem> sectionItems;

    @Override
    public int getItemCount() {
        // Zero rows while sections are disabled; otherwise the wrapped items plus the headers.
        return sectionsEnabled ? wrappedAdapter.getItemCount() + sectionItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeader(position)) {
            ((ViewHolder)holder).textSectionTitle.setText(sectionItems.get(position).getTitle());
        } else {
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // view type 0 is the section header, wrapped types are shifted by one
        return isSectionHeader(position) ? 0 : wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_section, parent, false);
            return new ViewHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Headers take ids counting down from Integer.MAX_VALUE by their index, so the second
        // header gets Integer.MAX_VALUE - 1.
        return isSectionHeader(position) ? Integer.MAX_VALUE - sectionItems.indexOfKey(position) : wrappedAdapter
                .getItemId(toWrappedPosition(position));
    }

    public int toWrappedPosition(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        int offset = 0;

        // SparseArray keeps its keys ascending, so the loop can stop at the first header after
        // position; with headers at 0 and 3, position 4 counts two headers and maps to 2.
        for (int i = 0; i < sectionItems.size(); i++) {
            if (sectionItems.valueAt(i).sectionPosition > position) {
                break;
            }

            offset--;
        }
        return position + offset;
    }

    public boolean isSectionHeader(int position) {
        return sectionItems.get(position) != null;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.text_section_title)
        TextView textSectionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static class SectionItem {

        int sectionPosition;

        String title;

        public String getTitle() {
            return title;
        }
    }
}
