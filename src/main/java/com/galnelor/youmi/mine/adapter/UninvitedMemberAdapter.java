/*
 * Lists users with an invite label beside each one. Rows flagged isAdd get a gray borderless label
 * reading as invited; other rows get an orange bordered invite label. The label is registered for
 * child clicks on every row, so clicks on already-invited rows still reach the listener.
 */
package com.galnelor.youmi.mine.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.UninvitedMemberInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

public class UninvitedMemberAdapter extends BaseQuickAdapter<UninvitedMemberInfo.ResultBean,BaseViewHolder> {
    public UninvitedMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UninvitedMemberInfo.ResultBean item) {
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
        // Here isAdd marks a member already invited; the label's text, color and border are all
        // reset from it on each bind.
        if(item.isAdd()){
            helper.setTextColor(R.id.item_isinvite,ContextCompat.getColor(mContext, R.color.color_808080))
                    .setText(R.id.item_isinvite, R.string.friend_have_invited);
            // The background is cleared explicitly because a recycled label may still carry the
            // orange border from an uninvited row.
            helper.getView(R.id.item_isinvite).setBackground(null);
        }else{
            helper.setTextColor(R.id.item_isinvite,ContextCompat.getColor(mContext, R.color.color_ff9000))
                    .setText(R.id.item_isinvite,R.string.friend_uninvited)
                    .addOnClickListener(R.id.item_isinvite);
            helper.getView(R.id.item_isinvite).setBackgroundResource(R.drawable.bd_ff9000_14);
        }
    }
}
