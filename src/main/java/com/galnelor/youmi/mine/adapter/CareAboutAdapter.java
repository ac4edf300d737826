package com.galnelor.youmi.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CareAboutInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

/**
 * Binds one followed-user row: the nickname always, and a circular avatar when the entry has an
 * image URL, else the layout's default avatar.
 */
public class CareAboutAdapter extends BaseQuickAdapter<CareAboutInfo.ResultBean,BaseViewHolder> {

    public CareAboutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareAboutInfo.ResultBean item) {
        helper.setText(R.id.item_name,item.getNickname());
        // With a null URL any pending load is cleared and the default avatar set, so a recycled row
        // drops the previous user's.
        if(item.getImageUrl()!=null){
            ImageManager.getInstance().getImageLoader()
                    .loadCircleImageNetDefault(mContext,item.getImageUrl(), helper.getView(R.id.item_img));
        }else{
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.item_img));
            helper.setImageResource(R.id.item_img, R.drawable.ic_me_touxiang);
        }
    }
}
