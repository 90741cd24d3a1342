package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/** A note of the user's, kept with a course. */
public class MineNoteEntity implements Serializable {
}
