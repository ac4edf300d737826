/*
 * Shows group members as circular avatars loaded from each user's image URL. Entries with a
 * nonzero addImageId show a local drawable instead.
 */
package com.galnelor.youmi.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupDetailInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

public class GroupUserAdapter extends BaseQuickAdapter<GroupDetailInfo.ResultBean.GroupUserBean.UsersBean, BaseViewHolder> {

    public GroupUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.ResultBean.GroupUserBean.UsersBean item) {
        // The "add member" placeholder GroupProfileActivity appends shows its drawable instead.
        if (item.addImageId != 0) {
            helper.setImageResource(R.id.user_image, item.addImageId);
            // Returning here skips the network load, so no avatar request is started for the
            // placeholder row.
            return;
        }
        // Unlike the follow list, a null URL is not special-cased here and goes straight to the
        // loader.
        ImageManager.getInstance().getImageLoader()
                    .loadCircleImageNetDefault(mContext,item.getImageUrl(), helper.getView(R.id.user_image));
    }
}
