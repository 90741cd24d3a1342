package com.velsatia.zgxy.base;

/**
 * Pull-to-refresh (first page again) and pull-up (next page).
 */
public interface ILoadMoreListener {

    void onRefresh();

    void onLoadMore();
}
