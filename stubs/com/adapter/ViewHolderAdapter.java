// Stand-in for the recycler helper library's adapter (not served): a RecyclerView.Adapter over a list
// whose holders come from the static HOLDER_CREATOR of the holder class it is given.
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final BaseViewHolder.HolderCreator<?> creator;
    private final List<Object> data = new ArrayList<>();

    public ViewHolderAdapter(Class<? extends BaseViewHolder> holderClass) {
        try {
            creator = (BaseViewHolder.HolderCreator<?>) holderClass.getField("HOLDER_CREATOR").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass + " has no public static HOLDER_CREATOR", e);
        }
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<?> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return creator.createByViewGroupAndType(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(data.get(position), position, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
