/*
 * Wires HeartRateFragment to its inflated layout. Required views are looked up and cast into the
 * fragment's fields, and the measure button gets a debouncing click listener that calls
 * onViewClick. The bound strings are read once from the resources of the view's context. unbind
 * nulls the view fields and detaches the button listener, but leaves the string fields set, and a
 * second call throws.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.cocoband.widget.widget.WaveView;
import com.oblevel.watchassistant.R;

public class HeartRateFragment_ViewBinding implements Unbinder {
  private HeartRateFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after target.mBtnMeasure has
   * been nulled.
   */
  private View btnMeasureView;

  public HeartRateFragment_ViewBinding(final HeartRateFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'mTvHeartRateValue'", TextView.class);
    target.mIvHeartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate_image, "field 'mIvHeartRate'", ImageView.class);
    target.mHeartRateWave = Utils.findRequiredViewAsType(source, R.id.heart_rate_wave, "field 'mHeartRateWave'", WaveView.class);
    target.mIvHeartRateVoice = Utils.findRequiredViewAsType(source, R.id.heart_rate_voice, "field 'mIvHeartRateVoice'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.heart_rate_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up once as a plain View, then cast for the field and reused for the listener. The
    // description names both uses, so a missing view reports the field and the method.
    View view = Utils.findRequiredView(source, R.id.btn_measure, "field 'mBtnMeasure' and method 'onViewClick'");
    target.mBtnMeasure = Utils.castView(view, R.id.btn_measure, "field 'mBtnMeasure'", Button.class);
    btnMeasureView = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being handled, so a double tap calls toggleMeasure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });

    // Strings come from the source view's context, so they follow the configuration that inflated
    // the layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.open = res.getString(R.string.open);
    target.close = res.getString(R.string.close);
    target.seconds = res.getString(R.string.seconds);
    target.measuring = res.getString(R.string.measuring);
    target.stopMeasure = res.getString(R.string.stop_measure);
    target.measure = res.getString(R.string.measure);
    target.lastMeasure = res.getString(R.string.last_heart_rate_testing);
  }

  @Override
  public void unbind() {
    HeartRateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvHeartRateValue = null;
    target.mIvHeartRate = null;
    target.mHeartRateWave = null;
    target.mIvHeartRateVoice = null;
    target.mRecyclerView = null;
    target.mBtnMeasure = null;

    // Removing the listener stops a later tap from calling onViewClick on the fragment after
    // unbind.
    btnMeasureView.setOnClickListener(null);
    btnMeasureView = null;
  }
}
