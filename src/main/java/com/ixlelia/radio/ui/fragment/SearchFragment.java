/*
 * Shows a paged list of articles for one category id, fetched from the search.do endpoint.
 * newInstance stores the id and name in the arguments; onCreateView binds the views, sets up the
 * list, the divider and item taps, wires pull-to-refresh and load-more, then fetches page 1.
 * pageNum is the shared paging state: refresh resets it to 1, load-more increments it, and a
 * failed request steps it back. onDestroyView nulls recyclerView so that replies arriving later
 * can see the view is gone and return early.
 */
package com.ixlelia.radio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.adapter.ListAdapter;
import com.ixlelia.radio.adapter.baseadapter.RecyclerItemClickListener;
import com.ixlelia.radio.entity.MainData;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.myview.divider.HorizontalDividerItemDecoration;
import com.ixlelia.radio.myview.swiperefresh.SwipeRefreshLayout;
import com.ixlelia.radio.ui.activity.ValuesActivity;
import com.ixlelia.radio.util.activityutil.ActivityJump;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;
import com.ixlelia.radio.util.screenutil.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 二级分类下的文章列表
 */
public class SearchFragment extends Fragment {
    private static final String ID = "id";
    private static final String NAME = "name";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    private ListAdapter listAdapter;
    /**
     * Page to request next; starts at 1 and is read by initData each time a request is built.
     */
    private int pageNum = 1;

    public static SearchFragment newInstance(String id, String name) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.xiangqi_50gray))
                .size(DisplayUtil.dp(1))
                .build());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item is handed to the detail screen as a Parcelable under the key
                // data.
                bundle.putParcelable("data", listAdapter.getItem(position));
                ActivityJump.BundleJump(getActivity(), ValuesActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, which makes the success path build a new
                // adapter instead of appending.
                pageNum = 1;
                initData();
            }
        });
        swiperefreshlayout.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Incremented before the request; Error steps it back on failure, so the next
                // load-more asks for the same page again.
                pageNum++;
                initData();
            }
        });
        initData();
        return view;
    }

    /**
     * 回到顶部
     */
    public void Top() {
        // Guarded because the call may arrive after onDestroyView has nulled the list.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void initData() {
        // The page is captured when the request is built, because pageNum can change through
        // another refresh or load before the reply arrives; the reply is then handled by the page
        // it asked for.
        final int page = pageNum;
        Map<String, String> rawParams = new HashMap<>();
        // The category id from newInstance is sent as the type parameter; getArguments() is
        // non-null only when the fragment was made through newInstance.
        rawParams.put("type", getArguments().getString(ID));
        rawParams.put("page", String.valueOf(page));
        RetrofitUtil.Post(getActivity(), "search.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                // recyclerView is null after onDestroyView, so a reply that lands once the view is
                // gone is dropped before any view is touched.
                if (recyclerView == null) {
                    return;
                }
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                MainData mainData = JSON.parseObject(response, MainData.class);
                // Page 1, or any page while no adapter exists yet, replaces the list and updates
                // the empty view; later pages are appended. Example: refresh sets page 1 and
                // rebuilds; the next load-more sends page 2 and calls appendList. The empty view
                // is only updated on a replace, so an empty later page leaves it as it was.
                if (page == 1 || listAdapter == null) {
                    noData.setVisibility(mainData.getData().size() == 0 ? View.VISIBLE : View.GONE);
                    listAdapter = new ListAdapter(getActivity(), mainData.getData());
                    recyclerView.setAdapter(listAdapter);
                } else {
                    listAdapter.appendList(mainData.getData());
                }
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
                // A refused reply is handled like a transport error: both spinners stop and the
                // page count rolls back.
                Error();
            }

            @Override
            public void Error(Object... values) {
                if (recyclerView == null) {
                    return;
                }
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setLoading(false);
                // Rolls back only above 1, so a failed first page leaves pageNum at 1 rather than
                // 0.
                if (pageNum > 1) pageNum--;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }
}
