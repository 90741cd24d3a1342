/*
 * Fills the view fields of a CertificateDetailActivity from the views found by id in the given
 * source, and clears them again. bind looks each id up with findRequiredView, which fails when the
 * view is absent and names the field by the description string. castView then converts the view to
 * the field's declared type. unbind sets the same nine fields to null, so any read of them gives
 * null until bind runs again.
 */
package com.velsatia.zgxy.mine.newmine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class CertificateDetailActivity$$ViewBinder<T extends com.velsatia.zgxy.mine.newmine.CertificateDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then stores it,
    // cast, into its field.
    View view;
    view = finder.findRequiredView(source, R.id.certificate_tv_name, "field 'mCertificateName'");
    target.mCertificateName = finder.castView(view, R.id.certificate_tv_name, "field 'mCertificateName'");
    view = finder.findRequiredView(source, R.id.certificate_tv_gettime_detail, "field 'mCertificateGettime'");
    target.mCertificateGettime = finder.castView(view, R.id.certificate_tv_gettime_detail, "field 'mCertificateGettime'");
    view = finder.findRequiredView(source, R.id.certificate_tv_number, "field 'mCertificateNumber'");
    target.mCertificateNumber = finder.castView(view, R.id.certificate_tv_number, "field 'mCertificateNumber'");
    view = finder.findRequiredView(source, R.id.certificate_tv_pperformance, "field 'mCertificatePPerformance'");
    target.mCertificatePPerformance = finder.castView(view, R.id.certificate_tv_pperformance, "field 'mCertificatePPerformance'");
    view = finder.findRequiredView(source, R.id.certificate_tv_tperformance, "field 'mCertificateTPerformance'");
    target.mCertificateTPerformance = finder.castView(view, R.id.certificate_tv_tperformance, "field 'mCertificateTPerformance'");
    view = finder.findRequiredView(source, R.id.certificate_tv_cperformance, "field 'mCertificateCPerformance'");
    target.mCertificateCPerformance = finder.castView(view, R.id.certificate_tv_cperformance, "field 'mCertificateCPerformance'");
    view = finder.findRequiredView(source, R.id.certificate_tv_reviewtime, "field 'mCertificateReviewtime'");
    target.mCertificateReviewtime = finder.castView(view, R.id.certificate_tv_reviewtime, "field 'mCertificateReviewtime'");
    view = finder.findRequiredView(source, R.id.certificate_tv_state, "field 'mCertificateState'");
    target.mCertificateState = finder.castView(view, R.id.certificate_tv_state, "field 'mCertificateState'");
    // The image list container is bound like the text rows; castView gives it whatever type the
    // field declares.
    view = finder.findRequiredView(source, R.id.certificate_img_ll, "field 'mCertificateImglist'");
    target.mCertificateImglist = finder.castView(view, R.id.certificate_img_ll, "field 'mCertificateImglist'");
  }

  /**
   * Nulls exactly the fields bind set, so the views are no longer held through the activity.
   */
  @Override public void unbind(T target) {
    target.mCertificateName = null;
    target.mCertificateGettime = null;
    target.mCertificateNumber = null;
    target.mCertificatePPerformance = null;
    target.mCertificateTPerformance = null;
    target.mCertificateCPerformance = null;
    target.mCertificateReviewtime = null;
    target.mCertificateState = null;
    target.mCertificateImglist = null;
  }
}
