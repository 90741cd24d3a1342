/*
 * Adds to the code fields one full note, of the same entity type the note lists use.
 */
package com.velsatia.zgxy.model.api;

import com.velsatia.zgxy.model.app.mine.MineNoteEntity;

/**
 * One note in full.
 */
public class MineNoteDetailApiResponse extends ApiResponse {

    private MineNoteEntity noteEntity;

    public MineNoteEntity getNoteEntity() {
        return noteEntity;
    }
}
