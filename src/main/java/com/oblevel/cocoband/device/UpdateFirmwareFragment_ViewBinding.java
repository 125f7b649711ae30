/*
 * Binds ten views of UpdateFirmwareFragment from an inflated layout and clears them again,
 * following the Butter Knife Unbinder pattern. The constructor looks up each id in the source view
 * and casts it to the declared type, and it fails with an error naming the field if a view is
 * missing or of another type. unbind must be called only once, and afterwards the fragment's view
 * fields are null, so any code that touches them later must check for null.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class UpdateFirmwareFragment_ViewBinding implements Unbinder {
    private UpdateFirmwareFragment target;

    public UpdateFirmwareFragment_ViewBinding(UpdateFirmwareFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mFrameLayoutIcon = Utils.findRequiredViewAsType(source, R.id.frame_icon, "field 'mFrameLayoutIcon'", FrameLayout.class);
        target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
        target.mTvUpdateProgress = Utils.findRequiredViewAsType(source, R.id.tv_update_progress, "field 'mTvUpdateProgress'", TextView.class);
        target.mButtonCheckVersion = Utils.findRequiredViewAsType(source, R.id.btn_check_version, "field 'mButtonCheckVersion'", Button.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        target.mBtnJoinBeta = Utils.findRequiredViewAsType(source, R.id.btn_join_beta, "field 'mBtnJoinBeta'", Button.class);
    }

    @Override
    public void unbind() {
        UpdateFirmwareFragment target = this.target;
        // A second unbind throws instead of silently repeating, so each binding must be matched by
        // exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is released first, so the binding holds no reference to the
        // fragment afterward.
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvIcon = null;
        target.mIvCircle = null;
        target.mFrameLayoutIcon = null;
        target.mTvCurrentVersion = null;
        target.mTvUpdateProgress = null;
        target.mButtonCheckVersion = null;
        target.mTvSubTitle = null;
        target.mBtnJoinBeta = null;
    }
}
