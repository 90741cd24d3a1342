/*
 * Loads one certificate by the id and type id from the starting intent and fills a detail layout
 * shared with the mandatory certificate screen. initWidget hides the rows that do not apply, shows
 * a progress dialog and requests the detail. A reply with code 0 goes to setDetail; any other code
 * is passed to onFailure, which closes the dialog and shows the message in a warning dialog.
 * setDetail writes each row through a format string and adds one image view per image address.
 */
package com.velsatia.zgxy.mine.newmine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.app.mine.OtherCertificateDetailEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.AlertUtil;

/**
 * Detail screen for other certificates (type 4 and above), loaded like the mandatory one; the
 * rows only mandatory certificates have (line, team, review) stay hidden.
 */
public class OtherCertificateDetailActivity extends BaseActivityWithTop {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_mandatory_certificate_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_certificate_detail);
        // These rows are part of the shared layout but have no value in this reply, so they are
        // hidden before the data arrives.
        for (int id : new int[]{R.id.certificate_line_tv, R.id.certificate_class_team_tv, R.id.certificate_review_time_tv}) {
            findViewById(id).setVisibility(View.GONE);
        }
        String id = getIntent().getStringExtra(AppConstants.ACTIVITY_Ctf_ID);
        // typeId is 0 when the intent carries none.
        int typeId = getIntent().getIntExtra(AppConstants.ACTIVITY_Ctf_TYPE_ID, 0);
        showProgressDialog(R.string.alert_load_ing);
        new IMineActionImpl(getApplicationContext()).getOtherCertificateDetail(id, typeId,
                new IApiCallbackListener<OtherCertificateDetailEntity>() {
                    @Override
                    public void onSuccess(OtherCertificateDetailEntity entity) {
                        dismissDialog();
                        if (entity.getCode() == 0) {
                            setDetail(entity);
                        } else {
                            // Routes a server-side error through the same path as a request
                            // failure, so one warning dialog shows codeDesc.
                            onFailure(String.valueOf(entity.getCode()), entity.getCodeDesc());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dismissDialog();
                        AlertUtil.showWarningDialog(getDialog(), errorMessage, "知道了");
                    }
                });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View view) {
    }

    private void setDetail(OtherCertificateDetailEntity entity) {
        setText(R.id.certificate_name_tv, getString(R.string.mine_certificate_title, entity.getCertificateName()));
        // An empty or null number hides the row rather than showing its label with nothing after
        // it.
        if (TextUtils.isEmpty(entity.getCertificateNumber())) {
            findViewById(R.id.certificate_id_tv).setVisibility(View.GONE);
        } else {
            setText(R.id.certificate_id_tv, getString(R.string.mine_certificate_number, entity.getCertificateNumber()));
        }
        setText(R.id.certificate_state_tv, getString(R.string.mine_certificate_certificateState2, entity.getCertificateState()));
        setText(R.id.certificate_publish_time_tv, getString(R.string.mine_certificate_publish_time, entity.getGetTime()));
        setText(R.id.certificate_end_time_tv, getString(R.string.mine_certificate_end_time, entity.getExpireTime()));
        setText(R.id.certificate_authority_tv, getString(R.string.mine_certificate_authority, entity.getCertificateAuthority()));
        // A null remark becomes an empty string, since formatting null would print the word null.
        setText(R.id.certificate_remarks_tv, getString(R.string.mine_certificate_remarks, entity.getRemark() == null ? "" : entity.getRemark()));
        LinearLayout images = findViewById(R.id.other_certificate_img_ll);
        // Without an image list the text rows stay filled and no images are added.
        if (entity.getCertificateImgList() == null) return;
        for (String url : entity.getCertificateImgList()) {
            ImageView image = new ImageView(this);
            // Each image takes the full width and a fixed height of 600 pixels.
            images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
            // The same default drawable is given for both drawable arguments of displayImage.
            ImageLoad.getInstance().displayImage(this, image, url, R.drawable.include_course_default, R.drawable.include_course_default);
        }
    }

    /**
     * Assumes every id passed belongs to a TextView; any other view type would throw
     * ClassCastException.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
