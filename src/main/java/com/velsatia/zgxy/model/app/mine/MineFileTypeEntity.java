package com.velsatia.zgxy.model.app.mine;

import java.io.Serializable;

/**
 * A category of a month's archive: MOBILE (courses), EXAM or PROJECT (training classes).
 */
public class MineFileTypeEntity implements Serializable {

    private String type;

    public String getType() {
        return type;
    }
}
