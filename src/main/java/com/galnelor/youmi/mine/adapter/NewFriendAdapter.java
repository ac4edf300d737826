/*
 * Binds a user row: the nickname, the avatar, and an action label whose text, color and border
 * depend on isAdd. An added row gets a gray borderless label; any other row gets an orange
 * bordered add label. Clicks on that label are registered as child clicks on every row, whatever
 * the isAdd state.
 */
package com.galnelor.youmi.mine.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CareAboutInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

public class NewFriendAdapter extends BaseQuickAdapter<CareAboutInfo.ResultBean,BaseViewHolder> {
    public NewFriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareAboutInfo.ResultBean item) {
        helper.setText(R.id.item_name,item.getNickname())
                .addOnClickListener(R.id.item_isinvite);
        // A null URL clears any pending Glide request and sets the default avatar, so a reused row
        // cannot keep another user's picture.
        if(item.getImageUrl()!=null){
            ImageManager.getInstance().getImageLoader()
                    .loadCircleImageNetDefault(mContext,item.getImageUrl(), helper.getView(R.id.item_img));
        }else{
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.item_img));
            helper.setImageResource(R.id.item_img, R.drawable.ic_me_touxiang);
        }
        if(item.isAdd()){
            helper.setTextColor(R.id.item_isinvite, ContextCompat.getColor(mContext,R.color.color_808080))
                    .setText(R.id.item_isinvite, R.string.friend_added_already);
            // The background is cleared explicitly because a recycled label may still carry the
            // orange border set by the other branch.
            helper.getView(R.id.item_isinvite).setBackground(null);
        }else{
            helper.setTextColor(R.id.item_isinvite,ContextCompat.getColor(mContext, R.color.color_ff9000))
                    .setText(R.id.item_isinvite, R.string.friend_adding_new);
            helper.getView(R.id.item_isinvite).setBackgroundResource(R.drawable.bd_ff9000_14);
        }

    }
}
