package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineNoteEntity;

import java.util.List;

/**
 * One page of the notes the user collected.
 */
public class MineCollectNoteApiResponse extends ApiResponse {

    private List<MineNoteEntity> noteList;

    public List<MineNoteEntity> getNoteList() {
        return noteList;
    }
}
