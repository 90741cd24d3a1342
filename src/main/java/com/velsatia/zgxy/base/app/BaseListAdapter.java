/*
 * Recycles row views for a list in this way: a new row is inflated from getLayout, its holder is
 * built by getViewHolder and stored in the row's tag, and a reused row gets its holder back from
 * that tag. initializeViews then fills the row with the item at that position.
 */
package com.velsatia.zgxy.base.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: the row's views are held by a ViewHolder kept in the row's
 * tag, and filled by {@link #initializeViews}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
    }

    protected abstract int getLayout();

    protected abstract ViewHolder getViewHolder(View convertView);

    protected abstract void initializeViews(T item, ViewHolder holder, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayout(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast assumes every reused row came from this adapter's own inflation branch.
            holder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), holder, position);
        return convertView;
    }

    public static class ViewHolder {
    }
}
