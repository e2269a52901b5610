/*
 * Shows paged search results for a keyword passed in under "data", fetched from search.do by
 * keyword and page number. pageNum is shared by three actions: pull-to-refresh resets it to 1,
 * load-more increments it before the request, and a new search typed into the field resets it. The
 * response callback reads pageNum to decide whether to replace the list with a new adapter or
 * append to the current one. When a later page fails, the callback rolls pageNum back by one. The
 * item click listener is attached once and opens ValuesActivity with the tapped item.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.adapter.ListAdapter;
import com.ixlelia.radio.adapter.baseadapter.RecyclerItemClickListener;
import com.ixlelia.radio.entity.MainData;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.myview.divider.HorizontalDividerItemDecoration;
import com.ixlelia.radio.myview.qclCopy.BlurBehind;
import com.ixlelia.radio.myview.qclCopy.OnBlurCompleteListener;
import com.ixlelia.radio.myview.swiperefresh.SwipeRefreshLayout;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.screenutil.DisplayUtil;
import com.ixlelia.radio.util.testutil.MLogUtil;

import java.util.HashMap;

import okhttp3.Headers;

/**
 * 搜索页面
 */
public class SearchValuesActivity extends BaseActivity {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_values)
    EditText searchValues;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;
    /**
     * The current search text. It is sent with every request, including refresh and load-more.
     */
    private String keyword;
    private ListAdapter listAdapter;
    /**
     * The 1-based page of the most recent request. A failed load of page 3 drops it back to 2, so
     * the next load-more asks for page 3 again.
     */
    private int pageNum = 1;
    /**
     * Prevents a new touch listener from being stacked on the RecyclerView with every successful
     * response. Stacked listeners would open the detail screen several times per tap.
     */
    private boolean itemClickListenerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_values);
        ButterKnife.bind(this);
        MLogUtil.dLogPrint("搜索内容");
        // Requires the starting intent to carry extras with the keyword under "data", as
        // SearchActivity supplies.
        keyword = getIntent().getExtras().getString("data");
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        // Draws 1 dp divider lines between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(getResources().getColor(R.color.xiangqi_50gray)).size(DisplayUtil.dp(1.0F)).build());
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                seachValues();
            }
        });
        swiperefreshlayout.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Incremented before the request; the failure and error paths undo this.
                pageNum++;
                seachValues();
            }
        });
        // The first page is requested right away with the keyword from the intent.
        seachValues();

        // Shows the incoming keyword so it can be edited and searched again.
        searchValues.setText(keyword);
        searchValues.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//收起键盘
                    input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only non-empty text starts a new search, and that search restarts at page 1.
                    keyword = searchValues.getText().toString().trim();
                    if (keyword == null || keyword.equals("")) {
                        ToastUtil.showErrorToast(context, "请输入搜索内容");
                    } else {
                        // 新关键词从第一页开始
                        pageNum = 1;
                        seachValues();
                    }
                }
                // Returning false leaves the key for the field's own handling as well.
                return false;
            }
        });
    }

    @OnClick({R.id.clear, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear://清除搜索内容
                searchValues.setText("");
                break;
            case R.id.cancel://取消
                // Asks the shared BlurBehind instance to process this activity, finishing the
                // screen in the completion callback.
                BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
                    //调用这个方法执行模糊背景
                    @Override
                    public void onBlurComplete() {
                        //处理activity的跳转
                        finish();
                    }
                });
                finish();
                break;
        }
    }

    private void seachValues() {
        // A new map per request, so parameters from an earlier call are not carried over.
        rawParams = new HashMap<>();
        rawParams.put("keyword", keyword);
        rawParams.put("page", pageNum);
        RetrofitUtil.Post(context, "search.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // Both indicators are cleared, whether the request came from a refresh or a
                // load-more.
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                // The raw response body is parsed again as MainData to get the result list.
                final MainData mainData = JSON.parseObject(response, MainData.class);
                // A new adapter is built for page 1, or when none exists yet. For example, if page
                // 1 failed, pageNum stays 1; a load-more then asks for page 2, and on success this
                // still creates the adapter. Otherwise the results are appended after the existing
                // rows.
                if (pageNum == 1 || listAdapter == null) {
                    listAdapter = new ListAdapter(context, mainData.getData());
                    recyclerView.setAdapter(listAdapter);
                } else {
                    listAdapter.appendList(mainData.getData());
                }
                if (!itemClickListenerAdded) {
                    itemClickListenerAdded = true;
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            // listAdapter is read on each tap, so the listener keeps working after
                            // a refresh swaps in a new adapter.
                            bundle.putParcelable("data", listAdapter.getItem(position));
                            ActivityJump.BundleJump(context, ValuesActivity.class, bundle);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    }));
                }
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                // Page 1 is never decremented, so pageNum stays at least 1.
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void Error(Object... objects) {
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                if (pageNum > 1) pageNum--;
            }
        });
    }

    @OnClick(R.id.floating_action_button)
    public void onViewClicked() {
        // Jumps straight to the first row without a smooth scroll.
        recyclerView.scrollToPosition(0);
    }
}
