/*
 * Device tab that switches between two containers depending on the stored C_BIND_DEVICE flag. When
 * no device is bound it shows a scroll view with an add button; when one is bound it shows a list
 * whose header holds the device name, battery level and unbind button. The bound branch of the
 * sticky fragment_device event rebuilds the list, and fragment_device_update_ui refreshes the
 * name. On resume, a connected device triggers a measure_power event. The show_power_info event
 * then writes a power command through mBleDeviceBinder and draws the percentage and a battery
 * icon. Taps on menu rows open settings screens by row position.
 */
package com.galnelor.youmi.device.fragment;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.BleDevice;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.blebluetooth.BlueToothUtil;
import com.galnelor.youmi.device.activity.AddDeviceActivity;
import com.galnelor.youmi.device.adapter.DeviceSetInfoAdapter;
import com.galnelor.youmi.device.service.callback.CMD_Power_Callback;
import com.galnelor.youmi.device.third.AlarmSetActivity;
import com.galnelor.youmi.device.third.ClockMarketActivity;
import com.galnelor.youmi.device.third.MsgSetActivity;
import com.galnelor.youmi.device.third.OtherSetActivity;
import com.galnelor.youmi.device.third.PermissionSetActivity;
import com.galnelor.youmi.entity.DeviceSetInfo;
import com.galnelor.youmi.module.common.MyFragment;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.UIHelper;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class DeviceFragment extends MyFragment<HomeActivity> implements BaseQuickAdapter.OnItemClickListener {

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }
    /**
     * Container shown while no device is bound; it holds the add button handled by onViewClicked.
     */
    @BindView(R.id.device_unbind)
    ScrollView mScrollView;
    /**
     * Container shown while a device is bound; it holds mRecyclerView.
     */
    @BindView(R.id.device_bind)
    LinearLayout mLayout;

    /**
     * Re-reads the bind flag each time, so the screen follows the stored state rather than any
     * field. When either container is still null, both branches return without touching views.
     */
    @Override
    public void onStickyEventBusCome(Event event) {
        super.onStickyEventBusCome(event);
        LogUtils.getInstance().e(" 粘性事件 >>> " + event.getCode());
        if (event.getCode() == C.EventCode.fragment_device) {
            boolean isBind = (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false);
            if (isBind) {
                if (mLayout == null || mScrollView == null)
                    return;
                mLayout.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                // Creates a new adapter and header on every call, replacing the previous ones.
                // httpData must come after it, because it fills mDeviceSetInfoAdapter.
                initAdapter();
                httpData();
            } else {
                if (mLayout == null || mScrollView == null)
                    return;
                mLayout.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
        } else if (event.getCode() == C.EventCode.fragment_device_update_ui) {
            // Prefixing "" turns whatever value SPUtils returns into a String before the emptiness
            // check.
            String name = "" + SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_NAME, "");
            if (!TextUtils.isEmpty(name)) {
                // The header, and so mTvDeviceName, exists only after initAdapter has run, hence
                // the null check.
                if (mTvDeviceName != null) {
                    mTvDeviceName.setText(name);
                }
            }
        }
    }

    /**
     * Power display is driven only by the show_power_info event. onResume sends measure_power, not
     * this code.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == C.EventCode.show_power_info) {
            showPowerInfo();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }


    /**
     * Uses the same visibility switch as the sticky handler, but fills no menu rows; initData
     * calls httpData afterwards for the bound case.
     */
    @Override
    protected void initView() {
        LogUtils.getInstance().e(" 粘性事件 >>> C_BIND_DEVICE " + SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false));
        if ((boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false)) {
            mLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            initAdapter();
        } else {
            mLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until initAdapter runs. httpData dereferences it, so it must only run on a path where
     * initAdapter ran first.
     */
    private DeviceSetInfoAdapter mDeviceSetInfoAdapter;
    @BindView(R.id.device_set)
    RecyclerView mRecyclerView;
    private void initAdapter() {
        // The RecyclerView's parent is passed only for layout params; attachToRoot is false
        // because the adapter attaches the header itself.
        View headView = getLayoutInflater().inflate(R.layout.layout_device_head,
                (ViewGroup) mRecyclerView.getParent(),false);
        mDeviceSetInfoAdapter = new DeviceSetInfoAdapter(R.layout.layout_device_set_function_item);
        // Runs before addHeaderView so that the name and power fields are set as soon as the
        // header is attached.
        initHeadView(headView);
        mDeviceSetInfoAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        mRecyclerView.setAdapter(mDeviceSetInfoAdapter);
        mDeviceSetInfoAdapter.setOnItemClickListener(this);
    }


    /**
     * Both views are assigned in initHeadView and stay null while the unbound layout is in use.
     */
    MaterialTextView mTvDeviceName;
    MaterialTextView mTvDevicePower;

    private void initHeadView(View headView) {
        mTvDeviceName = headView.findViewById(R.id.device_name);
        mTvDevicePower = headView.findViewById(R.id.device_power);
        View unbindDevice = headView.findViewById(R.id.unbind_device);
        // The unbind button only disconnects the BLE link; this file does not change the stored
        // C_BIND_DEVICE flag here.
        unbindDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BlueToothUtil.getInstance().disConnectBle();
            }
        });
    }


    /**
     * Fills the header name from the stored device name, then builds the menu rows. Both happen
     * only when the bind flag is set, the same condition under which initView created the adapter.
     */
    @Override
    protected void initData() {
        boolean isBind = (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false);
        if (isBind) {
            String name = "" + SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_NAME, "");
            if (!TextUtils.isEmpty(name)) {
                if (mTvDeviceName != null) {
                    mTvDeviceName.setText(name);
                }
            }
            httpData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.getInstance().d("生命周期  ================== ");
        // With no live connection, no power request is made and the previously shown value stays.
        if (!BlueToothUtil.getInstance().isConnect()) {
            return;
        }
        EventBusUtil.sendEvent(new Event<>(C.EventCode.measure_power));
    }

    /**
     * 获取电量
     */
    private void showPowerInfo() {
        // mBleDeviceBinder is not set in this file; while it is null, no command is sent and
        // nothing changes.
        if (mBleDeviceBinder!= null) {
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            mBleDeviceBinder.writeCmdPowerIns(bleDevice, new CMD_Power_Callback() {
                @Override
                public void readPower(int power) {
                    LogUtils.getInstance().d("生命周期  ============== readPower ");
                    // Caches the latest reading under C_DEVICE_POWER before updating the view.
                    SPUtils.getInstance().putData(Constants.C_DEVICE_POWER, power);
                    mTvDevicePower.setText(power + "%");
                    // The icon is chosen in tens, with the lower bound exclusive and the upper
                    // bound inclusive. For example, 35 satisfies 30 < 35 <= 40 and gets
                    // icon_device_power_40, and 10 gets the _10 icon. Any value of 0 or below, or
                    // above 90, reaches the final else and gets the _100 icon.
                    int resId = R.drawable.icon_device_power_100;
                    if (power > 0 && power <= 10) {
                        resId = R.drawable.icon_device_power_10;
                    } else if (power > 10 && power <= 20) {
                        resId = R.drawable.icon_device_power_20;
                    } else if (power > 20 && power <= 30) {
                        resId = R.drawable.icon_device_power_30;
                    } else if (power > 30 && power <= 40) {
                        resId = R.drawable.icon_device_power_40;
                    } else if (power > 40 && power <= 50) {
                        resId = R.drawable.icon_device_power_50;
                    } else if (power > 50 && power <= 60) {
                        resId = R.drawable.icon_device_power_60;
                    } else if (power > 60 && power <= 70) {
                        resId = R.drawable.icon_device_power_70;
                    } else if (power > 70 && power <= 80) {
                        resId = R.drawable.icon_device_power_80;
                    } else if (power > 80 && power <= 90) {
                        resId = R.drawable.icon_device_power_90;
                    } else {
                        resId = R.drawable.icon_device_power_100;
                    }
                    setPowerImage(resId);

                }

                @Override
                public void readPowerFail() {
                    // On failure only the dialog is hidden; the percentage text and icon keep
                    // their previous values.
                    hideDialog();
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so the bounds must be set here. The
     * extra 4 dp converted to pixels widens the box to leave a gap before the text.
     */
    private void setPowerImage(int res) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth()+ UIHelper.dip2px(4), drawable.getMinimumHeight());
        mTvDevicePower.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Builds the six menu rows locally. Their order is what onItemClick relies on, so reordering
     * here needs the same change to the switch cases there.
     */
    private void httpData() {
        List<DeviceSetInfo> deviceSetInfos = new ArrayList<>();
        deviceSetInfos.add(new DeviceSetInfo(R.drawable.icon_table_market,"表盘市场"));
        deviceSetInfos.add(new DeviceSetInfo(R.drawable.icon_device_permission,"权限设置"));
        deviceSetInfos.add(new DeviceSetInfo(R.drawable.icon_device_msg,"信息设置"));
        deviceSetInfos.add(new DeviceSetInfo(R.drawable.icon_device_alarm,"手环闹钟"));
        deviceSetInfos.add(new DeviceSetInfo(R.drawable.icon_device_camera,"拍照控制"));
        deviceSetInfos.add(new DeviceSetInfo(R.drawable.icon_device_set,"其他设置"));
        mDeviceSetInfoAdapter.setNewData(deviceSetInfos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_unadd;
    }

    /**
     * Does nothing once a device is bound. Otherwise it requests both location permissions, which
     * Android requires for BLE scanning. RxPermissions emits true only when every requested
     * permission is granted.
     */
    @OnClick(R.id.add)
    public void onViewClicked() {
        boolean isBind = (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false);
        if (!isBind) {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                checkBlueTooth();
                            } else {
                                LogUtils.getInstance().i(" is denied. More info should be provided.");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Three outcomes: no Bluetooth hardware shows a toast; Bluetooth off enables it on a
     * background thread without opening the add screen, so the user has to tap again; Bluetooth on
     * opens AddDeviceActivity.
     */
    private void checkBlueTooth() {
        if (BlueToothUtil.getInstance().blueToothIsEmpty()) {
            ToastUtils.show("本机没有找到蓝牙硬件或驱动！");
        } else {
            if (!BlueToothUtil.getInstance().blueToothIsEnabled()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlueToothUtil.getInstance().setToothEnabled();
                    }
                }).start();
            } else {
                LogUtils.getInstance().i(">>>>> 蓝牙开启  " );
                // The context is null once the fragment is detached, for example if it was
                // detached while the permission dialog was open.
                if (getContext() != null)
                    openActivity(AddDeviceActivity.class);
            }
        }
    }

    /**
     * Position 0 to 5 follows the order built in httpData; any other position matches no case and
     * does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            //表盘市场
            case 0:
                openActivity(ClockMarketActivity.class);
                break;
            //权限设置
            case 1:
                openActivity(PermissionSetActivity.class);
                break;
            //信息设置
            case 2:
                openActivity(MsgSetActivity.class);
                break;
            //手环闹钟
            case 3:
                openActivity(AlarmSetActivity.class);
                break;
            //拍照控制
            case 4:

                // The camera row opens nothing directly; it posts a sticky event, so a subscriber
                // that registers later still receives it.
                EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.camera_activity_open));
                break;
            //其他设置
            case 5:
                openActivity(OtherSetActivity.class);
                break;
        }
    }
}
