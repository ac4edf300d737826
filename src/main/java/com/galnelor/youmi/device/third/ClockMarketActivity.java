/*
 * Shows two fragment pages, recommended first and mine second, in a ViewPager under a
 * MagicIndicator tab bar whose titles come from the device_market string array. initView builds
 * the pager adapter before the indicator, so mDataList is filled before the navigator asks for its
 * count and titles. ViewPagerHelper.bind then keeps the selected tab and the visible page in step
 * while the user swipes.
 */
package com.galnelor.youmi.device.third;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.device.fragment.DeviceMarketMineFragment;
import com.galnelor.youmi.device.fragment.DeviceMarketRecommendFragment;
import com.galnelor.youmi.healthy.adapter.HomePagerAdapter;
import com.galnelor.youmi.module.common.MyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClockMarketActivity extends MyActivity {


    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles matched to pages by position: title i labels fragment i, so the string array
     * order must follow the order of mFragments.
     */
    private List<String> mDataList;
    private List<Fragment> mFragments;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_market;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        if (getFragmentManager() != null) {
            initViewPagerAdapter(getSupportFragmentManager());
            initMagicIndicator();
        }
    }

    private void initViewPagerAdapter(FragmentManager fragmentManager) {
        mDataList = Arrays.asList(getResources().getStringArray(R.array.device_market));
        mFragments = new ArrayList<>();
        // The order added here sets the page order: index 0 is the recommend fragment and index 1
        // is the mine fragment.
        mFragments.add(DeviceMarketRecommendFragment.newInstance());
        mFragments.add(DeviceMarketMineFragment.newInstance());
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(fragmentManager, mFragments);
        viewPager.setAdapter(homePagerAdapter);
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the bar's full width instead of letting the bar
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero tabs if the navigator is queried before
                // initViewPagerAdapter has filled the list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4d4d4d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fc8d07"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to its page; the reverse direction, from
                        // swipe to tab, comes from ViewPagerHelper.bind.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator triangularPagerIndicator = new TriangularPagerIndicator(context);
                // Uses the same orange as the selected title color, and the line height is set to
                // 0.
                triangularPagerIndicator.setLineColor(Color.parseColor("#fc8d07"));
                triangularPagerIndicator.setLineHeight(0);
                return triangularPagerIndicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
