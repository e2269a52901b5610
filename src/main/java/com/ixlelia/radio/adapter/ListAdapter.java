/*
 * Binds article entries into the shared title-and-thumbnail row by handing each entry's title and
 * thumb to BaseListAdapter. ActivityListAdapter reuses it unchanged.
 */
package com.ixlelia.radio.adapter;

import android.content.Context;

import com.ixlelia.radio.adapter.baseadapter.BaseListAdapter;
import com.ixlelia.radio.entity.MainData;

import java.util.List;

/**
 * 文章列表
 */
public class ListAdapter extends BaseListAdapter<MainData.DataBean> {
    public ListAdapter(Context context, List<MainData.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getTitle(MainData.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String getThumb(MainData.DataBean item) {
        return item.getThumb();
    }
}
