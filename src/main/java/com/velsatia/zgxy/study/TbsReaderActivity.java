/*
 * Shows a course file in the X5 reader view once it has been fetched to a local file. initData
 * puts up a loading hint and hands the "url" extra to StudyResPDFActivity.fetch. On failure the
 * callback puts an error in the hint; on success it calls open with the local file. open either
 * builds the reader, adds it to the container and hides the hint, or leaves the hint showing a
 * message that names the file.
 */
package com.velsatia.zgxy.study;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.utils.log.MyLog;

import java.io.File;

/**
 * An Office file of a course in the X5 TbsReaderView: fetches the file at "url" and opens it.
 * Where the X5 core is not on the device, the reader cannot open the file and the screen says so.
 */
public class TbsReaderActivity extends BaseActivityWithTop implements TbsReaderView.ReaderCallback {

    private FrameLayout mContainer;
    private TextView mHint;
    /**
     * Stays null until open runs, so onDestroy checks it before stopping it.
     */
    private TbsReaderView mReaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_tbs;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.viewer_title);
        mContainer = findViewById(R.id.study_tbs_container);
        mHint = findViewById(R.id.study_tbs_hint);
    }

    @Override
    public void initData() {
        mHint.setText(R.string.alert_load_ing);
        StudyResPDFActivity.fetch(this, getIntent().getStringExtra("url"), new StudyResPDFActivity.FileCallback() {
            @Override
            public void onFile(File file) {
                open(file);
            }

            @Override
            public void onError() {
                mHint.setText(R.string.viewer_load_fail);
            }
        });
    }

    private void open(File file) {
        String url = getIntent().getStringExtra("url");
        String name = url.substring(url.lastIndexOf('/') + 1);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        boolean opened = false;
        try {
            mReaderView = new TbsReaderView(this, this);
            // preOpen tells whether the reader can show this extension; false keeps opened false
            // and leads to the message below.
            if (mReaderView.preOpen(ext, false)) {
                mContainer.addView(mReaderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Bundle bundle = new Bundle();
                bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
                bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getPath());
                mReaderView.openFile(bundle);
                opened = true;
            }
        } catch (RuntimeException | LinkageError e) {
            MyLog.e(e);
        }
        if (opened) {
            mHint.setVisibility(View.GONE);
        } else {
            mHint.setText(getString(R.string.viewer_no_x5, name));
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (mReaderView != null) mReaderView.onStop();
        super.onDestroy();
    }
}
