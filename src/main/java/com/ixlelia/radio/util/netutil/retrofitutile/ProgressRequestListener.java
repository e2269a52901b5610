/*
 * Reports bytes written so far, the total content length, and completion.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

/**
 * 上传进度监听接口.
 *
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}
