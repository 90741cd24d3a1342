/*
 * Fills a TrainTeacherScoreAdapter row holder's two text fields by looking up course_tv_title and
 * course_tv_type in the source view and casting each to TextView; unbind clears both. A missing id
 * fails with an error naming the field.
 */
package com.velsatia.zgxy.train.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainTeacherScoreAdapter$ViewHolder$$ViewBinder<T extends TrainTeacherScoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_tv_title, "field 'courseTvTitle'");
    target.courseTvTitle = finder.castView(view, R.id.course_tv_title, "field 'courseTvTitle'");
    view = finder.findRequiredView(source, R.id.course_tv_type, "field 'courseTvType'");
    target.courseTvType = finder.castView(view, R.id.course_tv_type, "field 'courseTvType'");
  }

  @Override public void unbind(T target) {
    target.courseTvTitle = null;
    target.courseTvType = null;
  }
}
