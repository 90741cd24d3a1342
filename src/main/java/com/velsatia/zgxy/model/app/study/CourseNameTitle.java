/*
 * Holds the single mutable title string of one course header row.
 */
package com.velsatia.zgxy.model.app.study;

/**
 * 资源列表中一门课程的标题行
 */
public class CourseNameTitle {
    private String titlename;

    public String getTitlename() { return titlename; }
    public void setTitlename(String titlename) { this.titlename = titlename; }
}
