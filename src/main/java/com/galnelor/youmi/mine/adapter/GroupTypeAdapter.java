/*
 * Renders each group-type option as a text chip whose background and text color show whether the
 * item is chosen, so flipping isChoose and refreshing the row restyles it.
 */
package com.galnelor.youmi.mine.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupTypeInfo;

public class GroupTypeAdapter extends BaseQuickAdapter<GroupTypeInfo.ResultBean, BaseViewHolder> {

    public GroupTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupTypeInfo.ResultBean item) {
        // Background and color both branch on isChoose on every bind, so a recycled chip never
        // keeps the previous item's selected look.
        helper.setText(R.id.group_type_text, item.getValue())
                .setBackgroundRes(R.id.group_type_text, item.isChoose() ? R.drawable.bd_fb9b06_16 : R.drawable.bg_e6e6e6_12)
                .setTextColor(R.id.group_type_text, ContextCompat.getColor(mContext, item.isChoose() ?R.color.white:R.color.color_333333));
    }
}
