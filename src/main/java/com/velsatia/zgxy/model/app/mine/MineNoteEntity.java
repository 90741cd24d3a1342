/*
 * A read-only note: id, title, body, the course it belongs to given by name, and the last update
 * time as a string.
 */
package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/** A note of the user's, kept with a course. */
public class MineNoteEntity implements Serializable {

    private int noteId;
    private String title;
    private String content;
    private String courseName;
    private String updateDate;

    public int getNoteId() {
        return noteId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
