/*
 * Shows four message-push switches (phone, SMS, QQ, WeChat) and keeps them in step with the
 * connected BLE device. Once the binder is ready, it reads the device settings with mode 1 and
 * sets the switches. Any switch change sends all four current states with mode 2 and, on success,
 * stores them in preferences. Switch state lives only in the RecyclerView rows, looked up by child
 * position, so the row order from initData is the index order used throughout.
 */
package com.galnelor.youmi.device.third;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clj.fastble.data.BleDevice;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.adapter.MsgSetAdapter;
import com.galnelor.youmi.device.service.callback.CMD_Msg_Setting_Callback;
import com.galnelor.youmi.entity.MsgSetInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public final class MsgSetActivity extends MyActivity {


    @BindView(R.id.msg_set_title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;

    private MsgSetAdapter mMsgSetAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_msg;
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initAdapter();
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

        });
    }

    /**
     * 信息推送设置
     */
    private void commitSetInfo(boolean[] boolSet) {
        // Without a binder nothing is sent, so a toggle changes only the on-screen switch.
        if (mBleDeviceBinder != null) {
            showDialog();
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            // Mode 2 writes boolSet, with index 0 phone, 1 SMS, 2 QQ and 3 WeChat, matching the
            // rows in initData.
            mBleDeviceBinder.setCMD_Msg_Setting_CallbackIns(bleDevice, 2, boolSet, new CMD_Msg_Setting_Callback() {
                @Override
                public void onSuccess(boolean[] boolGet) {
                    ToastUtils.show("信息设置成功");
                    // 存储到sp
                    for (int i = 0; i < boolSet.length; i++) {
                        // Stores the values that were sent, not boolGet, under one preference key
                        // per index.
                        switch (i) {
                            case 0:
                                SPUtils.getInstance().putData(Constants.C_PUSH_TELEPHONE, boolSet[i]);
                                break;
                            case 1:
                                SPUtils.getInstance().putData(Constants.C_PUSH_MSG, boolSet[i]);
                                break;
                            case 2:
                                SPUtils.getInstance().putData(Constants.C_PUSH_QQ, boolSet[i]);
                                break;
                            case 3:
                                SPUtils.getInstance().putData(Constants.C_PUSH_WECHAT, boolSet[i]);
                                break;

                        }
                    }
                    hideDialog();
                }

                @Override
                public void onFail() {
                    ToastUtils.show("信息设置失败");
                    hideDialog();
                }
            });
        }
    }

    /**
     * Reads the settings as soon as the binder is available, using mode 1 with nothing to send.
     * Only the first four returned values are applied.
     */
    @Override
    protected void onBindBleSuccess() {
        showDialog();
        if (mBleDeviceBinder != null) {
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            mBleDeviceBinder.setCMD_Msg_Setting_CallbackIns(bleDevice, 1, null, new CMD_Msg_Setting_Callback() {

                @Override
                public void onSuccess(boolean[] boolGet) {
                    for (int i = 0; i < boolGet.length; i++) {
                        if (i < 4) {
                            openswitch(i, boolGet[i]);
                        }
                    }
                    hideDialog();
                }

                @Override
                public void onFail() {
                    ToastUtils.show("设置信息读取失败");
                    hideDialog();
                }
            });
        }

    }

    @Override
    protected void initData() {
        // Row order here sets the index used by openswitch, getopenswitch and the preference keys
        // in commitSetInfo.
        List<MsgSetInfo> setInfoList = new ArrayList<>();
        setInfoList.add(new MsgSetInfo("电话", R.drawable.icon_msg_phone));
        setInfoList.add(new MsgSetInfo("短信", R.drawable.icon_msg_message));
        setInfoList.add(new MsgSetInfo("QQ", R.drawable.icon_msg_qq));
        setInfoList.add(new MsgSetInfo("微信", R.drawable.icon_msg_wechat));
        mMsgSetAdapter.setNewData(setInfoList);
    }


    private void initAdapter() {
        mMsgSetAdapter = new MsgSetAdapter(R.layout.layout_set_msg_item);
        rvMsg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvMsg.setAdapter(mMsgSetAdapter);
        // Every toggle resends the whole set: position and checked are ignored, and all four
        // states are read back from the rows.
        mMsgSetAdapter.setSetMsgInfoInterFace(new MsgSetAdapter.SetMsgInfoInterFace() {
            @Override
            public void setInfo(int position, boolean checked) {
                // 信息推送设置
                boolean[] boolSet = new boolean[4];
                for (int i = 0; i < boolSet.length; i++) {
                    boolSet[i] = getopenswitch(i);
                }
                commitSetInfo(boolSet);

            }
        });
    }

    /**
     * Sets the switch in the row at child index position; if that row is not laid out, getChildAt
     * returns null and nothing changes.
     */
    private void openswitch(int position, boolean openFlag) {
        View childAt = rvMsg.getChildAt(position);
        if (childAt != null) {
            SwitchButton switchButton = childAt.findViewById(R.id.switch_button);
            switchButton.setChecked(openFlag);
        }
    }

    /**
     * Returns false when the row is not laid out, so a missing row is sent to the device as off.
     */
    private boolean getopenswitch(int position) {

        View childAt = rvMsg.getChildAt(position);
        if (childAt != null) {
            SwitchButton switchButton = childAt.findViewById(R.id.switch_button);
            return switchButton.isChecked();
        }
        return false;
    }

}
