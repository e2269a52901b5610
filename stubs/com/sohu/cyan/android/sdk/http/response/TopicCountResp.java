// Stand-in for Sohu Cyan comments (TopicCountResp): a topic's comment count.
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {
    public int count;
}
