// Stand-in for Sohu Cyan comments (AccountInfo): the commenting account.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
