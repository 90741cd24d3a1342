/*
 * Lists a course's description as label-and-text rows, pairing mLabels[i] with mDescList.get(i) by
 * index. The list and array are stored by reference, so changes to them show only once the adapter
 * is told to refresh.
 */
package com.velsatia.zgxy.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsatia.zgxy.R;

import java.util.List;

/**
 * The rows of a course's description: each label with its text (same order, same count).
 */
public class StudyInfoDescAdapter extends RecyclerView.Adapter<StudyInfoDescAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mDescList;
    private final String[] mLabels;

    public StudyInfoDescAdapter(Context context, List<String> descList, String[] labels) {
        this.mContext = context;
        this.mDescList = descList;
        this.mLabels = labels;
    }

    @Override
    public int getItemCount() {
        // The shorter of the two sets the row count: 5 texts and 4 labels give 4 rows, and the
        // fifth text is not shown, so neither index in onBindViewHolder can go out of range.
        return Math.min(mDescList.size(), mLabels.length);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.study_adp_infodesc, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(mLabels[position]);
        holder.content.setText(mDescList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView content;

        ViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_desc_label);
            content = view.findViewById(R.id.tv_desc_content);
        }
    }
}
