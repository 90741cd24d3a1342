/*
 * One teacher of a class: a name and a type text, both read-only.
 */
package com.velsatia.zgxy.model.app.train;

/**
 * 培训班的一位讲师
 */
public class TeacherScoreEntity {
    private String name;
    private String typeDesc;

    public String getName() { return name; }
    public String getTypeDesc() { return typeDesc; }
}
