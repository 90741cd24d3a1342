/*
 * Binds one test-history row: the date, final score and status text views and the jump image,
 * found by tv_test_date, tv_test_final_score, tv_test_status and iv_test_jump and stored in the
 * holder's fields. Each is a required lookup cast to the field's type, so a missing view or a view
 * of another type ends binding with an error naming the field. unbind clears all four fields.
 */
package com.velsatia.zgxy.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestHistoryAdapter$ViewHolder$$ViewBinder<T extends ExamineTestHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_test_date, "field 'tvTestDate'");
    target.tvTestDate = finder.castView(view, R.id.tv_test_date, "field 'tvTestDate'");
    view = finder.findRequiredView(source, R.id.tv_test_final_score, "field 'tvTestFinalScore'");
    target.tvTestFinalScore = finder.castView(view, R.id.tv_test_final_score, "field 'tvTestFinalScore'");
    view = finder.findRequiredView(source, R.id.tv_test_status, "field 'tvTestStatus'");
    target.tvTestStatus = finder.castView(view, R.id.tv_test_status, "field 'tvTestStatus'");
    view = finder.findRequiredView(source, R.id.iv_test_jump, "field 'ivTestJump'");
    target.ivTestJump = finder.castView(view, R.id.iv_test_jump, "field 'ivTestJump'");
  }

  @Override public void unbind(T target) {
    target.tvTestDate = null;
    target.tvTestFinalScore = null;
    target.tvTestStatus = null;
    target.ivTestJump = null;
  }
}
