/*
 * Binds recommended items into cells with a name, an icon and a status icon. A status of 1 selects
 * the downloaded icon, and any other value selects the download icon. Each cell is sized when it
 * is created to a third of the screen width, less 20dp on each side, using the static width and dp
 * helpers.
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

public class DeviceFineRecommendAdapter extends BaseQuickAdapter<DeviceRecommendInfo, BaseViewHolder> {
    public DeviceFineRecommendAdapter(int layoutResId) {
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
        // The item layout's root_view must be a LinearLayout, or creating a holder throws
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.root_view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, a 720px screen at density 2 gives 20dp = 40px, and (720 - 80)/3 = 213px
        // once integer division drops the fraction.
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
        // Truncating after adding 0.5 rounds positive values to the nearest whole pixel.
        return (int)(dpValue * scale + 0.5f);
    }
}
