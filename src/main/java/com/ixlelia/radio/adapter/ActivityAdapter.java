/*
 * Binds topic-category entries into the shared title-and-thumbnail list row. It gives
 * BaseListAdapter the two lookups it needs to fill each row, taking both values straight from the
 * entry's title and thumb getters.
 */
package com.ixlelia.radio.adapter;

import android.content.Context;

import com.ixlelia.radio.adapter.baseadapter.BaseListAdapter;
import com.ixlelia.radio.entity.ActivityData;

import java.util.List;

/**
 * 专题分类
 */
public class ActivityAdapter extends BaseListAdapter<ActivityData.DataBean> {
    public ActivityAdapter(Context context, List<ActivityData.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getTitle(ActivityData.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String getThumb(ActivityData.DataBean item) {
        return item.getThumb();
    }
}
