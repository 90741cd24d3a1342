/*
 * Serves as the base for the app's screens. onCreate adds the activity to AppManager, builds an
 * empty pull-to-refresh layout and the subclass layout, asks for five runtime permissions, creates
 * a shared progress dialog and subscribes to EventBus. initWidget and initData run only when the
 * permission result comes back fully granted. All show and dismiss dialog helpers act on the one
 * SweetAlertDialog in dialog. Pull-to-refresh callbacks forward to mILoadMoreListener when it is
 * set. API message events are acted on only while isShowVisibility is true.
 */
package com.velsatia.zgxy.base.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.autolayout.AutoLayoutActivity;
import com.velsatia.zgxy.base.IBaseViewListener;
import com.velsatia.zgxy.base.ILoadMoreListener;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.main.LoginActivity;
import com.velsatia.zgxy.update.UploadDialogView;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.MessageDialog;
import com.velsatia.zgxy.utils.PermissionUtils;
import com.velsatia.zgxy.utils.eventbus.ApiMsgEvent;
import com.velsatia.zgxy.utils.util.AlertUtil;
import com.velsatia.zgxy.utils.util.AppManager;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.ptr.PtrClassicFrameLayout;
import com.velsatia.zgxy.utils.widget.ptr.PtrDefaultHandler2;
import com.velsatia.zgxy.utils.widget.ptr.PtrFrameLayout;
import com.velsatia.zgxy.utils.widget.sweetalert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply getLayoutId and receive initWidget, initData and filtered onWidgetClick calls
 * from this class.
 */
public abstract class BaseActivity extends AutoLayoutActivity implements IBaseViewListener, View.OnClickListener {

    /**
     * Created by getProgressDialog during onCreate; every show, dismiss and cancel helper passes
     * this same instance to AlertUtil.
     */
    private SweetAlertDialog dialog;

    protected View mEmptyView;
    protected View mRootView;
    protected EmptyViewHolder mEmptyViewHolder;
    protected LayoutInflater mInflater;
    /**
     * Read during onCreate by initRootView, so a subclass must return a valid layout id before any
     * of its own setup runs.
     */
    protected abstract int getLayoutId();

    /**
     * Guards registerEventBus so a second call does not register this activity with EventBus
     * again.
     */
    private boolean isRegisterEventBus = false;
    /**
     * Starts true, is cleared in onPause and set again in onResume; onApiMsgEventMain ignores
     * every event while it is false.
     */
    private boolean isShowVisibility = true;

    /**
     * Target of the pull-to-refresh callbacks; while it is null, a started refresh or load-more is
     * ended at once.
     */
    protected ILoadMoreListener mILoadMoreListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes and
        // returns before any setup. It is then not added to AppManager, and no view, dialog or
        // EventBus registration is made.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        Log.d("当前Activity", getClass().getName());
        AppManager.getAppManager().addActivity(this);
        mInflater = LayoutInflater.from(this);
        // The views must exist before showContent, which only toggles the visibility of mRootView
        // and mEmptyView.
        initContentView();
        this.showContent();
        // Widget and data setup is not done here but waits for the permission result callback.
        requestAllPermissions();
        // Creates dialog up front, because the show helpers hand it straight to AlertUtil without
        // creating one.
        getProgressDialog();

