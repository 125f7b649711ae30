/*
 * Binds two views of MainActivity and wires the sign-in and sign-up buttons to the activity's
 * methods through debounced click listeners. unbind() undoes this by clearing the activity's
 * fields and both listeners, and calling it a second time throws.
 */
package com.oblevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View signInView;

  private View signUpView;

  /**
   * findRequiredView fails with an error that names the field or method if the id is not found in
   * source.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.imageImcoIcon = Utils.findRequiredViewAsType(source, R.id.image_imco_icon, "field 'imageImcoIcon'", ImageView.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signin, "method 'signIn'");
    // The button is kept so that unbind() can remove its listener later.
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind() has already run, so the second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that any later unbind() call hits the check above.
    this.target = null;

    target.imageImcoIcon = null;
    target.linearBottom = null;

    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
