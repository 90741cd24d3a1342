/*
 * Fills the six option fields of SearchAllActivity.ViewHolder from a popup view and clears them
 * again. bind looks up each view by id in source and casts it to the field's type;
 * findRequiredView fails with the quoted field name when an id is missing, so the popup layout
 * must contain all six views. unbind sets every field back to null, so the holder no longer refers
 * to the views.
 */
package com.velsatia.zgxy.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class SearchAllActivity$ViewHolder$$ViewBinder<T extends SearchAllActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvPopupCourse = finder.castView(finder.<View>findRequiredView(source, R.id.tv_popup_course, "field 'tvPopupCourse'"), R.id.tv_popup_course, "field 'tvPopupCourse'");
    target.tvPopupQuestion = finder.castView(finder.<View>findRequiredView(source, R.id.tv_popup_question, "field 'tvPopupQuestion'"), R.id.tv_popup_question, "field 'tvPopupQuestion'");
    target.tvPopupPerson = finder.castView(finder.<View>findRequiredView(source, R.id.tv_popup_person, "field 'tvPopupPerson'"), R.id.tv_popup_person, "field 'tvPopupPerson'");
    target.tvPopupTrain = finder.castView(finder.<View>findRequiredView(source, R.id.tv_popup_train, "field 'tvPopupTrain'"), R.id.tv_popup_train, "field 'tvPopupTrain'");
    target.tvPopupNote = finder.castView(finder.<View>findRequiredView(source, R.id.tv_popup_note, "field 'tvPopupNote'"), R.id.tv_popup_note, "field 'tvPopupNote'");
    target.tvPopupExam = finder.castView(finder.<View>findRequiredView(source, R.id.tv_popup_exam, "field 'tvPopupExam'"), R.id.tv_popup_exam, "field 'tvPopupExam'");
  }

  @Override
  public void unbind(T target) {
    target.tvPopupCourse = null;
    target.tvPopupQuestion = null;
    target.tvPopupPerson = null;
    target.tvPopupTrain = null;
    target.tvPopupNote = null;
    target.tvPopupExam = null;
  }
}
