/*
 * Fills the five view fields of an AskUserAdapter row holder from the row view by id, and clears
 * them again on unbind.
 */
package com.velsatia.zgxy.ask.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class AskUserAdapter$ViewHolder$$ViewBinder<T extends AskUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the row, and the text names the field for that
    // error. castView then gives the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.civ_head_img, "field 'civHeadImg'");
    target.civHeadImg = finder.castView(view, R.id.civ_head_img, "field 'civHeadImg'");
    view = finder.findRequiredView(source, R.id.iv_choice_select, "field 'ivChoiceSelect'");
    target.ivChoiceSelect = finder.castView(view, R.id.iv_choice_select, "field 'ivChoiceSelect'");
    view = finder.findRequiredView(source, R.id.tv_name_mine, "field 'tvNameMine'");
    target.tvNameMine = finder.castView(view, R.id.tv_name_mine, "field 'tvNameMine'");
    view = finder.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.tv_user_info, "field 'tvUserInfo'");
    view = finder.findRequiredView(source, R.id.ask_rl_user, "field 'askRlUser'");
    target.askRlUser = finder.castView(view, R.id.ask_rl_user, "field 'askRlUser'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.civHeadImg = null;
    target.ivChoiceSelect = null;
    target.tvNameMine = null;
    target.tvUserInfo = null;
    target.askRlUser = null;
  }
}
