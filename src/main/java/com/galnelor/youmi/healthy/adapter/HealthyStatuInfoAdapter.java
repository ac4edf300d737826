/*
 * Binds health-status rows in one of two states, chosen by whether the item has a function value.
 * An empty or null value shows the unbound group with the instruction text and unbind icon.
 * Otherwise the bound group shows the value, the centre icon and the test time.
 */
package com.galnelor.youmi.healthy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.HealthyStatuInfo;

/**
 * 描述 : 健康状态显示列表
 */
public class HealthyStatuInfoAdapter extends BaseQuickAdapter<HealthyStatuInfo, BaseViewHolder> {

    public HealthyStatuInfoAdapter(int layout) {
        super(layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, HealthyStatuInfo item) {
        helper.setText(R.id.function_title, item.getFunction_name());
        // TextUtils.isEmpty treats both null and "" as unbound.
        if (TextUtils.isEmpty(item.getFunction_value())) {
            helper.setText(R.id.function_describle, item.getFunction_instruction())
                    .setImageResource(R.id.function_icon, item.getFunction_icon_unbind())
                    .setVisible(R.id.group_unbind,true)
                    .setVisible(R.id.group_binded,false);
        } else {
            helper.setText(R.id.function_value, item.getFunction_value())
                    .setImageResource(R.id.function_icon_center, item.getFunction_icon_binded())
                    .setText(R.id.function_value_test_time, item.getFunction_test_time())
                    .setVisible(R.id.group_binded,true)
                    .setVisible(R.id.group_unbind,false);
        }
    }
}
