/*
 * Builds each fragment's view as a frame that stacks its own layout under a loading view, binds
 * the layout's fields with ButterKnife, and starts out showing only the loading view until the
 * fragment calls showContent. Once the activity is created, initWidget runs and then initData.
 * Clicks must pass a fast-click check before they reach onWidgetClick. A flag tracks event bus
 * registration, so repeated register or unregister calls do nothing. The registration is dropped
 * in onDestroy and the view bindings in onDestroyView.
 */
package com.velsatia.zgxy.base.app;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velsatia.zgxy.base.IBaseViewListener;
import com.velsatia.zgxy.utils.util.AppUtil;
import com.velsatia.zgxy.utils.widget.loadandretry.LoadingAndRetryManager;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment with its layout (mView) and a loading view over it. It starts loading; the fragment
 * calls showContent() once it has something to show. Dialogs are the host screen's.
 */
public abstract class BaseFragment extends Fragment implements IBaseViewListener, View.OnClickListener {

    protected View mView;
    private View mLoadingView;
    private boolean isRegisterEventBus = false;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        // Inflated against root without attaching, so its layout params come from the frame; the
        // loading view is added last and so draws on top.
        mView = inflater.inflate(getLayoutId(), root, false);
        mLoadingView = inflater.inflate(LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID, root, false);
        root.addView(mView);
        root.addView(mLoadingView);
        // Binds against mView only, so the annotated fields must live in the fragment's own layout
        // and not in the loading view.
        ButterKnife.bind(this, mView);
        showLoading();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the fields, so both methods can use them, and always
        // in this order.
        initWidget();
        initData();
    }

    public void showLoading() {
        mView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showProgressDialog(@StringRes int resId) {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showProgressDialog(resId);
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).dismissDialog();
    }

    public void registerEventBus() {
        // The flag keeps a second call from reaching EventBus, which refuses to register the same
        // subscriber twice.
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }

    public void unregisterEventBus() {
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            isRegisterEventBus = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** The fragment became the visible page. */
    protected void onVisible() {
    }

    /** The fragment stopped being the visible page. */
    protected void onInvisible() {
    }

    @Override
    public void onClick(View v) {
        // A click that AppUtil.isFastClick reports as too soon is dropped here and never reaches
        // onWidgetClick.
        if (AppUtil.isFastClick()) return;
        onWidgetClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Covers fragments that never called unregisterEventBus; when nothing is registered, the
        // flag makes this a no-op.
        unregisterEventBus();
        super.onDestroy();
    }
}
