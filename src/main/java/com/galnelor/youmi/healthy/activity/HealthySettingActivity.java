/*
 * Run settings screen with three switches, for voice broadcast, auto pause and keeping the screen
 * on, each stored as a boolean in SPUtils under its own key. initData reads the stored values
 * (true when nothing is stored), sets the switches, and only then attaches listeners that write
 * each change back; the screen-on switch also changes this window's flags. The title bar's left
 * button closes the screen.
 */
package com.galnelor.youmi.healthy.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.suke.widget.SwitchButton;

public class HealthySettingActivity extends MyActivity {
    @BindView(R.id.setting_top)
    TitleBar settingTop;
    @BindView(R.id.voice_container)
    ConstraintLayout voiceContainer;
    @BindView(R.id.setting_view1)
    View settingView1;
    @BindView(R.id.screen_light)
    TextView screenLight;
    @BindView(R.id.setting_view2)
    View settingView2;
    @BindView(R.id.voice_broadcast)
    TextView voiceBroadcast;
    @BindView(R.id.setting_view3)
    View settingView3;
    @BindView(R.id.dnd_mode)
    SwitchButton dndMode;
    @BindView(R.id.auto_pause)
    TextView autoPause;
    @BindView(R.id.dnd_mode1)
    SwitchButton dndMode1;
    @BindView(R.id.voice_container1)
    ConstraintLayout voiceContainer1;
    @BindView(R.id.voice_container2)
    ConstraintLayout voiceContainer2;
    @BindView(R.id.dnd_mode2)
    SwitchButton dndMode2;
    /**
     * Preference keys for the three switches; any code reading these settings must use the same
     * strings, spelling included.
     */
    private String voiceBrodcast = "voice-brodcast";
    private String autopause = "auto-pause";
    private String brightlight = "bright-light";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //语音广播
        boolean mode1 = (boolean) SPUtils.getInstance().getData(voiceBrodcast, true);
        //自动暂停
        boolean mode2 = (boolean) SPUtils.getInstance().getData(autopause, true);
        //屏幕常亮
        boolean mode3 = (boolean) SPUtils.getInstance().getData(brightlight, true);

        // Each getData call above returns true when the key was never stored, so a first visit
        // shows all three switches on; the cast requires the stored value to be a Boolean.
        dndMode.setChecked(mode1);
        dndMode1.setChecked(mode2);
        dndMode2.setChecked(mode3);
        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // does not write it back to SPUtils.
        settingTop.setOnTitleBarListener(new OnTitleBarListener() {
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
        dndMode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                dndMode.setChecked(isChecked);
                // Every toggle is persisted immediately, so leaving the screen needs no save step.
                SPUtils.getInstance().putData(voiceBrodcast, isChecked);
            }
        });

        dndMode1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                dndMode1.setChecked(isChecked);
                SPUtils.getInstance().putData(autopause, isChecked);
            }
        });


        dndMode2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                dndMode2.setChecked(isChecked);
                SPUtils.getInstance().putData(brightlight, isChecked);
                // When switched on, FLAG_KEEP_SCREEN_ON is added to this activity's window right
                // away, in addition to the stored value.
                if (isChecked) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

            }
        });
    }
}
