/*
 * Shows the signed-in user's profile page, with nickname and round avatar taken from the UserData
 * singleton. It also holds entries that open favourites, comment replies, history and a news web
 * page. onCreate sends the same profile to CyanSdk once, while onRestart only refreshes the header
 * views. Everything here reads UserData.getInstance().getData(), so the singleton must hold a
 * DataBean before this screen opens.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlelia.radio.R;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.imageutil.GlideUtil;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;

public class MineActivity extends BaseActivity {
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.histroy_num)
    TextView histroyNum;
    @BindView(R.id.histroy)
    LinearLayout histroy;
    @BindView(R.id.news)
    LinearLayout news;
    @BindView(R.id.message)
    LinearLayout message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        userName.setText(UserData.getInstance().getData().getNickname());
        GlideUtil.GlideLoaderCircleIcon(context, userIcon, UserData.getInstance().getData().getHeadimgurl());
        initCycomment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        userName.setText(UserData.getInstance().getData().getNickname());
        GlideUtil.GlideLoaderCircleIcon(context, userIcon, UserData.getInstance().getData().getHeadimgurl());
    }


    /**
     * The message view is routed here but has no case, so clicking it does nothing.
     */
    @OnClick({R.id.user_icon, R.id.like, R.id.comment, R.id.histroy, R.id.news, R.id.message})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.user_icon:
                ActivityJump.NormalJump(context, UserInfoActivity.class);
                break;
            case R.id.like:
                ActivityJump.NormalJump(context, CollectActivity.class);
                break;
            case R.id.comment:
                bundle = new Bundle();
                // RepliesActivity receives an int extra under the key S|R with value 1.
                bundle.putInt("S|R", 1);
                ActivityJump.BundleJump(context, RepliesActivity.class, bundle);
                break;
            case R.id.histroy:
                ActivityJump.NormalJump(context, HistoryActivity.class);
                break;
            case R.id.news:
                // WebActivity gets the page address under url and a display name under name.
                bundle = new Bundle();
                bundle.putString("url", "http://app.example/html/gonggao/");
                bundle.putString("name", "最新动态");
                ActivityJump.BundleJump(context, WebActivity.class, bundle);
                break;

        }
    }

    /**
     * Uses the same mapping as LoginActivity.initCycomment: id, nickname and head image URL go
     * into AccountInfo. The empty callbacks mean a failure is not acted on.
     */
    private void initCycomment() {
        final AccountInfo userInfo = new AccountInfo();
        userInfo.isv_refer_id = UserData.getInstance().getData().getId();
        userInfo.nickname = UserData.getInstance().getData().getNickname();
        userInfo.img_url = UserData.getInstance().getData().getHeadimgurl();
        CyanSdk.getInstance(context).setAccountInfo(userInfo, new CallBack() {
            @Override
            public void success() {

            }

            @Override
            public void error(CyanException e) {

            }
        });
    }


}
