/*
 * Lists Bluetooth LE devices from the FastBle library in rows; each row shows only the device's
 * name in the device_name view.
 */
package com.galnelor.youmi.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.galnelor.youmi.R;

public class DeviceListInfoAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public DeviceListInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice device) {
        helper.setText(R.id.device_name, device.getName());
    }
}
