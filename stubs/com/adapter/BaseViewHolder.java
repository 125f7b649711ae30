// Stand-in for the recycler helper library's holder base (not served): a ViewHolder that inflates its
// own layout, finds its views by id and binds one item; holder classes hand the adapter a creator.
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /** What a holder class keeps in its static HOLDER_CREATOR field for {@link ViewHolderAdapter}. */
    public interface HolderCreator<VH extends BaseViewHolder> {
        VH createByViewGroupAndType(ViewGroup parent, int viewType);
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public abstract void bindData(T item, int position, boolean isSelected);
}
