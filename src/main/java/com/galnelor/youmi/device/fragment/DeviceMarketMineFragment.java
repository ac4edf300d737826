/*
 * Shows three built-in watch-face styles in a three-column grid. Tapping one makes it the only
 * chosen entry and opens a style-detail popup. initView creates the adapter, and initData, which
 * runs after it in this flow, fills the list and registers the click listener.
 */
package com.galnelor.youmi.device.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.adapter.DeviceFineMineAdapter;
import com.galnelor.youmi.device.dialog.DeviceStyleDetailPopwindow;
import com.galnelor.youmi.device.third.ClockMarketActivity;
import com.galnelor.youmi.entity.DeviceMineInfo;
import com.galnelor.youmi.module.common.MyFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

public final class DeviceMarketMineFragment extends MyFragment<ClockMarketActivity> implements BaseQuickAdapter.OnItemClickListener {

    public static DeviceMarketMineFragment newInstance() {
        return new DeviceMarketMineFragment();
    }

    @BindView(R.id.device_recommed_rv)
    RecyclerView deviceRecommedRv;

    @Override
    protected void initView() {
        initAdapter();
    }

    private DeviceFineMineAdapter mDeviceFineMineAdapter;

    private void initAdapter() {
        mDeviceFineMineAdapter = new DeviceFineMineAdapter(R.layout.layout_fine_mine_item);
        deviceRecommedRv.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        deviceRecommedRv.setAdapter(mDeviceFineMineAdapter);
    }

    @Override
    protected void initData() {
        List<DeviceMineInfo> deviceStyleList = new ArrayList<>();
        deviceStyleList.add(new DeviceMineInfo(R.drawable.icon_fine_recommend_style01,"五彩斑斓", false));
        deviceStyleList.add(new DeviceMineInfo(R.drawable.icon_fine_recommend_style02,"简洁时尚", false));
        deviceStyleList.add(new DeviceMineInfo(R.drawable.icon_fine_recommend_style03,"花花世界", false));
        mDeviceFineMineAdapter.setNewData(deviceStyleList);

        // The listener is registered after the data is set, so taps can only reach onItemClick
        // once items exist.
        mDeviceFineMineAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds a new popup on every tap. mBasePopupView always refers to the most recently shown
     * popup.
     */
    private void showStyleDetail() {
        DeviceStyleDetailPopwindow styleDetailPopwindow =
                new DeviceStyleDetailPopwindow(getContext());
        mBasePopupView = new XPopup.Builder(getContext())
                .asCustom(styleDetailPopwindow);
        mBasePopupView.show();
    }
    private BasePopupView mBasePopupView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_market_mine;
    }

    /**
     * A null item (a position outside the data) is ignored. Otherwise the loop marks only the
     * tapped entry as chosen; for example, tapping position 1 leaves the flags as false, true,
     * false. notifyDataSetChanged then redraws every cell so the old selection clears.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceMineInfo deviceMineInfo = (DeviceMineInfo) adapter.getItem(position);
        if (deviceMineInfo != null) {
            List<DeviceMineInfo> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChoose(i == position);
            }
            adapter.notifyDataSetChanged();
            showStyleDetail();
        }
    }
}
