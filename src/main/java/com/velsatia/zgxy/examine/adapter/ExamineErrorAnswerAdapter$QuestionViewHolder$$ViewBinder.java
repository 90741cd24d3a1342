/*
 * Binds the four views of a question row into a QuestionViewHolder. bind looks up each required
 * view by its id in source, casts it and stores it in the matching holder field. unbind sets the
 * same four fields back to null, so the holder stops referencing the row's views. The text passed
 * with each lookup names the field, for use in the error raised when a required view is absent.
 */
package com.velsatia.zgxy.examine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineErrorAnswerAdapter$QuestionViewHolder$$ViewBinder<T extends ExamineErrorAnswerAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    view = finder.findRequiredView(source, R.id.tv_question_name, "field 'tvQuestionName'");
    target.tvQuestionName = finder.castView(view, R.id.tv_question_name, "field 'tvQuestionName'");
    view = finder.findRequiredView(source, R.id.iv_question_del, "field 'ivQuestionDel'");
    target.ivQuestionDel = finder.castView(view, R.id.iv_question_del, "field 'ivQuestionDel'");
    view = finder.findRequiredView(source, R.id.ll_question_del, "field 'llQuestionDel'");
    target.llQuestionDel = finder.castView(view, R.id.ll_question_del, "field 'llQuestionDel'");
  }

  @Override public void unbind(T target) {
    target.tvQuestionType = null;
    target.tvQuestionName = null;
    target.ivQuestionDel = null;
    target.llQuestionDel = null;
  }
}
