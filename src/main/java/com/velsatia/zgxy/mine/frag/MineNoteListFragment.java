/*
 * Shows the user's notes page by page and handles opening and deleting one. initData makes an
 * anonymous MineItemAdapter showing title, course name and update date, then loads once. Tapping a
 * note fetches its detail and shows it in a dialog whose positive button sends a delete. A
 * successful delete calls onRefresh, which loads again from page 1. The page counter lives on
 * mActionImpl, and the list callback reads it to decide whether to clear, so refresh and load-more
 * set it before requestData.
 */
package com.velsatia.zgxy.mine.frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineItemAdapter;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.MineNoteApiResponse;
import com.velsatia.zgxy.model.api.MineNoteDetailApiResponse;
import com.velsatia.zgxy.model.app.mine.MineNoteEntity;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的笔记: the user's notes page by page, those matching the keyword when one is given (the
 * note search). A note opens in full, where it can be deleted.
 */
public class MineNoteListFragment extends BaseFragmentWithList {

    /**
     * Argument key for the search keyword. Without arguments or a keyword, getNoteList is passed
     * null.
     */
    private static final String KEYWORD = "keyword";

    private IMineActionImpl mActionImpl;
    private final List<MineNoteEntity> mListData = new ArrayList<>();
    private MineItemAdapter<MineNoteEntity> mAdapter;

    public static MineNoteListFragment newInstance(String keyword) {
        MineNoteListFragment fragment = new MineNoteListFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mActionImpl = new IMineActionImpl(getActivity().getApplicationContext());
        mAdapter = new MineItemAdapter<MineNoteEntity>(getActivity(), mListData) {
            // Only title, line and date are set. The value text stays empty, so the base adapter
            // hides it on every note row.
            @Override
            protected void bind(MineNoteEntity item, ViewHolder holder) {
                holder.title.setText(item.getTitle());
                holder.desc.setText(item.getCourseName());
                holder.date.setText(item.getUpdateDate());
            }
        };
        setAdapter(mAdapter);
        // The first load calls requestData directly rather than onRefresh, so it uses whatever
        // page mActionImpl already holds.
        requestData();
    }

    private void requestData() {
        // Arguments are optional here: a fragment made without newInstance passes a null keyword.
        String keyword = getArguments() == null ? null : getArguments().getString(KEYWORD);
        mActionImpl.getNoteList(keyword, new IApiCallbackListener<MineNoteApiResponse>() {
            @Override
            public void onSuccess(MineNoteApiResponse response) {
                refreshComplete();
                // Replies that arrive after the fragment has left its activity stop here. Replies
                // with a non-zero code also stop here, keeping the rows already shown.
                if (response.getCode() != 0 || getActivity() == null) return;
                if (mActionImpl.page == 1) mListData.clear();
                if (response.getNoteList() != null) mListData.addAll(response.getNoteList());
                mAdapter.notifyDataSetChanged();
                showContent();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the index into mListData; positions at or past its size
        // are ignored.
        if (position >= mListData.size()) return;
        // The id is captured as final, so the dialog's delete button acts on this note even if the
        // list changes before the button is tapped.
        final int noteId = mListData.get(position).getNoteId();
        mActionImpl.getNoteDetail(noteId, new IApiCallbackListener<MineNoteDetailApiResponse>() {
            @Override
            public void onSuccess(MineNoteDetailApiResponse response) {
                if (getActivity() == null) return;
                // A refused code, or a reply without a note, shows the server's message and opens
                // no dialog.
                if (response.getCode() != 0 || response.getNoteEntity() == null) {
                    ToastUtil.showToast(getActivity(), response.getCodeDesc());
                    return;
                }
                MineNoteEntity note = response.getNoteEntity();
                // The message is the content, a blank line, then the course name, two spaces and
                // the update date. The close button has no listener, so it only dismisses the
                // dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(note.getTitle())
                        .setMessage(note.getContent() + "\n\n" + note.getCourseName() + "  " + note.getUpdateDate())
                        .setPositiveButton(R.string.mine_note_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(noteId);
                            }
                        })
                        .setNegativeButton(R.string.mine_note_close, null)
                        .show();
            }

            // A failed detail request shows nothing and opens no dialog.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    private void delete(int noteId) {
        mActionImpl.deleteNote(noteId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (getActivity() == null) return;
                // The server's message is shown whatever the code; only code 0 reloads the list
                // from page 1.
                ToastUtil.showToast(getActivity(), response.getCodeDesc());
                if (response.getCode() == 0) onRefresh();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }
}
