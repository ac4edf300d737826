// Stands in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader: a text header that
// tells the pull state, optionally with the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A single TextView with no arrow or progress icon, unlike the library's header, which shows both
 * beside its title and last-update text.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    private boolean mEnableLastTime = true;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        show("下拉可以刷新");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                show("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                show("释放立即刷新");
                break;
            case Refreshing:
                show("正在刷新...");
                break;
            default:
                if (oldState == RefreshState.Refreshing) {
                    mLastTime = new Date();
                }
                show("刷新完成");
                break;
        }
    }

    private void show(String state) {
        if (mEnableLastTime && mLastTime != null) {
            state += "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(mLastTime);
        }
        setText(state);
    }
}
