package com.velsatia.zgxy.utils.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pull to refresh and pull up to load more around one content view (its last child). The content
 * follows the finger, slowed by the resistance; released past the header height times the ratio,
 * it starts a refresh at the top of the content, or a load at its bottom. The content goes back
 * when {@link #refreshComplete()} is called.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final int HEADER_HEIGHT_DP = 60;

    private PtrDefaultHandler2 mPtrHandler;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh;
    private boolean mDisableWhenHorizontalMove;

    private float mDownX;
    private float mDownY;
    private float mOffset;
    private boolean mRunning;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrDefaultHandler2 ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /**
     * true starts the refresh as soon as the pull is far enough, false only on release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * true keeps the content pulled down while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    protected View getContentView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Called when a pull starts. */
    protected void onPullStart() {
    }

    /** Called when a refresh or load ends. */
    protected void onComplete() {
    }

    public void refreshComplete() {
        mRunning = false;
        View content = getContentView();
        if (content != null) content.animate().translationY(0).setDuration(mDurationToClose).start();
        onComplete();
    }

    private float getOffsetToRefresh() {
        return HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density * mRatioOfHeaderHeightToRefresh;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (mPtrHandler == null || content == null || mRunning) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) break;
                boolean down = dy > 0 && !content.canScrollVertically(-1);
                boolean up = dy < 0 && !content.canScrollVertically(1);
                if (down || up) {
                    if (mOffset == 0) onPullStart();
                    mOffset = dy / mResistance;
                    content.setTranslationY(mOffset);
                    if (mPullToRefresh && Math.abs(mOffset) >= getOffsetToRefresh()) start(content);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(mOffset) >= getOffsetToRefresh()) {
                    start(content);
                } else if (mOffset != 0) {
                    content.setTranslationY(0);
                }
                mOffset = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void start(View content) {
        mRunning = true;
        content.setTranslationY(mKeepHeaderWhenRefresh ? mOffset : 0);
        if (mOffset > 0) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            mPtrHandler.onLoadMoreBegin(this);
        }
        mOffset = 0;
    }
}
