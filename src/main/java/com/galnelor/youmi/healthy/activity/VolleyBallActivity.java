/*
 * Runs a timed sport session kept in step with a connected watch over BLE. initData shows the
 * layout, reads the sport type from the intent, plays a start sound and starts a countdown; when
 * the countdown reaches 1, command 1 is written to the watch. The UI reacts only in each write's
 * completion callback: 1 starts the per-second countTime loop that updates elapsed time and
 * calories, 3 pauses it, 4 resumes it, and 2 averages the heart rates received through EventBus
 * and opens VolleyBallResultActivity. count, isStarted, mAverageHeart and isEnded are the state
 * these paths share.
 */
package com.galnelor.youmi.healthy.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.clj.fastble.data.BleDevice;
import com.galnelor.youmi.R;
import com.galnelor.youmi.databinding.ActivityVolleyballBinding;
import com.galnelor.youmi.healthy.dialog.EndDialog;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.dialog.MessageDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球类开始页面
 */
public class VolleyBallActivity extends MyActivity {

    private String mSportType;
    private ActivityVolleyballBinding mBinding;
    /**
     * Calorie factor per sport name. caculateCalories multiplies it by weight, and a name missing
     * from the map gives 0 calories.
     */
    private Map<String, Double> mCalorieFactors = new HashMap<>();
    private MediaPlayer mMediaPlayer;
    /**
     * Drives the countTime loop; it is separate from timeHandler, which runs the countdown.
     */
    private Handler mHandler = new Handler();
    /**
     * Heart-rate sum: reset when command 1 is acknowledged and filled when command 2 is.
     */
    private int totalValue;
    /**
     * Integer average heart rate sent to the result screen; it stays 0 when no heart value was
     * received.
     */
    private int average;
    private Handler timeHandler = new Handler();
    /**
     * Reads the countdown number back from its own TextView, so that text must hold an integer.
     * The first run is posted without delay, so the starting number is replaced by the next lower
     * one at once; each later step follows 1000 ms apart. When the text reads 1, it shows the
     * start message, writes command 1 and posts no further run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String countdown = mBinding.volletballSecond.getText().toString().trim();
            if (Integer.parseInt(countdown) > 1) {
                int second = Integer.parseInt(countdown) - 1;
                mBinding.volletballSecond.setText(String.valueOf(second));
                timeHandler.postDelayed(this, 1000);
            } else if (Integer.parseInt(countdown) == 1) {
                mBinding.volletballSecond.setTextSize(40);
                mBinding.volletballSecond.setText("开始运动吧~\n\n燃烧你的卡路里!");
                mHandler.removeCallbacks(runnable);
                writeSportInfo2Ble(1, true);
            }
        }
    };
    private boolean isLocked = false;
    /**
     * True by default, so the loop started by command 1 ticks; command 3 clears it and command 4
     * sets it again.
     */
    private boolean isStarted = true;
    /**
     * Elapsed seconds. It starts at 1 and countTime increments it before display, so the first
     * tick shows 00:00:02. Pausing keeps its value, so paused time is not counted.
     */
    private int count = 1; //计数
    private List<Integer> mAverageHeart = new ArrayList<>();
    /**
     * Set once the band has acknowledged the end command, so onDestroy does not send it again.
     */
    private boolean isEnded = false;

    /**
     * Fills the factor table using the same sport names that writeSportInfo2Ble maps to watch
     * modes.
     */
    public VolleyBallActivity() {
        mCalorieFactors.put("健步", 0.885);
        mCalorieFactors.put("跑步", 1.259);
        mCalorieFactors.put("骑行", 0.451);
        mCalorieFactors.put("跑步机", 0.0); //不用公式
        mCalorieFactors.put("篮球", 6.72);
        mCalorieFactors.put("足球", 10.68);
        mCalorieFactors.put("网球", 5.4);
        mCalorieFactors.put("登山", 5.4);
        mCalorieFactors.put("瑜伽", 4.08);
    }


