/*
 * Shows three recommended watch-face styles in a three-column grid, and its "more" button opens
 * MoreDeviceFineRecommendActivity. initView must create the adapter before initData hands it the
 * fixed list.
 */
package com.galnelor.youmi.device.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelor.youmi.R;
import com.galnelor.youmi.device.activity.MoreDeviceFineRecommendActivity;
import com.galnelor.youmi.device.adapter.DeviceFineRecommendAdapter;
import com.galnelor.youmi.device.third.ClockMarketActivity;
import com.galnelor.youmi.entity.DeviceRecommendInfo;
import com.galnelor.youmi.module.common.MyFragment;

import java.util.ArrayList;
import java.util.List;

public final class DeviceMarketRecommendFragment extends MyFragment<ClockMarketActivity> {

    public static DeviceMarketRecommendFragment newInstance() {
        return new DeviceMarketRecommendFragment();
    }

    @BindView(R.id.device_recommed_rv)
    RecyclerView deviceRecommedRv;

    @Override
    protected void initView() {
        initAdapter();
    }

    private DeviceFineRecommendAdapter mDeviceFineRecommendAdapter;

    private void initAdapter() {
        // The same three-column grid as the mine tab, but with no item click listener, so tapping
        // a style here does nothing.
        mDeviceFineRecommendAdapter = new DeviceFineRecommendAdapter(R.layout.layout_fine_recommend_item);
        deviceRecommedRv.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        deviceRecommedRv.setAdapter(mDeviceFineRecommendAdapter);
    }

    @Override
    protected void initData() {
        List<DeviceRecommendInfo> deviceStyleList = new ArrayList<>();
        deviceStyleList.add(new DeviceRecommendInfo(R.drawable.icon_fine_recommend_style01,"五彩斑斓",1 ));
        deviceStyleList.add(new DeviceRecommendInfo(R.drawable.icon_fine_recommend_style02,"简洁时尚",2 ));
        deviceStyleList.add(new DeviceRecommendInfo(R.drawable.icon_fine_recommend_style03,"花花世界",2 ));
        mDeviceFineRecommendAdapter.setNewData(deviceStyleList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_market_recommend;
    }

    /**
     * Opens the full recommendation screen with no extras.
     */
    @OnClick(R.id.device_recommed_more)
    public void onViewClicked() {
        openActivity(MoreDeviceFineRecommendActivity.class);
    }
}
