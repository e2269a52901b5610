/*
 * Wraps a list of topic articles, reusing the article entry type MainData.DataBean for each item.
 */
package com.ixlelia.radio.entity;

import java.util.List;

/**
 * 专题下的文章 listactivebytype.do：id、title、thumb、weburl
 */
public class ActivityListData {
    private List<MainData.DataBean> data;

    public List<MainData.DataBean> getData() {
        return data;
    }

    public void setData(List<MainData.DataBean> data) {
        this.data = data;
    }
}
