/*
 * Reports bytes read so far, the total content length, and completion.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

/**
 * 下载进度监听接口.
 *
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
