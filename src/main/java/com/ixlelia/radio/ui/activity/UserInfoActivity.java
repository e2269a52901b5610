/*
 * Lets the signed-in user view and edit their profile. onCreate fills the nickname, avatar, gender
 * and birthday views from the UserData singleton. Only accounts of type "0" can edit the nickname,
 * change the avatar or toggle gender, while any account can pick a birthday. A chosen avatar goes
 * to upHead, which uploads a compressed copy and puts the returned URL into the singleton. Commit
 * posts the edited fields to accountEdit.do. Only after the server accepts them does it write them
 * into the singleton and then into shared preferences through saveUserData.
 */
package com.ixlelia.radio.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.ImgData;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.bitmaputil.BitmapUtil;
import com.ixlelia.radio.util.datautil.SharedPreferencesUtil;
import com.ixlelia.radio.util.imageutil.GlideUtil;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.testutil.MLogUtil;
import com.ixlelia.radio.util.verificationutil.VerificationUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Headers;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.nick_name)
    EditText nickName;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.gender_root)
    LinearLayout genderRoot;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.birthday_root)
    LinearLayout birthdayRoot;
    /**
     * Writes the picked date into the birthday view as yyyy-MM-dd. DatePicker months are
     * zero-based like Calendar.MONTH, so picking 5 March 2016 arrives as (2016, 2, 5) and shows
     * 2016-03-05. Only the view changes here; nothing is sent until Commit.
     */
    private DatePickerDialog.OnDateSetListener onDateStartListener = new DatePickerDialog.OnDateSetListener() {
        //绑定监听器
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            //将日期显示到地按钮上
            birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(cal
                    .getTime()));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Gives the gallery library the folder name it saves images under on external storage. It
        // is set here so it is in place before the gallery can be opened from the icon click.
        RxGalleryFinalApi.setImgSaveRxSDCard("longxiaoyi");
        // Each view is read from the in-memory singleton, so getData() must already return a
        // non-null object when this screen opens.
        nickName.setText(UserData.getInstance().getData().getNickname());
        GlideUtil.GlideLoaderCircleIcon(context, userIcon, UserData.getInstance().getData().getHeadimgurl());
        gender.setText(UserData.getInstance().getData().getSex());
        birthday.setText(UserData.getInstance().getData().getBirthday());
        // Only type "0" accounts may edit the nickname, and the same check gates the avatar picker
        // and the gender toggle below. getType() must not be null, since equals is called on it.
        if (UserData.getInstance().getData().getType().equals("0")) {
            nickName.setEnabled(true);
        } else {
            nickName.setEnabled(false);
        }
    }

    @OnClick({R.id.user_icon, R.id.commit, R.id.back, R.id.gender_root, R.id.birthday_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_icon:
                // For other account types, tapping the icon does nothing.
                if (UserData.getInstance().getData().getType().equals("0")) {
                    RxGalleryFinal.with(context)
                            .image()
                            .radio()
                            .imageLoader(ImageLoaderType.GLIDE)
                            .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                                @Override
                                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                    // Only the original-size path of the single selected image is
                                    // used. upHead compresses it before uploading.
                                    MLogUtil.dLogPrint("选择结果" + imageRadioResultEvent.getResult().getOriginalPath());
                                    upHead(new File(imageRadioResultEvent.getResult().getOriginalPath()));
                                }
                            }).openGallery();
                }
                break;
            case R.id.commit:
                Commit();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.gender_root:
                if (UserData.getInstance().getData().getType().equals("0")) {
                    // Tapping the row flips the text between "男" and "女". Any other text,
                    // including an empty one, becomes "男" on the first tap.
                    if (gender.getText().toString().trim().equals("男")) {
                        gender.setText("女");
                    } else {
                        gender.setText("男");
                    }
                }
                break;
            case R.id.birthday_root:
                // The dialog always opens at 1 January 2016 (month 0 is January), not at the
                // birthday currently shown.
                DatePickerDialog dialogStartTime = new DatePickerDialog(context, 0,
                        onDateStartListener, 2016, 0, 1);
                dialogStartTime.show();
                break;
        }
    }

    private void Commit() {
        // When checkNoNUll returns true for the trimmed nickname, only a toast is shown and no
        // request is sent.
        if (VerificationUtil.checkNoNUll(nickName.getText().toString().trim())) {
            ToastUtil.showErrorToast(context, "请输入昵称");
        } else {
            // rawParams gets a new map before each request, here and in upHead, so keys from one
            // call never carry into the other.
            rawParams = new HashMap<>();
            rawParams.put("id", UserData.getInstance().getData().getId());
            // Gender is sent untrimmed, while nickname and birthday are trimmed.
            rawParams.put("sex", gender.getText().toString());
            rawParams.put("nickname", nickName.getText().toString().trim());
            rawParams.put("birthday", birthday.getText().toString().trim());
            RetrofitUtil.Post(context, "accountEdit.do", rawParams, new RetrofitCallBack() {
                @Override
                public void Success(Headers headers, String response, ResponseData responseData) {
                    // The server message is toasted even on success. The singleton is updated only
                    // after the server accepts, re-reading the views at callback time.
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                    UserData.getInstance().getData().setNickname(nickName.getText().toString().trim());
                    UserData.getInstance().getData().setBirthday(birthday.getText().toString().trim());
                    UserData.getInstance().getData().setSex(gender.getText().toString());
                    // The empty string passed here is what gets stored under the password key.
                    saveUserData(UserData.getInstance(),"");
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
    }
    /**
     * Copies seven values into shared preferences, one key at a time. pass_word is written exactly
     * as given, so the caller decides what password is kept.
     */
    private void saveUserData(UserData userData,String pass_word){
        SharedPreferencesUtil.editSpString("id", userData.getData().getId());
        SharedPreferencesUtil.editSpString("birthday", userData.getData().getBirthday());
        // headimgurl comes from the singleton, so an avatar uploaded through upHead reaches
        // preferences only when a later Commit succeeds.
        SharedPreferencesUtil.editSpString("headimgurl", userData.getData().getHeadimgurl());
        SharedPreferencesUtil.editSpString("nickname", userData.getData().getNickname());
        SharedPreferencesUtil.editSpString("type", userData.getData().getType());
        SharedPreferencesUtil.editSpString("username", userData.getData().getUsername());
        SharedPreferencesUtil.editSpString("password", pass_word);
    }
    /**
     * Uploads the image shrunk by BitmapUtil.compressImageSize, tagged with the current account id
     * under accountId.
     */
    private void upHead(File file) {
        rawParams = new HashMap<>();
        rawParams.put("accountId", UserData.getInstance().getData().getId());
        RetrofitUtil.UpLoad2(context, "uploadImg.do", rawParams, BitmapUtil.compressImageSize(file), new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // The raw response body is parsed as ImgData to get the new image URL. Only the
                // in-memory singleton is updated here; shared preferences are not touched.
                ImgData imgData = JSON.parseObject(response, ImgData.class);
                UserData.getInstance().getData().setHeadimgurl(imgData.getData().getImageurl());
                GlideUtil.GlideLoaderCircle(context, userIcon, UserData.getInstance().getData().getHeadimgurl());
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
     * Tapping the nickname field moves the cursor to the end of its text; a 5-character name puts
     * the caret at index 5.
     */
    @OnClick(R.id.nick_name)
    public void onViewClicked() {
        nickName.setSelection(nickName.getText().length());
    }
}
