/*
 * Binds the section title view of a CardSectionAdapter.ViewHolder and clears it again.
 */
package com.oblevel.cocoband.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class CardSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardSectionAdapter.ViewHolder target;

  public CardSectionAdapter$ViewHolder_ViewBinding(CardSectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the layout lacks the view, naming
    // the field in the message.
    target.textSectionTitle = Utils.findRequiredViewAsType(source, R.id.text_section_title, "field 'textSectionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CardSectionAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSectionTitle = null;
  }
}
