/*
 * Binds and clears the two button fields of QuestionDeleteDialog. The one-argument constructor
 * uses the dialog window's decor view as the search root, so it needs the content view already
 * set. The two-argument constructor finds the "no" and "yes" buttons by id and type, and fails if
 * either is missing. unbind clears the target reference before nulling the fields, so a second
 * call throws IllegalStateException.
 */
package com.evdarix.fakegps.ui.myLocations.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdarix.fakegps.R;

public class QuestionDeleteDialog_ViewBinding implements Unbinder {
  private QuestionDeleteDialog target;

  @UiThread
  public QuestionDeleteDialog_ViewBinding(QuestionDeleteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDeleteDialog_ViewBinding(QuestionDeleteDialog target, View source) {
    this.target = target;

    target.btnQuestionDeleteNo = Utils.findRequiredViewAsType(source, R.id.btnQuestionDeleteNo, "field 'btnQuestionDeleteNo'", Button.class);
    target.btnQuestionDeleteYes = Utils.findRequiredViewAsType(source, R.id.btnQuestionDeleteYes, "field 'btnQuestionDeleteYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQuestionDeleteNo = null;
    target.btnQuestionDeleteYes = null;
  }
}
