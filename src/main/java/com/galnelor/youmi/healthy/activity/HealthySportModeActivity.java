/*
 * Single-choice list of sport modes: names come from the string array R.array.sport_mode, each row
 * pairs a name with an icon from picArr, and tapping a row posts an EventBus event of code
 * sport_mode_info. That event carries a ModeBean with the name and the matching result icon, and
 * the screen then closes. picArr and picArrResult are read by row position, so their order has to
 * match the string array.
 */
package com.galnelor.youmi.healthy.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.healthy.adapter.BaseRecycleviewAdapter;
import com.galnelor.youmi.module.helper.LogUtils;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 健康页面运动模式单项选择框
 */

public class HealthySportModeActivity extends com.galnelor.youmi.module.common.MyActivity {

    @BindView(R.id.sport_mode_rv)
    RecyclerView mRecyclerView;
    /**
     * Row icons indexed by adapter position; the string array must have no more entries than this
     * array's nine, or binding a later row fails with an out-of-bounds index.
     */
    private int picArr[] = new int[]{
            R.drawable.healthy, R.drawable.running, R.drawable.ride, R.drawable.treadmill,
            R.drawable.basketball, R.drawable.football, R.drawable.volleyball, R.drawable.moutains, R.drawable.yoga
    };

    /**
     * Icons sent back with the chosen mode, by the same position; tapping row 1, for example,
     * sends the second name and R.drawable.icon_sport_mode.
     */
    private int picArrResult[] = new int[]{
            R.drawable.icon_go_walk, R.drawable.icon_sport_mode, R.drawable.icon_riding, R.drawable.icon_treadmill,
            R.drawable.icon_basketball, R.drawable.icon_football, R.drawable.icon_tennis, R.drawable.icon_mountain_climb, R.drawable.icon_yoga
    };


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        List<String> mList = arr2List(getResources().getStringArray(R.array.sport_mode));
        //BaseQuick 每一条的数据以及适配器
        BaseRecycleviewAdapter adapter = new BaseRecycleviewAdapter(R.layout.item_healthy, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Binding callback: sets each row's text and the icon at its layout position.
        adapter.setListener((helper, item) -> {
            helper.setText(R.id.healthy_tv, (String) item)
                    .setImageResource(R.id.healthy_iv, picArr[helper.getLayoutPosition()]);
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("healthy_type", (String) adapter1.getData().get(position));
            LogUtils.getInstance().e(" 运动模式相关  1 " + adapter1.getData().get(position));
            LogUtils.getInstance().e(" 运动模式相关  3  " + picArrResult[position]);
            // The selection leaves this screen only through the event; finish() then closes the
            // list.
            EventBusUtil.sendEvent(new Event(C.EventCode.sport_mode_info, new ModeBean((String) adapter1.getData().get(position), picArrResult[position])));
            finish();
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

    }

    /**
     * Copies the array into a new list in order; an empty array gives an empty list.
     */
    private List<String> arr2List(String[] strings) {
        List<String> list = new ArrayList<>();
        for (String str : strings) {
            list.add(str);
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_mode;
    }


    /**
     * Payload of the sport_mode_info event: the mode name and a drawable resource id from
     * picArrResult, which picurl holds rather than a URL. As a non-static inner class, each
     * instance also keeps a reference to the activity that created it.
     */
    public class ModeBean {
        String text;
        int picurl;

        public ModeBean(String text, int picurl) {
            this.text = text;
            this.picurl = picurl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getPicurl() {
            return picurl;
        }

        public void setPicurl(int picurl) {
            this.picurl = picurl;
        }
    }
}
