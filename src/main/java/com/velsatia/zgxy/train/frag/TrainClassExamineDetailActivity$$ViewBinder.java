/*
 * Connects the seven view fields of TrainClassExamineDetailActivity to their views. bind finds
 * each id in the source, casts it to the field's type (six TextViews and one LinearLayout) and
 * assigns it; unbind nulls all seven. The activity's showData writes into these fields, so they
 * have to be bound before any data is shown.
 */
package com.velsatia.zgxy.train.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainClassExamineDetailActivity$$ViewBinder<T extends com.velsatia.zgxy.train.frag.TrainClassExamineDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with an error quoting the field name if the id is missing,
    // so every one of these views has to exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_examinedetail_topic_content, "field 'examineTopic'");
    target.examineTopic = finder.castView(view, R.id.tv_examinedetail_topic_content, "field 'examineTopic'");
    view = finder.findRequiredView(source, R.id.ll_examinecontent, "field 'llExamineContent'");
    target.llExamineContent = finder.castView(view, R.id.ll_examinecontent, "field 'llExamineContent'");
    view = finder.findRequiredView(source, R.id.tv_examinedetail_content, "field 'examineContenttext'");
    target.examineContenttext = finder.castView(view, R.id.tv_examinedetail_content, "field 'examineContenttext'");
    view = finder.findRequiredView(source, R.id.tv_examinedetail_score_content, "field 'examineScore'");
    target.examineScore = finder.castView(view, R.id.tv_examinedetail_score_content, "field 'examineScore'");
    view = finder.findRequiredView(source, R.id.tv_examinedetail_starttime_content, "field 'examineStartTime'");
    target.examineStartTime = finder.castView(view, R.id.tv_examinedetail_starttime_content, "field 'examineStartTime'");
    view = finder.findRequiredView(source, R.id.tv_examinedetail_endtime_content, "field 'examineEndTime'");
    target.examineEndTime = finder.castView(view, R.id.tv_examinedetail_endtime_content, "field 'examineEndTime'");
    view = finder.findRequiredView(source, R.id.tv_examinedetail_place_content, "field 'examinePlace'");
    target.examinePlace = finder.castView(view, R.id.tv_examinedetail_place_content, "field 'examinePlace'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the activity's hold on its views once it is unbound.
    target.examineTopic = null;
    target.llExamineContent = null;
    target.examineContenttext = null;
    target.examineScore = null;
    target.examineStartTime = null;
    target.examineEndTime = null;
    target.examinePlace = null;
  }
}
