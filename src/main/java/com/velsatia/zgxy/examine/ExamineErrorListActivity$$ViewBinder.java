/*
 * Connects the view fields of ExamineErrorListActivity to the views in its layout for ButterKnife.
 * bind looks up each id in source through the Finder and casts it into the matching field, and
 * unbind clears the same twelve fields. Both methods must cover the same set of fields, so a field
 * added to one belongs in the other as well.
 */
package com.velsatia.zgxy.examine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineErrorListActivity$$ViewBinder<T extends ExamineErrorListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id in source and then casts it to the field's declared
   * type. findRequiredView fails with the quoted field description when the layout lacks that id,
   * so a missing view stops binding at once instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_errortest, "field 'mLlErrortest'");
    target.mLlErrortest = finder.castView(view, R.id.ll_errortest, "field 'mLlErrortest'");
    view = finder.findRequiredView(source, R.id.tv_examine_name, "field 'mTvExamineName'");
    target.mTvExamineName = finder.castView(view, R.id.tv_examine_name, "field 'mTvExamineName'");
    view = finder.findRequiredView(source, R.id.tv_examine_count, "field 'mTvExamineCount'");
    target.mTvExamineCount = finder.castView(view, R.id.tv_examine_count, "field 'mTvExamineCount'");
    view = finder.findRequiredView(source, R.id.tv_examine_duration, "field 'mTvExamineDuration'");
    target.mTvExamineDuration = finder.castView(view, R.id.tv_examine_duration, "field 'mTvExamineDuration'");
    view = finder.findRequiredView(source, R.id.tv_examine_total_score, "field 'mTvExamineTotalScore'");
    target.mTvExamineTotalScore = finder.castView(view, R.id.tv_examine_total_score, "field 'mTvExamineTotalScore'");
    view = finder.findRequiredView(source, R.id.tv_examine_pass_score, "field 'mTvExaminePassScore'");
    target.mTvExaminePassScore = finder.castView(view, R.id.tv_examine_pass_score, "field 'mTvExaminePassScore'");
    view = finder.findRequiredView(source, R.id.tv_examine_start_time, "field 'mTvExamineStartTime'");
    target.mTvExamineStartTime = finder.castView(view, R.id.tv_examine_start_time, "field 'mTvExamineStartTime'");
    view = finder.findRequiredView(source, R.id.tv_examine_end_time, "field 'mTvExamineEndTime'");
    target.mTvExamineEndTime = finder.castView(view, R.id.tv_examine_end_time, "field 'mTvExamineEndTime'");
    view = finder.findRequiredView(source, R.id.rcy_errortest, "field 'mRcyExamineErrorTest'");
    target.mRcyExamineErrorTest = finder.castView(view, R.id.rcy_errortest, "field 'mRcyExamineErrorTest'");
    view = finder.findRequiredView(source, R.id.ll_bottom_dialog, "field 'mLlBottomDialog'");
    target.mLlBottomDialog = finder.castView(view, R.id.ll_bottom_dialog, "field 'mLlBottomDialog'");
    view = finder.findRequiredView(source, R.id.tv_errortest_selectall, "field 'mTvSelectAll'");
    target.mTvSelectAll = finder.castView(view, R.id.tv_errortest_selectall, "field 'mTvSelectAll'");
    view = finder.findRequiredView(source, R.id.tv_errortest_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_errortest_delete, "field 'mTvDelete'");
  }

  /**
   * Setting every bound field back to null lets the activity drop its references to the views when
   * it unbinds. Any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mLlErrortest = null;
    target.mTvExamineName = null;
    target.mTvExamineCount = null;
    target.mTvExamineDuration = null;
    target.mTvExamineTotalScore = null;
    target.mTvExaminePassScore = null;
    target.mTvExamineStartTime = null;
    target.mTvExamineEndTime = null;
    target.mRcyExamineErrorTest = null;
    target.mLlBottomDialog = null;
    target.mTvSelectAll = null;
    target.mTvDelete = null;
  }
}
