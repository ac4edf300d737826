/*
 * Shows a map centred on the current location, plus a start button that opens either a
 * distance-sport screen or another sport screen. The choice depends on the mode label held in
 * healthyWalk. That label starts as the first distance sport and is replaced by sport_mode_info
 * events posted over the event bus. Lifecycle work comes in pairs: the event bus is registered in
 * onCreate, and the BLE service is bound each time the view is created. Both are released in
 * onDestroy, along with location updates, while the map view gets each lifecycle callback
 * forwarded to it. Every start requires a connected Bluetooth device.
 */
package com.galnelor.youmi.healthy.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.galnelor.youmi.R;
import com.galnelor.youmi.blebluetooth.BlueToothUtil;
import com.galnelor.youmi.databinding.FragmentHealthyStepBinding;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.healthy.activity.HealthySettingActivity;
import com.galnelor.youmi.healthy.activity.HealthySportModeActivity;
import com.galnelor.youmi.healthy.activity.RunningActivity;
import com.galnelor.youmi.healthy.activity.VolleyBallActivity;
import com.galnelor.youmi.healthy.utils.MapLocationUtils;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthyStepFragment extends Fragment {

    private FragmentHealthyStepBinding mBinding;
    /**
     * Labels counted as distance sports; a healthyWalk text equal to one of these opens
     * RunningActivity, and any other label opens VolleyBallActivity.
     */
    private List<String> mDistanceSports = new ArrayList<>();

    {
        mDistanceSports.add("健步");
        mDistanceSports.add("跑步");
        mDistanceSports.add("骑行");
    }

    public HealthyStepFragment() {
    }

    /**
     * Stores tag in mTag; the no-argument constructor, used when the system re-creates the
     * fragment, leaves it at 0.
     */
    public HealthyStepFragment(int tag) {
        mTag = tag;
    }

    private int mTag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_healthy_step, container, false);
        // The MapView needs onCreate with the saved state before getMap. The overrides below
        // forward resume, pause, save and destroy to it. Each new view brings its own map.
        mBinding.healthyStepMapview.onCreate(savedInstanceState);
        mAMap = mBinding.healthyStepMapview.getMap();
        // On each reported location the camera moves to that point at zoom 17, and the city name
        // is saved to preferences.
        MapLocationUtils.initMAp(getActivity(), true, new MapLocationUtils.OnAddressGetListener() {
            @Override
            public void getLocation(LatLng latLng) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            }

            @Override
            public void getCityInfo(String city) {
                LogUtils.getInstance().e(" 城市信息 " + city);
                SPUtils.getInstance().putData(Constants.C_CITY_INFO, city);
            }
        });

        MapLocationUtils.showLocationMarker(mAMap);
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        // Starts on the first distance-sport label, so the start button opens RunningActivity
        // until a mode event changes it.
        mBinding.healthyWalk.setText("健步");

        initListener();
        initBleService();

        return mBinding.getRoot();
    }

    private String[] array;

    private void initListener() {
        mBinding.iconGo.setOnClickListener((view) -> {
            // Nothing starts without a connected device.
            if (!BlueToothUtil.getInstance().isConnect()) {
                ToastUtils.show("请先连接设备");
                return;
            }
            String sportType = mBinding.healthyWalk.getText().toString().trim();
            // Matching is exact after trimming, so a label from a mode event that differs from all
            // three entries opens VolleyBallActivity.
            if (mDistanceSports.contains(sportType)) {
                //户外运动 运动信息记录中 List<String> mDistanceSports
                Intent mIntent = new Intent(getActivity(), RunningActivity.class);
                mIntent.putExtra(Constants.C_SPORT_TYPE, mBinding.healthyWalk.getText().toString().trim());
                startActivity(mIntent);
            } else {
                Intent mIntent = new Intent(getActivity(), VolleyBallActivity.class);
                mIntent.putExtra(Constants.C_SPORT_TYPE, mBinding.healthyWalk.getText().toString().trim());
                startActivity(mIntent);
            }
        });
        mBinding.healthySetting.setOnClickListener((view) -> {
            //健康设置
            Intent mIntent = new Intent(getActivity(), HealthySettingActivity.class);
            startActivity(mIntent);
        });

        mBinding.healthySportmode.setOnClickListener((view) -> {
            Intent mIntent = new Intent(getActivity(), HealthySportModeActivity.class);
            startActivity(mIntent);
        });
    }

    private AMap mAMap;

    public boolean isBindBleServiceEnabled() {
        return true;
    }

    protected boolean isBind = false;
    /**
     * isBind and mBleDeviceBinder are set only by these callbacks. The binder stays null until the
     * service connects and keeps its last value after a disconnect.
     */
    protected ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBind = true;
            mBleDeviceBinder = (BleDeviceService.BleDeviceBInder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBind = false;
        }
    };
    protected BleDeviceService.BleDeviceBInder mBleDeviceBinder;

    private void initBleService() {
        if (isBindBleServiceEnabled()) {
            if (getContext() != null) {
                //绑定服务
                Intent intent = new Intent(getContext(), BleDeviceService.class);
                // BIND_AUTO_CREATE creates the service if it is not running; onDestroy releases
                // the connection through the same context with unbindService.
                getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        array = getResources().getStringArray(R.array.sport_mode);

        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime.
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        LogUtils.getInstance().e("运动模式相关 Step  ", event.getCode());
        switch (event.getCode()) {
            case C.EventCode.sport_mode_info:
                //调整运动模式后返回到界面
                HealthySportModeActivity.ModeBean mBean = (HealthySportModeActivity.ModeBean) event.getData();
                if (mBean != null) {
                    mBinding.healthyWalk.setText(mBean.getText());
                    mBinding.healthySportmode.setImageResource(mBean.getPicurl());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBinding.healthyStepMapview != null) {
            mBinding.healthyStepMapview.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBinding.healthyStepMapview != null) {
            mBinding.healthyStepMapview.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBinding.healthyStepMapview != null) {
            mBinding.healthyStepMapview.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view's MapView is destroyed with it, also when the view is created again.
        if (mBinding.healthyStepMapview != null) {
            mBinding.healthyStepMapview.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindBleServiceEnabled()) {
            if (getContext() != null) {
                getContext().unbindService(conn);
            }
        }
        // Location updates are stopped together with the fragment, not with its view.
        MapLocationUtils.stopMapLocation();
        EventBusUtil.unregister(this);
    }

}
