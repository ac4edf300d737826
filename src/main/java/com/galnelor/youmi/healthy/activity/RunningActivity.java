/*
 * Runs one workout session screen. A countdown comes first; then start, pause, resume and end
 * commands go to a connected band through the BLE binder, and the screen changes state only in the
 * band's confirmation callback. While running, a one-second tick counts active seconds. Location
 * fixes extend a track on the map and add up straight-line distance, from which distance, speed
 * and calories are shown in three view groups. An optional auto-pause check compares the first and
 * latest fix, and ending shows a result panel whose button posts the summary to the server.
 */
package com.galnelor.youmi.healthy.activity;

import android.app.AlertDialog;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.clj.fastble.data.BleDevice;
import com.galnelor.youmi.R;
import com.galnelor.youmi.databinding.ActivityRunningBinding;
import com.galnelor.youmi.healthy.utils.MapLocationUtils;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.ui.dialog.MessageDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handlers are built with the no-argument constructor during construction, so they post to the
 * looper of the constructing thread.
 */
public class RunningActivity extends MyActivity {

    private ActivityRunningBinding mBinding;
    /**
     * Holds a calorie factor per sport type name. The keys are the same names that arrive as the
     * sport type extra and in writeSportInfo2Ble's switch; a type missing here makes
     * caculateCalories throw.
     */
    private Map<String, Double> mCalorieFactors = new HashMap<>();
    /**
     * Lists the types whose calories are multiplied by distance in km; the others use only time
     * and weight.
     */
    private List<String> mDistanceSports = new ArrayList<>();
    private AMap mAMap;
    private String mSportType;
    private MediaPlayer mMediaPlayer;
    /**
     * Drives the countdown in mRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Carries the one-second tick chain started by timeAdd.
     */
    private Handler timeHandler = new Handler();
    /**
     * Runs the auto-pause check; cleared when tracking stops, so only one check chain runs.
     */
    private Handler autoPauseHandler = new Handler();
    /**
     * Stays true until the first location fix is handled and is never set back, so firstLatlng
     * keeps the first fix of the whole session across pause and resume.
     */
    private boolean firstIn = true;
    /**
     * Keeps the previous fix for each distance increment. It is not cleared on pause, so the first
     * fix after resume adds the straight gap from the last fix before the pause.
     */
    private LatLng lastLatlng = null;
    /**
     * Counts the runningSecond text down by one each second, starting from the number already
     * shown. At 1 it shows the start message and asks the band to start (mode 1). The text must
     * parse as an int on every run, and the runnable is not reposted once the message replaces it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.getInstance().e(" mRunnable ===================== ");
            String countdown = mBinding.runningSecond.getText().toString().trim();
            if (Integer.parseInt(countdown) > 1) {
                int second = Integer.parseInt(countdown) - 1;
                mBinding.runningSecond.setText(String.valueOf(second));
                mHandler.postDelayed(this, 1000);
            } else if (Integer.parseInt(countdown) == 1) {
                mBinding.runningSecond.setTextSize(40);
                mBinding.runningSecond.setText("开始运动吧~\n\n燃烧你的卡路里!");
                mHandler.removeCallbacks(this);
                //通知手环开始
                LogUtils.getInstance().e("看看手环通知app要做搞啥事情 2 ");
                writeSportInfo2Ble(1);
            }
        }
    };

    /**
     * Holds every fix of the session in order; each fix redraws the track from this list.
     */
    private List<LatLng> mLatLngs = new ArrayList<>();
    private boolean isShow = false;
    private boolean isLocked = false;
    /**
     * Sums the straight-line metres between consecutive fixes.
     */
    private float totalDistance = 0;
    private LatLng firstLatlng = null;
    /**
     * Holds the latest fix, which the auto-pause check compares with firstLatlng.
     */
    private LatLng currentLatlng = null;

    /**
     * Gates the tick in timeAdd: true keeps counting, false makes the next tick stop the chain.
     */
    private boolean isStarted = true;
    /**
     * Counts active seconds. It survives pause, so resume continues from the same value, and it
     * feeds the clock, speed, calories and upload duration.
     */
    private int count = 0;


