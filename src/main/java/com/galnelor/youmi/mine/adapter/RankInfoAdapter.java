/*
 * Binds one ranking entry. The rank shows as "NO." plus its number, praise and step counts show as
 * text, the like icon is chosen by whether the viewer already praised, and a circular avatar is
 * loaded. The like icon is registered for child clicks, so the hosting screen handles praising.
 */
package com.galnelor.youmi.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.RankListInfo;
import com.galnelor.youmi.module.helper.image.ImageManager;

public class RankInfoAdapter extends BaseQuickAdapter<RankListInfo.ResultBean.ListBean, BaseViewHolder> {

    public RankInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListInfo.ResultBean.ListBean item) {
        helper.setText(R.id.tev_name, item.getNickname())
                .setText(R.id.tev_no,"NO."+item.getRankNum())
                .setText(R.id.tev_zan, String.valueOf(item.getPraisedNum()))
                .setText(R.id.tev_number,String.valueOf(item.getStepNum()))
                .setImageResource(R.id.img_zan,item.isMyPraiseFlag() ? R.drawable.ic_top_ydz :R.drawable.ic_top_wdz)
                .addOnClickListener(R.id.img_zan);
        ImageManager.getInstance().getImageLoader()
                .loadCircleImageNetDefault(mContext,item.getImageUrl(), helper.getView(R.id.img_tx));


    }
}
