package com.velsatia.zgxy.model.app;

import java.io.Serializable;

/**
 * A project the user belongs to (AppConstants keeps the list and the selected one).
 */
public class ProjectEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
