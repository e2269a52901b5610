// Stand-in for Sohu Cyan comments (CallBack): the account callback the app implements.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
    void success();

    void error(CyanException e);
}
