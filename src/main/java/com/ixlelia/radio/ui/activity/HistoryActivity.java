/*
 * Reading-history screen that reuses CollectActivity whole and changes only the request path and
 * the title.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;

/**
 * 阅读历史：与我的收藏相同的列表，数据来自 readlog.do
 */
public class HistoryActivity extends CollectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logUrl = "readlog.do";
        super.onCreate(savedInstanceState);
        titlebar.setTitle_name("阅读历史");
    }
}
