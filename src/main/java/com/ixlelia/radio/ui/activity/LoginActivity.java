/*
 * Handles sign-in in two ways: phone number with password, or a WEIXIN, QQ or SINA authorization
 * through UMShareAPI. onViewClicked validates a phone login and passes it to Login with type 0. A
 * social login first fills the UserData singleton from the authorization map in umAuthListener,
 * then calls Login with the platform user id and type 1, 2 or 3. On success the server reply is
 * merged into the singleton, saveUserData writes it to shared preferences, initCycomment passes it
 * to CyanSdk, and the activity finishes. The logintype field carries the chosen route into Login
 * and into its asynchronous response handler.
 */
package com.ixlelia.radio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.datautil.SharedPreferencesUtil;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.securityutil.MD5Util;
import com.ixlelia.radio.util.testutil.MLogUtil;
import com.ixlelia.radio.util.verificationutil.VerificationUtil;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.user_name)
    TextInputEditText userName;
    @BindView(R.id.user_name_inputlayout)
    TextInputLayout userNameInputlayout;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.weichat)
    ImageView weichat;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weibo)
    ImageView weibo;
    @BindView(R.id.pass_word)
    TextInputEditText passWord;
    @BindView(R.id.pass_word_inputlayout)
    TextInputLayout passWordInputlayout;
    /**
     * Obtained in onCreate and used to start platform authorizations; onActivityResult forwards
     * activity results to UMShareAPI.
     */
    private UMShareAPI mShareAPI;
    /**
     * Holds 0 for phone/password, 1 for WEIXIN, 2 for QQ and 3 for SINA. It is set before each
     * Login call and sent as the "type" parameter. The Success handler reads it again when the
     * reply arrives, so the branch taken follows whatever value the field holds at that moment.
     */
    private int logintype;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before the setTypeface calls below, because the view fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(LoginActivity.this);
        login.setTypeface(BaseApplication.typeFace);
        forget.setTypeface(BaseApplication.typeFace);
        register.setTypeface(BaseApplication.typeFace);
        passWord.setTypeface(BaseApplication.typeFace);
        userName.setTypeface(BaseApplication.typeFace);
        mShareAPI = UMShareAPI.get(this);
    }


    /**
     * Clicks on imageView and pass_word_inputlayout are routed here but match no case, so they do
     * nothing.
     */
    @OnClick({R.id.imageView, R.id.forget, R.id.login, R.id.register, R.id.weichat, R.id.qq, R.id.weibo, R.id.pass_word_inputlayout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.forget:
                bundle = new Bundle();
                bundle.putInt("TYPEPASSWORD", PassWordActivity.FORGETPASSWORD);
                ActivityJump.BundleJump(context, PassWordActivity.class, bundle);
                break;
            case R.id.login:
                // Resetting to 0 marks this as a phone login, even if an earlier social
                // authorization left 1 to 3 in the field.
                logintype = 0;
                // Checks run in order and stop at the first failure with an error toast: empty
                // account, an account that VerificationUtil.checkMobile rejects, empty password,
                // then a trimmed length outside 8 to 16. For example, a 7-character password fails
                // the first length check and a 17-character one fails the second, while lengths 8
                // and 16 both pass.
                if (userName.getText().toString().trim().equals("")) {
                    ToastUtil.showErrorToast(context, "请输入账号");
                } else if (!VerificationUtil.checkMobile(userName.getText().toString().trim())) {
                    ToastUtil.showErrorToast(context, "请输入正确的手机号");
                } else if (passWord.getText().toString().trim().equals("")) {
                    ToastUtil.showErrorToast(context, "请输入密码");
                } else if (passWord.getText().toString().trim().length() < 8) {
                    ToastUtil.showErrorToast(context, "密码长度为8-16位");
                } else if (passWord.getText().toString().trim().length() > 16) {
                    ToastUtil.showErrorToast(context, "密码长度为8-16位");
                } else {
                    // Both values are passed trimmed, so leading or trailing spaces in the
                    // password are not part of what gets hashed.
                    Login(userName.getText().toString().trim(), passWord.getText().toString().trim());
                }
                break;
            case R.id.register:
                ActivityJump.NormalJump(context, RegisterActivity.class);
                break;
            case R.id.weichat:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.qq:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.weibo:
                // Only SINA requires the client app to be installed; WEIXIN and QQ go straight to
                // getPlatformInfo.
                if (isInstalled(context, "com.sina.weibo")) {//已安装
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                } else {
                    ToastUtil.showErrorToast(context, "请安装新浪微博客户端");
                }
                break;
        }
    }




    /**
     * Builds the login.do form with account and type, and adds the MD5 of the password only when
     * logintype is 0. Social logins pass null as the password, and it is never read for them.
     */
    private void Login(String account, String password) {
        rawParams = new HashMap<>();
        rawParams.put("account", account);
        if (logintype == 0) {
            rawParams.put("password", MD5Util.encryptionToMD5(password));
        }
        rawParams.put("type", String.valueOf(logintype));

        RetrofitUtil.Post(context, "login.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                UserData userData = JSON.parseObject(response, UserData.class);
                switch (logintype) {
                    case 0:
                        UserData.setInstance(userData);
                        saveUserData(userData, "");
                        break;
                    default:
                        UserData.getInstance().getData().setBirthday(userData.getData().getBirthday());
                        UserData.getInstance().getData().setId(userData.getData().getId());
                        saveUserData(UserData.getInstance(), "");
                        break;
                }
                // Runs after the branch above so that CyanSdk receives the final id, which for
                // social logins comes from the server reply.
                initCycomment(UserData.getInstance());
                ToastUtil.showErrorToast(context, responseData.getErrMsg());
                finish();
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
                ToastUtil.showErrorToast(context, responseData.getErrMsg());
            }
            @Override
            public void Error(Object... values) {

            }
        });
    }

    /**
     * Receives the result of getPlatformInfo. Each platform branch builds a new DataBean from the
     * returned map, stores it in the singleton and in shared preferences, then calls Login with
     * the platform id as the account.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            switch (platform) {
                case WEIXIN:
                    logintype = 1;
                    // Logs only the keys of the returned map, not their values.
                    for (String key : data.keySet()) {
                        MLogUtil.dLogPrint("授权数据        " + key);
                    }
                    UserData.DataBean WeChat = new UserData.DataBean();
                    WeChat.setType(String.valueOf(logintype));
                    WeChat.setUsername(data.get("openid"));
                    WeChat.setSex(data.get("gender"));
                    WeChat.setNickname(data.get("screen_name"));
                    WeChat.setHeadimgurl(data.get("iconurl"));
                    WeChat.setBirthday(data.get(""));
                    UserData.getInstance().setData(WeChat);
                    // The profile is saved before the server round trip, so it stays in
                    // preferences even if login.do then fails.
                    saveUserData(UserData.getInstance(), "");
                    Login(data.get("openid"), null);
                    break;
                case QQ:
                    logintype = 2;
                    for (String key : data.keySet()) {
                        MLogUtil.dLogPrint("授权数据" + key);
                    }
                    UserData.DataBean QQ = new UserData.DataBean();
                    QQ.setType(String.valueOf(logintype));
                    QQ.setUsername(data.get("uid"));
                    QQ.setSex(data.get("gender"));
                    QQ.setNickname(data.get("name"));
                    QQ.setHeadimgurl(data.get("iconurl"));
                    QQ.setBirthday(data.get(""));
                    UserData.getInstance().setData(QQ);
                    saveUserData(UserData.getInstance(), "");
                    Login(data.get("uid"), null);
                    break;
                case SINA:
                    logintype = 3;
                    for (String key : data.keySet()) {
                        MLogUtil.dLogPrint("授权数据" + key);
                    }
                    UserData.DataBean sina = new UserData.DataBean();
                    sina.setType(String.valueOf(logintype));
                    sina.setUsername(data.get("uid"));
                    sina.setSex(data.get("gender"));
                    sina.setNickname(data.get("name"));
                    sina.setHeadimgurl(data.get("iconurl"));
                    sina.setBirthday(data.get(""));
                    UserData.getInstance().setData(sina);
                    saveUserData(UserData.getInstance(), "");
                    Login(data.get("uid"), null);
                    break;

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which uses it to complete authorizations started
        // with getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Writes seven string keys through SharedPreferencesUtil. Every value is read from
     * userData.getData(), so a DataBean must already be set. Every caller here passes "" as
     * pass_word.
     */
    private void saveUserData(UserData userData, String pass_word) {
        SharedPreferencesUtil.editSpString("id", userData.getData().getId());
        SharedPreferencesUtil.editSpString("birthday", userData.getData().getBirthday());
        SharedPreferencesUtil.editSpString("headimgurl", userData.getData().getHeadimgurl());
        SharedPreferencesUtil.editSpString("nickname", userData.getData().getNickname());
        SharedPreferencesUtil.editSpString("type", userData.getData().getType());
        SharedPreferencesUtil.editSpString("username", userData.getData().getUsername());
        SharedPreferencesUtil.editSpString("password", pass_word);
    }

    /**
     * Copies id, nickname and head image URL into a CyanSdk AccountInfo. Both callbacks are empty,
     * so the result of setAccountInfo is not acted on.
     */
    private void initCycomment(UserData userData) {
        final AccountInfo userInfo = new AccountInfo();
        userInfo.isv_refer_id = userData.getData().getId();
        userInfo.nickname = userData.getData().getNickname();
        userInfo.img_url = userData.getData().getHeadimgurl();
        CyanSdk.getInstance(context).setAccountInfo(userInfo, new CallBack() {
            @Override
            public void success() {

            }

            @Override
            public void error(CyanException e) {

            }
        });
    }


    /**
     * Returns true when getApplicationInfo finds the package. A NameNotFoundException, a null name
     * or an empty name each give false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                hasInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return hasInstalled;
    }

}
