/*
 * Binds each DeviceSetInfo into a function-setting cell: the item's drawable resource goes into
 * function_set_image and its name into function_set_name. This adapter does no sizing and no click
 * handling.
 */
package com.galnelor.youmi.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.DeviceSetInfo;

public class DeviceSetInfoAdapter extends BaseQuickAdapter<DeviceSetInfo, BaseViewHolder> {
    public DeviceSetInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSetInfo deviceSetInfo) {
        helper.setImageResource(R.id.function_set_image, deviceSetInfo.getRes())
                .setText(R.id.function_set_name, deviceSetInfo.getName());
    }
}
