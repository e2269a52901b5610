/*
 * Registers an account by phone number, password and SMS code. Tapping the get-code view validates
 * the number, disables the view and posts the number to sendSMS.do. On success a 60-second
 * CountDownTimer shows the remaining seconds on that view and re-enables it when time runs out,
 * while failure or error re-enables it at once. Tapping commit runs a chain of input checks, each
 * stopping at the first problem with a toast, then posts account, password digest and code to
 * reg.do and closes the screen on success. The inherited rawParams field is replaced with a fresh
 * map before each request.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.securityutil.MD5Util;
import com.ixlelia.radio.util.verificationutil.VerificationUtil;

import java.util.HashMap;

import okhttp3.Headers;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mobile)
    TextInputEditText mobile;
    @BindView(R.id.pass_word)
    TextInputEditText passWord;
    @BindView(R.id.pass_word2)
    TextInputEditText passWord2;
    @BindView(R.id.code)
    TextInputEditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.commit)
    Button commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer write to the get-code view once the
        // screen is being destroyed.
        timer.cancel();
    }

    /**
     * Runs 60 seconds in 1-second steps and is started only after sendSMS.do succeeds. The
     * get-code view stays disabled for that whole time, so another code cannot be requested until
     * onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds, e.g. 59400 ms shows as 59.
            getCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };

    @OnClick({R.id.get_code, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code://获取验证码
                // The number is trimmed, so leading or trailing spaces do not fail the empty or
                // format checks.
                getCode(mobile.getText().toString().trim());
                break;
            case R.id.commit://注册
                Register();
                break;
        }
    }

    // 注册
    private void Register() {
        // Checks run in this order and only the first failing one is reported. The password must
        // be 8 to 16 characters after trimming, so a 7-character password stops at the length
        // check before the match check is reached.
        if (mobile.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入手机号");
        } else if (!VerificationUtil.checkMobile(mobile.getText().toString().trim())) {
            ToastUtil.showErrorToast(context, "请输入正确的手机号");
        } else if (passWord.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入密码");
        } else if (passWord2.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请再次输入密码");
        } else if (passWord.getText().toString().trim().length() < 8) {
            ToastUtil.showErrorToast(context, "密码长度为8-16位");
        } else if (passWord.getText().toString().trim().length() > 16) {
            ToastUtil.showErrorToast(context, "密码长度为8-16位");
        } else if (!passWord.getText().toString().trim().equals(passWord2.getText().toString().trim())) {
            ToastUtil.showErrorToast(context, "两次密码输入不一致");
        } else if (code.getText().toString().trim().equals("")) {
            ToastUtil.showErrorToast(context, "请输入验证码");
        } else {
            // A fresh map, so keys from an earlier sendSMS.do request, such as mobile, are not
            // sent along.
            rawParams = new HashMap<>();
            rawParams.put("account", mobile.getText().toString().trim());
            // Only the MD5 digest of the password is sent. passWord2 is used here, and it equals
            // passWord after the match check above.
            rawParams.put("password", MD5Util.encryptionToMD5(passWord2.getText().toString().trim()));
            rawParams.put("checkcode", code.getText().toString().trim());
            RetrofitUtil.Post(context, "reg.do", rawParams, new RetrofitCallBack() {
                @Override
                public void Success(Headers headers, String response, ResponseData responseData) {
                    // The server's message is shown, then the screen closes and returns to the
                    // caller.
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                    finish();
                }

                @Override
                public void Failure(Headers headers, String response, ResponseData responseData) {
                    // On failure the screen stays open so the input can be corrected and sent
                    // again.
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                }

                @Override
                public void Error(Object... objects) {

                }
            });
        }
    }

    //获取验证码
    private void getCode(String mobile) {
        // The caller already trims the text, so this empty test also catches input made only of
        // spaces.
        if (mobile.equals("")) {
            ToastUtil.showErrorToast(context, "请输入手机号");
        } else if (!VerificationUtil.checkMobile(mobile)) {
            ToastUtil.showErrorToast(context, "请输入正确的手机号");
        } else {
            rawParams = new HashMap<>();
            rawParams.put("mobile", mobile);
            // Disabled before posting so repeated taps cannot send several requests. Every outcome
            // path either starts the timer or re-enables the view.
            getCode.setEnabled(false);
            RetrofitUtil.Post(context, "sendSMS.do", rawParams, new RetrofitCallBack() {
                @Override
                public void Success(Headers headers, String response, ResponseData responseData) {
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                    // The 60-second lockout starts only once the server has accepted the request.
                    timer.start();
                }

                @Override
                public void Failure(Headers headers, String response, ResponseData responseData) {
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                    getCode.setEnabled(true);
                }

                @Override
                public void Error(Object... objects) {
                    getCode.setEnabled(true);

                }
            });
        }
    }
}
