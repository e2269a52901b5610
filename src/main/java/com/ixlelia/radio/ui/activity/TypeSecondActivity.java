/*
 * Shows the subcategories of one category as tabs, each backed by a SearchFragment for that
 * subcategory. It reads the category id and title from the intent extras under TYPEID and
 * TYPENAME, then posts the id to subtypelist.do. From the response it builds one fragment per
 * entry, in response order, and hands both lists to a FragmentViewPagerAdapter linked to the tabs.
 * An empty list, failure or error shows the no-data view, and tapping that view requests the list
 * again. Tapping the title calls Top on the fragment of the current tab.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.R;
import com.ixlelia.radio.adapter.FragmentViewPagerAdapter;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.entity.TypeSecondData;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.ui.BaseActivity;
import com.ixlelia.radio.ui.fragment.SearchFragment;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitCallBack;
import com.ixlelia.radio.util.netutil.retrofitutile.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * 分类二级列表
 */
public class TypeSecondActivity extends BaseActivity {
    /**
     * Extra keys that callers must use when starting this screen; both are read without checks in
     * onCreate.
     */
    public static final String TYPEID = "typeId";
    public static final String TYPENAME = "typeName";
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.no_data)
    LinearLayout noData;
    private String typeId;
    /**
     * One fragment per subcategory, in the same order as the adapter's data, so the pager's
     * current index selects the matching fragment. It stays null until the first successful
     * response.
     */
    private List<SearchFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_second);
        ButterKnife.bind(this);
        typeId = getIntent().getExtras().getString(TYPEID);
        titlebar.setTitle_name(getIntent().getExtras().getString(TYPENAME));
        initData();
        titlebar.getTitleName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips taps made before the data arrives or when the response held no
                // subcategories.
                if (fragments!=null&&fragments.size()!=0){
                    fragments.get(viewPager.getCurrentItem()).Top();
                }
            }
        });
    }


    // 获取数据
    private void initData() {
        rawParams = new HashMap<>();
        rawParams.put("id", typeId);
        RetrofitUtil.Post(context, "subtypelist.do", rawParams, new RetrofitCallBack() {
            @Override
            public void Success(Headers headers, String response, ResponseData responseData) {
                TypeSecondData typeSecondData = JSON.parseObject(response, TypeSecondData.class);
                // Replaced on each response, so a retry through the no-data view builds a fresh
                // list.
                fragments = new ArrayList<>();
                if (typeSecondData.getData().size()==0){
                    noData.setVisibility(View.VISIBLE);
                }else {
                    noData.setVisibility(View.GONE);
                    for (TypeSecondData.DataBean bean : typeSecondData.getData()) {
                        SearchFragment searchFragment = SearchFragment.newInstance(bean.getId(), bean.getName());
                        fragments.add(searchFragment);
                    }
                    // Receives the same data list and fragment list, kept in matching order, so
                    // tab titles line up with pages.
                    FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, typeSecondData.getData(), fragments);
                    viewPager.setAdapter(fragmentViewPagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // Calls Top on the fragment at the pager's current position once the pages are
                    // set up.
                    fragments.get(viewPager.getCurrentItem()).Top();
                }
            }

            @Override
            public void Failure(Headers headers, String response, ResponseData responseData) {
                noData.setVisibility(View.VISIBLE);
            }

            @Override
            public void Error(Object... objects) {
                noData.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.no_data)
    public void onViewClicked() {
        // Retry: runs the whole request and rebuilds the tabs again.
        initData();
    }
}
