package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineNoteEntity;

import java.util.List;

/**
 * One page of the user's notes; a saved note comes back as its id.
 */
public class MineNoteApiResponse extends ApiResponse {

    private List<MineNoteEntity> noteList;
    private int noteId;

    public List<MineNoteEntity> getNoteList() {
        return noteList;
    }

    public int getNoteId() {
        return noteId;
    }
}
