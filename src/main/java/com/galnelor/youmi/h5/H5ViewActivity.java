/*
 * Shows several web pages side by side in a swipeable pager, with a tab strip above it. The
 * launching intent supplies a list of function names and the position to open. Each name is mapped
 * to a web route and wrapped in an H5Fragment, and the tab titles come from the same list, so each
 * tab and its page share one index. Pager movement is forwarded to the tab strip, and selecting
 * some pages can post an event that stops continuous measurement. The screen opts into the base
 * activity's BLE binding and exposes that binder to the pages it hosts.
 */
package com.galnelor.youmi.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.healthy.adapter.HomePagerAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.NoPreloadViewPager;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @desc : 左右滑动，路由不同h5
 **/
public class H5ViewActivity extends MyActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoPreloadViewPager viewPager;

    /**
     * One fragment per function name, kept in the same order as the list, so a pager index and a
     * tab index always point to the same function.
     */
    private List<Fragment> mFragments;

    /**
     * Exposes the BLE binder field from the base activity so the pages hosted here can reach it
     * through this activity.
     */
    public BleDeviceService.BleDeviceBInder getBleServiceBinder() {
        return mBleDeviceBinder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                //   功能列表
                ArrayList<String> funcationList = bundle.getStringArrayList(Constants.C_ALL_H5_FUNCTION);
                //   所选择的哪个
                int index_pos = bundle.getInt(Constants.C_SELECTED_POS);

                LogUtils.getInstance().e(" index_pos >>> " + index_pos);

                if (null != getFragmentManager()) {
                    // The pager and the tab strip are built only when the list is present; without
                    // it both stay empty.
                    if (null != funcationList) {
                        initViewPagerAdapter(getSupportFragmentManager(),funcationList);
                        initMagicIndicator(funcationList,index_pos);
                    }
                }
            }
        }
    }

    /**
     *      viewpager 翻页设置
     */
    private void initViewPagerAdapter(FragmentManager fragmentManager, List<String> funcationList) {
        // Rebuilt from scratch so that fragment positions line up one-to-one with funcationList.
        mFragments = new ArrayList<>();

        for (int i = 0; i < funcationList.size(); i++) {
            addFragmentsByValue(funcationList.get(i));
        }

        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(fragmentManager,mFragments);
        viewPager.setAdapter(homePagerAdapter);
    }

    /**
     * Maps a function name to its web route. A name outside the six cases leaves the route null,
     * but a fragment is still added, so the page count and indexes keep matching the tab titles.
     */
    private void addFragmentsByValue(String function_value) {
        // 关联的 h5 路由
        String h5Location = null;

        LogUtils.getInstance().e(" value " + function_value);

        switch (function_value) {
            case "计步":
                h5Location = "hStepsDay";
                break;

            case "运动记录":
                h5Location = "motion";
                break;

            case "心率":
                h5Location = "heartRate";
                break;

            case "血压":
                h5Location = "bloodPressure";
                break;

            case "睡眠":
                h5Location = "sleepDay";
                break;

            case "血氧":
                h5Location = "spo";
                break;
        }

        mFragments.add(new H5Fragment(h5Location));
    }

    /**
     *      tab 指示器展开
     */
    private void initMagicIndicator(final List<String> funcationList, final int index_pos) {
        CommonNavigator commonNavigator = new CommonNavigator(H5ViewActivity.this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is final and captured, so this count matches the number of fragments
                // built from the same list.
                return funcationList == null ? 0 : funcationList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The tab title is the function name itself, taken from the same index the pager
                // uses.
                simplePagerTitleView.setText(funcationList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4d4d4d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fc8d07"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a tab moves the pager, and the page listener below then updates
                        // the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator triangularPagerIndicator = new TriangularPagerIndicator(context);
                triangularPagerIndicator.setLineColor(Color.parseColor("#fc8d07"));
                triangularPagerIndicator.setLineHeight(0);
                return triangularPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // The tab strip does not follow the pager by itself, so each scroll, selection and state
        // callback is passed on to it here.
        NoPreloadViewPager.OnPageChangeListener onPageChangeListener = new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.getInstance().e(" 切换页面 === " + position);
                // Index 2 is positional, so its meaning depends on the order of the function list.
                // Event 39 is posted only while the stored flag says continuous measurement is on.
                // The flag reads as false when unset.
                if (position != 2) {
                    //   关闭连续测量
                    if ((Boolean) SPUtils.getInstance().getData(Constants.C_CLOSE_COTINUE_MEASUREMENT, false)) {
                        EventBusUtil.sendEvent(new Event<>(C.EventCode.close_continue_measurement));
                    }
                }
                // The indicator is updated whether or not the measurement event was sent.
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };

        // The listener is registered before the jump to index_pos, so any selection callback that
        // jump produces already reaches the tab strip.
        viewPager.setOnPageChangeListener(onPageChangeListener);

        viewPager.setCurrentItem(index_pos);
    }

    @Override
    public void onBackPressed() {
        // Reports the finish result code to the caller, then closes, in place of the default back
        // behaviour.
        setResult(Constants.C_H5_ACTIVITY_FINISH);
        finish();
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        // Returning true opts this screen into the base activity's BLE service binding, which
        // getBleServiceBinder then exposes.
        return true;
    }
}
