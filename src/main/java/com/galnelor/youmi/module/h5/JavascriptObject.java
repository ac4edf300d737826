/*
 * Connects a web page in a WebView to the Bluetooth band and to other app screens. The page calls
 * the @JavascriptInterface methods, which ask the activity's BLE service binder for a measurement
 * or for hourly step or sleep data, or which open another screen. Results go back to the page
 * through pushAppData2H5, which runs pushApp.<name>.callback('<data>') in the WebView and then
 * closes the loading dialog. Step and sleep data are read one hour per request, and each callback
 * issues the next request; progress lives in instance fields that todayStepInfo and todaySleepInfo
 * reset. Bridge calls arrive off the UI thread, so UI work is posted to the WebView or run on the
 * activity's UI thread.
 */
package com.galnelor.youmi.module.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.data.BleDevice;
import com.galnelor.youmi.device.service.callback.CMD_Continuation_Measurment_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Continuation_Measurment_Close_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Hour_Time_Data_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Sleep_Measurement_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Switch_Measurements_Callback;
import com.galnelor.youmi.entity.SportInfo;
import com.galnelor.youmi.entity.StepInfo;
import com.galnelor.youmi.entity.sleep.SleepInfo;
import com.galnelor.youmi.entity.sleep.UpdatedInfo;
import com.galnelor.youmi.h5.H5Activity;
import com.galnelor.youmi.h5.H5ViewActivity;
import com.galnelor.youmi.mine.TargetSettingActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance serves one activity and its WebView. The step and sleep fields below are shared by
 * every pending callback chain and are reset whenever a new run starts, so a run started while
 * another is in flight restarts the same counters.
 */
public class JavascriptObject {

    /**
     * Prefix passed to LogUtils with each bridge call's log line.
     */
    private String Tag = "JavascriptObject ";

    private Activity mActivity;
    /**
     * The same object as mActivity when that is an H5ViewActivity, otherwise null. Every BLE path
     * returns early on null, so only an H5ViewActivity can measure or read data.
     */
    private H5ViewActivity mH5ViewActivity;
    /**
     * Target of all posted UI work and of evaluateJavascript.
     */
    private WebView mWebView;
    // 小时
    private int meaHour = 0;
    // 天
    private int meaDay = 0;
    /**
     * Number of sleep-hour reads finished in the current todaySleep run; the chain stops when it
     * reaches currentHour + 3.
     */
    private int measureCount = 0;
    /**
     * The next hour and day to request for sleep data; they advance in each onResult callback.
     */
    private int measuredHour = 0;
    private int measuredDay = 0;
    /**
     * Running sums of the sober, light and deep values from each sleep callback; they feed the
     * total saved to preferences.
     */
    private int sober_sleep = 0;
    private int light_sleep = 0;
    private int deep_sleep = 0;

    /**
     * Casts once here so later code can test mH5ViewActivity for null instead of repeating
     * instanceof.
     */
    public JavascriptObject(Context context, Activity activity, WebView webView) {
        this.mActivity = activity;

        this.mWebView = webView;
        if (mActivity instanceof H5ViewActivity) {
            mH5ViewActivity = (H5ViewActivity) mActivity;
        }
        LogUtils.getInstance().i(Tag, " instanceof " + (mActivity instanceof H5ViewActivity));
    }

    /**
     * The page's argument is only logged. The BLE write is posted to the UI thread; measureType 1
     * is the heart-rate case in switchMeasurements' callback.
     */
    @JavascriptInterface
    public void heartRateSingle(String data) {
        LogUtils.getInstance().i(Tag, " heartRateSingle " + data);

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!(mActivity instanceof H5ViewActivity)) {
                    return;
                }

