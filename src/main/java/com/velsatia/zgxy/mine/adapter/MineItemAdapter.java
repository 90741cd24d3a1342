/*
 * Base for the personal-list adapters: every row uses one layout with four texts. initializeViews
 * blanks them, lets the subclass's bind fill some, then hides each text that is still empty. A
 * subclass only implements bind, and any text it does not set is hidden on that row.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;

import java.util.List;

/**
 * The rows of the personal lists (certificates, points, collections, notes): a title, a line
 * under it, a date and a value on the right.
 */
public abstract class MineItemAdapter<T> extends BaseListAdapter<T> {

    public MineItemAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /** Fills the row; a text left null hides its view. */
    protected abstract void bind(T item, ViewHolder holder);

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_item;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(T item, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Blanking before bind matters when a row view is reused. Without it, a recycled row would
        // keep the previous item's text in any field the new item leaves unset.
        viewHolder.title.setText(null);
        viewHolder.desc.setText(null);
        viewHolder.date.setText(null);
        viewHolder.value.setText(null);
        bind(item, viewHolder);
        // Visibility depends on text length, so an empty string hides a view just as null does. A
        // title set to "Note" stays visible, while an unset date is GONE.
        for (TextView text : new TextView[]{viewHolder.title, viewHolder.desc, viewHolder.date, viewHolder.value}) {
            text.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The fields are public so that bind implementations can write to them, and final so that a
     * holder always points at one row's views.
     */
    public static class ViewHolder extends BaseListAdapter.ViewHolder {
        public final TextView title;
        public final TextView desc;
        public final TextView date;
        public final TextView value;

        ViewHolder(View view) {
            title = view.findViewById(R.id.tv_item_title);
            desc = view.findViewById(R.id.tv_item_desc);
            date = view.findViewById(R.id.tv_item_date);
            value = view.findViewById(R.id.tv_item_value);
        }
    }
}
