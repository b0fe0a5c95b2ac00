package com.common.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.util.LogUtil;

/**
 * 捕获布局异常的 LinearLayoutManager
 * When the data list is changed without a matching notify call, RecyclerView throws
 * IndexOutOfBoundsException ("Inconsistency detected") during layout; this manager swallows it so
 * the list keeps its old children instead of crashing, and the next notify lays it out again.
 */
public class CatchLinerLayoutManager extends LinearLayoutManager {

    public CatchLinerLayoutManager(Context context) {
        // Keeps LinearLayoutManager's default vertical orientation.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logged so the inconsistency still shows up.
            LogUtil.e("CatchLinerLayoutManager: " + e.getMessage());
        }
    }
}
