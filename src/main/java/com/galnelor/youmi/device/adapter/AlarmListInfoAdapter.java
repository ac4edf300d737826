/*
 * Shows each alarm with its repeat-or-single label, its time and an on/off switch. The time is
 * built from the hours and minutes formatted by DateUtils and joined with a colon. Switch toggles
 * are passed, with the alarm they belong to, to a listener the host registers through
 * setAlarmSetLisenter.
 */
package com.galnelor.youmi.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.entity.AlarmClockInfo;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.suke.widget.SwitchButton;

public class AlarmListInfoAdapter extends BaseQuickAdapter<AlarmClockInfo, BaseViewHolder> {
    public AlarmSetLisenter mAlarmSetLisenter;
    public AlarmListInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlarmClockInfo alarmInfo) {
        helper.setText(R.id.count, alarmInfo.getRepeatOrSingleTag());
        helper.setText(R.id.time, DateUtils.formatAlarmInfo(alarmInfo.getHours()) + ":"
                + DateUtils.formatAlarmInfo(alarmInfo.getMinutes()));
        helper.setChecked(R.id.switch_button, alarmInfo.getOpen());
        SwitchButton switchButton = helper.getView(R.id.switch_button);
        // A new listener is attached on every bind, so a recycled switch reports the alarm now
        // bound to it and not the one it showed before.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                editAlarmInfo(alarmInfo, isChecked);
            }
        });
    }

    /**
     * Logs the alarm, then hands it and the new state to the listener. If no listener is set, the
     * toggle is only logged.
     */
    private void editAlarmInfo(final AlarmClockInfo alarmInfo, final boolean isChecked){
        LogUtils.getInstance().i(" 设置闹钟 alarmInfo >>> " + alarmInfo);
        if (mAlarmSetLisenter != null) {
            mAlarmSetLisenter.setAlarm(alarmInfo, isChecked);
        }
    }

    public void setAlarmSetLisenter(AlarmSetLisenter alarmSetLisenter ){
        this.mAlarmSetLisenter = alarmSetLisenter;
    }
    /**
     * Receives the toggled alarm; open is true when the switch was turned on.
     */
    public interface AlarmSetLisenter {
        void setAlarm(AlarmClockInfo alarmInfo, boolean open);
    }
}
