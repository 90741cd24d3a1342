/*
 * Wraps every row from the caller's adapter in a Row frame that holds a menu filled by the
 * SwipeMenuCreator, then follows touches itself. A horizontal drag past the touch slop slides that
 * row's content left over its menu. On release the row stays open when more than half the menu
 * shows, and mOpenRow remembers it. A down on another row, a tap on a row, or a menu button closes
 * it. The creator must be set before rows are built, because Row.bind calls it directly.
 */
package com.velsatia.zgxy.utils.widget.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows slide left under a horizontal swipe to show the menu the
 * {@link SwipeMenuCreator} builds for them; a swipe past half the menu leaves it open, a tap on a
 * menu item or elsewhere closes it. Each row is wrapped in a frame with the menu behind the row.
 */
public class SwipeListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position is the row's adapter position, item is the adapter's item for it, and index is
         * the tapped button's place in the menu.
         */
        void onMenuItemClick(int position, SwipeMenu menu, Object item, int index);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private boolean mSwipeEnable = true;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSwiping;
    /**
     * mTouchRow is the row under the current gesture's down event, and mOpenRow is the row left
     * open, or null.
     */
    private Row mTouchRow, mOpenRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance in pixels, scaled for the screen, that a finger must move before a drag can
        // count as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Taps on a row; a tap while a menu is open only closes it. */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap made while a menu is open is used up closing it, and the caller's listener
                // never sees it.
                if (mOpenRow != null) {
                    close();
                } else {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Delegating count, items, ids and observers keeps the caller's adapter as the data
        // source, so its notifyDataSetChanged reaches this list.
        super.setAdapter(new android.widget.BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled Row is reused, and its old content goes back to the caller's adapter
                // as convertView so that adapter can recycle it too.
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                row.bind(adapter.getView(position, row.content, parent), position);
                return row;
            }

            @Override
            public void registerDataSetObserver(android.database.DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once swipe() reports a drag, intercepting takes the rest of the gesture from the row, so
        // it ends as neither a scroll nor a click.
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events that reach the list itself take the same path, so a drag is followed whether or
        // not a child took the down event.
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /** Follows a horizontal drag on a row; true while it is one. */
    private boolean swipe(MotionEvent ev) {
        if (!mSwipeEnable || mMenuCreator == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index. A point on no row gives -1, which makes
                // getChildAt return null and leaves mTouchRow null.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof Row ? (Row) child : null;
                // A down on another row closes the open one. A down on the open row keeps it, so
                // it can be dragged shut.
                if (mOpenRow != null && mOpenRow != mTouchRow) close();
                // Down is never consumed, so a tap still reaches the row and the list.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag becomes a swipe once it passes the slop and is more horizontal than
                // vertical. With a slop of 16, dx -20 and dy 5 start one, while dx -20 and dy 30
                // do not. The flag then holds until the finger lifts.
                if (!mSwiping && mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Asks the ancestors not to intercept, so an enclosing scroller or pager
                    // cannot take the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // An open row starts from -menuWidth, so dragging right closes it gradually. With
                // a 200 px menu, dx 50 puts the content at -150.
                if (mSwiping) mTouchRow.slide(dx + (mTouchRow == mOpenRow ? -mTouchRow.menuWidth() : 0));
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) return false;
                mSwiping = false;
                // The content's translation is negative when open. With a 200 px menu, -120 is
                // past half (100) and snaps open, while -80 snaps shut.
                boolean open = -mTouchRow.content.getTranslationX() > mTouchRow.menuWidth() / 2f;
                mTouchRow.slide(open ? -mTouchRow.menuWidth() : 0);
                mOpenRow = open ? mTouchRow : null;
                // Consuming the up keeps the swipe from ending as a click on the row.
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a swipe is
                // running.
                return mSwiping;
        }
    }

    private void close() {
        // Slides the open row back and forgets it, and does nothing when no row is open.
        if (mOpenRow != null) mOpenRow.slide(0);
        mOpenRow = null;
    }

    /** A row: the adapter's view over its menu, which shows as the view slides left. */
    private class Row extends FrameLayout {
        final LinearLayout menuView;
        View content;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            // The menu is added first, so content added later draws above it, and END gravity pins
            // the menu to the side the content uncovers.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(View view, final int position) {
            // A different view from the adapter replaces the old content, while the same view
            // returned for convertView stays where it is.
            if (content != view) {
                if (content != null) removeView(content);
                content = view;
                // The content needs a background to hide the menu behind it, so a view without one
                // is given white.
                if (view.getBackground() == null) view.setBackgroundColor(Color.WHITE);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // A recycled open row now shows another item, so it no longer counts as open, and
            // slide(0) below closes it.
            if (mOpenRow == this) mOpenRow = null;
            // The menu is rebuilt from this position's item on every bind, so rows can carry
            // different buttons.
            final SwipeMenu menu = new SwipeMenu(getContext());
            final Object item = getAdapter().getItem(position);
            mMenuCreator.create(menu, item, position);
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem menuItem = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(menuItem.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuItem.titleSize);
                button.setTextColor(menuItem.titleColor);
                button.setBackground(menuItem.background);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the open row before the listener runs, so mOpenRow is already
                        // null inside the listener.
                        close();
                        if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onMenuItemClick(position, menu, item, index);
                    }
                });
                // Each button takes its item's width in pixels, and these widths are what
                // menuWidth sums.
                menuView.addView(button, new LinearLayout.LayoutParams(menuItem.width, LayoutParams.MATCH_PARENT));
            }
            slide(0);
        }

        int menuWidth() {
            int width = 0;
            // Sums the widths set in the buttons' layout params, so the total is known before
            // measuring. No buttons give 0, which keeps the row fixed at 0.
            for (int i = 0; i < menuView.getChildCount(); i++) width += menuView.getChildAt(i).getLayoutParams().width;
            return width;
        }

        /** Moves the row to x (0 closed, -menuWidth open); the menu shows only while the row is moved. */
        void slide(float x) {
            // Clamps to -menuWidth..0, so with a 200 px menu, -260 becomes -200 and 30 becomes 0.
            x = Math.max(-menuWidth(), Math.min(0, x));
            content.setTranslationX(x);
            // At rest the menu is INVISIBLE, so its buttons take no touches while the content
            // covers them.
            menuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
