/*
 * Shows a fixed list of four sample feedback entries built in code, each with a title, a
 * reply-status icon, an expand icon and a reply text. One scratch list is filled for each view id,
 * cloned into the map under that id and then cleared. Its final contents, which are not cloned,
 * are the view ids passed to ListAdapter. Tapping a row shows or hides that row's reply text and
 * swaps the expand icon.
 */
package com.galnelor.youmi.mine.feedback;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.adapter.ListAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YouMiFeedbackHistoryActivity extends MyActivity {

    @BindView(R.id.activity_feedback_history_listview)
    ListView listView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_feedback_history;
    }

    @Override
    protected void initView() {
        //将标题加粗处理
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ArrayList values = new ArrayList();
        // Titles, status icons and reply texts line up by index, four of each, so entry i uses the
        // i-th item of each list.
        values.add("tx如何设置手环时间？");
        values.add("tx如何查看手环消息通知内容？");
        values.add("tx手环充满电需要多久？");
        values.add("tx如何设置手环时间？");
        Map<Integer, Object> dataMap = new HashMap<>();
        // The clone gives the map its own copy before values is cleared and refilled for the next
        // key.
        dataMap.put(R.id.item_tex_titile, values.clone());

        values.clear();
        // The first two entries use the weihuifu icon and the last two use yihuifu.
        values.add(R.drawable.ic_feedback_weihuifu);
        values.add(R.drawable.ic_feedback_weihuifu);
        values.add(R.drawable.ic_feedback_yihuifu);
        values.add(R.drawable.ic_feedback_yihuifu);
        dataMap.put(R.id.item_img_huifu, values.clone());

        values.clear();
        // Only one expand icon is listed, while the other keys have four values each.
        values.add(R.drawable.ic_feedback_zankai);
        dataMap.put(R.id.item_img_zankai, values.clone());

        values.clear();
        values.add("tx在App中设置时间校准.");
        values.add("tx长按手环开机键到详情页面.");
        values.add("tx因为手环未连接设备导致时间同步不上.");
        values.add("tx在App中设置时间校准.");
        dataMap.put(R.id.item_tex_huifuxiangqing, values.clone());

        values.clear();
        values.add(R.id.item_tex_titile);
        values.add(R.id.item_img_huifu);
        values.add(R.id.item_img_zankai);
        values.add(R.id.item_tex_huifuxiangqing);
        // This last set of values is the view-id list itself and goes to the adapter without
        // cloning.
        ListAdapter listAdapter = new ListAdapter(this, R.layout.item_youmi_history, dataMap, values);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The expanded state is kept in this view's tag, "1" for open and "0" for closed;
                // the tag must already be set before the first tap, because getTag().equals is
                // called on it.
                AppCompatImageView appCompatImageView = view.findViewById(R.id.item_img_zankai);
                if (appCompatImageView.getTag().equals("0")) {
                    appCompatImageView.setTag("1");
                    appCompatImageView.setImageDrawable(getDrawable(R.drawable.ic_feedback_shouqi));
                    view.findViewById(R.id.item_tex_huifuxiangqing).setVisibility(View.VISIBLE);
                } else {
                    appCompatImageView.setTag("0");
                    appCompatImageView.setImageDrawable(getDrawable(R.drawable.ic_feedback_zankai));
                    view.findViewById(R.id.item_tex_huifuxiangqing).setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    protected void initData() {

    }
}
