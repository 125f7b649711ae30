/*
 * Butter Knife binding for MessageRemindFragment. The constructor stores the toolbar, master
 * switch and app list in the fragment's fields and throws if an id is missing; unbind clears them.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class MessageRemindFragment_ViewBinding implements Unbinder {
    private MessageRemindFragment target;

    public MessageRemindFragment_ViewBinding(MessageRemindFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwitchRemind = Utils.findRequiredViewAsType(source, R.id.switch_remind, "field 'mSwitchRemind'", SwitchCompat.class);
        target.mRvRemindApps = Utils.findRequiredViewAsType(source, R.id.rv_remind_apps, "field 'mRvRemindApps'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageRemindFragment target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields stops the fragment from holding on to views after they are
        // destroyed.
        target.mToolbar = null;
        target.mSwitchRemind = null;
        target.mRvRemindApps = null;
    }
}
