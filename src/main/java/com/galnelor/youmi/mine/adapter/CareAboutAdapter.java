package com.galnelor.youmi.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CareAboutInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

/**
 * Binds one followed-user row: the nickname always, and a circular avatar only when the entry has
 * an image URL.
 */
public class CareAboutAdapter extends BaseQuickAdapter<CareAboutInfo.ResultBean,BaseViewHolder> {

    public CareAboutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareAboutInfo.ResultBean item) {
        helper.setText(R.id.item_name,item.getNickname());
        // With a null URL no load is started, and the avatar view is left untouched.
        if(item.getImageUrl()!=null){
            ImageManager.getInstance().getImageLoader()
                    .loadCircleImageNetDefault(mContext,item.getImageUrl(), (ImageView) helper.getView(R.id.item_img));
        }
    }
}
