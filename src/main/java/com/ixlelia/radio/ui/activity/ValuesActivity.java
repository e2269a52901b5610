/*
 * Shows one article, passed in as the parcelable "data" extra, in a WebView with pull-to-refresh,
 * and lets the user share, favorite, like or comment on it. onCreate reads the extra, sets up the
 * WebView, reports the view to read.do and fetches the comment count from the comment SDK. Only
 * for a logged-in user, meaning a non-empty id in UserData, does it ask the server whether this
 * article is already favorited and liked, so the icons start in the right state. The favorite and
 * like buttons post to the server, and the returned data value picks the filled or plain icon;
 * guests are sent to LoginActivity instead. The share SDK is fed activity results, saved state and
 * the release on destroy. The WebView is paused, resumed and destroyed along with the activity.
 */
package com.ixlelia.radio.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlelia.radio.R;
import com.ixlelia.radio.application.BaseApplication;
import com.ixlelia.radio.entity.MainData;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public class ValuesActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.good)
    ImageView good;
    @BindView(R.id.collect_num)
    TextView collectNum;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.titlebar_root)
    RelativeLayout titlebarRoot;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * The article being shown. It is set once in onCreate, and every request, share and comment
     * call takes its id, title, url or thumb from it.
     */
    MainData.DataBean dataBean;
    /**
     * Share callbacks. Success and failure each toast the platform name, and failure also logs the
     * throwable's message when there is one; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ValuesActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ValuesActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_values);
        ButterKnife.bind(this);
        // Requires the launching Intent to carry extras with a "data" parcelable. A missing bundle
        // or key fails here, before any view is filled.
        dataBean = getIntent().getExtras().getParcelable("data");
        titleName.setText(dataBean.getTitle());
        titleName.setTypeface(BaseApplication.typeFace);
        // The favorite count comes only from the passed-in data and is not updated when the user
        // toggles collect.
        collectNum.setText(dataBean.getFavorite()+"");
        collectNum.setTypeface(BaseApplication.typeFace);
        commentNum.setTypeface(BaseApplication.typeFace);
        initWebView();
        // The read is reported on every open, with an empty account for guests.
        Read();
        getCommentNum();
        // A user counts as logged in when the id is non-null and non-empty. Only then are the
        // saved favorite and like states fetched, so guests keep the icons the layout starts with.
        if (UserData.getInstance().getData().getId() != null && !UserData.getInstance().getData().getId().equals("")) {
            IfFavorite();
            IfLove();
        }
        // Link clicks load inside this WebView rather than being handed to another app. The
        // request-based override loads request.getUrl() only on API 21 and above. Both overrides
        // return true, telling the WebView the load was handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Refresh reloads the article url and fetches the comment count again. It then hides the
        // spinner at once, without waiting for either to finish.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(dataBean.getWeburl());
                getCommentNum();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        // The first page load starts only after the client, chrome client and refresh listener are
        // attached.
        webView.loadUrl(dataBean.getWeburl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK, then destroys the WebView. webView is null afterwards, so
        // nothing may use it after onDestroy.
        UMShareAPI.get(this).release();
        webView.destroy();
        webView = null;
    }

    /**
     * Tells read.do that this article was opened, sending an empty account for guests. All results
     * are ignored.
     */
    private void Read() {
        rawParams = new HashMap<>();
        if (UserData.getInstance().getData().getId() != null && !UserData.getInstance().getData().getId().equals("")) {
            rawParams.put("account", UserData.getInstance().getData().getId());
        } else {
            rawParams.put("account", "");
        }
        rawParams.put("id", dataBean.getId());
        RetrofitUtil.Post(context, "read.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
            }

            @Override
            public void Error(Object... values) {

            }
        });
    }

    /**
     * Posts a like for this article to love.do. The response's top-level integer data picks the
     * icon: 1 shows good2, any other value shows good, so {"data":0} shows the plain icon. The
     * server message is toasted either way. Guests instead get a toast and are sent to
     * LoginActivity.
     */
    private void Good() {
        if (UserData.getInstance().getData().getId() != null && !UserData.getInstance().getData().getId().equals("")) {
            rawParams = new HashMap<>();
            rawParams.put("id", dataBean.getId());
            rawParams.put("account", UserData.getInstance().getData().getId());
            RetrofitUtil.Post(context, "love.do", rawParams, new RetrofitCallBack() {
                @Override
                public void Success(Headers headers, String response, ResponseData responseData) {
                    if (JSON.parseObject(response).getInteger("data") == 1) {
                        good.setImageResource(R.mipmap.good2);
                    } else {
                        good.setImageResource(R.mipmap.good);
                    }
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                }

                @Override
                public void Failure(Headers headers, String response, ResponseData responseData) {

                }

                @Override
                public void Error(Object... values) {

                }
            });
        } else {
            ToastUtil.showErrorToast(context, "点赞前请登录");
            ActivityJump.NormalJump(context, LoginActivity.class);
        }

    }

    /**
     * Same flow as Good, but through favorite.do: data 1 shows like2, any other value like. Guests
     * get the login prompt and jump.
     */
    private void Collect() {
        if (UserData.getInstance().getData().getId() != null && !UserData.getInstance().getData().getId().equals("")) {
            rawParams = new HashMap<>();
            rawParams.put("id", dataBean.getId());
            rawParams.put("account", UserData.getInstance().getData().getId());
            RetrofitUtil.Post(context, "favorite.do", rawParams, new RetrofitCallBack() {
                @Override
                public void Success(Headers headers, String response, ResponseData responseData) {
                    if (JSON.parseObject(response).getInteger("data") == 1) {
                        collect.setImageResource(R.mipmap.like2);
                    } else {
                        collect.setImageResource(R.mipmap.like);
                    }
                    ToastUtil.showErrorToast(context, responseData.getErrMsg());
                }

                @Override
                public void Failure(Headers headers, String response, ResponseData responseData) {

                }

                @Override
                public void Error(Object... values) {

                }
            });
        } else {
            ToastUtil.showErrorToast(context, "收藏前请登录");
            ActivityJump.NormalJump(context, LoginActivity.class);
        }

    }

    @OnClick({R.id.share, R.id.collect, R.id.good, R.id.comment, R.id.back, R.id.title_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment:
                // Opens the comment SDK's comment page for this article, keyed by its id and
                // title.
                CyanSdk cyanSdk = CyanSdk.getInstance(context);
                cyanSdk.viewComment(dataBean.getId(), dataBean.getTitle(), context);
                break;
            case R.id.back:
                // Back first walks the WebView history and closes the activity only when there is
                // no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.title_name:
                // Tapping the title scrolls the page back to the top.
                webView.scrollTo(0, 0);
                break;
            case R.id.share:
                // Builds a web-link share card from the article's url, title, description and
                // thumb image. It offers five targets and reports results through umShareListener.
                UMImage image = new UMImage(context, dataBean.getThumb());
                UMWeb umWeb = new UMWeb(dataBean.getWeburl());
                umWeb.setTitle(dataBean.getTitle());
                umWeb.setThumb(image);
                umWeb.setDescription(dataBean.getDescription());
                new ShareAction(this).withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS)
                        .setCallback(umShareListener).open();
                break;
            case R.id.collect:
                Collect();
                break;
            case R.id.good:
                Good();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK as well, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK store its own state in the same bundle.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Registers a fixed account with the comment SDK; both result callbacks do nothing.
     */
    private void initCycomment() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.isv_refer_id = "1";
        accountInfo.nickname = "2";
        accountInfo.img_url = "";
        CallBack cycallBack = new CallBack() {
            @Override
            public void success() {

            }

            @Override
            public void error(CyanException e) {

            }
        };
        CyanSdk.getInstance(this).setAccountInfo(accountInfo, cycallBack);
    }

    //初始化WEBVIEW
    private void initWebView() {
        // Enables JavaScript, DOM storage and app cache, and lets scripts open windows on their
        // own. File-URL pages may not read other files or origins, yet plain file access stays on.
        // Pages fit the screen width and allow pinch zoom, with no on-screen zoom buttons.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);// 设置加载进来的页面自适应手机屏幕
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持存储
        webSettings.setDomStorageEnabled(true);
        //支持缓存
        webSettings.setAppCacheEnabled(true);
        //设置js自动弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the guard. Compatibility
        // mode lets an https page load some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //媒体的播放不需要手势触发
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_DEFAULT uses cached data when it is valid and otherwise goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Asks the comment SDK for the count by article id and url and writes response.count as text.
     * On failure the previous text stays.
     */
    private void getCommentNum() {
        CyanSdk cyanSdk = CyanSdk.getInstance(context);
        cyanSdk.getCommentCount(dataBean.getId(), dataBean.getWeburl(), 0, new CyanRequestListener<TopicCountResp>() {
            @Override
            public void onRequestSucceeded(TopicCountResp response) {
                commentNum.setText(response.count + "");
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    /**
     * 判断是否已经收藏
     */
    private void IfFavorite() {
        // Uses a local map, not the shared rawParams, so this request and IfLove each keep their
        // own parameters.
        Map<String, String> rawParams = new HashMap<>();
        rawParams.put("account", UserData.getInstance().getData().getId());
        rawParams.put("id", dataBean.getId());
        RetrofitUtil.Post(context, "iffavorite.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // Expects data to be an object holding an integer iffavorite. 1 shows the filled
                // like2 icon; any other value shows like.
                if (JSONObject.parseObject(response).getJSONObject("data").getInteger("iffavorite") == 1) {
                    collect.setImageResource(R.mipmap.like2);
                } else {
                    collect.setImageResource(R.mipmap.like);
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

    /**
     * 判断是否已经点赞
     */
    private void IfLove() {
        Map<String, String> rawParams = new HashMap<>();
        rawParams.put("account", UserData.getInstance().getData().getId());
        rawParams.put("id", dataBean.getId());
        RetrofitUtil.Post(context, "iflove.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // Reads the same iffavorite key under data as IfFavorite but applies it to the
                // like icon: 1 shows good2, anything else good.
                if (JSONObject.parseObject(response).getJSONObject("data").getInteger("iffavorite") == 1) {
                    good.setImageResource(R.mipmap.good2);
                } else {
                    good.setImageResource(R.mipmap.good);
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

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers affects every WebView in the process, not just this one, so onResume must
        // call resumeTimers to undo it.
        webView.pauseTimers();  //调用pauseTimers()方法可以暂停WebView中所有的布局、解析和JavaScript timer的执行，你可以在Activity的onPause()方法里调用它
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers are resumed before the WebView itself, in the reverse order of onPause.
        webView.resumeTimers();
        webView.onResume(); //调用onResume()来恢复暂停之前的Web。
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled. A pending fragment back-stack entry
        // is popped first; otherwise the WebView goes back a page, or the activity finishes when
        // there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fragmentManager.popBackStackImmediate())
                return false;
            else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
        // Returns false whether or not the key was handled.
        return false;
    }

}
