/*
 * Shows the list of topic types. The screen title comes from the launching intent, one POST to
 * activetypelist.do fetches all entries, and the reply fills a vertical list or, when empty, the
 * no-data view. Tapping an entry passes that item under the key "data" to ActivityListActivity,
 * and tapping the title scrolls back to the top.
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
import com.ixlelia.radio.adapter.ActivityAdapter;
import com.ixlelia.radio.adapter.baseadapter.RecyclerItemClickListener;
import com.ixlelia.radio.entity.ActivityData;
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

//专题活动
public class ActivityActivity extends BaseActivity {

    /**
     * typeId-获取专题分类ID
     */
    public static final String TYPEID = "typeId";
    /**
     * typeName-获取专题名称
     */
    public static final String TYPENAME = "typeName";
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String typeId;
    private ActivityAdapter activityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        ButterKnife.bind(this);
        // getExtras() must not be null: the caller has to launch this screen with a bundle holding
        // TYPEID and TYPENAME, or this line throws before any request is made.
        typeId = getIntent().getExtras().getString(TYPEID);
        titlebar.setTitle_name(getIntent().getExtras().getString(TYPENAME));
        initData();
        titlebar.getTitleName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        // A vertical, non-reversed list with a gray horizontal divider decoration of size
        // DisplayUtil.dp(1).
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.xiangqi_50gray))
                .size(DisplayUtil.dp(1))
                .build());
    }

    private void initData() {
        // A fresh, empty map, so this request sends no parameters.
        rawParams = new HashMap();
        RetrofitUtil.Post(context, "activetypelist.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // Stops both the pull-to-refresh and the load-more indicators, whatever the reply
                // holds.
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                final ActivityData activityData = JSON.parseObject(response, ActivityData.class);
                // An empty reply only shows the no-data view and attaches no adapter, which leaves
                // activityAdapter null; otherwise a new adapter replaces whatever the list showed.
                if (activityData.getData().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                    activityAdapter = new ActivityAdapter(context, activityData.getData());
                    recyclerView.setAdapter(activityAdapter);
                }

                // The touch listener is registered once per successful reply; because this request
                // runs only from onCreate, that means one listener. It reads the tapped row from
                // activityAdapter at the moment of the tap.
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("data",activityAdapter.getItem(position));
                        ActivityJump.BundleJump(context,ActivityListActivity.class,bundle);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
            }

            // Failures and errors change nothing on screen, including the refresh indicators.
            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
            }

            @Override
            public void Error(Object... objects_error) {

            }
        });
    }
}