    /**
     * initListener runs before the countdown starts, so the buttons already respond during the
     * countdown.
     */
    @Override
    protected void initData() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_volleyball);
        mSportType = getIntent().getStringExtra(Constants.C_SPORT_TYPE);
        LogUtils.getInstance().d("查看数据 --------- mSportType " + mSportType);
        mBinding.volletballTop.setTitle(mSportType);
        initListener();

        plarVoice(R.raw.movementstart);
        timeHandler.post(runnable);
    }

    /**
     * Plays only when the stored voice-brodcast setting is true, which is its default. Each call
     * replaces mMediaPlayer, and the player releases itself when it finishes.
     */
    private void plarVoice(int voiceId) {
        if ((boolean) SPUtils.getInstance().getData("voice-brodcast", true)) {
            mMediaPlayer = MediaPlayer.create(this, voiceId);  //获取MediaPlayer对象
            // create() returns an already prepared player, or null when the sound can't be opened.
            if (mMediaPlayer == null) return;
            mMediaPlayer.start();
            //播放完成时的监听器
            mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.onStickyEventBusCome(event);
        // sport_running_end ends the session as if End were pressed. sport_volley_result_end closes
        // without writing to the watch. sport_volley_heart_info carries one heart-rate Integer,
        // which is kept for the average.
        if (event.getCode() == C.EventCode.sport_running_end) {
            endSportView();
        } else if (event.getCode() == C.EventCode.sport_volley_result_end) {
            finish();
        } else if (event.getCode() == C.EventCode.sport_volley_heart_info) { //心率数据
            int heart = (int) event.getData();
            mAverageHeart.add(heart);
            mBinding.volletballEcg.setText(String.valueOf(heart));
        }

    }

    /**
     * Locking makes pause, start and end unclickable but leaves the lock button working, so the
     * lock can be undone. Pause and start only play a sound and write commands 3 and 4; the
     * buttons change once the watch acknowledges.
     */
    private void initListener() {
        mBinding.runningLocked.setOnClickListener(v -> {
            isLocked = !isLocked;
            ((ImageView) v).setImageResource(isLocked ? R.drawable.running_locked : R.drawable.running_unlocked);
            mBinding.runningPause.setClickable(!isLocked);
            mBinding.runningStart.setClickable(!isLocked);
            mBinding.runningEnd.setClickable(!isLocked);
        });
        mBinding.runningPause.setOnClickListener(v -> {
            plarVoice(R.raw.movementpause);
            writeSportInfo2Ble(3, true);
        });
        mBinding.runningStart.setOnClickListener(v -> {
            plarVoice(R.raw.movementrestart);
            writeSportInfo2Ble(4, true);
        });
        // Back finishes without a result screen; onDestroy then sends the end command to the
        // watch.
        mBinding.volletballTop.setOnTitleBarListener(new OnTitleBarListener() {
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

        //结束运动
        mBinding.runningEnd.setOnClickListener(v -> endSportView());

    }

    /**
     * Reads the calories back from the screen text. Above 0.1 the user is asked to confirm ending;
     * otherwise a message says the session cannot be saved, and confirming it finishes the
     * activity. Example: exactly 0.1 is not above the limit and leads to the message.
     */
    private void endSportView() {
        String calories = mBinding.volletballCa.getText().toString().trim();
        LogUtils.getInstance().e(" 产生的热量 calories === " + calories);
        if (Double.parseDouble(calories) > 0.1) {
            showSportInfo();
        } else {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("运动产生的热量太少，不能保存");
            builder.setConfirm("确认");
            builder.setListener(dialog -> finish());
            builder.show();
        }
    }

    /**
     * Confirming only writes command 2; the result screen opens in that write's callback.
     */
    private void showSportInfo() {
        EndDialog dialog = new EndDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("是否结束运动?");
        dialog.confirmClick(v -> {
            dialog.dismiss();
            writeSportInfo2Ble(2, true);
        });
        dialog.show();
    }

    /**
     * Does nothing when no device binder is bound or the intent has no sport type; then the
     * callback never runs and no UI step follows. The sport type is read from the intent again on
     * each call. With isNeedFinish false the command is still sent, but the callback skips all UI
     * work.
     */
    private void writeSportInfo2Ble(int command, boolean isNeedFinish) {
        if (mBleDeviceBinder != null) {
            //获取连接的手表设备
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            String sportType = getIntent().getStringExtra(Constants.C_SPORT_TYPE);
            int weight = (int) SPUtils.getInstance().getData(Constants.C_TEXT_WEIGHT, 0);

            LogUtils.getInstance().d("运动模式信息查看 --- sportType   " + sportType);
            if (sportType == null) {
                return;
            }
            int sportMode = 0; //运动模式
            // Names not listed here leave sportMode at 0, the same as 健步.
            switch (sportType) {
                case "健步":
                    sportMode = 0;
                    break;
                case "跑步":
                    sportMode = 1;
                    break;
                case "骑行":
                    sportMode = 2;
                    break;
                case "跑步机":
                    sportMode = 3;
                    break;
                case "篮球":
                    sportMode = 4;
                    break;
                case "足球":
                    sportMode = 5;
                    break;
                case "网球":
                    sportMode = 6;
                    break;
                case "登山":
                    sportMode = 7;
                    break;
                case "瑜伽":
                    sportMode = 8;
                    break;
            }
            int data0 = 1; //运动模式

            // data0 is sportMode plus one: 骑行 gives sportMode 2 and data0 3, and mode 0 keeps the
            // default 1.
            switch (sportMode) {
                case 1:
                    data0 = 2;
                    break;
                case 2:
                    data0 = 3;
                    break;
                case 3:
                    data0 = 4;
                    break;
                case 4:
                    data0 = 5;
                    break;
                case 5:
                    data0 = 6;
                    break;
                case 6:
                    data0 = 7;
                    break;
                case 7:
                    data0 = 8;
                    break;
                case 8:
                    data0 = 9;
                    break;
            }

            // Hour, minute and second at the moment the command is sent.
            int data2 = DateUtils.getCurrentHour();
            int data3 = DateUtils.getCurrentMinute();
            int data4 = DateUtils.getCurrentSecond();

            LogUtils.getInstance().d("运动模式信息查看 --- " +
                    " data0= " + data0 + "data1= " + command + " data2= " + data2 + " data3= " + data3 + " data4= " + data4);

            //写入运动状态值
            //data0: 运动模式 data1:运动状态 data2:时 data3：分 data4：秒 weight：体重
            mBleDeviceBinder.writeSportSynchroDataIns(bleDevice, data0, command, data2, data3, data4, weight, 0, () -> {
                // Runs when the watch write completes; the command decides which UI step follows.
                if (!isNeedFinish) return;
                if (command == 1) {
                    mBinding.volletballSecond.setVisibility(View.GONE);
                    mBinding.volletballContainer.setVisibility(View.VISIBLE);
                    // Heart values received during the countdown are dropped, so the average
                    // covers only the session.
                    if (mAverageHeart != null && mAverageHeart.size() > 0) {
                        mAverageHeart.clear();
                    }
                    totalValue = 0;
                    countTime();
                } else if (command == 2) {
                    isEnded = true;
                    //      求的总值
                    for (int i = 0; i < mAverageHeart.size(); i++) {
                        totalValue += mAverageHeart.get(i);
                    }
                    LogUtils.getInstance().d(" 心率 平均值 =------ " + mAverageHeart);
                    if (mAverageHeart.size() != 0) {
                        //计算平均数 总值÷个数
                        average = totalValue / mAverageHeart.size();
                    }
                    Intent intent = new Intent(VolleyBallActivity.this,
                            VolleyBallResultActivity.class);
                    intent.putExtra(Constants.C_SPORT_TYPE, mSportType);
                    intent.putExtra("count", count);
                    intent.putExtra("time_info", mBinding.volletballTime.getText().toString().trim());
                    intent.putExtra("calories", mBinding.volletballCa.getText().toString().trim());
                    intent.putExtra("heartRate", average + ""); //平均心率
                    startActivity(intent);
                    finish();
                } else if (command == 3) {
                    // isStarted is cleared before countTime, so the restarted loop's first run
                    // sees it false and stops. The end button appears only while paused.
                    mBinding.runningPause.setVisibility(View.INVISIBLE);
                    isStarted = false;
                    countTime();
                    mBinding.runningStart.setVisibility(View.VISIBLE);
                    mBinding.runningEnd.setVisibility(View.VISIBLE);
                } else if (command == 4) {
                    // Resuming restarts the loop with count unchanged, and the end button is
                    // hidden again while running.
                    mBinding.runningStart.setVisibility(View.INVISIBLE);
                    isStarted = true;
                    countTime();
                    mBinding.runningPause.setVisibility(View.VISIBLE);
                    mBinding.runningEnd.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Each run that sees isStarted true advances count, shows it as hh:mm:ss, recomputes calories
     * and posts itself again 1000 ms later. A run that sees it false ends the loop.
     */
    private void countTime() {
        // A tick still pending from an earlier loop is dropped, so only one loop counts.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isStarted) {
                    count++;
                    // Example: count 3725 gives 1 h, 2 min and 5 s, shown as 01:02:05; parts up to
                    // 9 get a leading zero.
                    int h = count / 3600;
                    int m = (count % 3600) / 60;
                    int s = (count % 3600) % 60;

                    mBinding.volletballTime.setText((h > 9 ? h : "0" + h) + ":"
                            + (m > 9 ? m : "0" + m) + ":"
                            + (s > 9 ? s : "0" + s));
                    // Calories depend on elapsed time only, since distance is passed as 0 and
                    // isRun as false.
                    if (!TextUtils.isEmpty(mSportType)) {
                        float calories = caculateCalories(mSportType, 0.0f, false);
                        mBinding.volletballCa.setText(String.valueOf(calories));
                    }

                    mHandler.postDelayed(this, 1000);
                } else {
                    mHandler.removeCallbacks(this);
                }
            }
        });
    }

    /**
     * 热量 = 热量系数 X 体重（Kg） X 时间（h），
     * 跑步机为 (时间×7.75)÷3600 X 时间（h）
     *
     * @param sportType 运动类型
     * @param distance  距离
     * @param isRun     是否按距离计算
     * @return 保留1位小数的热量
     */
    private float caculateCalories(String sportType, float distance, boolean isRun) {
        // Stored weight in kg, 0 when none is saved; a weight of 0 makes every sport except 跑步机
        // yield 0.
        int weight = (int) SPUtils.getInstance().getData(Constants.C_TEXT_WEIGHT, 0);
        LogUtils.getInstance().d(" 体重信息 ==== = " + weight);
        LogUtils.getInstance().d(" 体重信息 ==== >>>" + (mCalorieFactors.keySet().contains(sportType)));
        LogUtils.getInstance().d(" 体重信息 ==== >>> sportMode " + sportType);
        LogUtils.getInstance().d(" 体重信息 ==== >>> sportMode " + sportType.equals("跑步机"));
        LogUtils.getInstance().d(" 体重信息 ==== >>> count / 3600 " + (count / 3600));

        LogUtils.getInstance().d(" 体重信息 ==== >>> mStringMap.get(sportMode) " + mCalorieFactors.get(sportType));
        LogUtils.getInstance().d(" 体重信息 ==== >>> distance / 1000 " + distance / 1000);
        // A sport name not in the table skips the formula and returns 0.
        if (mCalorieFactors.keySet().contains(sportType)) {
            float distanceFactor = 1f;
            if (isRun) {
                distanceFactor = distance / 1000;
            }
            // isRun is false from countTime, so distanceFactor stays 1. For "跑步" at 60 kg and count
            // 1800: 1.259 × 60 = 75.54, then × 1800 / 3600 = 37.77, which rounds to 37.8. For
            // "跑步机" count enters twice: at 3600 the first step gives 7.75, the second multiplies
            // by 1, and the result rounds to 7.8.
            double calories = sportType.equals("跑步机") ?
                    (7.75 * count) / 3600 :
                    distanceFactor * (mCalorieFactors.get(sportType) * weight);
            calories = (calories * count) / 3600;

            LogUtils.getInstance().e("VolleyBallActivity", "calories:" + calories);

            // 将其转化为一个BigDecimal对象
            BigDecimal bigDecimal = new BigDecimal(calories);
            // 将其保留1位小数，舍入模式采用 四舍五入
            float floatValue = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            LogUtils.getInstance().e("VolleyBallActivity", "floatValue:" + floatValue);
            return floatValue;
        } else {
            LogUtils.getInstance().e("VolleyBallActivity", String.valueOf(mCalorieFactors.get(sportType)));
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-second loop, then sends the end command to the watch without navigating,
        // unless the band already acknowledged the end.
        isStarted = false;
        // With isStarted false, countTime drops pending ticks and posts one run that only removes
        // itself.
        countTime();
        if (mMediaPlayer != null) {
            //释放MediaPlayer 所占用的资源
            mMediaPlayer.release();
        }

        if (!isEnded) writeSportInfo2Ble(2, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volleyball;
    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    /**
     * 是否注册 EventBus
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
