/*
 * Shows the healthy home screen, made of three parts: a two-page view pager with a tab strip bound
 * to it, a guide overlay shown once, and an add-device popup. initView builds the pager before the
 * tab strip, because the strip's adapter reads the titles loaded during pager setup. The popup's
 * connect path checks the stored bound-device flag and location permission, then the Bluetooth
 * state, and finally opens AddDeviceActivity. The scan path asks for camera and storage
 * permissions and starts the QR scanner for a result. It then posts the scanned text to the server
 * and toasts the message that comes back.
 */
package com.galnelor.youmi.healthy.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.blebluetooth.BlueToothUtil;
import com.galnelor.youmi.databinding.ItemPopuBinding;
import com.galnelor.youmi.device.activity.AddDeviceActivity;
import com.galnelor.youmi.healthy.adapter.HomePagerAdapter;
import com.galnelor.youmi.module.common.MyFragment;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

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

public final class HealthyFragment
        extends MyFragment<HomeActivity> {

    public static HealthyFragment newInstance() {
        return new HealthyFragment();
    }

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Guide overlay, made visible by showGuideTip and hidden again when youKnow is tapped.
     */
    @BindView(R.id.dialog_loading_view)
    ConstraintLayout mHomeContainer;

    @BindView(R.id.you_know)
    MaterialTextView youKnow;

    @BindView(R.id.add_device)
    ImageView addDevice;

    /**
     * Tab titles from the healthy_menu array, set in initViewPagerAdapter and read by the tab
     * strip's adapter.
     */
    private List<String> mDataList;
    /**
     * Child pages in tab order, with the status page at index 0 and the step page at index 1;
     * titles pair with pages by position only.
     */
    private List<Fragment> mFragments;
    /**
     * Request code passed to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healthy;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only fragment_healthy is handled, and it only logs the stored bound-device name. The + ""
        // turns whatever is stored into text.
        switch (event.getCode()) {
            case C.EventCode.fragment_healthy:
                LogUtils.getInstance().d(" 是否收到了信息呢 ======= ");
                String name = SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_NAME, "") + "";
                LogUtils.getInstance().d(" 是否收到了信息呢 ======= " + name);
                break;
        }
    }

    @Override
    protected void initView() {
        // Pager and tab strip are built only while a fragment manager is present; the pages go to
        // the child manager so they live inside this fragment.
        if (getFragmentManager() != null) {
            initViewPagerAdapter(getChildFragmentManager());
            // Must run after initViewPagerAdapter, because the navigator adapter reads the
            // mDataList filled there.
            initMagicIndicator();
        }

        // The flag defaults to true, so the guide is shown when nothing has been stored yet.
        boolean isCheckGuide = (boolean) SPUtils.getInstance().getData(Constants.C_SHOW_TIP_GUIDE_GLAG, true);
        if (isCheckGuide) {
            showGuideTip();
        }
    }

    private void showGuideTip() {
        mHomeContainer.setVisibility(View.VISIBLE);
        // The flag is cleared when the guide appears, not when it is dismissed, so the guide shows
        // at most once even if it is never tapped away.
        SPUtils.getInstance().putData(Constants.C_SHOW_TIP_GUIDE_GLAG, false);
        youKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeContainer.setVisibility(View.GONE);
            }
        });
    }

    private void initViewPagerAdapter(FragmentManager fragmentManager) {
        // Arrays.asList gives a fixed-size list backed by the resource array; it must match
        // mFragments in length and order, or titles and pages drift apart.
        mDataList = Arrays.asList(getResources().getStringArray(R.array.healthy_menu));

        mFragments = new ArrayList<>();
        mFragments.add(new HealthyStatuFragment());
        // The 1 is stored as the step page's mTag.
        mFragments.add(new HealthyStepFragment(1));

        HomePagerAdapter adapter = new HomePagerAdapter(fragmentManager, mFragments);
        viewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);//设置导航栏是否自动平分宽度,false表示宽度用wrap_content
        // The pivot value 0.15f controls where the selected title settles when the strip scrolls.
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded because the count can be asked for while mDataList is still null, and
                // then reports no tabs.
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
                    public void onClick(View view) {
                        // index is captured per title, so tapping a title moves the pager to the
                        // page at the same position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                // Same color as the selected title, so the indicator matches the active tab.
                indicator.setLineColor(Color.parseColor("#fc8d07"));
                indicator.setLineHeight(0);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {
        // Asks for location access as soon as data is initialised; checkPermission asks again
        // before the device flow starts.
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Bound to both ids, but only add_device has a case here; you_know taps go to the listener set
     * in showGuideTip.
     */
    @OnClick(value = {R.id.add_device, R.id.you_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device:
                // A new view, binding and popup are built on every tap.
                View contentView = View.inflate(getContext(), R.layout.item_popu, null);
                ItemPopuBinding mBinding = DataBindingUtil.bind(contentView);
                final PopupWindow pw = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                pw.setOutsideTouchable(true);
                pw.setTouchable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                mBinding.connectDevice.setOnClickListener((view1) -> {
                    // The popup is dismissed first so it is gone before permission dialogs or the
                    // next screen appear.
                    pw.dismiss();
                    checkPermission();
                });

                mBinding.connectScan.setOnClickListener((view2) -> {
                    pw.dismiss();
                    scanGroupQrcode();
                });
                if (pw.isShowing()) {
                    pw.dismiss();
                } else {
                    //设置好参数之后再show
                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // The content view is measured first because a view that has never been shown
                    // has no size yet. Worked example: a popup 300 px wide and an anchor 60 px
                    // wide give an x offset of -360. The popup's left edge then lands at
                    // anchor.left - 360, and its right edge sits 60 px left of the anchor.
                    pw.showAsDropDown(view, -(contentView.getMeasuredWidth() + view.getMeasuredWidth()), 0);
                }
                break;
        }
    }

    private void scanGroupQrcode() {
        // 开始扫描前首先检查拍照和读写内存卡权限
        new RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    toast("请手动打开相机权限或内存卡读写权限");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the extras the scanner returns decide the outcome.
        if (requestCode == REQUEST_CODE) {
            //扫码结果回调
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                // result_type 1 carries the decoded text in result_string and 2 means decoding
                // failed; any other value, and a missing bundle, are ignored.
                if (bundle.getInt("result_type") == 1) {
                    addGroup(bundle.getString("result_string"));

                } else if (bundle.getInt("result_type") == 2) {
                    toast("解析二维码失败");
                }
            }
        }
    }

    private void addGroup(String group) {
        // The scanned text is appended to the endpoint path as it is, and the stored access token
        // is sent in the access_token header. tag(this) groups the request under this fragment.
        OkGo.<String>post(Url.URL_TEXT_QUERY_ADD_BY_QRCODE + group)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        commitResult(response);
                    }
                });
    }

    private void commitResult(com.lzy.okgo.model.Response<String> response) {
        // Only the msg field of the response body reaches the user.
        String jsonString = HttpRespond.getJsonString(response.body(), "msg");
        toast(jsonString);
    }


    private void checkPermission() {
        // The flag defaults to false, so the flow continues when nothing is stored; once the flag
        // is true, tapping connect does nothing.
        boolean boundTag = (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false);
        if (!boundTag) {
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            )
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            // With several permissions, request emits a single boolean that is
                            // true only when both location permissions are granted.
                            if (granted) {
                                checkBlueTooth();
                            } else {
                                // Oups permission denied
                                LogUtils.getInstance().i(" is denied. More info should be provided.");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void checkBlueTooth() {
        //检测蓝牙服务是否开启
        BluetoothAdapter.getDefaultAdapter();
        // There are three outcomes. With no adapter, a toast is shown. With the adapter off, a
        // background thread turns it on, but the add screen is not opened, so the user must tap
        // connect again. With the adapter on, AddDeviceActivity opens.
        if (BlueToothUtil.getInstance().blueToothIsEmpty()) {
            ToastUtils.show("本机没有找到蓝牙硬件或驱动！");
        } else {
            if (!BlueToothUtil.getInstance().blueToothIsEnabled()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlueToothUtil.getInstance().setToothEnabled();
                    }
                }).start();
            } else {
                LogUtils.getInstance().i(">>>>> 蓝牙开启  ");
                // Skipped when the fragment is no longer attached to a context.
                if (getContext() != null) {
                    openActivity(AddDeviceActivity.class);
                }
            }
        }
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }
}
