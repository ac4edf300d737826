/*
 * Binds device rows in two layouts inside one item view. A row titled "按摩" shows the message views
 * and the anmo controls. Any other title shows the icon, sets its picture, and puts the second
 * instruction line in status_progress.
 */
package com.galnelor.youmi.healthy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.HealthyStatuInfoBindDevice;

public class HealthyStatuInfoBindDeviceAdapter extends BaseQuickAdapter<HealthyStatuInfoBindDevice, BaseViewHolder> {

    public HealthyStatuInfoBindDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyStatuInfoBindDevice item) {
        // TextUtils.equals accepts a null title, which falls to the second branch.
        if (TextUtils.equals(item.getTitle(), "按摩")) {
            helper.setText(R.id.function_name, item.getTitle())
                    .setGone(R.id.function_icon, false)
                    .setGone(R.id.status_progress, false)
                    .setGone(R.id.function_msg1, true)
                    .setGone(R.id.function_msg2, true)
                    .setGone(R.id.function_anmo, true)
                    .setGone(R.id.click_anmo, true);
        } else {
            helper.setText(R.id.function_name, item.getTitle())
                    .setText(R.id.status_progress, item.getInstructionSecond())
                    .setImageResource(R.id.function_icon, item.getPic())
                    .setGone(R.id.function_icon, true)
                    .setGone(R.id.status_progress, true)
                    .setGone(R.id.function_msg1, false)
                    .setGone(R.id.function_msg2, false)
                    .setGone(R.id.function_anmo, false)
                    .setGone(R.id.click_anmo, false);
        }
    }
}
