/*
 * Connects the camera screen's widgets to fields of a CameraActivity: the constructor finds each
 * widget under a root view by resource id and stores it in the activity, and unbind later sets
 * those same fields back to null. The instance keeps the activity only between these two calls,
 * and unbind may run just once.
 */
package com.oblevel.cocoband.camera;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class CameraActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity whose fields were filled; null means the bindings are already cleared.
     */
    private CameraActivity boundActivity;

    /**
     * Each lookup searches the given root by id and must find a widget of the stated class. If one
     * is absent, the lookup fails, and the quoted string names the field it was for.
     */
    public CameraActivity_ViewBinding(CameraActivity boundActivity, View view) {
        this.boundActivity = boundActivity;
        boundActivity.shakeTipsImage = Utils.findRequiredViewAsType(view, R.id.shake_tips_image, "field 'shakeTipsImage'", ImageView.class);
        boundActivity.shakeTipsLayout = Utils.findRequiredViewAsType(view, R.id.shake_tips_layout, "field 'shakeTipsLayout'", RelativeLayout.class);
        boundActivity.surfaceView = Utils.findRequiredViewAsType(view, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        boundActivity.takepicture = Utils.findRequiredViewAsType(view, R.id.takepicture, "field 'takepicture'", Button.class);
        // The field names do not match the layout ids here: backBtn comes from id back and
        // galleryBtn from id next.
        boundActivity.backBtn = Utils.findRequiredViewAsType(view, R.id.back, "field 'backBtn'", TextView.class);
        boundActivity.galleryBtn = Utils.findRequiredViewAsType(view, R.id.next, "field 'galleryBtn'", ImageView.class);
        boundActivity.panelTakePhoto = Utils.findRequiredViewAsType(view, R.id.panel_take_photo, "field 'panelTakePhoto'", RelativeLayout.class);
        boundActivity.photoArea = Utils.findRequiredViewAsType(view, R.id.photo_area, "field 'photoArea'", LinearLayout.class);
        boundActivity.flashBtn = Utils.findRequiredViewAsType(view, R.id.flashBtn, "field 'flashBtn'", ImageView.class);
        boundActivity.changeBtn = Utils.findRequiredViewAsType(view, R.id.change, "field 'changeBtn'", ImageView.class);
        boundActivity.cameraTop = Utils.findRequiredViewAsType(view, R.id.camera_top, "field 'cameraTop'", RelativeLayout.class);
        // focusIndex is fetched without a class check, so any View type in the layout fits it.
        boundActivity.focusIndex = Utils.findRequiredView(view, R.id.focus_index, "field 'focusIndex'");
        boundActivity.buttonLayout = Utils.findRequiredViewAsType(view, R.id.buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.boundActivity;
        if (target != null) {
            // Clearing the reference first makes a second unbind call reach the exception below
            // instead of nulling the fields again.
            this.boundActivity = null;
            target.shakeTipsImage = null;
            target.shakeTipsLayout = null;
            target.surfaceView = null;
            target.takepicture = null;
            target.backBtn = null;
            target.galleryBtn = null;
            target.panelTakePhoto = null;
            target.photoArea = null;
            target.flashBtn = null;
            target.changeBtn = null;
            target.cameraTop = null;
            target.focusIndex = null;
            target.buttonLayout = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
