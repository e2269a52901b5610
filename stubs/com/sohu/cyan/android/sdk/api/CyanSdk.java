// Stand-in for Sohu Cyan comments (CyanSdk): keeps the account and the comments of each topic in memory.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {
    /**
     * Comments by topic id.
     */
    public static final Map<String, List<String>> comments = new HashMap<>();
    private static final CyanSdk instance = new CyanSdk();
    private AccountInfo accountInfo;

    public static CyanSdk getInstance(Context context) {
        return instance;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo, CallBack callBack) {
        this.accountInfo = accountInfo;
        callBack.success();
    }

    public void logOut() throws CyanException {
        accountInfo = null;
    }

    public void viewComment(String topicId, String title, Context context) {
        Intent intent = new Intent(context, RepliesActivity.class);
        intent.putExtra(RepliesActivity.TOPIC, topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The count comes from the in-memory comments map, zero for an unknown topic, and the listener
     * runs at once instead of after a request to the Cyan service.
     */
    public void getCommentCount(String topicId, String topicUrl, long topicSourceId, CyanRequestListener<TopicCountResp> listener) {
        TopicCountResp resp = new TopicCountResp();
        List<String> list = comments.get(topicId);
        resp.count = list == null ? 0 : list.size();
        listener.onRequestSucceeded(resp);
    }
}