        //注册事件分发
        registerEventBus();
    }


    /**
     * Lets onRequestPermissionsResult match results to the request made in requestAllPermissions.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 388;

    /**
     * Asks for phone state, storage read and write, camera and fine location in one request. The
     * retry button of onPermissionDenied issues it again.
     */
    private void requestAllPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
    }

    /**
     * Set to true by onPermissionGranted; nothing in this class sets it back to false.
     */
    protected boolean isPermissionGranted = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Stops at the first refused permission, so one refusal out of five skips
                // onPermissionGranted. Example: results [granted, denied, granted, granted,
                // granted] reach the denial branch at index 1 and return. An empty grantResults
                // array skips the loop and goes straight to onPermissionGranted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A true rationale result leads to the retry dialog; a false one leads to
                        // the dialog that offers the system settings.
                        boolean shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (shouldRationale) {
                            onPermissionDenied();
                        } else {
                            onPermissionDeniedForever();
                        }
                        return;
                    }
                }
                onPermissionGranted();
        }
    }

    /**
     * Runs initWidget before initData, so data loading can rely on widgets already set up. It runs
     * again for each fully granted result.
     */
    private void onPermissionGranted() {
        isPermissionGranted = true;
        initWidget();
        initData();
    }

    /**
     * Offers to open the system permission settings or to exit; either button finishes this
     * activity.
     */
    private void onPermissionDeniedForever() {
        MessageDialog messageDialog = new MessageDialog(BaseActivity.this);
        messageDialog.setTitle("权限设置");
        messageDialog.setMessage("你必须通过所有必要的手机权限，才可以正常使用系统").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.navToPermissionSetting();
                finish();
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Retry sends the same request again, and its result returns through
     * onRequestPermissionsResult; exit finishes the activity.
     */
    private void onPermissionDenied() {
        MessageDialog messageDialog = new MessageDialog(BaseActivity.this);
        messageDialog.setTitle("权限设置");
        messageDialog.setMessage("你必须通过所有必要的手机权限，才可以正常使用系统").setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestAllPermissions();
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * 初始化空视图
     */
    protected void initEmptyView() {
        // The empty layout holds the pull-to-refresh frame and the list that addHeadViewWithList
        // fills.
        mEmptyView = mInflater.inflate(R.layout.include_empty_ptr, null);
        mEmptyViewHolder = new EmptyViewHolder(mEmptyView);
        initPtrFrameLayout(mEmptyViewHolder.mPtrFrameLayout);
    }

    /**
     * 初始化主视图
     */
    protected void initRootView() {
        // ButterKnife resolves this activity's @Bind fields against mRootView, so fields declared
        // in subclasses must exist in the getLayoutId layout.
        mRootView = mInflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, mRootView);
    }

    /**
     * Hides the subclass layout and shows the empty layout, and showContent does the reverse; each
     * skips a view that is still null.
     */
    public void showLoading() {
        if (null != mRootView) {
            mRootView.setVisibility(View.GONE);
        }

        if (null != mEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (null != mRootView) {
            mRootView.setVisibility(View.VISIBLE);
        }

        if (null != mEmptyView) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化下拉刷新控件
     *
     * @param mPtrFrameLayout ptr控件
     */
    protected void initPtrFrameLayout(final PtrClassicFrameLayout mPtrFrameLayout) {
        // 设置更新时间的key
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // 设置下拉刷新的回调
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            // Without a listener the refresh is ended right away, so the header does not stay in
            // its refreshing state.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (null != mILoadMoreListener) {
                    mILoadMoreListener.onRefresh();
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }

            // Load-more follows the same rule: it is forwarded to the listener, or ended at once
            // when there is none.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (null != mILoadMoreListener) {
                    mILoadMoreListener.onLoadMore();
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }
        });
        // 设置阻尼系数  数越大，越难拉动
        mPtrFrameLayout.setResistance(1.7F);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2F);

        // 设置回弹时间
        mPtrFrameLayout.setDurationToClose(1000);
        // 是否触发下拉刷新
        mPtrFrameLayout.setPullToRefresh(false);
    }

    /**
     * 结束刷新状态
     */
    public void refreshComplete() {
        // Ends the refresh only on the empty layout's frame, and does nothing before initEmptyView
        // has run.
        if (mEmptyViewHolder != null && mEmptyViewHolder.mPtrFrameLayout != null)
            mEmptyViewHolder.mPtrFrameLayout.refreshComplete();
    }

    /**
     * 初始化ContentView
     */
    protected void initContentView() {
        // Builds the empty view first and sets it as the content view; initRootView inflates and
        // binds the subclass layout.
        initEmptyView();
        initRootView();
        //设置ActivityView
        setContentView(mEmptyView);
    }

    /**
     * 添加列表头
     *
     * @param headView 头布局
     * @param adapter  适配器
     */
    protected void addHeadViewWithList(View headView, BaseAdapter adapter) {
        // Does nothing until both the empty view and its holder exist. The header is added before
        // setAdapter, the order that older ListView versions require.
        if (mEmptyView != null && mEmptyViewHolder != null) {
            mEmptyViewHolder.includeEmptyLv.setVisibility(View.VISIBLE);
            mEmptyViewHolder.includeEmptyLv.addHeaderView(headView);
            mEmptyViewHolder.includeEmptyLv.setAdapter(adapter);
        }
    }

    /**
     * 点击空白区域关闭键盘输入
     *
     * @param event 触发事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, the touch only hides the keyboard and returns that call's
        // result, so super.onTouchEvent is not reached.
        if (this.getCurrentFocus() != null) {
            /** 点击空白位置 隐藏软键盘 */
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击事件
     *
     * @param v 当前View
     */
    @Override
    public void onClick(View v) {
        // Clicks that AppUtil.isFastClick flags are dropped before they reach onWidgetClick.
        if (AppUtil.isFastClick()) return;

        onWidgetClick(v);
    }

    @Override
    protected void onDestroy() {
        // Teardown closes the shared dialog, drops the ButterKnife bindings and removes the
        // AppManager entry.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        cancelDialog();
        unregisterEventBus();
        ButterKnife.unbind(this);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 注册事件订阅
     */
    public void registerEventBus() {
        // Registers at most once per instance; onCreate calls this after the views and dialog are
        // ready.
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }

    /**
     * 取消事件订阅
     */
    public void unregisterEventBus() {
        // Unregisters only when registerEventBus has run.
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowVisibility = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowVisibility = false;
    }

    public void setILoadMoreListener(ILoadMoreListener iLoadMoreListener) {
        this.mILoadMoreListener = iLoadMoreListener;
    }

    /**
     * Rebuilds dialog when it is null, so outside callers are not handed a missing field.
     */
    public SweetAlertDialog getDialog() {
        if (dialog == null)
            getProgressDialog();
        return dialog;
    }

    /**
     * Replaces dialog with a new progress dialog with an empty message; a repeated call drops the
     * reference to the earlier one.
     */
    public void getProgressDialog() {
        dialog = AlertUtil.getProgressDialog(this, getResources()
                .getColor(R.color.color_46BC62), "");
    }

    public void showProgressDialog(@StringRes int resourceId) {
        // A zero resource id leaves the dialog untouched. The error, button, success and warning
        // helpers that take an id use the same guard.
        if (resourceId == 0) return;
        AlertUtil.showProgressDialog(dialog, getResources().getColor(R.color.color_46BC62),
                getResources().getString(resourceId));
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        AlertUtil.dismissDialog(dialog);
    }

    public void showErrorDialog(int msgId) {
        if (msgId == 0)
            return;

        // Resolves the id to text and hands it to the String overload.
        showErrorDialog(getResources().getString(msgId));
    }

    public void showErrorDialog(String msg) {
        // Shows msg on the shared dialog, with the confirm string as its button text.
        AlertUtil.showErrorDialog(dialog, msg, getResources().getString(R.string.alert_confirm));
    }

    /**
     * 显示提示 对话框
     *
     * @param msgId     提示信息id
     * @param msg       提示内容
     * @param confirmLs 确定回调
     */
    public void showButtonDialog(int msgId, String msg, SweetAlertDialog.OnSweetClickListener confirmLs) {
        if (msgId == 0)
            return;

        // Only the confirm click gets a listener here; the cancel label is passed without one.
        AlertUtil.showButtonDialog(dialog, getResources().getString(msgId), msg, "确定", "取消", confirmLs);
    }

    public void showSuccessDialog(int msgId) {
        if (msgId == 0)
            return;

        AlertUtil.showSuccessDialog(dialog, getResources().getString(msgId), getResources().getString(R.string.alert_confirm));
    }

    public void showWarningDialog(int msgId) {
        if (msgId == 0)
            return;

        AlertUtil.showWarningDialog(dialog, getResources().getString(msgId), getResources().getString(R.string.alert_confirm));
    }

    public void cancelDialog() {
        AlertUtil.cancelDialog(dialog);
    }

    /**
     * UI线程接收Api返回异常信息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventMain(ApiMsgEvent event) {
        // Events that arrive while the activity is paused are ignored, not kept for later.
        if (isShowVisibility) {
            // Code -99 shows the message, clears the login through IMineActionImpl.cancelLogin,
            // finishes every activity through AppManager and opens LoginActivity. Codes -1 and -2
            // toast a non-empty message and dismiss the dialog, and -100 shows the network
            // warning. Any other code does nothing.
            if (event.getCode() == -99) {
                ToastUtil.showToast(getApplicationContext(), event.getMsg());
                IMineActionImpl.cancelLogin(getApplicationContext());
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            } else if (event.getCode() == -1) {
                String msg = event.getMsg();
                if (!StrUtil.isEmpty(msg))
                    ToastUtil.showToast(getApplicationContext(), msg);
                dismissDialog();
            } else if (event.getCode() == -100) {
                showWarningDialog(R.string.alert_warning_net);
            } else if (event.getCode() == -2) {
                if (!StrUtil.isEmpty(event.getMsg()))
                    ToastUtil.showToast(getApplicationContext(), event.getMsg());
                dismissDialog();
            }
        }
    }

    /**
     * Handles the states 1, 2 and 3 named in the comments below; any other value does nothing.
     * Example: state 2 with AppConstants.isWifiUseDownload false pauses every task. It then toasts
     * the pause message if tasks remain, or the plain mobile message otherwise.
     */
    public void onNetworkChange(int networkState) {
        switch (networkState) {
            case 1://无网络
                // Downloads are paused before they are counted; with no tasks, a warning dialog is
                // shown instead of a toast.
                DownloadTaskManager.getImpl().pauseAllTask();
                if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                    ToastUtil.showToast(this, R.string.alert_network_none_pausedownload);
                } else {
                    showWarningDialog(R.string.alert_network_none);
                }
                break;
            case 2://4G流量
                // When the flag is true, downloads keep running on mobile data and only a toast is
                // shown.
                if (AppConstants.isWifiUseDownload) {
                    if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                        ToastUtil.showToast(this, R.string.alert_network_mobile_download);
                    } else {
                        ToastUtil.showToast(this, R.string.alert_network_mobile);
                    }
                } else {
                    DownloadTaskManager.getImpl().pauseAllTask();
                    if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                        ToastUtil.showToast(this, R.string.alert_network_mobile_pausedownload);
                    } else {
                        ToastUtil.showToast(this, R.string.alert_network_mobile);
                    }
                }
                break;
            case 3://WIFI
                ToastUtil.showToast(this, R.string.alert_network_wifi);
                break;
            default:
                break;
        }
    }

    public void onUploadMsgEventMain() {

        // No reference to the dialog is kept, so anything it shows comes from its own constructor.
        new UploadDialogView(this, false);

    }

    /**
     * Holds the views of the empty layout as bound by ButterKnife. Its PtrClassicFrameLayout is
     * the frame that initPtrFrameLayout sets up and refreshComplete ends.
     */
    protected static class EmptyViewHolder {
        @Bind(R.id.iv_img_empty)
        protected ImageView ivImgEmpty;
        @Bind(R.id.tv_content_empty)
        protected TextView tvContentEmpty;
        @Bind(R.id.include_empty_ptr)
        protected PtrClassicFrameLayout mPtrFrameLayout;
        @Bind(R.id.include_empty_lv)
        ListView includeEmptyLv;

        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
