/*
 * Article list for a topic, reusing ListAdapter's row binding for MainData entries without change.
 */
package com.ixlelia.radio.adapter;

import android.content.Context;

import com.ixlelia.radio.entity.MainData;

import java.util.List;

/**
 * 专题文章
 */
public class ActivityListAdapter extends ListAdapter {
    public ActivityListAdapter(Context context, List<MainData.DataBean> list) {
        super(context, list);
    }
}
