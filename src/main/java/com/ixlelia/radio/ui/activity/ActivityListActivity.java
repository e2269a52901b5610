/*
 * Lists the events of one topic type. The launching intent carries the chosen type item under
 * "data"; its id becomes the type parameter and its title becomes the screen title. initData posts
 * type and page to listactivebytype.do, and the reply either builds a fresh adapter (on the first
 * page, or when no adapter exists yet) or appends to the existing one. Tapping a row opens
 * ValuesActivity with a MainData item built from that row.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.adapter.ActivityListAdapter;
import com.ixlelia.radio.adapter.baseadapter.RecyclerItemClickListener;
import com.ixlelia.radio.entity.ActivityData;
import com.ixlelia.radio.entity.ActivityListData;
import com.ixlelia.radio.entity.MainData;
import com.ixlelia.radio.entity.ResponseData;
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

public class ActivityListActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    private ActivityListAdapter activityListAdapter;
    private String typeId;
    /**
     * The page sent with each request; it starts at 1, which makes a reply build a new adapter
     * rather than append.
     */
    private int pageNum=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        // Expects the parcelable type item that ActivityActivity puts under "data"; launching
        // without extras, or without that item, fails with a null pointer before any request is
        // made.
        ActivityData.DataBean dataBean= getIntent().getExtras().getParcelable("data");
        typeId=dataBean.getId();
        titlebar.setTitle_name(dataBean.getTitle());
        initData();
        titlebar.getTitleName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.xiangqi_50gray))
                .size(DisplayUtil.dp(1))
                .build());
    }
    private void initData(){
        // The page goes in as an Integer here, while CollectActivity sends its page as a string.
        rawParams = new HashMap();
        rawParams.put("type",typeId);
        rawParams.put("page",pageNum);
        RetrofitUtil.Post(context, "listactivebytype.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                final ActivityListData activityListData = JSON.parseObject(response, ActivityListData.class);
                // A new adapter is made when this is page 1 or none exists yet. An empty first
                // page shows the no-data view and leaves the adapter null, so a later page then
                // also takes this branch instead of appending.
                if (pageNum == 1||activityListAdapter==null) {
                    if (activityListData.getData().size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                        activityListAdapter = new ActivityListAdapter(context, activityListData.getData());
                        recyclerView.setAdapter(activityListAdapter);
                    }
                } else {
                    activityListAdapter.appendList(activityListData.getData());
                }
                // No-data visibility is set again after either branch, from this reply's size
                // alone.
                if (activityListData.getData().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                // A new touch listener is added on every successful reply; each one reads the
                // tapped row from activityListAdapter at the moment of the tap.
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Bundle bundle=new Bundle();
                        // The row is copied into a new MainData item with only id, thumb, title
                        // and web url set, and that item is what ValuesActivity receives under
                        // "data".
                        MainData.DataBean dataBean=new MainData.DataBean();
                        dataBean.setId(activityListAdapter.getItem(position).getId());
                        dataBean.setThumb(activityListAdapter.getItem(position).getThumb());
                        dataBean.setTitle(activityListAdapter.getItem(position).getTitle());
                        dataBean.setWeburl(activityListAdapter.getItem(position).getWeburl());
                        bundle.putParcelable("data",dataBean);
                        ActivityJump.BundleJump(context,ValuesActivity.class,bundle);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
            }

            // Failures and errors leave the screen and the refresh indicators unchanged.
            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
            }

            @Override
            public void Error(Object... objects_error) {

            }
        });
    }
}
