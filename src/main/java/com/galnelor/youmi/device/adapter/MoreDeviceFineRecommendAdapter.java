/*
 * Fills cells for a longer list of recommended items with a name, an icon and a download-state
 * icon chosen by status, where 1 means downloaded. When each cell is created, its width is set to
 * one third of the screen after 20dp side margins. The width is worked out with the static
 * screen-width and dp-to-pixel helpers.
 */
package com.galnelor.youmi.device.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.DeviceRecommendInfo;

public class MoreDeviceFineRecommendAdapter extends BaseQuickAdapter<DeviceRecommendInfo, BaseViewHolder> {
    public MoreDeviceFineRecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceRecommendInfo deviceRecommendInfo) {
        helper.setText(R.id.text1, deviceRecommendInfo.getName())
                .setImageResource(R.id.image1, deviceRecommendInfo.getRes())
                .setImageResource(R.id.image2, deviceRecommendInfo.getStatus() == 1 ? R.drawable.icon_fine_recommend_downloaded : R.drawable.icon_fine_recommend_download);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // The cast fails with ClassCastException unless root_view is a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.root_view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, a 1440px screen at density 4 gives 20dp = 80px, so each cell is (1440 -
        // 160)/3 = 426px, with the remainder dropped.
        params.width = (getScreenWidth(mContext) - dip2px(mContext, 20) * 2)/3;
        linearLayout.setLayoutParams(params);
        return baseViewHolder;
    }

    // 通过传入Context,返回设备的屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    // 某些特定的类需要dp(dip=dp)转像素px，这里提供工具
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by display density and adds 0.5 so the int cast rounds instead of flooring;
        // for example, 20dp at 2.625 gives 52.5 + 0.5, which becomes 53.
        return (int)(dpValue * scale + 0.5f);
    }
}
