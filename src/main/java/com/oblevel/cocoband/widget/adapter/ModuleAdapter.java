/*
 * Backs a reorderable list of dashboard modules, each row showing a title and an on/off switch.
 * The adapter edits the caller's list in place: a drag swaps entries through onItemMoved, and a
 * switch writes the module's enabled flag before telling the optional listener. The caller
 * therefore sees the new order and flags directly in its own list, without reading them back.
 */
package com.oblevel.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.oblevel.cocoband.mvp.model.entity.Module;
import com.oblevel.cocoband.widget.ItemTouchListener;
import com.oblevel.watchassistant.R;

import java.util.Collections;
import java.util.List;

/**
 * The dashboard modules with an on/off switch each; dragging a row moves the module in the list
 * it was given, and a switch sets the module's flag and tells the listener.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleHolder> implements ItemTouchListener {
    /**
     * Kept by reference, not copied, so reorders and flag changes land in the caller's list.
     */
    private final List<Module> modules;
    private OnModuleToggleListener toggleListener;

    public ModuleAdapter(List<Module> modules) {
        this.modules = modules;
    }

    public void setOnModuleToggleListener(OnModuleToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent, false));
    }

    @Override
    public void onBindViewHolder(final ModuleHolder holder, int position) {
        final Module module = modules.get(position);
        holder.title.setText(module.getTitle());
        // The old listener is removed before setChecked, because a recycled holder still has the
        // previous module's listener; otherwise setting the checked state here would fire it and
        // flip the wrong module.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(module.isEnabled());
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                module.setEnabled(isChecked);
                if (toggleListener != null) {
                    // The position is read when the switch changes rather than at bind time, so it
                    // stays correct after rows have been dragged.
                    toggleListener.onModuleToggled(holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Negative positions, such as RecyclerView's -1 for a row no longer placed, are ignored so
        // the swap cannot throw.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // A swap matches a move only for neighbouring rows; a jump from 0 to 2 would exchange
        // entries 0 and 2 and leave 1 where it was.
        Collections.swap(modules, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Swiping is switched off for this list. */
    @Override
    public void onItemSwiped(int position) {
    }

    public interface OnModuleToggleListener {
        void onModuleToggled(int position, boolean enabled);
    }

    /**
     * The title and switch views are found once when the holder is created and reused for every
     * module bound to it.
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final Switch toggle;

        ModuleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_module_title);
            toggle = itemView.findViewById(R.id.switch_module);
        }
    }
}
