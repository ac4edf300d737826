package com.galnelor.youmi.healthy.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.galnelor.youmi.module.helper.LogUtils;

/**
 * Keeps one shared location client and option in static fields. Each initMAp call stops the
 * previous client and replaces both, and stopMapLocation acts on the latest client.
 */
public class MapLocationUtils {
    //声明AMapLocationClient类对象
    public static AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public static AMapLocationClientOption mLocationOption = null;

    /**
     * With onceLocation true, one fix is delivered: the most recent, most accurate one. With false,
     * fixes keep coming every 5000 ms until stopMapLocation. A null listener means results are
     * only logged.
     */
    public static void initMAp(Context context, boolean onceLocation, OnAddressGetListener listener) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(amapLocation -> {
            LogUtils.getInstance().e("MapLocationUtils", amapLocation.getAddress());
            LogUtils.getInstance().e("MapLocationUtils", "amapLocation.getErrorCode():" + amapLocation.getErrorCode());
            // Only fixes with error code 0 reach the listener, location first and then city.
            if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (null != listener) {
                    listener.getLocation(location);
                    listener.getCityInfo(amapLocation.getCity());
                }
            }
        });

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //是否只获取一次定位结果（取最近精度最高的一次）
        mLocationOption.setOnceLocation(onceLocation);
        // Both one-shot flags follow onceLocation, so the 5000 ms interval only matters when it is
        // false.
        mLocationOption.setOnceLocationLatest(onceLocation);


//设置返回地址信息
        mLocationOption.setNeedAddress(true);
//不允许模拟位置
        mLocationOption.setMockEnable(false);
//关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);


//设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

//启动定位
        mLocationClient.startLocation();
    }


    public static void showLocationMarker(AMap aMap) {
        /*******时时定位*******/
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 连续定位，蓝点位置将会按照每隔2秒定位一次的频率移动。
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        // Alpha 0 makes the accuracy circle's border and fill invisible while the dot stays shown.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        /*******时时定位*******/
    }


    public interface OnAddressGetListener {
        public void getLocation(LatLng latLng);

        public void getCityInfo(String city);
    }

    /**
     * Call only after initMAp, because the client field starts as null.
     */
    public static void stopMapLocation() {
        mLocationClient.stopLocation();
    }

}
