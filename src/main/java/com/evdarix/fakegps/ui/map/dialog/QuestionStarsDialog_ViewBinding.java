/*
 * Binds the three buttons of a QuestionStarsDialog to its fields and clears them on unbind.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class QuestionStarsDialog_ViewBinding implements Unbinder {
  private QuestionStarsDialog target;

  @UiThread
  public QuestionStarsDialog_ViewBinding(QuestionStarsDialog target) {
    // The decor view holds the dialog's whole window, so all three ids are searched there, and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionStarsDialog_ViewBinding(QuestionStarsDialog target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing id stops the constructor before the later
    // fields are set.
    target.btnQuestionStartLater = Utils.findRequiredViewAsType(source, R.id.btnQuestionStartLater, "field 'btnQuestionStartLater'", Button.class);
    target.btnQuestionStartNo = Utils.findRequiredViewAsType(source, R.id.btnQuestionStartNo, "field 'btnQuestionStartNo'", Button.class);
    target.btnQuestionStartYes = Utils.findRequiredViewAsType(source, R.id.btnQuestionStartYes, "field 'btnQuestionStartYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionStarsDialog target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQuestionStartLater = null;
    target.btnQuestionStartNo = null;
    target.btnQuestionStartYes = null;
  }
}
