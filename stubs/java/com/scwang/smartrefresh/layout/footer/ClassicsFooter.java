// Stands in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.footer.ClassicsFooter (MyApplication names
// it as the default footer; the stand-in layout has no load-more, see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    /** Size of the footer's arrow and progress icons, in dp; this text footer has none. */
    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
