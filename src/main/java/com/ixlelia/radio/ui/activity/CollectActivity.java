/*
 * Shows the logged-in user's paged list from logUrl, which defaults to favorites. Pull-to-refresh
 * and the no-data view reset to page 1, load-more advances the page, and each then runs initData;
 * a reply builds a new adapter for page 1 and appends to the existing one for later pages. A
 * failed request rolls the page back, so the next load-more asks for the same page again. Tapping
 * a row opens ValuesActivity with that item.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.adapter.ListAdapter;
import com.ixlelia.radio.adapter.baseadapter.RecyclerItemClickListener;
import com.ixlelia.radio.entity.MainData;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.UserData;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.myview.divider.HorizontalDividerItemDecoration;
import com.ixlelia.radio.myview.swiperefresh.SwipeRefreshLayout;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.screenutil.DisplayUtil;

import java.util.HashMap;

import okhttp3.Headers;

//我的收藏
public class CollectActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    /**
     * The page sent to the server, counting from 1; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    private ListAdapter listAdapter;
    // the item click listener must be registered only once, initData runs on every refresh and load
    private boolean itemClickListenerAdded;
    // 列表接口，阅读历史用 readlog.do
    protected String logUrl = "favoritelog.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.xiangqi_50gray))
                .size(DisplayUtil.dp(1))
                .build());
        // Load-more increments first, so the request asks for the next page; for example, with
        // pages 1 and 2 shown the next load requests page 3, and if it fails pageNum goes back to
        // 2.
        swiperefreshlayout.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                pageNum += 1;
                initData();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                initData();
            }
        });

        // The first load runs with pageNum 1, after both listeners are set.
        initData();
        titlebar.getTitleName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }



    /**
     * Tapping the no-data view retries from the first page.
     */
    @OnClick(R.id.no_data)
    public void onViewClicked() {
        pageNum = 1;
        initData();
    }

    private void initData() {
        rawParams = new HashMap();
        // Needs UserData to hold user data; if getData() returns null, this line throws before the
        // request is made.
        rawParams.put("account", UserData.getInstance().getData().getId());
        rawParams.put("pageNum", String.valueOf(pageNum));
        RetrofitUtil.Post(context, logUrl, rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                final MainData mainData = JSON.parseObject(response, MainData.class);
                // On page 1, or when there is no adapter yet because earlier pages were empty, the
                // adapter is replaced. An empty result here hides the whole refresh layout and
                // shows only the no-data view, whose click is then the only way to retry. Later
                // pages are appended to the current adapter.
                if (pageNum == 1 || listAdapter == null) {
                    if (mainData.getData().size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        swiperefreshlayout.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.GONE);
                        swiperefreshlayout.setVisibility(View.VISIBLE);
                        listAdapter = new ListAdapter(context, mainData.getData());
                        recyclerView.setAdapter(listAdapter);
                    }
                } else {
                    listAdapter.appendList(mainData.getData());
                }
                if (!itemClickListenerAdded) {
                    itemClickListenerAdded = true;
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            // listAdapter is read at the moment of the tap, so after a refresh
                            // replaces the adapter, the single listener still uses the new one.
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
                // Only pages above 1 roll back; page 1 stays 1, so a failed refresh keeps the list
                // as it was and a retry asks for page 1 again.
                if (pageNum > 1) pageNum -= 1;
            }

            @Override
            public void Error(Object... objects_error) {
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                // Handled the same way as Failure, for requests that raised an error instead of
                // returning a failure reply.
                if (pageNum > 1) pageNum -= 1;
            }
        });
    }
}
