/*
 * Binds alarm weekday entries to a list: each cell shows the day label and one of two rounded
 * backgrounds, depending on whether the day is chosen. Each cell is sized when it is created so
 * that five fit across the screen inside 26dp side margins. The sizing uses the two static helpers
 * for screen width and dp conversion.
 */
package com.galnelor.youmi.device.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.AlarmWeekInfo;

public class AlarmInfoAdapter extends BaseQuickAdapter<AlarmWeekInfo, BaseViewHolder> {
    public AlarmInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmWeekInfo alarmWeekInfo) {
        helper.setText(R.id.alarm_week, alarmWeekInfo.getWeek())
                .setBackgroundRes(R.id.alarm_week, alarmWeekInfo.isChoose() ? R.drawable.bg_fb9b06_13 : R.drawable.bg_b3b3b3_13);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // The cast requires root_view in the item layout to be a RelativeLayout; any other view
        // type throws ClassCastException when the holder is created.
        RelativeLayout rootView = (RelativeLayout) baseViewHolder.getView(R.id.root_view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each cell gets a fifth of the screen after 26dp is removed from each side, and integer
        // division drops the remainder. For example, a 1080px screen at density 3 gives (1080 -
        // 78*2)/5 = 184px.
        params.width = (getScreenWidth(mContext) - dip2px(mContext, 26) * 2)/5;
        rootView.setLayoutParams(params);
        return baseViewHolder;
    }

    // 通过传入Context,返回设备的屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's width in pixels through the window service.
        return wm.getDefaultDisplay().getWidth();
    }

    // 某些特定的类需要dp(dip=dp)转像素px，这里提供工具
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 26dp at density 2.75 is 71.5, which becomes 72.
        return (int)(dpValue * scale + 0.5f);
    }
}
