/*
 * Connects the views of the user info layout to UserInfoFragment's fields and sends avatar taps to
 * showAvatarDialog. The constructor looks up each view by id in the given root and stores it on
 * the fragment. unbind reverses this by clearing every field and the avatar's listener. A second
 * unbind call throws, so each binding is unbound exactly once, after construction.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserInfoFragment target;

  /**
   * Avatar view kept here so unbind can still remove its click listener after the fragment's
   * civAvat field has been cleared.
   */
  private View civAvatView;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view has another type, so the layout must hold every one of these ids.
    target.ivSurface = Utils.findRequiredViewAsType(source, R.id.iv_surface, "field 'ivSurface'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    // The avatar is found once as a plain View and then cast, so the same instance serves both the
    // civAvat field and the click listener.
    view = Utils.findRequiredView(source, R.id.civ_avat, "field 'civAvat' and method 'showAvatarDialog'");
    target.civAvat = Utils.castView(view, R.id.civ_avat, "field 'civAvat'", CircleImageView.class);
    civAvatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAvatarDialog();
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDayBestSteps = Utils.findRequiredViewAsType(source, R.id.tv_day_best_steps, "field 'tvDayBestSteps'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rlSportInfo = Utils.findRequiredViewAsType(source, R.id.rl_sport_info, "field 'rlSportInfo'", RelativeLayout.class);
    // The field tvMedalTitle is read from id tv_title2; keep this pairing when renaming either
    // side.
    target.tvMedalTitle = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvMedalTitle'", TextView.class);
    target.llGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'llGallery'", LinearLayout.class);
    target.rlMedal = Utils.findRequiredViewAsType(source, R.id.rl_medal, "field 'rlMedal'", RelativeLayout.class);
    target.ivFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    target.ivAddFriend = Utils.findRequiredViewAsType(source, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
    target.ivArrowIcon = Utils.findRequiredViewAsType(source, R.id.iv_arrow_icon, "field 'ivArrowIcon'", ImageView.class);
    target.medalHsv = Utils.findRequiredViewAsType(source, R.id.medal_hsv, "field 'medalHsv'", HorizontalScrollView.class);
    target.svBottom = Utils.findRequiredViewAsType(source, R.id.svBottom, "field 'svBottom'", ScrollView.class);
    target.flButton = Utils.findRequiredViewAsType(source, R.id.fl_bt, "field 'flButton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // The target reference is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSurface = null;
    target.toolbar = null;
    target.tvLove = null;
    target.civAvat = null;
    target.tvUsername = null;
    target.btEdit = null;
    target.tvTitle = null;
    target.tvDayBestSteps = null;
    target.ivArrow = null;
    target.rlSportInfo = null;
    target.tvMedalTitle = null;
    target.llGallery = null;
    target.rlMedal = null;
    target.ivFriend = null;
    target.ivAddFriend = null;
    target.ivArrowIcon = null;
    target.medalHsv = null;
    target.svBottom = null;
    target.flButton = null;

    // Detaching the listener drops the anonymous class's reference to the fragment it captured.
    civAvatView.setOnClickListener(null);
    civAvatView = null;
  }
}
