/*
 * Binds a group row: a circular image from the group's URL goes into the tx view, the name into
 * mc, and the intro text into the description view.
 */
package com.galnelor.youmi.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

public class MyGroupInfoAdapter extends BaseQuickAdapter<GroupInfo.ResultBean, BaseViewHolder> {

    public MyGroupInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo.ResultBean item) {
        // The URL is passed to the loader as is, with no null check and no fallback.
        ImageManager.getInstance().getImageLoader()
                .loadCircleImageNetDefault(mContext,item.getImageUrl(), helper.getView(R.id.tx));
        helper.setText(R.id.mc,item.getName())
                .setText(R.id.group_describle,item.getIntro());

    }
}
