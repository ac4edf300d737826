/*
 * Tracks movement on an AMap map and draws it as polylines. initData(Bundle) binds the map view,
 * creates aMap through initMap and registers the activity for location and camera callbacks, so
 * those callbacks only arrive after it has run. The activity's lifecycle methods are passed on to
 * the MapView. Each location fix goes through locationChange, which draws a segment from the
 * previous fix and adds its length to totalDistance for the pause panel. Camera moves and the over
 * button both grow the shared latLngs list and draw it. The mode and again buttons switch between
 * the map layout and the scroll layout.
 */
package com.galnelor.youmi.healthy.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.healthy.dialog.RunningInfoDetailPopwindow;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.ui.DINProCondensedMediumTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

// 运动轨迹
public final class RunningInfoActivity extends MyActivity implements
        AMap.OnMyLocationChangeListener, AMap.OnCameraChangeListener {

    private MapView mMapView = null;
    private AMap aMap;
    @BindView(R.id.image_sign)
    AppCompatImageView imageSign;
    @BindView(R.id.speed_text)
    DINProCondensedMediumTextView speedText;
    @BindView(R.id.kilo_text)
    DINProCondensedMediumTextView kiloText;
    @BindView(R.id.heat_text)
    MaterialTextView heatText;
    @BindView(R.id.cm_passtime)
    Chronometer cmPasstime;
    @BindView(R.id.iv_mode)
    AppCompatImageView ivMode;
    @BindView(R.id.sport_content)
    LinearLayout sportContent;
    private ScrollView mScrollView;
    private RelativeLayout mMapTrace;
    /**
     * Latest fix, accepted or rejected; null until the first location arrives.
     */
    private LatLng currentLatLng;
    /**
     * Running sum in metres of the segments that locationChange accepted.
     */
    private float totalDistance;

    /**
     * A step between two fixes longer than this many metres counts as a jump and is neither drawn
     * nor summed.
     */
    private static final int DISTANCE_ERROR = 50; //距离误差
    @BindView(R.id.running_pause_info_kilo_number)
    DINProCondensedMediumTextView mKiloTextNum;
    @BindView(R.id.running_pause_speed_tv)
    DINProCondensedMediumTextView mSpeedTextNum;
    @BindView(R.id.running_pause_hour_tv)
    DINProCondensedMediumTextView mHourTextNum;
    private BasePopupView mBasePopupView;
    @BindView(R.id.move_right_for_pause)
    MaterialTextView moveRightForPause;
    /**
     * Points added by onCameraChange and drawLineView; each draw covers the whole list collected
     * so far.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Whether the map layout is showing; the mode and again buttons flip it.
     */
    private boolean isShowMap;
    private boolean isPauseRunning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_info;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mScrollView = findViewById(R.id.layout_non_map);
        mMapTrace = findViewById(R.id.layout_map_trace);
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        initMap();
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Gets aMap from the view only once, then sets the location style, zoom 17, the location layer
     * and the map controls; enabling the location layer is what makes the map deliver
     * onMyLocationChange.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(4);
        // Sets the location interval to 2000 ms, which paces the calls to onMyLocationChange.
        myLocationStyle.interval(2000);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setMyLocationEnabled(true);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        // Touch gestures are off, so the map cannot be dragged or zoomed by hand.
        aMap.getUiSettings().setAllGesturesEnabled(false);

    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // The popup is closed here if it is still showing, so it does not outlive the activity.
        if (mBasePopupView != null && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {
        locationChange(location);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }


    /**
     * The first fix only seeds currentLatLng: last and current are then equal, the distance is 0
     * and the method returns. currentLatLng is replaced before the checks, so a rejected fix still
     * becomes the start of the next segment. Example: fixes 30 m apart give a drawn segment and
     * add 30 to totalDistance; an 80 m step is skipped, and the next fix is measured from that far
     * point.
     */
    private void locationChange(Location location) {
        if (currentLatLng == null) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        LatLng lastLatLng = currentLatLng;
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        //计算2个点之间的直线距离
        float distance = AMapUtils.calculateLineDistance(currentLatLng, lastLatLng);
        LogUtils.getInstance().e(" 查看运动轨迹数据 >>> 移动的距离 " + distance);
        LogUtils.getInstance().e(" 查看运动轨迹数据 >>> currentLatLng " + currentLatLng);
        LogUtils.getInstance().e(" 查看运动轨迹数据 >>> lastLatLng " + lastLatLng);
        // Zero-length steps are skipped as well, so standing still adds no segments.
        if (distance > DISTANCE_ERROR || distance == 0) {
            return;
        }
        //获取 移动点之间的轨迹并显示出来
        aMap.addPolyline(new PolylineOptions().
                add(lastLatLng, currentLatLng).width(10).color(Color.argb(255, 1, 1, 1)));
        // The sum keeps fractional metres; only the shown value is cut to whole metres.
        totalDistance += distance;
        LogUtils.getInstance().e(" 查看运动轨迹数据 >>> totalDistance " + totalDistance);
        // Speed is shown as the fix reported it, in metres per second.
        displayInfo((long) totalDistance, location.getSpeed());
    }

    /**
     * @param kiloNumber 路程
     * @param speed      速度
     */
    private void displayInfo(long kiloNumber, float speed) {
        mKiloTextNum.setText(kiloNumber + "");
        mSpeedTextNum.setText(speed + "");
    }

    /**
     * Appends the camera target to latLngs and adds a new polyline over the whole list, so each
     * camera change draws all points collected so far again.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        latLngs.add(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(20).color(Color.argb(235, 1, 180, 247)));
    }

    /**
     * Mode shows the map only while it is hidden. Again always shows the scroll layout and flips
     * isShowMap. Over draws the fixed points and opens the detail popup.
     */
    @OnClick({R.id.again_text, R.id.over_text, R.id.iv_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mode:
                if (!isShowMap) {
                    mMapTrace.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.INVISIBLE);
                    isShowMap = !isShowMap;
                    isPauseRunning = true;
                }
                break;
            case R.id.over_text:
                drawLineView();
                showRunningInfoDetail();
                break;
            case R.id.again_text:
                mMapTrace.setVisibility(View.INVISIBLE);
                mScrollView.setVisibility(View.VISIBLE);
                isShowMap = !isShowMap;
                isPauseRunning = false;
                break;
        }
    }

    /**
     * The popup is kept in mBasePopupView so that onDestroy can dismiss it.
     */
    private void showRunningInfoDetail() {
        RunningInfoDetailPopwindow runningInfoDetailPopwindow = new RunningInfoDetailPopwindow(this);
        mBasePopupView = new XPopup.Builder(this)
                .asCustom(runningInfoDetailPopwindow);
        mBasePopupView.show();
    }

    /**
     * Appends nine fixed points to the same latLngs list that onCameraChange grows, then draws the
     * whole list as one black line of width 10.
     */
    public void drawLineView() {
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356164));
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356165));
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356167));
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356167));
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356168));
        latLngs.add(new LatLng(22.72076162149286, 114.2680558035617));
        latLngs.add(new LatLng(22.72076162149286, 114.2680558035617));
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356171));
        latLngs.add(new LatLng(22.72076162149286, 114.26805580356172));
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(10).color(Color.argb(255, 1, 1, 1)));


    }

}
