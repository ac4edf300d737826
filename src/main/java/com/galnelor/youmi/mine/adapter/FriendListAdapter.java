/*
 * Binds a User to a friend or search row: the nickname, a round network avatar when there is a
 * URL, and an item_isinvite follow button. The showFollow flag, fixed at construction, shows or
 * hides that button for every row. When the button is shown, its look and whether it reports child
 * clicks depend on item.concerned.
 */
package com.galnelor.youmi.mine.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.User;
import com.galnelor.youmi.module.helper.image.ImageManager;

/**
 * Friend / search result rows (avatar, nickname). With showFollow the row also has a follow
 * button (child click on item_isinvite) showing whether the user is already followed.
 */
public class FriendListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    private final boolean showFollow;

    public FriendListAdapter(int layoutResId) {
        this(layoutResId, false);
    }

    public FriendListAdapter(int layoutResId, boolean showFollow) {
        super(layoutResId);
        this.showFollow = showFollow;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        helper.setText(R.id.item_name, item.nickname);
        // With no imageUrl the avatar load is skipped, and the view keeps whatever image it
        // already holds.
        if (item.imageUrl != null) {
            ImageManager.getInstance().getImageLoader()
                    .loadCircleImageNetDefault(mContext, item.imageUrl, helper.getView(R.id.item_img));
        }
        View follow = helper.getView(R.id.item_isinvite);
        follow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        if (!showFollow) {
            return;
        }
        // A followed user gets grey "already added" text and no background, and is not registered
        // for child clicks. Anyone else gets orange "add" text, the bd_ff9000_14 background and a
        // child-click listener, so a follow tap is reported only for users not yet followed.
        if (item.concerned) {
            helper.setTextColor(R.id.item_isinvite, ContextCompat.getColor(mContext, R.color.color_808080))
                    .setText(R.id.item_isinvite, R.string.friend_added_already);
            follow.setBackground(null);
        } else {
            helper.setTextColor(R.id.item_isinvite, ContextCompat.getColor(mContext, R.color.color_ff9000))
                    .setText(R.id.item_isinvite, R.string.friend_adding_new)
                    .addOnClickListener(R.id.item_isinvite);
            follow.setBackgroundResource(R.drawable.bd_ff9000_14);
        }
    }
}
