/*
 * Displays a three-column grid of medals parsed with Gson from the "json" intent extra. The screen
 * builds its content through data binding in onCreate, leaving initView and initData empty. Each
 * cell takes its icon from ICONS by the item's position in the data list. Unearned medals are
 * faded to 30% opacity, and a null name shows as an empty string.
 */
package com.galnelor.youmi.mine.medal;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.databinding.ActivityYoumiMedalmyBinding;
import com.galnelor.youmi.entity.MedalInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;

/**
 * 我的勋章: the medal list the Me tab loaded, handed over as the raw response in the "json"
 * extra. Medals come in the server's fixed order, the same order as the Me tab's icons; earned
 * ones are shown full, the others faded.
 */
public class YouMiMedalMyActivity extends MyActivity {

    /**
     * Indexed by each medal's position in the result list, so the array order must match the order
     * of the results. Any result past the twelfth gets no image from this array.
     */
    private static final int[] ICONS = {R.drawable.sport_ondeday_done, R.drawable.sport_threemouth_done,
            R.drawable.sport_seventmouth1, R.drawable.sport_14day1,
            R.drawable.sprt_mouth_done, R.drawable.sport_twomouth_done,
            R.drawable.sport_new1, R.drawable.sport_run1,
            R.drawable.sport_ride1, R.drawable.sport_3day1,
            R.drawable.sport_7day1, R.drawable.sport_21day1};

    private ActivityYoumiMedalmyBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_medalmy;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding object gives typed access to the title bar and the RecyclerView used below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_youmi_medalmy);
        mBinding.medalmyTitlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        BaseQuickAdapter<MedalInfo.ResultBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<MedalInfo.ResultBean, BaseViewHolder>(R.layout.item_youmi_medal) {
                    @Override
                    protected void convert(BaseViewHolder helper, MedalInfo.ResultBean item) {
                        // indexOf scans the data on every bind and returns the first equal item's
                        // index. For example, the third medal gets index 2 and therefore
                        // sport_seventmouth1.
                        int index = getData().indexOf(item);
                        // Guards the array lookup: with 13 medals, the thirteenth (index 12) skips
                        // setImageResource instead of throwing ArrayIndexOutOfBoundsException.
                        if (index < ICONS.length) {
                            helper.setImageResource(R.id.medal_img, ICONS[index]);
                        }
                        // Alpha is set on every bind in both branches, so a recycled cell never
                        // keeps the previous medal's faded or full state.
                        helper.getView(R.id.medal_img).setAlpha(item.isAcquireFlag() ? 1f : 0.3f);
                        helper.setText(R.id.medal_name, item.getName() == null ? "" : item.getName());
                    }
                };
        mBinding.medalmyRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.medalmyRecycleView.setAdapter(adapter);

        String json = getIntent().getStringExtra("json");
        // A missing extra or a null result list leaves the grid empty; malformed JSON makes Gson
        // throw a JsonSyntaxException.
        MedalInfo medalInfo = json == null ? null : new Gson().fromJson(json, MedalInfo.class);
        if (medalInfo != null && medalInfo.getResult() != null) {
            adapter.setNewData(medalInfo.getResult());
        }
    }
}
