/*
 * Binds the two views of a question-title row, csv_test_title to csvTestTitle and iv_test_status
 * to ivTestStatus, each found by a required lookup and cast to the field's type. unbind sets both
 * fields back to null so the holder no longer keeps the row's views.
 */
package com.velsatia.zgxy.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestAnswerFragment$TestTitleViewHolder$$ViewBinder<T extends ExamineTestAnswerFragment.TestTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csv_test_title, "field 'csvTestTitle'");
    target.csvTestTitle = finder.castView(view, R.id.csv_test_title, "field 'csvTestTitle'");
    view = finder.findRequiredView(source, R.id.iv_test_status, "field 'ivTestStatus'");
    target.ivTestStatus = finder.castView(view, R.id.iv_test_status, "field 'ivTestStatus'");
  }

  @Override public void unbind(T target) {
    target.csvTestTitle = null;
    target.ivTestStatus = null;
  }
}
