package com.velsatia.zgxy.examine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList$$ViewBinder;
import com.velsatia.zgxy.utils.widget.RingProgressBar;

public class ExamineTestHistoryActivity$$ViewBinder<T extends com.velsatia.zgxy.examine.ExamineTestHistoryActivity>
	extends BaseActivityWithTopList$$ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in the
    // message. castView fails the same way on a wrong view type.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_score_type, "field 'tvScoreType'");
    target.tvScoreType = (TextView) finder.castView(view, R.id.tv_score_type, "field 'tvScoreType'");
    view = (View) finder.findRequiredView(source, R.id.tv_final_score, "field 'tvFinalScore'");
    target.tvFinalScore = (TextView) finder.castView(view, R.id.tv_final_score, "field 'tvFinalScore'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint_score, "field 'tvHintScore'");
    target.tvHintScore = (TextView) finder.castView(view, R.id.tv_hint_score, "field 'tvHintScore'");
    view = (View) finder.findRequiredView(source, R.id.pb_test_score, "field 'pbTestScore'");
    target.pbTestScore = (RingProgressBar) finder.castView(view, R.id.pb_test_score, "field 'pbTestScore'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo'");
    target.tvUserInfo = (TextView) finder.castView(view, R.id.tv_user_info, "field 'tvUserInfo'");
  }

  /**
   * Nulls the fields after the base unbind, so the views are no longer held once the activity goes
   * away.
   */
  @Override public void unbind(T target) {
	super.unbind(target);
    target.tvTitle = null;
    target.tvScoreType = null;
    target.tvFinalScore = null;
    target.tvHintScore = null;
    target.pbTestScore = null;
    target.tvUserInfo = null;
  }
}
