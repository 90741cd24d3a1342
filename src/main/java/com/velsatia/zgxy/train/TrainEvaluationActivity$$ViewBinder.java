/*
 * Binds the four view fields of TrainEvaluationActivity to the views with matching resource ids
 * found in the given source, and clears them again on unbind.
 */
package com.velsatia.zgxy.train;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainEvaluationActivity$$ViewBinder<T extends TrainEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same two-step pattern: find the view by id, then cast it to the field's
    // type. The quoted text names the field in the error ButterKnife raises if the view is absent.
    view = finder.findRequiredView(source, R.id.containerLayout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.containerLayout, "field 'containerLayout'");
    view = finder.findRequiredView(source, R.id.hintTitleTextView, "field 'hintTitleTextView'");
    target.hintTitleTextView = finder.castView(view, R.id.hintTitleTextView, "field 'hintTitleTextView'");
    view = finder.findRequiredView(source, R.id.hintContentTextView, "field 'hintContentTextView'");
    target.hintContentTextView = finder.castView(view, R.id.hintContentTextView, "field 'hintContentTextView'");
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
  }

  /**
   * Nulls every bound field so the activity stops referencing its views. The fields must be bound
   * again before any later use.
   */
  @Override public void unbind(T target) {
    target.containerLayout = null;
    target.hintTitleTextView = null;
    target.hintContentTextView = null;
    target.submitButton = null;
  }
}
