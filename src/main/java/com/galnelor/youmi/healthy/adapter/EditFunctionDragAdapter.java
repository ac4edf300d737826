/*
 * A draggable list adapter for function entries. Each row shows the entry's card value in
 * function_name and the icon_function_unadded image on function_is_add. That icon is registered as
 * a child click target, so taps on it reach whatever item-child-click listener the host sets on
 * the adapter.
 */
package com.galnelor.youmi.healthy.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.FunctionInfo;

import java.util.List;

/**
 * 描述 : 功能列表编辑的 拖动适配器
 */
public class EditFunctionDragAdapter extends BaseItemDraggableAdapter<FunctionInfo.ResultBean.UnAddedListBean, BaseViewHolder> {

    public EditFunctionDragAdapter(List<FunctionInfo.ResultBean.UnAddedListBean> data) {
        // Every row uses layout_edit_function_item, the same layout the other edit adapter uses.
        super(R.layout.layout_edit_function_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionInfo.ResultBean.UnAddedListBean item) {
        helper.setText(R.id.function_name, item.getCardValue())
                .setImageResource(R.id.function_is_add, R.drawable.icon_function_unadded)
                .addOnClickListener(R.id.function_is_add);
    }
}
