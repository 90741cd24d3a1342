/*
 * Binds and releases the six header views of the exam history screen on top of what the superclass
 * binder handles. bind runs the superclass first, then looks up each view by resource id as a
 * required view and casts it into the matching target field. unbind also calls the superclass
 * first, then nulls the same six fields, so the two methods must list the same fields.
 */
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
    // The quoted text names the field in the error the finder raises when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_score_type, "field 'tvScoreType'");
    target.tvScoreType = finder.castView(view, R.id.tv_score_type, "field 'tvScoreType'");
    view = finder.findRequiredView(source, R.id.tv_final_score, "field 'tvFinalScore'");
    target.tvFinalScore = finder.castView(view, R.id.tv_final_score, "field 'tvFinalScore'");
    view = finder.findRequiredView(source, R.id.tv_hint_score, "field 'tvHintScore'");
    target.tvHintScore = finder.castView(view, R.id.tv_hint_score, "field 'tvHintScore'");
    view = finder.findRequiredView(source, R.id.pb_test_score, "field 'pbTestScore'");
    target.pbTestScore = finder.castView(view, R.id.pb_test_score, "field 'pbTestScore'");
    view = finder.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.tv_user_info, "field 'tvUserInfo'");
  }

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
