/*
 * Looks up each view the error-answer activity needs in its layout, casts it to the type of the
 * matching field and stores it there, then clears those same seven fields on unbind. The quoted
 * field name passed with each lookup lets ButterKnife name the failing binding when a required
 * view is missing or has the wrong type.
 */
package com.velsatia.zgxy.examine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestErrorAnswerActivity$$ViewBinder<T extends ExamineTestErrorAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup; each view is found by id first and only then
    // cast, so the field's declared type decides the cast.
    view = finder.findRequiredView(source, R.id.tv_examine_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_examine_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.vp_content_test, "field 'mVpContentTest'");
    target.mVpContentTest = finder.castView(view, R.id.vp_content_test, "field 'mVpContentTest'");
    view = finder.findRequiredView(source, R.id.btn_examine_last, "field 'mBtnExamineLast'");
    target.mBtnExamineLast = finder.castView(view, R.id.btn_examine_last, "field 'mBtnExamineLast'");
    view = finder.findRequiredView(source, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
    target.mBtnExamineCurrentItem = finder.castView(view, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
    view = finder.findRequiredView(source, R.id.btn_examine_next, "field 'mBtnExamineNext'");
    target.mBtnExamineNext = finder.castView(view, R.id.btn_examine_next, "field 'mBtnExamineNext'");
    view = finder.findRequiredView(source, R.id.tv_examine_username, "field 'mTvExamineUserName'");
    target.mTvExamineUserName = finder.castView(view, R.id.tv_examine_username, "field 'mTvExamineUserName'");
    view = finder.findRequiredView(source, R.id.ll_examine_top_info, "field 'mLlExamineTopInfo'");
    target.mLlExamineTopInfo = finder.castView(view, R.id.ll_examine_top_info, "field 'mLlExamineTopInfo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's hold on the views; reading any of them before bind
    // runs again yields null.
    target.mTitleTv = null;
    target.mVpContentTest = null;
    target.mBtnExamineLast = null;
    target.mBtnExamineCurrentItem = null;
    target.mBtnExamineNext = null;
    target.mTvExamineUserName = null;
    target.mLlExamineTopInfo = null;
  }
}
