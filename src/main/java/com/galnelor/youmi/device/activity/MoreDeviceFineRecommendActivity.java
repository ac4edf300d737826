/*
 * Shows three recommended styles, fixed in code, each with an image and a title, in a three-column
 * vertical grid.
 */
package com.galnelor.youmi.device.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.device.adapter.MoreDeviceFineRecommendAdapter;
import com.galnelor.youmi.entity.DeviceRecommendInfo;
import com.galnelor.youmi.module.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多精品推荐
 */
public final class MoreDeviceFineRecommendActivity extends MyActivity {
    @BindView(R.id.device_recommed_rv)
    RecyclerView deviceRecommedRv;

    private MoreDeviceFineRecommendAdapter mMoreDeviceFineRecommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_device_fine_recommend;
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    /**
     * Three columns per row, so the three entries from initData fill exactly one row.
     */
    private void initAdapter() {
        mMoreDeviceFineRecommendAdapter=new MoreDeviceFineRecommendAdapter(R.layout.layout_more_fine_recommend_item);
        deviceRecommedRv.setLayoutManager(
                new GridLayoutManager(this,3, RecyclerView.VERTICAL,false));
        deviceRecommedRv.setAdapter(mMoreDeviceFineRecommendAdapter);
    }

    @Override
    protected void initData() {
        // Entries are built in code rather than fetched, so changing the recommendations means
        // editing this list; each entry passes a drawable, a title and an int to
        // DeviceRecommendInfo.
        List<DeviceRecommendInfo> list=new ArrayList<>();
        list.add(new DeviceRecommendInfo(R.drawable.icon_fine_recommend_style01,"五彩斑斓",1));
        list.add(new DeviceRecommendInfo(R.drawable.icon_fine_recommend_style02,"简洁时尚",2));
        list.add(new DeviceRecommendInfo(R.drawable.icon_fine_recommend_style03,"花花世界",2));
        mMoreDeviceFineRecommendAdapter.setNewData(list);
    }
}
