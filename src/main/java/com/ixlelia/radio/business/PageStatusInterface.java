/*
 * Callbacks a page implements to switch between its loading, error and content views.
 */
package com.ixlelia.radio.business;

/**
 * 页面状态：加载中、出错、内容
 */
public interface PageStatusInterface {
    void OnLoadingPage();

    void OnErrorPage();

    void OnContentPage();
}
