/*
 * Butter Knife binding for ShareFragment: the constructor copies ten required views from source
 * into the fragment's fields, and unbind nulls them all again. No listeners are attached, so the
 * fragment wires its own click and check handling on these views.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class ShareFragment_ViewBinding implements Unbinder {
    private ShareFragment target;

    /**
     * Each lookup throws on a missing or wrongly typed view, so the layout must contain all ten
     * ids before the fragment can bind.
     */
    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
        // Each field gets the view with the id passed in, not one named after the field; this one
        // gets btn_who and the next gets btn_asia.
        target.radioStepRb = Utils.findRequiredViewAsType(source, R.id.btn_who, "field 'radioStepRb'", RadioButton.class);
        target.radioSleepRb = Utils.findRequiredViewAsType(source, R.id.btn_asia, "field 'radioSleepRb'", RadioButton.class);
        target.radioGroupLive = Utils.findRequiredViewAsType(source, R.id.radio_group_live, "field 'radioGroupLive'", RadioGroup.class);
        target.radioCustomPhoto = Utils.findRequiredViewAsType(source, R.id.radio_carmen, "field 'radioCustomPhoto'", RadioButton.class);
        target.radioImage1 = Utils.findRequiredViewAsType(source, R.id.radio_image_1, "field 'radioImage1'", RadioButton.class);
        target.radioImage2 = Utils.findRequiredViewAsType(source, R.id.radio_image_2, "field 'radioImage2'", RadioButton.class);
        target.radioGroupPicture = Utils.findRequiredViewAsType(source, R.id.radio_group_picture, "field 'radioGroupPicture'", RadioGroup.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", Button.class);
    }

    @Override
    public void unbind() {
        ShareFragment target = this.target;
        // The check and the clear of target make unbind a one-shot call; a second call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's hold on these views, so they can be freed while
        // the fragment itself is still alive.
        target.toolbar = null;
        target.shareImage = null;
        target.radioStepRb = null;
        target.radioSleepRb = null;

        target.radioGroupLive = null;
        target.radioCustomPhoto = null;
        target.radioImage1 = null;
        target.radioImage2 = null;

        target.radioGroupPicture = null;
        target.shareButton = null;
    }
}