                switchMeasurements("heartRateSingle", 1, 1, 0);
            }
        });
    }

    /**
     * The preference flag is set to true before any check, so it is set even when no device is
     * connected. Unlike the single measurements, this call is not posted to the UI thread.
     */
    @JavascriptInterface
    public void heartRateContinuation(String data) {
        LogUtils.getInstance().i(Tag, " heartRateContinuation " + data);

        SPUtils.getInstance().putData(Constants.C_CLOSE_COTINUE_MEASUREMENT, true);

        if (mH5ViewActivity == null) {
            return;
        }

        if (getConnectedBle(mH5ViewActivity) == null) {
            return;
        }

        // Each value the band reports through measureMents is pushed to the page as its own
        // callback, so the page can receive many replies to one call.
        mH5ViewActivity.getBleServiceBinder().writeCmdSwitchContinueMeasurementsIns(getConnectedBle(mH5ViewActivity), true, new CMD_Continuation_Measurment_Callback() {
            @Override
            public void measureMents(int measure) {
                pushAppData2H5("heartRateContinuation", measure + "");
            }
        });
    }

    /**
     * measureType 2 is the blood-pressure case, which pushes "systolic,diastolic" to the page.
     */
    @JavascriptInterface
    public void bloodPressureSingle(String data) {
        LogUtils.getInstance().i(Tag, " bloodPressureSingle " + data);

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!(mActivity instanceof H5ViewActivity)) {
                    return;
                }

                switchMeasurements("bloodPressureSingle", 1, 2, 0);
            }
        });
    }

    /**
     * measureType 3 is the blood-oxygen case; the result is pushed as a single number.
     */
    @JavascriptInterface
    public void spoSingle(String data) {
        LogUtils.getInstance().i(Tag, " spoSingle " + data);

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!(mActivity instanceof H5ViewActivity)) {

                }

                switchMeasurements("spoSingle", 1, 3, 0);
            }
        });
    }

    /**
     * flag, measureType and option go to the binder unchanged. funcationName is the page's
     * callback object that receives the result.
     */
    private void switchMeasurements(String funcationName, int flag, int measureType, int option) {
        if (mH5ViewActivity == null) {
            return;
        }

        if (getConnectedBle(mH5ViewActivity) == null) {
            return;
        }

        mH5ViewActivity.getBleServiceBinder().writeCmdSwitchMeasurementsIns(getConnectedBle(mH5ViewActivity),
                flag, measureType, option,
                new CMD_Switch_Measurements_Callback() {
                    @Override
                    public void measureMents(int type, int dp, int sbp) {
                        // 1 心率 2 血压 3 氧
                        switch (type) {
                            // A zero dp counts as no reading and is not stored, but it is still
                            // pushed to the page below.
                            case 1:
                                if (dp != 0) {
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_HEART, dp);
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_HEART_TIME, DateUtils.getCurrentTimeInfo());
                                }
                                break;
                            case 2:
                                if (dp != 0) {
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_BLOOD_DIASTOLIC_PRESSURE, dp);
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_BLOOD_SYSTOLIC_PRESSURE, sbp);
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_BLOOD_PRESSURE_TIME, DateUtils.getCurrentTimeInfo());
                                }
                                break;
                            case 3:
                                if (dp != 0) {
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE, dp);
                                    SPUtils.getInstance().putData(Constants.C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE_TIME, DateUtils.getCurrentTimeInfo());
                                }
                                break;
                            default:
                                break;
                        }

                        // Example: a blood-pressure callback with sbp 120 and dp 80 pushes
                        // '120,80', systolic first. A type outside 1–3 stores and pushes nothing.
                        if (type == 1 || type == 3) {
                            pushAppData2H5(funcationName, dp + "");
                        } else if (type == 2) {
                            pushAppData2H5(funcationName, sbp + "," + dp);
                            LogUtils.getInstance().d(" 查看一下数据哟 " + ">>> javascript:pushApp." + funcationName + ".callback('" + sbp + "," + dp + "')");
                        }

                    }

                    // No result arrived; only a log line is written and the page gets no callback.
                    @Override
                    public void remainTip() {
                        LogUtils.getInstance().e(" 未测量出结果 ");
                    }
                });
    }

    /**
     * Returns null when the service is not bound; otherwise it returns whatever device the binder
     * reports. Callers test the result for null and call this again at each use instead of caching
     * it.
     */
    private BleDevice getConnectedBle(H5ViewActivity h5ViewActivity) {
        if (h5ViewActivity.getBleServiceBinder() == null) {
            return null;
        }
        return h5ViewActivity.getBleServiceBinder().getConnecttingBleDevice();
    }

    /**
     * The loading dialog shown here is closed by pushAppData2H5, once a result reaches the page,
     * or when reading or uploading fails.
     */
    @JavascriptInterface
    public void todaySteps(String data) {
        // Other activities get no dialog and no reply. The dialog is shown and the read started
        // inside the same runnable, so the dialog is up before the first BLE request.
        LogUtils.getInstance().i(Tag, " todaySteps " + data);

        if (mActivity instanceof H5ViewActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((H5ViewActivity) mActivity).showDialog("请稍后，正在获取今日运动数据...");
                    todayStepInfo();
                }
            });
        }
    }

    /**
     * The +1 turns the current hour into a count of hours to read. Example: at 14:35 it gives 15,
     * so hours 0 to 14 of day 0 are read, one request each, into the empty SportInfo shell built
     * below.
     */
    private void todayStepInfo() {
        int currentHour = getCurrentHour() + 1;

        // 从第 0 小时开始
        meaHour = 0;
        // 当天
        meaDay = 0;
        final SportInfo sportInfo = new SportInfo();
        SportInfo.ResultBean resultBean = new SportInfo.ResultBean();
        final List<StepInfo> stepInfos = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        SportInfo.ResultBean.ResultObjBean objBean = new SportInfo.ResultBean.ResultObjBean();
        resultBean.setList(list);
        resultBean.setObj(objBean);
        sportInfo.setResult(resultBean);

        // Starts the chain; each successful callback requests the next hour until meaHour reaches
        // currentHour.
        writeHourSportDataMeasureParamsIns(stepInfos, sportInfo, meaDay, meaHour, currentHour);
    }

    /**
     * Reads one hour of step data. The day and hour parameters are used for this request only; the
     * callback continues from the fields meaDay and meaHour, not from these parameters.
     */
    private void writeHourSportDataMeasureParamsIns(final List<StepInfo> stepInfos, final SportInfo sportInfo, final int day, final int hour, final int currentHour) {
        if (mH5ViewActivity == null) {
            return;
        }

        // Without the service or a connected device nothing can be read: the loading dialog closes.
        if (getConnectedBle(mH5ViewActivity) == null) {
            closeDialog();
            return;
        }

        mH5ViewActivity.getBleServiceBinder().writeHourSportDataMeasureParamsIns(getConnectedBle(mH5ViewActivity), day,
                hour,
                new CMD_Hour_Time_Data_Callback() {
                    @Override
                    public void onSuccess(int currentDay, int dataHour, int steps, int distance, double caluiters) {
                        // Each hour becomes one StepInfo row for the server upload, dated today,
                        // with calories unchanged by the division by 1.0.
                        StepInfo stepInfo = new StepInfo();
                        double caluitersPer = (caluiters / 1.0);
                        stepInfo.setBurnCalorie(caluitersPer);

                        // Converts the band's distance by dividing by 1000, e.g. 2350 becomes
                        // 2.35.
                        double distancePer = (distance / 1000.0);
                        stepInfo.setDistance(distancePer);

                        stepInfo.setStepNum(steps);

                        stepInfo.setDateString(DateUtils.getCurrentDayDate(0));
                        // The stored hour is one-based, so band hour 0 is saved as hour 1.
                        stepInfo.setDayHour((dataHour + 1));
                        stepInfos.add(stepInfo);

                        SportInfo.ResultBean result = sportInfo.getResult();
                        List<Integer> stepNumList = result.getList();
                        SportInfo.ResultBean.ResultObjBean resultObj = result.getObj();
                        // The hourly step counts are kept in read order, one entry per hour.
                        stepNumList.add(steps);

                        double resultObjBurnCalorie = resultObj.getBurnCalorie();
                        double resultObjDistance = resultObj.getDistance();
                        int resultObjStepNum = resultObj.getStepNum();

                        resultObjDistance += distancePer;
                        resultObjStepNum += steps;
                        resultObj.setStepNum(resultObjStepNum);
                        resultObj.setDistance(resultObjDistance);

                        // Distance and calories are rounded to two places after each hour, e.g.
                        // 1.236 becomes 1.24, and the next hour adds to the rounded value, so the
                        // totals are sums of rounded figures.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        resultObj.setDistance(Double.parseDouble(decimalFormat.format(resultObjDistance)));
                        resultObj.setBurnCalorie(Double.parseDouble(decimalFormat.format(resultObjBurnCalorie + caluitersPer)));

                        LogUtils.getInstance().d(" 第 " + meaHour + " 次 sportInfo >>>  步数 " + resultObjStepNum + "\n 距离 " + resultObj.getDistance() + "\n 热量 " + resultObj.getBurnCalorie());

                        // Advancing the field is what moves the chain: the next request is made
                        // with the new value.
                        meaHour++;

                        LogUtils.getInstance().d("sportInfo >>>  sportInfo " + JSON.toJSON(sportInfo));

                        // Hours remain, so the next one is requested. Only after the last hour are
                        // the totals finished, saved and uploaded.
                        if (meaHour < currentHour) {
                            writeHourSportDataMeasureParamsIns(stepInfos, sportInfo, meaDay, meaHour, currentHour);
                        } else if (meaHour == currentHour) {
                            // The step target defaults to 0. Steps above the target give 100;
                            // otherwise integer percent, e.g. 4500 * 100 / 6000 = 75. A target of
                            // 0 with 0 steps leaves the percent untouched.
                            int userTargetStep = (int) SPUtils.getInstance().getData(Constants.C_TARGET_STEP_NUM, 0);

                            if (resultObjStepNum > userTargetStep) {
                                resultObj.setPercent(100);
                            } else {
                                if (userTargetStep != 0) {
                                    resultObj.setPercent(resultObjStepNum * 100 / userTargetStep);
                                }
                            }

                            // Zero totals are not written, so the previously saved value and time
                            // stay in preferences.
                            if (resultObjStepNum != 0) {
                                SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_TIME, resultObjStepNum);
                                SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_TIME_DATE, DateUtils.getCurrentTimeInfo());
                            }
                            if (resultObj.getDistance() != 0) {
                                SPUtils.getInstance().putData(Constants.C_TOTAL_DISTANCE, resultObj.getDistance() + "");
                                SPUtils.getInstance().putData(Constants.C_TOTAL_DISTANCE_TIME, DateUtils.getCurrentTimeInfo());
                            }
                            if (resultObj.getBurnCalorie() != 0) {
                                SPUtils.getInstance().putData(Constants.C_TOTAL_CALORIES_SPORT, decimalFormat.format(resultObj.getBurnCalorie() / 1.0));
                                SPUtils.getInstance().putData(Constants.C_TOTAL_CALORIES_SPORT_TIME, DateUtils.getCurrentTimeInfo());
                            }
                            if (resultObj.getPercent() != 0) {
                                SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_PERCENT, resultObj.getPercent());
                                SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_PERCENT_TIME, DateUtils.getCurrentTimeInfo());
                            }
                            LogUtils.getInstance().d("sportInfo >>>  sportInfo " + JSON.toJSON(sportInfo));

                            // The upload comes first, and the page sees today's data only after
                            // the server accepts it.
                            requestStepData2Service(stepInfos, "todaySteps", sportInfo);
                        }
                    }

                    // A failure ends the chain; nothing is stored, uploaded or pushed to the page
                    // for this run, and the loading dialog closes.
                    @Override
                    public void onFail() {
                        LogUtils.getInstance().d("sportInfo >>>  onFail ");
                        closeDialog();
                    }
                });
    }

    /**
     * Posts the hourly StepInfo rows as a JSON array. tag(this) files the request under this
     * object for OkGo's cancel-by-tag. The response body is not read; any success pushes the
     * SportInfo JSON to funcationName.
     */
    private void requestStepData2Service(List<StepInfo> stepInfos, final String funcationName, final SportInfo sportInfo) {
        OkGo.<String>post(Url.URL_TEXT_UPDATE_STEP_INFO)
                .tag(this)
                .upJson(JSON.toJSONString(stepInfos))
                .converter(new StringConvert())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        pushAppData2H5(funcationName, JSON.toJSON(sportInfo) + "");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The page gets nothing; the loading dialog closes.
                        closeDialog();
                    }
                });
    }

    /**
     * Same pattern as todaySteps: only an H5ViewActivity shows the dialog and starts the sleep
     * read on the UI thread.
     */
    @JavascriptInterface
    public void todaySleep(String data) {
        LogUtils.getInstance().i(Tag, " todaySleep " + data);

        if (mActivity instanceof H5ViewActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((H5ViewActivity) mActivity).showDialog("请稍后，正在获取今日睡眠数据...");
                    todaySleepInfo();
                }
            });
        }

    }

    /**
     * Sleep is read from 20:00 of day 1 and then through today's hours. The fields are reset here
     * because the callbacks, not the parameters, drive each next request.
     */
    private void todaySleepInfo() {
        measureCount = 0;
        // 晚上 8 点起始位置
        measuredHour = 20;
        measuredDay = 1;
        sober_sleep = 0;
        light_sleep = 0;
        deep_sleep = 0;

        int currentHour = getCurrentHour();

        LogUtils.getInstance().d("睡眠相关 >>>  currentHour " + currentHour);

        // Hours 21 to 23 are clamped to 19, so late in the evening today's reads stop at hour 18;
        // at exactly 20 the value stays 20.
        if (currentHour > 20) {
            currentHour = 19;
        }

        final SleepInfo sleepInfo = new SleepInfo();
        SleepInfo.ResultBean resultBean = new SleepInfo.ResultBean();
        List<SleepInfo.ResultBean.ListBean> sleepInfoList = new ArrayList<>();
        SleepInfo.ResultBean.TotalSleepInfo totalSleepInfo = new SleepInfo.ResultBean.TotalSleepInfo();
        resultBean.setList(sleepInfoList);
        resultBean.setObj(totalSleepInfo);
        sleepInfo.setResult(resultBean);

        // Example: at 07:10 currentHour is 7, giving 10 reads: day 1 hours 20, 21 and 22, then day
        // 0 hours 0 to 6.
        measureSleepData(sleepInfo, measuredDay, measuredHour, currentHour);
    }

    /**
     * Reads one hour of sleep data. currentHour is passed to the binder unchanged on every
     * request, together with the day and hour.
     */
    private void measureSleepData(final SleepInfo sleepInfo, final int day, final int hour, final int currentHour) {
        if (mH5ViewActivity == null) {
            return;
        }

        // Without the service or a connected device nothing can be read: the loading dialog closes.
        if (getConnectedBle(mH5ViewActivity) == null) {
            closeDialog();
            return;
        }

        mH5ViewActivity.getBleServiceBinder().writeSleepMeasureParamsIns(getConnectedBle(mH5ViewActivity), day,
                hour, currentHour,
                new CMD_Sleep_Measurement_Callback() {
                    @Override
                    public void onResult(int resultDay, int resultHour, int soberTime, int lightTime, int deepTime, List<SleepInfo.ResultBean.ListBean> list) {
                        SleepInfo.ResultBean result = sleepInfo.getResult();

                        List<SleepInfo.ResultBean.ListBean> listX = result.getList();
                        SleepInfo.ResultBean.TotalSleepInfo totalSleepInfo = result.getObj();
                        // The segments from each hour are appended in read order;
                        // requestSleepData2Service uploads them in this order.
                        listX.addAll(list);

                        int totalSleepTime = totalSleepInfo.getTotalSleepTime();
                        int totalShallowTime = totalSleepInfo.getTotalShallowTime();
                        int totalDeepTime = totalSleepInfo.getTotalDeepTime();
                        int totalSoberNum = totalSleepInfo.getTotalSoberNum();

                        totalSleepInfo.setTotalShallowTime(totalShallowTime + lightTime);
                        totalSleepInfo.setTotalDeepTime(totalDeepTime + deepTime);
                        totalSleepInfo.setTotalSoberNum(totalSoberNum + soberTime);
                        // Sleep time adds light plus deep times 60 for each hour; sober time is
                        // not included. Example: light 30 and deep 15 add 2700.
                        totalSleepInfo.setTotalSleepTime(totalSleepTime + (lightTime + deepTime) * 60);

                        LogUtils.getInstance().d("sleepInfo >>>  sleepInfo " + JSON.toJSON(sleepInfo));

                        LogUtils.getInstance().d("睡眠相关 >>>  measureCount " + measureCount
                                + " measuredHour " + measuredHour + " endHourParam " + currentHour);

                        measureCount++;
                        measuredHour++;

                        // 睡眠时间段
                        sober_sleep += soberTime;
                        light_sleep += lightTime;
                        deep_sleep += deepTime;

                        // 前一天的 20~22 点读完后，切到当天 0 点
                        if (measureCount == 3) {
                            measuredDay = 0;
                            measuredHour = 0;
                        }

                        // The total number of reads is currentHour + 3: the three evening hours
                        // plus today's hours. At 00:xx only the three evening hours are read.
                        if (measureCount < currentHour + 3) {
                            LogUtils.getInstance().d("睡眠相关 >>> " + measureCount + "   \n sober_sleep :" + sober_sleep
                                    + "light_sleep :" + light_sleep
                                    + "deep_sleep :" + deep_sleep);
                            measureSleepData(sleepInfo, measuredDay, measuredHour, currentHour);
                        } else if (measureCount == currentHour + 3) {
                            LogUtils.getInstance().d(" 最终 睡眠相关 >>> " + measureCount + "   \n sober_sleep :" + sober_sleep
                                    + "   \n light_sleep :" + light_sleep
                                    + "   \n deep_sleep :" + deep_sleep);
                            LogUtils.getInstance().d(" JSON.toJSONString(sleepInfo) >>> " + JSON.toJSONString(sleepInfo));

                            // The gate tests the sum of all three values, but only light plus deep
                            // is saved. Example: sober 5, light 0 and deep 0 saves 0.
                            int userSleepTime = sober_sleep + light_sleep + deep_sleep;
                            if (userSleepTime != 0) {
                                SPUtils.getInstance().putData(Constants.C_TOTAL_SLEEP_TIME, light_sleep + deep_sleep);
                                SPUtils.getInstance().putData(Constants.C_TOTAL_SLEEP_TIME_DATE, DateUtils.getCurrentTimeInfo());
                            }
                            requestSleepData2Service(sleepInfo);
                        }
                    }

                    // A failure only logs. The chain stops here, so nothing is saved, uploaded or
                    // pushed for this run.
                    @Override
                    public void onFail(String msg) {
                        LogUtils.getInstance().e(" 睡眠数据 " + msg);
                    }
                });
    }

    /**
     * Only the begin time, end time and type of each segment are uploaded, in list order. The
     * totals go to the page, not to the server.
     */
    private void requestSleepData2Service(final SleepInfo sleepInfo) {
        List<UpdatedInfo> updatedInfoList = new ArrayList<>();
        List<SleepInfo.ResultBean.ListBean> list = sleepInfo.getResult().getList();
        for (int i = 0; i < list.size(); i++) {
            SleepInfo.ResultBean.ListBean listBean = list.get(i);
            // 服务端要求的格式
            UpdatedInfo updatedInfo = new UpdatedInfo();
            updatedInfo.setBeginTime(listBean.getBeginTime());
            updatedInfo.setEndTime(listBean.getEndTime());
            updatedInfo.setType(listBean.getType());

            updatedInfoList.add(updatedInfo);
        }

        OkGo.<String>post(Url.URL_TEXT_UPDATE_SLEEP_INFO)
                .tag(this)
                .upJson(JSON.toJSONString(updatedInfoList))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        pushAppData2H5("todaySleep", JSON.toJSON(sleepInfo) + "");
                    }
                });
    }

    /**
     * Only logs the call; the page gets no callback.
     */
    @JavascriptInterface
    public void temperatureSingle(String data) {
        LogUtils.getInstance().i(Tag, " temperatureSingle " + data);
    }

    /**
     * From an H5ViewActivity the activity closes through closeCotinueMeasurement, so the band's
     * continuous mode is switched off first. Any other activity simply finishes, with no result
     * code set.
     */
    @JavascriptInterface
    public void closePage() {
        LogUtils.getInstance().i(Tag, " closePage 1 ");

        if (mActivity == null) {
            return;
        }

        if (mActivity instanceof H5ViewActivity) {
            LogUtils.getInstance().i(Tag, " closePage ");
            closeCotinueMeasurement();
        } else {
            mActivity.finish();
        }
    }

    /**
     * The service binder reports whether a continuous measurement is running. If one is, the
     * activity finishes only after the band confirms the close command.
     */
    private void closeCotinueMeasurement() {
        if (mH5ViewActivity == null) {
            return;
        }

        // Without the service bound no measurement runs through it, so the page just closes.
        boolean openContinueMeasurement = mH5ViewActivity.getBleServiceBinder() != null
                && mH5ViewActivity.getBleServiceBinder().isOpenContinueMeasurement();

        if (openContinueMeasurement) {
            mH5ViewActivity.getBleServiceBinder().writeCmdCloseSwitchContinueMeasurementsIns(getConnectedBle(mH5ViewActivity),
                    new CMD_Continuation_Measurment_Close_Callback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.getInstance().e(" 关闭 持续测量 ");
                            // Clears the flag that heartRateContinuation set, so the preference
                            // shows no continuous measurement running.
                            SPUtils.getInstance().putData(Constants.C_CLOSE_COTINUE_MEASUREMENT, false);
                            closeTargetActivity();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        } else {
            // No continuous measurement is running, so the activity closes at once.
            closeTargetActivity();
        }
    }

    /**
     * The result code is set before finish, so the activity that started this one receives
     * C_H5_ACTIVITY_FINISH.
     */
    private void closeTargetActivity() {
        // 关闭 持续测量后 在关闭
        mActivity.setResult(Constants.C_H5_ACTIVITY_FINISH);
        mActivity.finish();
    }

    /**
     * Ignored when the H5ViewActivity is already destroyed, when data is null or empty, or when
     * data is not an http or https URI with a host. The trimmed value is opened.
     */
    @JavascriptInterface
    public void openPage(String data) {
        LogUtils.getInstance().i(Tag, " openPage " + data);

        if (mH5ViewActivity != null && mH5ViewActivity.isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(data) || !isWebUrl(data)) {
            return;
        }

        String value = data.trim();
        openNewH5Page(value);
    }

    /**
     * The scheme is compared ignoring case, so HTTPS passes. A file: or javascript: URI fails the
     * scheme test, and an http URI with no host fails the host test.
     */
    private boolean isWebUrl(String data) {
        Uri uri = Uri.parse(data.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Opens the URL in H5Activity, a different screen from H5ViewActivity, passing it in the
     * bundle under C_WEB_URL. The post moves startActivity onto the UI thread.
     */
    private void openNewH5Page(final String value) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.C_WEB_URL, value);

                Intent intent = new Intent();
                intent.setClass(mActivity, H5Activity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Acts only on the exact text "setTarget"; TextUtils.equals also accepts a null data value,
     * which is then ignored.
     */
    @JavascriptInterface
    public void openNavigator(String data) {
        LogUtils.getInstance().i(Tag, " openNavigator " + data);

        if (!TextUtils.equals("setTarget", data)) {
            return;
        }

        if (mH5ViewActivity == null) {
            return;
        }

        // The target-setting screen is started from the H5ViewActivity on the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(mH5ViewActivity, TargetSettingActivity.class);
                mH5ViewActivity.startActivity(intent);
            }
        });
    }

    /**
     * Only logs the call; the page gets no callback.
     */
    @JavascriptInterface
    public void roomTemperatureSingle(String data) {
        LogUtils.getInstance().i(Tag, " roomTemperatureSingle " + data);
    }

    /**
     * Only logs the call; no BLE command is sent.
     */
    @JavascriptInterface
    public void ecgSingle(String data) {
        LogUtils.getInstance().i(Tag, " ecgSingle " + data);
    }

    // 设置心率
    @JavascriptInterface
    public void heartRateSetUp(String data) {
        // Only logs the call; no setting is written to the band.
        LogUtils.getInstance().i(Tag, " heartRateSetUp " + data);
    }

    /**
     * Returns the hour from 0 to 23 in the device's default time zone, e.g. 23:59 gives 23.
     */
    private int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    // funcationName 调用的函数名称
    // functionData 需要传递的数据
    private void pushAppData2H5(final String funcationName, final String functionData) {
        // Returns silently once the activity is destroyed, so no script runs in a WebView that has
        // gone away.
        if (mH5ViewActivity.isDestroyed()) {
            return;
        }

        // evaluateJavascript must run on the UI thread, hence the post. Example:
        // ("bloodPressureSingle", "120,80") runs
        // javascript:pushApp.bloodPressureSingle.callback('120,80').
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(
                        "javascript:pushApp." + funcationName + ".callback('" + functionData + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                LogUtils.getInstance().i(Tag, " funcationName " + funcationName + " functionData " + functionData + " --- value --- " + s);
                                // The dialog closes only after the page has evaluated the script,
                                // so it stays up until the data is delivered.
                                closeDialog();
                            }
                        });
            }
        });
    }

    /**
     * Posted because it is called from BLE and network callbacks. It does nothing outside an
     * H5ViewActivity, while the activity is finishing, or when no dialog is showing.
     */
    private void closeDialog() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity instanceof H5ViewActivity) {
                    if (!mActivity.isFinishing()) {
                        if (((H5ViewActivity) mActivity).isShowDialog()) {
                            ((H5ViewActivity) mActivity).hideDialog();
                        }
                    }
                }
            }
        });
    }

}
