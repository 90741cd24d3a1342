/*
 * Binds the views of the exam detail screen to the activity's fields, each by its own id: the text
 * views for the exam's details, two row layouts, two buttons, a divider line and a blank-state
 * text. Every lookup is required, so a layout lacking any of these ids stops binding at that view
 * with an error naming its field. unbind then nulls each bound field.
 */
package com.velsatia.zgxy.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestDetailActivity$$ViewBinder<T extends ExamineTestDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view local is reused for every lookup; castView checks the found view against the field's
   * declared type, so a layout view of another class fails at that step and not later in the
   * activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_examine_target, "field 'mTvExamineTarget'");
    target.mTvExamineTarget = finder.castView(view, R.id.tv_examine_target, "field 'mTvExamineTarget'");
    // ll_examine_target and ll_examine_intro are bound as fields of their own, apart from the text
    // views tv_examine_target and tv_examine_intro.
    view = finder.findRequiredView(source, R.id.ll_examine_target, "field 'mLlExamineTarget'");
    target.mLlExamineTarget = finder.castView(view, R.id.ll_examine_target, "field 'mLlExamineTarget'");
    view = finder.findRequiredView(source, R.id.ll_examine_intro, "field 'mLlExamineIntro'");
    target.mLlExamineIntro = finder.castView(view, R.id.ll_examine_intro, "field 'mLlExamineIntro'");
    view = finder.findRequiredView(source, R.id.tv_examine_intro, "field 'mTvExamineIntro'");
    target.mTvExamineIntro = finder.castView(view, R.id.tv_examine_intro, "field 'mTvExamineIntro'");
    // The two buttons are only stored in fields here; this binder sets no click listener on them.
    view = finder.findRequiredView(source, R.id.btn_examine_history, "field 'mBtnExamineHistory'");
    target.mBtnExamineHistory = finder.castView(view, R.id.btn_examine_history, "field 'mBtnExamineHistory'");
    view = finder.findRequiredView(source, R.id.btn_examine_enroll_again, "field 'mBtnExamineEnrollAgain'");
    target.mBtnExamineEnrollAgain = finder.castView(view, R.id.btn_examine_enroll_again, "field 'mBtnExamineEnrollAgain'");
    // The divider line and the blank-state text are bound last, after both buttons.
    view = finder.findRequiredView(source, R.id.v_line_examine, "field 'mVLineExamine'");
    target.mVLineExamine = finder.castView(view, R.id.v_line_examine, "field 'mVLineExamine'");
    view = finder.findRequiredView(source, R.id.tv_examine_blank, "field 'mTvExamineBlank'");
    target.mTvExamineBlank = finder.castView(view, R.id.tv_examine_blank, "field 'mTvExamineBlank'");
  }

  /**
   * Clearing the fields lets the activity drop its views after unbind; any of these fields read
   * after this point is null.
   */
  @Override public void unbind(T target) {
    target.mTvExamineName = null;
    target.mTvExamineCount = null;
    target.mTvExamineDuration = null;
    target.mTvExamineTotalScore = null;
    target.mTvExaminePassScore = null;
    target.mTvExamineStartTime = null;
    target.mTvExamineEndTime = null;
    target.mTvExamineTarget = null;
    target.mLlExamineTarget = null;
    target.mLlExamineIntro = null;
    target.mTvExamineIntro = null;
    target.mBtnExamineHistory = null;
    target.mBtnExamineEnrollAgain = null;
    target.mVLineExamine = null;
    target.mTvExamineBlank = null;
  }
}
