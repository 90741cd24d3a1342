/*
 * Binds the seven text views of the training-detail layout into TrainDetailAdapter.TrainViewHolder
 * and releases them again. bind resolves each id in source through Butter Knife's Finder:
 * findRequiredView raises an error carrying the quoted field description when the id is absent,
 * and castView converts the found view to the field's TextView type. unbind sets all seven fields
 * back to null, so the holder stops referencing the detail views.
 */
package com.velsatia.zgxy.train.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

// Generated code from Butter Knife. Do not modify!
public class TrainDetailAdapter$TrainViewHolder$$ViewBinder<T extends TrainDetailAdapter.TrainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookups run in this fixed order, and the first id that is missing stops binding with an
    // error naming its field.
    view = finder.findRequiredView(source, R.id.tv_catalog_credithours_content, "field 'tvTrainCreditHours'");
    target.tvTrainCreditHours = finder.castView(view, R.id.tv_catalog_credithours_content, "field 'tvTrainCreditHours'");
    view = finder.findRequiredView(source, R.id.tv_catalog_train_content, "field 'tvTrainCatalog'");
    target.tvTrainCatalog = finder.castView(view, R.id.tv_catalog_train_content, "field 'tvTrainCatalog'");
    view = finder.findRequiredView(source, R.id.tv_time_train_content, "field 'tvTrainTime'");
    target.tvTrainTime = finder.castView(view, R.id.tv_time_train_content, "field 'tvTrainTime'");
    view = finder.findRequiredView(source, R.id.tv_titile_train_content, "field 'tvTitleContent'");
    target.tvTitleContent = finder.castView(view, R.id.tv_titile_train_content, "field 'tvTitleContent'");
    view = finder.findRequiredView(source, R.id.tv_titile_train, "field 'tvTitlename'");
    target.tvTitlename = finder.castView(view, R.id.tv_titile_train, "field 'tvTitlename'");
    view = finder.findRequiredView(source, R.id.tv_target_train_content, "field 'tvTrainTarget'");
    target.tvTrainTarget = finder.castView(view, R.id.tv_target_train_content, "field 'tvTrainTarget'");
    view = finder.findRequiredView(source, R.id.tv_introduction_train_content, "field 'tvTrainIntroduction'");
    target.tvTrainIntroduction = finder.castView(view, R.id.tv_introduction_train_content, "field 'tvTrainIntroduction'");
  }

  /**
   * Once these fields are null, the holder has to be bound again before initializeViews can write
   * into it.
   */
  @Override public void unbind(T target) {
    target.tvTrainCreditHours = null;
    target.tvTrainCatalog = null;
    target.tvTrainTime = null;
    target.tvTitleContent = null;
    target.tvTitlename = null;
    target.tvTrainTarget = null;
    target.tvTrainIntroduction = null;
  }
}
