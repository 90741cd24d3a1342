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
    // findRequiredView fails when the id is absent. The field name string is used in that error
    // message.
    view = (View) finder.findRequiredView(source, R.id.tv_examine_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.tv_examine_title, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.vp_content_test, "field 'mVpContentTest'");
    target.mVpContentTest = (ViewPager) finder.castView(view, R.id.vp_content_test, "field 'mVpContentTest'");
    view = (View) finder.findRequiredView(source, R.id.btn_examine_last, "field 'mBtnExamineLast'");
    target.mBtnExamineLast = (TextView) finder.castView(view, R.id.btn_examine_last, "field 'mBtnExamineLast'");
    view = (View) finder.findRequiredView(source, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
    target.mBtnExamineCurrentItem = (TextView) finder.castView(view, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'");
    view = (View) finder.findRequiredView(source, R.id.btn_examine_next, "field 'mBtnExamineNext'");
    target.mBtnExamineNext = (TextView) finder.castView(view, R.id.btn_examine_next, "field 'mBtnExamineNext'");
    view = (View) finder.findRequiredView(source, R.id.tv_examine_username, "field 'mTvExamineUserName'");
    target.mTvExamineUserName = (TextView) finder.castView(view, R.id.tv_examine_username, "field 'mTvExamineUserName'");
    view = (View) finder.findRequiredView(source, R.id.ll_examine_top_info, "field 'mLlExamineTopInfo'");
    target.mLlExamineTopInfo = (LinearLayout) finder.castView(view, R.id.ll_examine_top_info, "field 'mLlExamineTopInfo'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets every bound field back to null, so the activity stops holding the views.
    target.mTitleTv = null;
    target.mVpContentTest = null;
    target.mBtnExamineLast = null;
    target.mBtnExamineCurrentItem = null;
    target.mBtnExamineNext = null;
    target.mTvExamineUserName = null;
    target.mLlExamineTopInfo = null;
  }
}
