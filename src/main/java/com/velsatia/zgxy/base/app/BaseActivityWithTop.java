/*
 * Builds each such screen as one page. A bar layout chosen by the subclass is inflated into the
 * page's bar container, and the screen's root and empty views go into the content area below it.
 * The subclass's listener getters are asked while the bar is built, and the setters change the
 * bar's views afterwards. A bar layout need not hold every button: absent ones stay null, and the
 * right-side setters skip them.
 */
package com.velsatia.zgxy.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.ITopClickListener;

/**
 * A screen with a top bar ({@link #getTopBarId()}: back, title, a left text and up to two right
 * buttons) above its content. The content is the screen's layout, with the empty view beside it.
 */
public abstract class BaseActivityWithTop extends BaseActivity {

    protected ViewGroup mTopContentView;

    private TextView mTopBack;
    private TextView mTopTitle;
    private TextView mTopLeft1;
    private TextView mTopRight1;
    private ImageView mTopRight1Img;
    private TextView mTopRight2;

    protected abstract int getTopBarId();

    @Override
    protected void initContentView() {
        initTopBar();
        // A layout id of 0 leaves the content area empty for the subclass to fill.
        if (getLayoutId() != 0) {
            initRootView();
            initEmptyView();
            // The empty view is added first, so wherever the two overlap, the root view is drawn
            // over it.
            mTopContentView.addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTopContentView.addView(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Sets the top bar and an empty content area (mTopContentView) as the screen.
     */
    protected void initTopBar() {
        View page = mInflater.inflate(R.layout.include_topbar_page, null);
        ViewGroup topBar = page.findViewById(R.id.topbar_container);
        // attachToRoot true puts the chosen bar layout straight into the bar container.
        mInflater.inflate(getTopBarId(), topBar, true);
        mTopContentView = page.findViewById(R.id.topbar_content);
        mTopBack = page.findViewById(R.id.tv_topbar_back);
        mTopTitle = page.findViewById(R.id.tv_topbar_title);
        mTopLeft1 = page.findViewById(R.id.tv_topbar_left1);
        mTopRight1 = page.findViewById(R.id.tv_topbar_right1);
        mTopRight1Img = page.findViewById(R.id.iv_topbar_right1);
        mTopRight2 = page.findViewById(R.id.tv_topbar_right2);

        // The listener getters run here, during content setup, so they must not need state set
        // after the bar is built. The listeners they return run only on a tap.
        onTopClick(mTopBack, getTopLeftListener());
        onTopClick(mTopRight1, getTopRight1Listener());
        // The right text and the right image share one action, and the getter is called once for
        // each.
        onTopClick(mTopRight1Img, getTopRight1Listener());
        onTopClick(mTopRight2, getTopRight2Listener());
        setContentView(page);
    }

    private void onTopClick(View view, final ITopClickListener listener) {
        // A null view or a null listener leaves that button without a click handler.
        if (view == null || listener == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopClickListener();
            }
        });
    }

    /**
     * The back button; closes the screen unless a subclass says otherwise.
     */
    protected ITopClickListener getTopLeftListener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                finish();
            }
        };
    }

    protected ITopClickListener getTopRight1Listener() {
        return null;
    }

    protected ITopClickListener getTopRight2Listener() {
        return null;
    }

    public void setTopBarTitle(int resId) {
        setTopBarTitle(getString(resId));
    }

    public void setTopBarTitle(String title) {
        // Unlike the right-side setters, this has no null check, so the title view must exist in
        // the page or the bar layout. The same holds for the back and left texts.
        mTopTitle.setText(title);
    }

    public void setTopBarBackText(int resId) {
        setTopBarBackText(getString(resId));
    }

    public void setTopBarBackText(String text) {
        mTopBack.setText(text);
    }

    public void setTopBarBackVisible(boolean visible) {
        // INVISIBLE keeps the back button's space, so the title does not shift; the other hide
        // methods use GONE.
        mTopBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTopLeft1Text(String text) {
        mTopLeft1.setText(text);
    }

    public void setTopLeft1Visible(boolean visible) {
        mTopLeft1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopRight1Text(int resId) {
        setTopRight1Text(getString(resId));
    }

    public void setTopRight1Text(String text) {
        if (mTopRight1 != null) mTopRight1.setText(text);
    }

    public void setTopRight1Visible(boolean visible) {
        if (mTopRight1 != null) mTopRight1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows an image instead of the right text, sized by the two dimension resources.
     */
    public void setTopRight1Img(int drawableRes, int widthDimenRes, int heightDimenRes) {
        if (mTopRight1Img == null) return;
        // These are LinearLayout parameters, so the image is expected to sit in a LinearLayout.
        // The dimension resources become whole pixel sizes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(widthDimenRes), getResources().getDimensionPixelSize(heightDimenRes));
        params.gravity = android.view.Gravity.CENTER_VERTICAL;
        mTopRight1Img.setLayoutParams(params);
        mTopRight1Img.setImageResource(drawableRes);
        mTopRight1Img.setVisibility(View.VISIBLE);
        // The right text is hidden so that only the image shows in its place.
        setTopRight1Visible(false);
    }

    public void setTopRight2Text(String text) {
        if (mTopRight2 != null) mTopRight2.setText(text);
    }

    public void setTopRight2Visible(boolean visible) {
        if (mTopRight2 != null) mTopRight2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
