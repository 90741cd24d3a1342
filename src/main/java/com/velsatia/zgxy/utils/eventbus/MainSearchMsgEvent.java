/*
 * Carries the search text exactly as passed in, which may be null or empty.
 */
package com.velsatia.zgxy.utils.eventbus;

/**
 * 搜索关键字变化
 */
public class MainSearchMsgEvent {

    private String searchContent;

    public MainSearchMsgEvent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
