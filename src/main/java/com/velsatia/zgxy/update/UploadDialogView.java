/*
 * Asks the server whether a newer app version exists as soon as it is constructed. When one does,
 * it shows a dialog whose confirm button opens the download address in an app that can view it.
 * The request goes through IMineActionImpl with the installed version name. A reply with code 0 is
 * kept in the static apkversion for other code to read. Failures and non-zero codes end without a
 * dialog or a toast.
 */
package com.velsatia.zgxy.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.ApkVersionApiResponse;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

/**
 * Version check: asks the server for the newest version of the app and, when it is newer, offers
 * to fetch it. The last answer stays in {@link #apkversion}.
 */
public class UploadDialogView {

    /**
     * Set only on a reply with code 0, whether or not an update is offered; a failed request
     * leaves the earlier value in place.
     */
    public static ApkVersionApiResponse apkversion;

    private final Activity mActivity;

    /**
     * Checks at once.
     *
     * @param isShowTip true also says so when the app is up to date
     */
    public UploadDialogView(Activity activity, boolean isShowTip) {
        mActivity = activity;
        request(isShowTip);
    }

    public void request(final boolean isShowTip) {
        new IMineActionImpl(mActivity).updatApkVersion(AppUtil.getVersionName(mActivity),
                new IApiCallbackListener<ApkVersionApiResponse>() {
                    @Override
                    public void onSuccess(ApkVersionApiResponse response) {
                        // A non-zero code returns here without a dialog or tip, even when
                        // isShowTip is true.
                        if (response.getCode() != 0) return;
                        apkversion = response;
                        if (response.isUpdate()) {
                            showDialog(response);
                        } else if (isShowTip) {
                            ToastUtil.showToast(mActivity, R.string.update_newest);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
    }

    private void showDialog(final ApkVersionApiResponse version) {
        // The reply can arrive after the screen was closed, and building a dialog on a finishing
        // activity is skipped.
        if (mActivity.isFinishing()) return;
        new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.update_title) + " " + version.getVersionName())
                .setMessage(version.getContent())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = version.getApkUrl();
                        // With no address the button only closes the dialog.
                        if (StrUtil.isEmpty(url)) return;
                        // A relative path such as "files/app.apk" becomes API_URL +
                        // "files/app.apk"; anything starting with "http", including "https", is
                        // used as it is.
                        if (!url.startsWith("http")) url = ApiConstants.API_URL + url;
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
