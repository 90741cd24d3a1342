/*
 * Binds the eight view fields of ExamineTestAnswerActivity to their layout views by id, and clears
 * them again. bind has to run after the activity's layout is inflated and before any of these
 * fields is read. unbind nulls every field that bind set.
 */
package com.velsatia.zgxy.examine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

/**
 * 考试答题页的视图绑定
 *
 */
public class ExamineTestAnswerActivity$$ViewBinder<T extends ExamineTestAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // the field is never left null. castView then casts the view to the field's declared type.
    target.examineTitle = finder.castView(finder.findRequiredView(source, R.id.tv_examine_title, "field 'examineTitle'"), R.id.tv_examine_title, "field 'examineTitle'");
    target.mChronometerExamineTime = finder.castView(finder.findRequiredView(source, R.id.chronometer_examine_time, "field 'mChronometerExamineTime'"), R.id.chronometer_examine_time, "field 'mChronometerExamineTime'");
    target.mVpContentTest = finder.castView(finder.findRequiredView(source, R.id.vp_content_test, "field 'mVpContentTest'"), R.id.vp_content_test, "field 'mVpContentTest'");
    target.mBtnExamineLast = finder.castView(finder.findRequiredView(source, R.id.btn_examine_last, "field 'mBtnExamineLast'"), R.id.btn_examine_last, "field 'mBtnExamineLast'");
    target.mBtnExamineCurrentItem = finder.castView(finder.findRequiredView(source, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'"), R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
    target.mBtnExamineNext = finder.castView(finder.findRequiredView(source, R.id.btn_examine_next, "field 'mBtnExamineNext'"), R.id.btn_examine_next, "field 'mBtnExamineNext'");
    target.mLlExamineTopInfo = finder.castView(finder.findRequiredView(source, R.id.ll_examine_top_info, "field 'mLlExamineTopInfo'"), R.id.ll_examine_top_info, "field 'mLlExamineTopInfo'");
    target.mTvExamineUserName = finder.castView(finder.findRequiredView(source, R.id.tv_examine_username, "field 'mTvExamineUserName'"), R.id.tv_examine_username, "field 'mTvExamineUserName'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference drops the activity's hold on its views; any access after unbind sees
    // null.
    target.examineTitle = null;
    target.mChronometerExamineTime = null;
    target.mVpContentTest = null;
    target.mBtnExamineLast = null;
    target.mBtnExamineCurrentItem = null;
    target.mBtnExamineNext = null;
    target.mLlExamineTopInfo = null;
    target.mTvExamineUserName = null;
  }
}
