/*
 * Settings screen that shows or hides account entries based on the logged-in user's type, and
 * routes each tapped row to its action. The actions are: opening the password screen in change
 * mode, requesting the version endpoint, clearing Glide's image caches, opening the feedback or
 * developer screens, or logging out. Logout goes through a confirmation dialog. It then blanks the
 * stored login fields, signs out of the Cyan SDK, drops the in-memory UserData and closes the
 * screen.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.entity.Version;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.datautil.SharedPreferencesUtil;
import com.ixlelia.radio.util.imageutil.GlideUtil;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;

import java.util.HashMap;

import okhttp3.Headers;

public class OptionActivity extends BaseActivity {

    @BindView(R.id.change_password)
    TextView changePassword;
    @BindView(R.id.updata)
    TextView updata;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.developer_group)
    TextView developerGroup;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.app_name)
    TextView appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        ButterKnife.bind(this);

        // The change-password row stays visible only when the user type is exactly "0". A null
        // type or any other value, such as "1", hides it. Testing for null first keeps equals from
        // being called on null.
        if (UserData.getInstance().getData().getType() == null || !UserData.getInstance().getData().getType().equals("0")) {
            changePassword.setVisibility(View.GONE);
        }
        // A null type is treated as having no logged-in account, so the logout row is hidden as
        // well. Any non-null type, "0" or not, keeps it.
        if (UserData.getInstance().getData().getType() == null) {
            exit.setVisibility(View.GONE);
        }
        appName.setTypeface(BaseApplication.typeFace);
    }

    @OnClick({R.id.change_password, R.id.updata, R.id.clear, R.id.feedback, R.id.developer_group, R.id.exit, R.id.user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_password:
                Bundle bundle = new Bundle();
                // The key string matches PassWordActivity.TYPE, which reads this int and sets up
                // that screen for changing rather than resetting the password.
                bundle.putInt("TYPEPASSWORD",PassWordActivity.CHANGEPASSWORD);
                ActivityJump.BundleJump(context, PassWordActivity.class, bundle);
                break;
            case R.id.updata:
                initIndex();
                break;
            case R.id.clear://清除缓存
                // The memory cache is cleared on the UI thread, but Glide requires disk cache
                // clearing off the main thread, hence the separate thread. The toast appears at
                // once, before the disk work may have finished.
                GlideUtil.clearMemory(context);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
                ToastUtil.showErrorToast(context, "缓存已清除");
                break;
            case R.id.feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.developer_group:
                ActivityJump.NormalJump(context, DeveloperActivity.class);
                break;
            case R.id.exit:
                try {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("退出登陆")
                            .setContentText("您确定要退出登陆吗/(ㄒoㄒ)/~~?")
                            .setCancelText("是的")
                            .setConfirmText("不")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                // The cancel slot carries the yes label, so this listener performs
                                // the logout. The confirm slot, labelled no, only closes the
                                // dialog.
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Stored fields are blanked and the Cyan session ended before
                                    // UserData is set to null. A CyanException is only printed,
                                    // and logout still continues.
                                    Exit();
                                    try {

                                        CyanSdk.getInstance(OptionActivity.this).logOut();
                                    } catch (CyanException e) {
                                        e.printStackTrace();
                                    }
                                    UserData.setInstance(null);
                                    sDialog.dismiss();
                                    finish();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Writes an empty string to each of the seven stored login keys rather than removing them.
     * PassWordActivity.clearUserData blanks the same set.
     */
    private void Exit() {
        SharedPreferencesUtil.editSpString("id", "");
        SharedPreferencesUtil.editSpString("birthday", "");
        SharedPreferencesUtil.editSpString("headimgurl", "");
        SharedPreferencesUtil.editSpString("nickname", "");
        SharedPreferencesUtil.editSpString("type", "");
        SharedPreferencesUtil.editSpString("username", "");
        SharedPreferencesUtil.editSpString("password", "");
    }

    private void initIndex() {
        rawParams = new HashMap<>();
        // Posts to the version endpoint with an empty parameter map. On success the raw response
        // is parsed as a Version and its notice flag is compared with 1.
        RetrofitUtil.Post(context, "version.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                Version version = JSON.parseObject(response, Version.class);
                if (version.getData().getNotice() == 1) {

                }
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {

            }

            @Override
            public void Error(Object... values) {

            }
        });

    }

}
