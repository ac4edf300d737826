/*
 * Pause screen of a run: it takes the recorded track points from the launching intent, shows an
 * AMap centred on the user's live location, and on the end button draws the track as a polyline
 * and opens a detail popup. initData() fills mLatLngs from the intent extras, and initData(Bundle)
 * creates the map view and configures it once through initMap and showBlueDot. The lifecycle
 * callbacks forward to mMapView so the map follows the activity's state.
 */
package com.galnelor.youmi.healthy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.healthy.dialog.RunningInfoDetailPopwindow;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;

/**
 * description : 暂停页，显示地图定位并绘制线路
 */

public class HealthyPauseInfoActivity extends MyActivity {
    @BindView(R.id.speed_tv)
    com.galnelor.youmi.module.ui.DINProCondensedMediumTextView speed_tv;
    @BindView(R.id.heat_tv)
    com.galnelor.youmi.module.ui.DINProCondensedMediumTextView heat_tv;
    @BindView(R.id.hour_tv)
    com.galnelor.youmi.module.ui.DINProCondensedMediumTextView hour_tv;
    /**
     * Created through onCreate(savedInstanceState) in initData(Bundle); every lifecycle override
     * below dereferences it, so it has to be set before those callbacks run.
     */
    private MapView mMapView = null;
    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    /**
     * Track points read from the extra under Constants.C_LATLNGS; drawLineView passes them
     * straight to the polyline.
     */
    private ArrayList<com.amap.api.maps.model.LatLng> mLatLngs;
    private BasePopupView mBasePopupView;
    @BindView(R.id.running_end)
    MaterialTextView runningEnd;
    @BindView(R.id.running_continue)
    MaterialTextView runningContinue;
    @BindView(R.id.running_pause_info_sign)
    AppCompatImageView runningPauseInfoSign;
    @BindView(R.id.running_pause_info_kilo_number)
    com.galnelor.youmi.module.ui.DINProCondensedMediumTextView runningPauseInfoKiloNumber;
    @BindView(R.id.running_pause_info_gps)
    MaterialTextView runningPauseInfoGps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_pause_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle arguments = intent.getExtras();
            // The extra is cast to a list of AMap LatLng points, so the sender must put a
            // serializable ArrayList of that type under this key.
            mLatLngs = (ArrayList<com.amap.api.maps.model.LatLng>) arguments.getSerializable(Constants.C_LATLNGS);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.mapView);
        // The map view gets the saved state through its onCreate before getMap() is used in
        // initMap.
        mMapView.onCreate(savedInstanceState);
        initMap();

    }

    private void initMap() {
        // The null check makes camera and location setup run once per activity instance, even if
        // initMap is called again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            // Fixed zoom level 17, applied before the location layer is switched on.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            showBlueDot();

        }
    }

    private void showBlueDot() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);
        // 每2秒定位一次
        myLocationStyle.interval(2000);
        // The style is applied first, then the location layer is enabled with it.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }


    @OnClick({R.id.running_end, R.id.running_continue})
    public void onViewClicked(View view) {
        // Only the end button has a branch: it draws the recorded track first, then shows the
        // summary popup over the map.
        switch (view.getId()) {
            case R.id.running_end:
                drawLineView();
                showRunningInfoDetail();
                break;
        }
    }

    public void drawLineView() {
        // Draws all points as one opaque near-black line of width 10; each call adds a further
        // polyline to the map.
        aMap.addPolyline(new PolylineOptions().
                addAll(mLatLngs).width(10).color(Color.argb(255, 1, 1, 1)));
    }

    private void showRunningInfoDetail() {
        RunningInfoDetailPopwindow popwindow = new RunningInfoDetailPopwindow(this);
        // The popup is kept in mBasePopupView so onDestroy can dismiss it.
        mBasePopupView = new XPopup.Builder(this)
                .asCustom(popwindow);
        mBasePopupView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed before the map is destroyed, so it is not left tied
        // to the finished activity.
        if (null != mBasePopupView && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
        }
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }


}
