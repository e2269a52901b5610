/*
 * Full-screen search entry shown over a blurred, tinted background. The text field is given focus
 * on create, start and resume. Pressing Enter hides the keyboard and either shows a toast for
 * empty input or opens SearchValuesActivity with the trimmed text under the key "data", then
 * closes this screen. Tapping the root layout also closes it.
 */
package com.ixlelia.radio.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlelia.radio.R;
import com.ixlelia.radio.myview.qclCopy.BlurBehind;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.poputil.ToastUtil;

/**
 * 全屏搜索页面
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.blur_background)
    ImageView blurBackground;
    @BindView(R.id.search_valus)
    EditText searchValus;
    @BindView(R.id.expostulation)
    TextView expostulation;
    @BindView(R.id.serach_root)
    FrameLayout serachRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Uses the shared BlurBehind instance to set this screen's background, with alpha 80 and
        // the given filter color.
        BlurBehind.getInstance().withAlpha(80)//设置透明度
                .withFilterColor(Color.parseColor("#FFFAF0"))//模糊覆盖在背景上的颜色
                .setBackground(this);
        searchValus.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is handled, so one press triggers one search and not
                // two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//收起键盘
                    input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String Search = searchValus.getText().toString().trim();
                    if (Search == null || Search.equals("")) {
                        ToastUtil.showErrorToast(context, "请输入搜索内容");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", Search);
                        // The key "data" must match what SearchValuesActivity reads in its
                        // onCreate.
                        ActivityJump.BundleJump(context, SearchValuesActivity.class, bundle);
                        // Finishing here means pressing back from the results screen skips this
                        // overlay.
                        finish();
                    }
                }
                // Returning false also lets the field handle the key in its usual way.
                return false;
            }
        });
        searchValus.setFocusable(true);
        searchValus.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Focus is requested again each time the screen becomes visible, so the cursor returns to
        // the field.
        searchValus.requestFocus();
    }
    @Override
    public void onResume() {
        super.onResume();
        searchValus.requestFocus();
    }

    @OnClick({R.id.serach_root, R.id.blur_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.serach_root://根布局
                finish();
                break;
            case R.id.blur_background:
                // Taps on the blurred background are taken here and do nothing.
                break;
        }
    }
}
