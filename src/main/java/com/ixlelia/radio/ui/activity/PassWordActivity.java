/*
 * Screen that either resets a forgotten password or changes the current one, chosen by an int
 * extra read once in onCreate and kept in type_password. That mode decides which input rows are
 * hidden, which number receives the SMS code, and which endpoint the commit button calls.
 * Requesting a code disables its button, and on success a 60-second countdown starts that later
 * re-enables it. A successful commit blanks the stored login and clears UserData, then either
 * closes the screen or returns home. An SMS content observer is registered for the screen's
 * lifetime and removed in onDestroy.
 */
package com.ixlelia.radio.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.datautil.SharedPreferencesUtil;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.securityutil.MD5Util;
import com.ixlelia.radio.util.systemutil.SmsObserver;
import com.ixlelia.radio.util.verificationutil.VerificationUtil;

import java.util.HashMap;

import okhttp3.Headers;

public class PassWordActivity extends BaseActivity {

    /**
     * Also the mode used when the extras carry no TYPEPASSWORD value.
     */
    public final static int FORGETPASSWORD = 1000;
    public final static int CHANGEPASSWORD = 1001;
    /**
     * Intent extra key; OptionActivity writes the same literal string.
     */
    public final static String TYPE = "TYPEPASSWORD";


    @BindView(R.id.mobile)
    TextInputEditText mobile;
    @BindView(R.id.mobile_root)
    TextInputLayout mobileRoot;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.new_password)
    TextInputEditText newPassword;
    @BindView(R.id.new_password2)
    TextInputEditText newPassword2;
    @BindView(R.id.code)
    TextInputEditText code;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.password_root)
    TextInputLayout passwordRoot;


    private SmsObserver smsObserver;
    /**
     * Holds FORGETPASSWORD or CHANGEPASSWORD. Any other value leaves every row visible and makes
     * both the code and commit buttons do nothing.
     */
    int type_password;

    /**
     * Counts down 60 s with one tick per second. Each tick shows whole seconds left by integer
     * division, so 42,500 ms left displays 42. The button stays disabled until onFinish re-enables
     * it and restores the label.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setText((millisUntilFinished / 1000) + "秒后可重发");

        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };

    /**
     * Given to SmsObserver in onCreate; messages it receives are only handed to the base Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word);
        ButterKnife.bind(this);
        smsObserver = new SmsObserver(context, handler);
        //注册短信变化监听
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, smsObserver);
        // getExtras is dereferenced directly, so the launching intent must carry an extras Bundle
        // even when relying on the default mode.
        type_password = getIntent().getExtras().getInt(TYPE, FORGETPASSWORD);
        switch (type_password) {
            case FORGETPASSWORD:
                // Forget mode hides the old-password row, leaving mobile, the new password twice,
                // and the code. Change mode instead hides the mobile row, because the number comes
                // from the logged-in user. Both modes hide v1.
                passwordRoot.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                break;
            case CHANGEPASSWORD:
                titlebar.setTitle_name("修改密码");
                mobileRoot.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
        // Cancelling stops pending ticks from writing to getCode after the screen is gone.
        timer.cancel();
    }


    @OnClick({R.id.get_code, R.id.commit, R.id.code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                switch (type_password) {
                    case FORGETPASSWORD:
                        getCode(mobile.getText().toString().trim());
                        break;
                    case CHANGEPASSWORD:
                        // In change mode the code goes to the stored username, which therefore has
                        // to pass the same mobile-number check in getCode.
                        getCode(UserData.getInstance().getData().getUsername());
                        break;
                }
                break;
            case R.id.commit:
                switch (type_password) {
                    case FORGETPASSWORD:
                        ForgetPassword();
                        break;
                    case CHANGEPASSWORD:
                        ChangePassword();
                        break;
                }
                break;
            // Listed in @OnClick so taps on the code field reach this method, but nothing is done
            // for them.
            case R.id.code:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * mobile, invalid mobile, empty new password, empty repeat, length outside 8 to 16, mismatch,
     * empty code. Length counts trimmed characters, so " abcd1234 " counts as 8 and passes, while
     * 17 characters fail.
     */
    private void ForgetPassword() {
        if (mobile.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入手机号");
            return;
        }
        if (!VerificationUtil.checkMobile(mobile.getText().toString().trim())) {
            ToastUtil.showErrorToast(context, "请输入正确的手机号");
            return;
        }
        if (newPassword.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入新密码");
            return;
        }
        if (newPassword2.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请再次输入新密码");
            return;
        }

        if (newPassword.getText().toString().trim().length()<8){
            ToastUtil.showErrorToast(context, "密码长度为8-16位");
            return;
        }
        if (newPassword.getText().toString().trim().length()>16){
            ToastUtil.showErrorToast(context, "密码长度为8-16位");
            return;
        }

        // Only newPassword's length is checked. After this equality test newPassword2 is
        // identical, so hashing newPassword2 below sends the checked value.
        if (!newPassword.getText().toString().trim().equals(newPassword2.getText().toString().trim())) {
            ToastUtil.showErrorToast(context, "两次密码输入不一致");
            return;
        }
        if (code.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入验证码");
            return;
        }
        rawParams = new HashMap<>();
        rawParams.put("username", mobile.getText().toString().trim());
        rawParams.put("newPassword", MD5Util.encryptionToMD5(newPassword2.getText().toString().trim()));
        rawParams.put("code", code.getText().toString().trim());
        RetrofitUtil.Post(context, "forgetPassword.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // On success the session is cleared in memory and in storage before the screen
                // finishes.
                UserData.setInstance(null);
                clearUserData();
                // The server's message is shown through the same toast helper used for errors,
                // whatever the outcome.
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
     * Same validation order as ForgetPassword, except that an old-password check replaces the
     * mobile checks. The username comes from UserData, so a logged-in user is required.
     */
    private void ChangePassword() {
        if (password.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入原密码");
            return;
        }

        if (newPassword.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入新密码");
            return;
        }
        if (newPassword2.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请再次输入新密码");
            return;
        }

        if (newPassword.getText().toString().trim().length()<8){
            ToastUtil.showErrorToast(context, "密码长度为8-16位");
            return;
        }
        if (newPassword.getText().toString().trim().length()>16){
            ToastUtil.showErrorToast(context, "密码长度为8-16位");
            return;
        }

        if (!newPassword.getText().toString().trim().equals(newPassword2.getText().toString().trim())) {
            ToastUtil.showErrorToast(context, "两次密码输入不一致");
            return;
        }
        if (code.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入验证码");
            return;
        }
        rawParams = new HashMap<>();
        rawParams.put("username", UserData.getInstance().getData().getUsername());
        // Both the old and new passwords are sent as MD5 hashes alongside the SMS code.
        rawParams.put("oldPassword", MD5Util.encryptionToMD5(password.getText().toString().trim()));
        rawParams.put("newPassword", MD5Util.encryptionToMD5(newPassword2.getText().toString().trim()));
        rawParams.put("code", code.getText().toString().trim());
        RetrofitUtil.Post(context, "modifyPassword.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                UserData.setInstance(null);
                clearUserData();
                ToastUtil.showErrorToast(context, responseData.getErrMsg());
                // After a change the user is sent back to the home screen instead of just closing
                // this one, with UserData already null.
                ActivityJump.BackToHome(context);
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
     * Here mobile is the parameter and shadows the input field of the same name, while getCode
     * below still refers to the button field.
     */
    private void getCode(String mobile) {
        if (mobile.equals("")) {
            ToastUtil.showErrorToast(context, "请输入手机号");
            return;
        }
        if (!VerificationUtil.checkMobile(mobile)) {
            ToastUtil.showErrorToast(context, "请输入正确的手机号");
            return;
        }

        rawParams = new HashMap<>();
        rawParams.put("mobile", mobile);
        // Disabled before the request so repeated taps cannot send more codes. Failure and Error
        // re-enable it at once, while Success leaves that to the countdown's onFinish.
        getCode.setEnabled(false);
        RetrofitUtil.Post(context, "sendSMS.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                ToastUtil.showErrorToast(context, responseData.getErrMsg());
                timer.start();
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
                ToastUtil.showErrorToast(context, responseData.getErrMsg());
                getCode.setEnabled(true);
            }

            @Override
            public void Error(Object... values) {
                getCode.setEnabled(true);

            }
        });

    }

    /**
     * Blanks the same seven keys as OptionActivity's logout.
     */
    private void clearUserData() {
        SharedPreferencesUtil.editSpString("id", "");
        SharedPreferencesUtil.editSpString("birthday", "");
        SharedPreferencesUtil.editSpString("headimgurl", "");
        SharedPreferencesUtil.editSpString("nickname", "");
        SharedPreferencesUtil.editSpString("type", "");
        SharedPreferencesUtil.editSpString("username", "");
        SharedPreferencesUtil.editSpString("password", "");
    }
}
