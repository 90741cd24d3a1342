/*
 * Connects the views of the mandatory-certificate layout to the fields of a
 * MandatoryCertificateDetailActivity, and releases them again. bind looks up each view id in the
 * given source, requires it to be present and casts it to the field's type before assigning it.
 * unbind sets every one of those fields back to null. Each id and field pair here matches an @Bind
 * annotation on the activity.
 */
package com.velsatia.zgxy.mine.newmine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

/**
 * The type bound lets any subclass of the activity be bound with the same field assignments.
 */
public class MandatoryCertificateDetailActivity$$ViewBinder<T extends MandatoryCertificateDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only holds the found view until it is cast into its field.
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent.
    // castView does the same when the view is not of the field's type. Either way, a layout
    // mismatch surfaces at bind time.
    view = finder.findRequiredView(source, R.id.certificate_name_tv, "field 'mCertificateName'");
    target.mCertificateName = finder.castView(view, R.id.certificate_name_tv, "field 'mCertificateName'");
    view = finder.findRequiredView(source, R.id.certificate_id_tv, "field 'mCertificateNumber'");
    target.mCertificateNumber = finder.castView(view, R.id.certificate_id_tv, "field 'mCertificateNumber'");
    view = finder.findRequiredView(source, R.id.certificate_state_tv, "field 'mCertificateState'");
    target.mCertificateState = finder.castView(view, R.id.certificate_state_tv, "field 'mCertificateState'");
    view = finder.findRequiredView(source, R.id.certificate_line_tv, "field 'mCertificateLine'");
    target.mCertificateLine = finder.castView(view, R.id.certificate_line_tv, "field 'mCertificateLine'");
    view = finder.findRequiredView(source, R.id.certificate_class_team_tv, "field 'mCertificateClassTeam'");
    target.mCertificateClassTeam = finder.castView(view, R.id.certificate_class_team_tv, "field 'mCertificateClassTeam'");
    view = finder.findRequiredView(source, R.id.certificate_publish_time_tv, "field 'mCertificateGettime'");
    target.mCertificateGettime = finder.castView(view, R.id.certificate_publish_time_tv, "field 'mCertificateGettime'");
    view = finder.findRequiredView(source, R.id.certificate_review_time_tv, "field 'mCertificateReviewTime'");
    target.mCertificateReviewTime = finder.castView(view, R.id.certificate_review_time_tv, "field 'mCertificateReviewTime'");
    view = finder.findRequiredView(source, R.id.certificate_end_time_tv, "field 'mCertificateEndTime'");
    target.mCertificateEndTime = finder.castView(view, R.id.certificate_end_time_tv, "field 'mCertificateEndTime'");
    view = finder.findRequiredView(source, R.id.certificate_authority_tv, "field 'mCertificateAuthority'");
    target.mCertificateAuthority = finder.castView(view, R.id.certificate_authority_tv, "field 'mCertificateAuthority'");
    view = finder.findRequiredView(source, R.id.certificate_remarks_tv, "field 'mCertificateRemark'");
    target.mCertificateRemark = finder.castView(view, R.id.certificate_remarks_tv, "field 'mCertificateRemark'");
    // The image container comes from other_certificate_img_ll, unlike the certificate_ prefixed
    // ids above.
    view = finder.findRequiredView(source, R.id.other_certificate_img_ll, "field 'mCertificateImglist'");
    target.mCertificateImglist = finder.castView(view, R.id.other_certificate_img_ll, "field 'mCertificateImglist'");
  }

  /**
   * Clears the same eleven fields that bind set, dropping the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mCertificateName = null;
    target.mCertificateNumber = null;
    target.mCertificateState = null;
    target.mCertificateLine = null;
    target.mCertificateClassTeam = null;
    target.mCertificateGettime = null;
    target.mCertificateReviewTime = null;
    target.mCertificateEndTime = null;
    target.mCertificateAuthority = null;
    target.mCertificateRemark = null;
    target.mCertificateImglist = null;
  }
}
