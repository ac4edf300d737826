/*
 * Binds permission entries with a title, a description and a button. The button's background and
 * label follow isOpen: 已开启 when open, 设置 otherwise. Button clicks are registered as child clicks,
 * so the host handles them through the adapter's item-child click listener.
 */
package com.galnelor.youmi.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.PermissionSetInfo;

public class PermissionSetAdapter extends BaseQuickAdapter<PermissionSetInfo, BaseViewHolder> {
    public PermissionSetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionSetInfo permissionSetInfo) {
        helper.setText(R.id.title, permissionSetInfo.getTitle())
                .setText(R.id.content, permissionSetInfo.getContent())
                .setBackgroundRes(R.id.button, permissionSetInfo.isOpen() ? R.drawable.bg_fb9b06_06 : R.drawable.bg_808080_06)
                .setText(R.id.button, permissionSetInfo.isOpen() ? "已开启" : "设置")
                .addOnClickListener(R.id.button);
    }
}
