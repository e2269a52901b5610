package com.ixlelia.radio.adapter;

import android.content.Context;

import com.ixlelia.radio.adapter.baseadapter.BaseListAdapter;
import com.ixlelia.radio.entity.ActivityListData;

import java.util.List;

/**
 * 专题文章
 */
public class ActivityListAdapter extends BaseListAdapter<ActivityListData.DataBean> {
    public ActivityListAdapter(Context context, List<ActivityListData.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getTitle(ActivityListData.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String getThumb(ActivityListData.DataBean item) {
        return item.getThumb();
    }
}
