/*
 * Mirrors the other edit adapter's rows: same item type, layout and click target, but
 * function_is_add shows the icon_function_added image instead. Taps on that icon are reported
 * through the adapter's item-child-click listener.
 */
package com.galnelor.youmi.healthy.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.FunctionInfo;

import java.util.List;

/**
 * 描述 : 未添加的功能的编辑拖动列表
 */
public class EditFunctionUnaddDragAdapter extends BaseItemDraggableAdapter<FunctionInfo.ResultBean.UnAddedListBean, BaseViewHolder> {

    public EditFunctionUnaddDragAdapter(List<FunctionInfo.ResultBean.UnAddedListBean> data) {
        super(R.layout.layout_edit_function_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionInfo.ResultBean.UnAddedListBean item) {
        helper.setText(R.id.function_name, item.getCardValue())
                .setImageResource(R.id.function_is_add, R.drawable.icon_function_added)
                .addOnClickListener(R.id.function_is_add);
    }
}
