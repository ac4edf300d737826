/*
 * Shows a group's ranking under today's date. One request fetches the ranked list for the group id
 * from the launch bundle. The first three entries fill three fixed podium slots, and any later
 * entries go into a vertical list. A praise icon on the podium and on each list row sends a toggle
 * request, and on success the whole ranking is fetched again so counts and icons refresh. Every
 * request is tagged with the activity and cancelled when it is destroyed.
 */
package com.galnelor.youmi.mine.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 群组排行
 */
public class YouMiGroupRankActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.titleBar11)
    TitleBar titleBar;
    @BindView(R.id.current_date)
    AppCompatTextView mCurrentDate;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    /**
     * Views for podium slot one; slots two and three below follow the same five-view pattern, and
     * showUi fills each from handResponse.
     */
    @BindView(R.id.tev_number1)
    AppCompatTextView tevNumber1;
    @BindView(R.id.tev_name)
    AppCompatTextView tevName;
    @BindView(R.id.img_tx1)
    AppCompatImageView imgTx1;
    @BindView(R.id.img_zhan1)
    AppCompatImageView imgZhan1;
    @BindView(R.id.praise_num_tv1)
    AppCompatTextView praiseNumTv1;

    @BindView(R.id.tev_number2)
    AppCompatTextView tevNumber2;
    @BindView(R.id.tev_name2)
    AppCompatTextView tevName2;
    @BindView(R.id.img_tx2)
    AppCompatImageView imgTx2;
    @BindView(R.id.img_zhan2)
    AppCompatImageView imgZhan2;
    @BindView(R.id.praise_num_tv2)
    AppCompatTextView praiseNumTv2;

    @BindView(R.id.tev_number3)
    AppCompatTextView tevNumber3;
    @BindView(R.id.tev_name3)
    AppCompatTextView tevName3;
    @BindView(R.id.img_tx3)
    AppCompatImageView imgTx3;
    @BindView(R.id.img_zhan3)
    AppCompatImageView imgZhan3;
    @BindView(R.id.praise_num_tv3)
    AppCompatTextView praiseNumTv3;

    private RankInfoAdapter mRankInfoAdapter;
    /**
     * Sent as part of the rank-list URL and in every praise body; it keeps -1 only until initData
     * reads the launch extras.
     */
    private int mGroupId = -1;

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The date label is set once when the view is built and is not refreshed while the screen
        // stays open.
        mCurrentDate.setText(getDate());
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, so -1 remains only when the
                // intent carries no extras at all.
                mGroupId = bundle.getInt(Constants.C_GROUP_ID);
            }
        }
        // The adapter has to exist before the request, because handResponse passes the entries
        // from rank four on to it.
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

    private void getRankListHttp() {
        // The group id is appended to the URL path, and the stored access token goes in a header,
        // or an empty string if none is stored.
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_RANK_LIST + mGroupId)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response);
                    }
                });
    }

    private void handResponse(Response<String> response) {
        String json = response.body();
        // A response that HttpRespond.onSuccess rejects, a null result, or an empty list returns
        // without touching any view, so the previous ranking stays on screen.
        if (HttpRespond.onSuccess(json)) {
            RankListInfo rankListInfo = JSON.parseObject(json, RankListInfo.class);
            if (rankListInfo == null) {
                return;
            }
            RankListInfo.ResultBean resultBean = rankListInfo.getResult();
            if (resultBean == null) {
                return;
            }
            List<RankListInfo.ResultBean.ListBean> listBeans = resultBean.getList();
            if (listBeans != null && listBeans.size() > 0) {
                for (int i = 0; i < listBeans.size(); i++) {
                    RankListInfo.ResultBean.ListBean listBean = listBeans.get(i);
                    // The list index picks the podium slot: index 0 is first place. Indexes from 3
                    // up fall to the default branch here and are handled by the block below.
                    switch (i) {
                        case 0:
                            showUi(listBean, imgZhan1, imgTx1, tevName, tevNumber1, praiseNumTv1);
                            break;
                        case 1:
                            showUi(listBean, imgZhan2, imgTx2, tevName2, tevNumber2, praiseNumTv2);
                            break;
                        case 2:
                            showUi(listBean, imgZhan3, imgTx3, tevName3, tevNumber3, praiseNumTv3);
                            break;
                        default:
                            break;
                    }
                }

                // Example: with 5 entries, indexes 0 to 2 fill the podium, and 3 and 4 are copied
                // into a new list, so adapter position 0 is fourth place. With three or fewer
                // entries setNewData is not called, and the list keeps whatever it held before.
                if (listBeans.size() > 3) {
                    List<RankListInfo.ResultBean.ListBean> list = new ArrayList<>();
                    for (int j = 0; j < listBeans.size(); j++) {
                        if (j != 0 && j != 1 && j != 2) {
                            list.add(listBeans.get(j));
                        }
                    }
                    mRankInfoAdapter.setNewData(list);
                }
            }
        }
    }

    /**
     * Fills one podium slot. The praise icon and count are made visible here, the avatar is loaded
     * as a circle, and the praise click is bound to this entry.
     */
    private void showUi(RankListInfo.ResultBean.ListBean rankItem, AppCompatImageView imgZhan, AppCompatImageView imgTx, AppCompatTextView tevName, AppCompatTextView tevNumber, AppCompatTextView praiseNumTv) {
        imgZhan.setVisibility(View.VISIBLE);
        praiseNumTv.setVisibility(View.VISIBLE);
        ImageManager.getInstance().getImageLoader()
                .loadCircleImageNetDefault(this, rankItem.getImageUrl(), imgTx);
        tevName.setText(rankItem.getNickname());
        // TextUtils.isEmpty is true for null as well as "", so a missing step number shows as
        // blank text.
        tevNumber.setText(TextUtils.isEmpty(rankItem.getStepNum()) ? "" : rankItem.getStepNum());
        praiseNumTv.setText(String.valueOf(rankItem.getPraisedNum()));
        // The icon shows whether the current user has already praised this entry, and praise
        // toggles that same flag.
        imgZhan.setImageResource(rankItem.isMyPraiseFlag() ? R.drawable.ic_top_ydz : R.drawable.ic_top_wdz);
        // Each reload replaces the previous listener. The click acts on the entry captured at that
        // load, so its praise flag matches the icon on screen.
        imgZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(rankItem);
            }
        });
    }

    private void praise(RankListInfo.ResultBean.ListBean listBean) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Sends the opposite of the current state: an entry not yet praised gives 1, and an
        // already praised one gives 0. The entry itself is not changed locally.
        hashMap.put("praiseFlag", !listBean.isMyPraiseFlag() ? 1 : 0);
        hashMap.put("userId", listBean.getUserId());
        hashMap.put("groupId", mGroupId);

        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(Url.URL_TEXT_GROUP_SAVE_OR_CANCEL)
                .tag(this)
                .upJson(jsonObject)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success the whole list is fetched again, not patched in place, so the
                        // podium and the list both show the server's new counts and flags.
                        getRankListHttp();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the activity tag stops pending requests, so their callbacks cannot touch
        // views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    private String getDate() {
        // Produces year, month and day with Chinese unit characters after each, with the month and
        // day padded to two digits, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("yyyy年MM月dd日");
        return sdf.format(new Date());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_group_rank;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read back from the adapter, so it is always an entry from rank four on; a
        // null item is ignored.
        RankListInfo.ResultBean.ListBean listBean = (RankListInfo.ResultBean.ListBean) adapter.getItem(position);
        if (listBean == null) {
            return;
        }

        int id = view.getId();
        // Only the praise icon inside a row reacts; other child clicks reaching this listener do
        // nothing.
        if (id == R.id.img_zan) {
            praise(listBean);
        }
    }
}
