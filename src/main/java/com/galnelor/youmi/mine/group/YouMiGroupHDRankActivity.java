/*
 * Shows a group activity's ranking under today's date. The activity id from the launching extras
 * is posted to the rank endpoint. The first three entries fill three fixed podium slots, and any
 * entries after them go to a vertical list. Praise can be toggled from a podium slot's icon or
 * from a list row's img_zan child. Either path posts the flipped flag and, on success, reloads the
 * whole ranking. All requests are tagged with this activity and cancelled in onDestroy.
 */
package com.galnelor.youmi.mine.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.RankListInfo;
import com.galnelor.youmi.mine.adapter.RankInfoAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YouMiGroupHDRankActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.titleBar11)
    TitleBar titleBar;
    @BindView(R.id.current_date)
    AppCompatTextView mCurrentDate;
    @BindView(R.id.tev_name)
    AppCompatTextView tevName;
    @BindView(R.id.tev_name2)
    AppCompatTextView tevName2;
    @BindView(R.id.tev_name3)
    AppCompatTextView tevName3;
    @BindView(R.id.tev_number1)
    AppCompatTextView tevNumber1;
    @BindView(R.id.tev_number2)
    AppCompatTextView tevNumber2;
    @BindView(R.id.tev_number3)
    AppCompatTextView tevNumber3;
    @BindView(R.id.praise_num_tv1)
    AppCompatTextView praiseNumTv1;
    @BindView(R.id.praise_num_tv2)
    AppCompatTextView praiseNumTv2;
    @BindView(R.id.praise_num_tv3)
    AppCompatTextView praiseNumTv3;
    @BindView(R.id.img_zhan1)
    AppCompatImageView imgZhan1;
    @BindView(R.id.img_zhan2)
    AppCompatImageView imgZhan2;
    @BindView(R.id.img_zhan3)
    AppCompatImageView imgZhan3;
    @BindView(R.id.img_tx1)
    AppCompatImageView imgTx1;
    @BindView(R.id.img_tx2)
    AppCompatImageView imgTx2;
    @BindView(R.id.img_tx3)
    AppCompatImageView imgTx3;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    private RankInfoAdapter mRankInfoAdapter;
    /**
     * Keeps -1 only when there are no extras at all. If there are extras but no id key, getInt
     * without a default returns 0.
     */
    private int mGroupActivityId = -1;

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The date shown is taken once, when the view is set up, and is not updated afterwards.
        mCurrentDate.setText(getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_group_activity_rank;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mGroupActivityId = bundle.getInt(Constants.C_GROUP_ACTIVITY_ID);
            }
        }
        // The adapter is created before the first request so the reply has a list to fill.
        initAdapter();
        getRankListHttp();
    }

    private void initAdapter() {
        mRankInfoAdapter = new RankInfoAdapter(R.layout.item_youmi_top);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRankInfoAdapter);
        mRankInfoAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 获取排行列表
     */
    private void getRankListHttp() {
        // The activity id is appended directly to the URL path.
        PostRequest<String> request = OkGo.<String>post(Url.URL_TEXT_GROUP_ACTIVITY_RANK_INFO + mGroupActivityId)
                .tag(this)
                .converter(new StringConvert());
                request.execute(new StringDialogCallback(this) {
                               @Override
                               public void onSuccess(Response<String> response) {
                                   handResponse(response);
                               }
                           }
                );
    }

    private void handResponse(Response<String> response) {
        String body = response.body();
        // A non-success reply, a null parse, a null result or an empty list each leave the current
        // UI unchanged.
        if (HttpRespond.onSuccess(body)) {
            RankListInfo info = JSON.parseObject(body, RankListInfo.class);
            if (info == null) return;
            RankListInfo.ResultBean result = info.getResult();
            if (result == null) return;
            List<RankListInfo.ResultBean.ListBean> list = result.getList();
            if (list != null && list.size() > 0) {
                // Only indices 0, 1 and 2 match a case, so a list of 5 fills all three slots and
                // this loop ignores indices 3 and 4. With fewer than three entries, the unfilled
                // slots keep whatever they showed before.
                for (int i = 0; i < list.size(); i++) {
                    RankListInfo.ResultBean.ListBean listBean = list.get(i);
                    switch (i) {
                        case 0: //第一名
                            showUi(listBean, imgZhan1, imgTx1, tevName, tevNumber1, praiseNumTv1);
                            break;
                        case 1: //第二名
                            showUi(listBean, imgZhan2, imgTx2, tevName2, tevNumber2, praiseNumTv2);
                            break;
                        case 2://第三名
                            showUi(listBean, imgZhan3, imgTx3, tevName3, tevNumber3, praiseNumTv3);
                            break;
                    }
                }

                // Entries from index 3 onward go to the list, so 5 entries put the 4th and 5th
                // there. With three entries or fewer the adapter is not updated, and rows from an
                // earlier load remain.
                if (list.size() > 3) {
                    List<RankListInfo.ResultBean.ListBean> rest = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        if (j != 0 && j != 1 && j != 2) {
                            rest.add(list.get(j));
                        }
                    }
                    mRankInfoAdapter.setNewData(rest);
                }
            }
        }
    }

    /**
     * 显示ui
     *
     * @param rankItem 排行数据
     */
    private void showUi(RankListInfo.ResultBean.ListBean rankItem, AppCompatImageView imgZhan, AppCompatImageView imgTx,
                        AppCompatTextView tevName, AppCompatTextView tevNumber, AppCompatTextView praiseNumTv) {
        // The praise icon and the count are made visible only for slots that receive an entry.
        imgZhan.setVisibility(View.VISIBLE);
        praiseNumTv.setVisibility(View.VISIBLE);

        ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(this, rankItem.getImageUrl(),
                imgTx);
        tevName.setText(rankItem.getNickname());
        tevNumber.setText(String.valueOf(rankItem.getStepNum()));
        praiseNumTv.setText(String.valueOf(rankItem.getPraisedNum()));
        // The icon reflects whether the current user has already praised this entry.
        imgZhan.setImageResource(rankItem.isMyPraiseFlag() ? R.drawable.ic_top_ydz : R.drawable.ic_top_wdz);
        // Each load replaces the listener, so a click always praises the entry from the latest
        // reply.
        imgZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(rankItem);
            }
        });
    }

    private void praise(RankListInfo.ResultBean.ListBean listBean) {
        Map<String, Object> map = new HashMap<>();
        // The flag sent is the opposite of the current state: 1 when not yet praised, 0 when
        // already praised. Each click therefore toggles the praise.
        map.put("praiseFlag", !listBean.isMyPraiseFlag() ? 1 : 0);
        map.put("userId", listBean.getUserId());
        map.put("groupActivityId", mGroupActivityId);
        // The map is posted as a JSON body. userId and groupActivityId identify which ranking
        // entry is praised.
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> request = OkGo.<String>post(Url.URL_TEXT_GROUP_ACTIVITY_RANK_PRAISE)
                .tag(this)
                .upJson(jsonObject)
                .converter(new StringConvert());
                request.execute(new StringDialogCallback(this) {
                               @Override
                               public void onSuccess(Response<String> response) {
                                   // After a successful praise the ranking is reloaded rather than
                                   // patched locally, so the icon and the count come from the
                                   // server.
                                   getRankListHttp();
                               }
                           }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭网络请求
        OkGo.getInstance().cancelTag(this);
    }


    private String getDate() {
        // Formats the current time in the default time zone with a year, month and day pattern.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Items here come from the list of entries after the first three. A null item ends the
        // handler.
        RankListInfo.ResultBean.ListBean item = (RankListInfo.ResultBean.ListBean) adapter.getItem(position);
        if (item == null) return;
        // Only the img_zan child triggers praise; other child clicks are ignored.
        if (view.getId() == R.id.img_zan) {
            praise(item);
        }
    }

}
