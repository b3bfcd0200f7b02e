package com.brareren.hicarelibrary.communication.interfaces;

/**
 * Called by CallHistoryAdapter when the list is scrolled near its end, to fetch the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
