/*
 * Binds the tv_test_true_answer view to the holder's tvTestTrueAnswer field; if the view is
 * absent, findRequiredView stops binding with an error naming that field, and unbind sets the
 * field back to null.
 */
package com.velsatia.zgxy.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestAnswerFragment$TrueAnswerViewHolder$$ViewBinder<T extends ExamineTestAnswerFragment.TrueAnswerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_test_true_answer, "field 'tvTestTrueAnswer'");
    target.tvTestTrueAnswer = finder.castView(view, R.id.tv_test_true_answer, "field 'tvTestTrueAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvTestTrueAnswer = null;
  }
}