    /**
     * Fills the factor table and the distance list at construction, before any callback can read
     * them.
     */
    public RunningActivity() {
        mCalorieFactors.put("健步", 0.885);
        mCalorieFactors.put("跑步", 1.259);
        mCalorieFactors.put("骑行", 0.451);
        mCalorieFactors.put("跑步机", 0.0);
        mCalorieFactors.put("篮球", 6.72);
        mCalorieFactors.put("足球", 10.68);
        mCalorieFactors.put("网球", 5.4);
        mCalorieFactors.put("登山", 5.4);
        mCalorieFactors.put("瑜伽", 4.08);

        mDistanceSports.add("健步");
        mDistanceSports.add("跑步");
        mDistanceSports.add("骑行");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // sport_volley_end ends the session the same way as the end button.
            case C.EventCode.sport_volley_end:
                sportEnd(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding is dereferenced here, so it must already be set by initData during
        // super.onCreate, or this line throws.
        if (mBinding.runningMapview != null) {
            // MapView needs its lifecycle forwarded; the same view also gets onResume, onPause and
            // onSaveInstanceState below.
            mBinding.runningMapview.onCreate(savedInstanceState);
            if (mAMap == null) {
                mAMap = mBinding.runningMapview.getMap();
            }
        }
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The binding is set here rather than in onCreate, and the countdown and start sound begin
        // at once, before the band is contacted.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_running);
        mHandler.post(mRunnable);
        playMediaVoice(R.raw.movementstart);

        // The sport type drives the title, the band's sport code, the calorie factor and the
        // upload type; writeSportInfo2Ble reads it again from the intent.
        mSportType = getIntent().getStringExtra(Constants.C_SPORT_TYPE);
        mBinding.runningTop.setTitle(mSportType);
    }


    private void playMediaVoice(int id) {
        // Sound plays only while the voice-brodcast preference is true, which is the default. Each
        // call replaces mMediaPlayer, and the completion listener releases the finished player.
        if ((boolean) SPUtils.getInstance().getData("voice-brodcast", true)) {
            mMediaPlayer = MediaPlayer.create(RunningActivity.this, id);
            // create() returns an already prepared player, or null when the sound can't be opened.
            if (mMediaPlayer == null) return;
            mMediaPlayer.start();

            mMediaPlayer.setOnCompletionListener((mp) -> {
                mp.release();
            });
        }
    }


    /**
     * Sends a sport command to the connected band: judging by the callback branches, 1 starts, 2
     * ends, 3 pauses and 4 resumes. UI and tracking change only when the band answers, so nothing
     * happens without a binder, with an empty sport type, or without a reply.
     */
    private void writeSportInfo2Ble(int sportMode) {
        LogUtils.getInstance().d("运动模式信息查看 sportMode- " + sportMode);
        if (mBleDeviceBinder != null) {
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            String sportType = getIntent().getStringExtra(Constants.C_SPORT_TYPE);
            int weight = (int) SPUtils.getInstance().getData(Constants.C_TEXT_WEIGHT, 0);
            int sportState = 1;
            if (TextUtils.isEmpty(sportType)) return;
            // Maps the sport type to the band's code 1 to 9; any other non-empty name keeps the
            // default 1.
            switch (sportType) {
                case "健步":
                    sportState = 1;
                    break;
                case "跑步":
                    sportState = 2;
                    break;
                case "骑行":
                    sportState = 3;
                    break;
                case "跑步机":
                    sportState = 4;
                    break;
                case "篮球":
                    sportState = 5;
                    break;
                case "足球":
                    sportState = 6;
                    break;
                case "网球":
                    sportState = 7;
                    break;
                case "登山":
                    sportState = 8;
                    break;
                case "瑜伽":
                    sportState = 9;
                    break;
            }
            // The band receives the current wall-clock time split into hour, minute and second.
            int hour = DateUtils.getCurrentHour();
            int minutes = DateUtils.getCurrentMinute();
            int second = DateUtils.getCurrentSecond();

            // The value sent as calorie is totalDistance truncated to whole metres.
            int calorie = (int) totalDistance;

            LogUtils.getInstance().d("运动模式信息查看 running-  data0= " + sportState + "data1= " + sportMode + " data2= " + hour + " data3= " + minutes + " data4= " + second);
            mBleDeviceBinder.writeSportSynchroDataIns(bleDevice, sportState, sportMode, hour, minutes, second, weight, calorie, () -> {
                //手环那边确认回应
                if (sportMode == 1) {
                    mBinding.runningSecond.setVisibility(View.GONE);
                    mBinding.runLl.setVisibility(View.VISIBLE);
                    mBinding.runningContainer.setVisibility(View.VISIBLE);
                    mBinding.runningTop.setVisibility(View.VISIBLE);
                    isStarted = true;
                    getLocation();
                    timeAdd();
                } else if (sportMode == 3) {
                    mBinding.runningEnd.setVisibility(View.VISIBLE);
                    mBinding.runningStart.setVisibility(View.VISIBLE);
                    mBinding.runningPause.setVisibility(View.INVISIBLE);
                    isStarted = false;
                    timeAdd();
                    MapLocationUtils.stopMapLocation();
                    autoPauseHandler.removeCallbacksAndMessages(null);
                } else if (sportMode == 2) {
                    isStarted = false;
                    timeAdd();
                    MapLocationUtils.stopMapLocation();
                    autoPauseHandler.removeCallbacksAndMessages(null);
                    mBinding.runContainer.setVisibility(View.GONE);
                    mBinding.buttonContainer.setVisibility(View.GONE);
                    mBinding.runContainer1.setVisibility(View.VISIBLE);
                } else if (sportMode == 4) {
                    isStarted = true;
                    timeAdd();
                    getLocation();
                    mBinding.runningStart.setVisibility(View.GONE);
                    mBinding.runningEnd.setVisibility(View.INVISIBLE);
                    mBinding.runningPause.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Starts location updates and, if enabled, the auto-pause check; it is called on start and on
     * every resume.
     */
    private void getLocation() {
        // Auto-pause checks every two minutes. It pauses once the straight-line gap between the
        // first fix and the latest fix is under 10 m. The first check runs at once, usually before
        // any fix, and just reschedules. Pause, end and onDestroy cancel it; resume starts it again.
        if ((boolean) SPUtils.getInstance().getData("auto-pause", true)) {
            autoPauseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (firstLatlng != null && currentLatlng != null) {
                        if (AMapUtils.calculateLineDistance(firstLatlng, currentLatlng) < 10) {
                            playMediaVoice(R.raw.movementpause);
                            writeSportInfo2Ble(3);
                            // Ends this chain here; once the band confirms the pause, the callback
                            // also clears the handler.
                            autoPauseHandler.removeCallbacks(this);
                            return;
                        }
                    }

                    autoPauseHandler.postDelayed(this, 2 * 60 * 1000);
                }
            });
        }

        MapLocationUtils.initMAp(RunningActivity.this, false, new MapLocationUtils.OnAddressGetListener() {
            @Override
            public void getLocation(LatLng latLng) {
                // Each fix recentres the map, extends the track, updates distance and the figures
                // derived from it, then becomes the previous fix.
                currentLatlng = latLng;
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                mLatLngs.add(latLng);
                // A new polyline with the whole track is added on every fix; earlier polylines are
                // not removed.
                PolylineOptions polyOptions = new PolylineOptions();
                polyOptions.addAll(mLatLngs)
                        .color(getResources().getColor(R.color.red))
                        .width(5);
                polyOptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
                mAMap.addPolyline(polyOptions);
                mAMap.addOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {

                    }
                });
                if (firstIn) {
                    firstLatlng = latLng;
                }
                // The first fix of the session starts distance at 0; each later fix adds the
                // straight-line metres from the previous one.
                if (lastLatlng == null) {
                    totalDistance = 0;
                } else {
                    totalDistance = totalDistance + AMapUtils.calculateLineDistance(lastLatlng, latLng);
                    LogUtils.getInstance().e("RunningActivity", "totalDistance:" + totalDistance);
                }
                // Distance is shown in km with two decimals; for example, 1234.5 m becomes 1.23.
                mBinding.runningDistance.setText(new DecimalFormat("#0.00").format(totalDistance / 1000));
                mBinding.sportContainer.sportDistance.setText(new DecimalFormat("#0.00").format(totalDistance / 1000));
                mBinding.runResult.setText(new DecimalFormat("#0.00").format(totalDistance / 1000));
                // Speed is metres per active second, so 1500 m over 300 s shows 5.00. count is an
                // int but the division is done in float, so a zero count gives infinity or NaN
                // instead of throwing.
                mBinding.runningPaceTv.setText(new DecimalFormat("#0.00").format(totalDistance / count));
                mBinding.sportCompleteSpeed.setText(new DecimalFormat("#0.00").format(totalDistance / count));
                mBinding.sportContainer.sportSpeed.setText(new DecimalFormat("#0.00").format(totalDistance / count));
                // Calories are computed three times from the same inputs and shown with one
                // decimal; sportContainer.sportCal is the copy that sportEnd and the upload read
                // back.
                mBinding.runningCaloriesTv.setText(new DecimalFormat("#0.0").format(caculateCalories(mSportType, totalDistance, mDistanceSports.contains(mSportType))));
                mBinding.sportCompleteCal.setText(new DecimalFormat("#0.0").format(caculateCalories(mSportType, totalDistance, mDistanceSports.contains(mSportType))));
                mBinding.sportContainer.sportCal.setText(new DecimalFormat("#0.0").format(caculateCalories(mSportType, totalDistance, mDistanceSports.contains(mSportType))));
                lastLatlng = latLng;
                firstIn = false;
            }

            @Override
            public void getCityInfo(String city) {
                // Stores the city from the location lookup under C_CITY_INFO.
                SPUtils.getInstance().putData(Constants.C_CITY_INFO, city);
            }
        });
    }

    /**
     * Restarts the tick chain; whether a tick counts depends on isStarted at the moment it runs.
     */
    private void timeAdd() {
        // A tick still pending from an earlier chain is dropped, so only one chain counts.
        timeHandler.removeCallbacksAndMessages(null);
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isStarted) {
                    count++;
                    // Splits count into hours, minutes and seconds: 3725 gives 1 h with 125 s
                    // left, then 2 min and 5 s, shown as 01:02:05.
                    int hour = count / 3600;
                    int split = count % 3600;
                    int minutes = split / 60;
                    int second = split % 60;

                    String result = (hour > 9 ? hour : "0" + hour)
                            + ":" + (minutes > 9 ? minutes : "0" + minutes)
                            + ":" + (second > 9 ? second : "0" + second);
                    mBinding.runningTimeTv.setText(result);
                    mBinding.sportCompleteTime.setText(result);
                    mBinding.sportContainer.sportTime.setText(result);
                    timeHandler.postDelayed(this, 1000);
                } else {
                    timeHandler.removeCallbacks(this);
                }
            }
        });
    }


    /**
     * Pause, resume and end only play sounds and send band commands here; the screen changes in
     * the band callback.
     */
    private void initListener() {
        mBinding.runningData.setOnClickListener((v) -> {
            // Switches between the map and the data panel: showing the data hides the map and
            // runContainer.
            isShow = !isShow;
            mBinding.runningData.setImageResource(isShow ? R.drawable.gps : R.drawable.running_data);
            mBinding.sportContainer.sportUnlocation.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

            mBinding.runContainer.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            mBinding.runningMapview.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        });

        mBinding.runningPause.setOnClickListener((v) -> {
            //暂停
            playMediaVoice(R.raw.movementpause);
            writeSportInfo2Ble(3);
        });

        mBinding.runningEnd.setOnClickListener((v) -> {
            //结束
            sportEnd(2);
        });

        mBinding.runningStart.setOnClickListener((v) -> {
            //开始
            playMediaVoice(R.raw.movementrestart);
            writeSportInfo2Ble(4);
        });

        // Lock disables every control except the lock button itself, so the lock can be undone.
        mBinding.runningLocked.setOnClickListener(this::changeLock);
        // The result button posts the session summary.
        mBinding.volletballResultTv.setOnClickListener((v) -> uploadSportData());

        mBinding.runningTop.setOnTitleBarListener(new OnTitleBarListener() {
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
    }

    /**
     * Decides from the shown calories whether the session can be saved. Empty text, which is the
     * case before any fix writes it, lets the user only leave, and so does 0.1 or less. Above 0.1,
     * confirming sends the end command, and the band's answer shows the result panel.
     */
    private void sportEnd(int sportMode) {
        String text = mBinding.sportContainer.sportCal.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("未产生热量，不能保存");
            builder.setConfirm("确认");
            builder.setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    LogUtils.getInstance().e("RunningActivity", "进来了");
                    finish();
                }
            });
            builder.show();
        } else {
            // Exactly 0.1 falls into the too-little branch, since the test is strictly greater.
            if (Double.parseDouble(text) > 0.1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定结束运动?")
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton("确定", ((dialog, which) -> {
                            writeSportInfo2Ble(2);
                        }));
                builder.create().show();
            } else {
                MessageDialog.Builder builder = new MessageDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("运动产生的热量太少，不能保存");
                builder.setConfirm("确认");
                builder.setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                });
                builder.show();
            }

        }

    }

    /**
     * Builds the summary from the shown calories and distance text plus count and totalDistance.
     * It posts the summary as JSON with the stored access token and closes the screen only when
     * HttpRespond accepts the reply.
     */
    private void uploadSportData() {
        JSONObject jsonObject = new JSONObject();
        try {
            String calories = mBinding.sportContainer.sportCal.getText().toString().trim();
            jsonObject.put("heartRate", (int) average);
            // Only walking, running and cycling map to 1, 2 and 3; every other type sends 0.
            jsonObject.put("type", mSportType.equals("健步") ? 1 : mSportType.equals("跑步") ? 2 : mSportType.equals("骑行") ? 3 : 0);
            // calories must be numeric text, because a NumberFormatException here is not a
            // JSONException and is not caught.
            jsonObject.put("burnCalorie", Double.parseDouble(calories));
            jsonObject.put("duration", count);
            // distance is sent as the two-decimal km string, for example "1.23".
            jsonObject.put("distance", mBinding.runResult.getText().toString().trim());
            // Metres per second times 3.6 gives km/h, truncated: 5000 m over 1800 s is 2.78 × 3.6
            // = 10.0, sent as 10.
            jsonObject.put("minkm", (int) (totalDistance / count * 3.6));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.getInstance().d("参数信息 === 1 " + jsonObject);
        OkGo.<String>post(Url.URL_TEXT_SPORT_SAVE)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(RunningActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.getInstance().e("RunningActivity", response.body());
                        if (HttpRespond.onSuccess(response.body())) {
                            finish();
                        }
                    }
                });
    }


    /**
     * Flips isLocked, sets the icon to the new state and enables or disables the controls to
     * match.
     */
    private void changeLock(View view) {
        isLocked = !isLocked;
        ((ImageView) view).setImageResource(isLocked ? R.drawable.running_locked : R.drawable.running_unlocked);
        mBinding.runningData.setEnabled(!isLocked);
        mBinding.runningStart.setEnabled(!isLocked);
        mBinding.runningPause.setEnabled(!isLocked);
        mBinding.runningEnd.setEnabled(!isLocked);
        mBinding.runningTop.getLeftView().setEnabled(!isLocked);

    }


    /**
     * Calories = weight × factor × seconds / 3600, times km only for types in mDistanceSports.
     * Example: weight 60, 跑步 (1.259), 3600 s, 5000 m gives 60 × 1.259 × 3600 × 5 / 3600 = 377.7.
     * sportType must be a key of mCalorieFactors, or unboxing the null lookup throws.
     */
    private float caculateCalories(String sportType, float distance, boolean byDistance) {
        // Weight comes from preferences with a default of 0, which makes every result 0.
        int weight = (int) SPUtils.getInstance().getData(Constants.C_TEXT_WEIGHT, 0);
        double value = weight * mCalorieFactors.get(sportType) * count;/*热卡计算方式*/
        float distanceFactor = byDistance ? (distance / 1000) : 1;/*距离*/
        // Rounds half up to one decimal through BigDecimal.
        BigDecimal bigDecimal = new BigDecimal(value * distanceFactor / 3600);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Sent as heartRate, truncated to int.
     */
    private double average = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if (mBinding.runningMapview != null) {
            mBinding.runningMapview.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mBinding.runningMapview != null) {
            mBinding.runningMapview.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBinding.runningMapview != null) {
            mBinding.runningMapview.onSaveInstanceState(outState);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop tracking and the timer, and tell the band the session ended (unless the result
        // panel shows it already ended), before the binder is cleared. After that, later writes
        // return without doing anything.
        MapLocationUtils.stopMapLocation();
        autoPauseHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // With isStarted false, timeAdd clears pending ticks and the tick it posts stops at once.
        isStarted = false;
        timeAdd();
        // runContainer1 is shown only by the end branch of the band callback, so a session that
        // has already ended is not ended twice.
        if (mBinding.runContainer1.getVisibility() != View.VISIBLE) writeSportInfo2Ble(2);
        mBleDeviceBinder = null;
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }
}
