/*
 * Binds DeviceMineInfo items into cells that show a name and an icon, with a highlight background
 * on chosen items and no background otherwise. Each cell is sized when it is created so that three
 * fit across the screen between 20dp side margins. The sizing uses the static screen-width and
 * dp-to-pixel helpers.
 */
package com.galnelor.youmi.device.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.DeviceMineInfo;

public class DeviceFineMineAdapter extends BaseQuickAdapter<DeviceMineInfo, BaseViewHolder> {
    public DeviceFineMineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMineInfo deviceMineInfo) {
        helper.setText(R.id.text1, deviceMineInfo.getName())
                .setImageResource(R.id.image1, deviceMineInfo.getRes());
        // Views are recycled, so the else branch must clear the background. Without it, a cell
        // reused from a chosen item would keep the highlight.
        if (deviceMineInfo.isChoose()){
            // Context.getDrawable needs API level 21 or higher.
            helper.getView(R.id.bg_ll).setBackground(mContext.getDrawable(R.drawable.bg_fb9b06_10));
        } else {
            helper.getView(R.id.bg_ll).setBackground(null);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // root_view must be a LinearLayout in the item layout, or the cast throws
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.root_view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, a 1080px screen at density 3 turns 20dp into 60px, giving (1080 - 120)/3 =
        // 320px per cell.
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
        // Rounds to the nearest pixel; for example, 20dp at density 1.5 gives 30 + 0.5, which
        // truncates to 30.
        return (int)(dpValue * scale + 0.5f);
    }
}
