/*
 * Bottom popup with three wheel columns that works in one of two modes. It either shows one column
 * of strings supplied by the caller, or it works as a time picker with hour and minute columns
 * and, in 12-hour mode, a leading AM/PM column. The mode flags set by showTime are read once, in
 * initWheelView, while initPopupContent runs. Calling showTime after that does not rebuild the
 * wheels. On confirm, each column is read through its adapter. A column that never got an adapter
 * gives an empty string. The three values are logged and passed to the listener, and then the
 * popup is dismissed.
 */
package com.galnelor.youmi.module.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.module.helper.LogUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class DirectionPop extends BottomPopupView implements View.OnClickListener {

    private ArrayWheelAdapter mArrayWheelAdapter;
    private ArrayWheelAdapter mArrayWheelAdapter1;
    private ArrayWheelAdapter mArrayWheelAdapter2;
    private MaterialTextView mDialogSure;
    private MaterialTextView mDialogCancle;
    private WheelView mWheelOptions;
    private WheelView mWheelOptions1;
    private WheelView mWheelOptions2;

    /**
     * Caller's list, shown in the first wheel only when time mode is off. The reference is stored
     * as given.
     */
    private List<String> mStringList;
    /**
     * Chooses time mode over list mode. It can only be changed through showTime and defaults to
     * list mode.
     */
    private boolean show = false;
    /**
     * When true, hours run 00–11 and the AM/PM column is shown. When false, hours run 00–23 and
     * that column is hidden.
     */
    private boolean show12Or24 = false;


    private OnOptionsSelectListener mListener;

    public DirectionPop(Context context, List<String> stringList, OnOptionsSelectListener listener) {
        super(context);
        mStringList = stringList;
        mListener = listener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initView();
        initWheelView();
    }

    private void initView() {
        mDialogSure = findViewById(R.id.dialog_sure);
        mDialogCancle = findViewById(R.id.dialog_cancle);
        mWheelOptions = findViewById(R.id.options1);
        mWheelOptions1 = findViewById(R.id.options2);
        mWheelOptions2 = findViewById(R.id.options3);
        mDialogSure.setOnClickListener(this);
        mDialogCancle.setOnClickListener(this);
    }

    /**
     * 设置是否显示时间
     *
     * @param show   是否显示时间
     * @param twelve 是否为12小时制
     */
    public void showTime(boolean show, boolean twelve) {
        this.show = show;
        this.show12Or24 = twelve;
    }

    private void initWheelView() {
        // In list mode only the first wheel gets an adapter. The second and third adapters stay
        // null, so onClick reports "" for those columns, and their visibility is left as the
        // layout defines it.
        if (!show) {
            mWheelOptions.setCyclic(false);
            mArrayWheelAdapter = new ArrayWheelAdapter<>(mStringList);
            mWheelOptions.setAdapter(mArrayWheelAdapter);
            mWheelOptions1.setCurrentItem(0);
        } else {
            if (show12Or24) {
                mWheelOptions.setVisibility(View.VISIBLE);
                mWheelOptions1.setVisibility(View.VISIBLE);
                mWheelOptions2.setVisibility(View.VISIBLE);
                mWheelOptions.setCyclic(false);
                List<String> list0 = new ArrayList<>();
                list0.add("上午");
                list0.add("下午");
                mArrayWheelAdapter = new ArrayWheelAdapter<>(list0);
                mWheelOptions.setAdapter(mArrayWheelAdapter);
            } else {
                // In 24-hour mode the first column is hidden and its adapter is not built here, so
                // its confirmed value is "".
                mWheelOptions.setVisibility(View.GONE);
                mWheelOptions1.setVisibility(View.VISIBLE);
                mWheelOptions2.setVisibility(View.VISIBLE);
            }

            // The hour and minute columns are filled in both time modes. Only the hour range
            // depends on show12Or24.
            mWheelOptions1.setCyclic(false);
            List<String> list1 = new ArrayList<>();
            if (show12Or24) {
                for (int i = 0; i < 12; i++) {
                    // Pads single digits to two characters, for example 7 becomes "07" and 11
                    // stays "11".
                    if (i < 10)
                        list1.add("0" + i);
                    else
                        list1.add(i + "");
                }
            } else {
                for (int i = 0; i < 24; i++) {
                    if (i < 10)
                        list1.add("0" + i);
                    else
                        list1.add(i + "");
                }
            }
            mArrayWheelAdapter1 = new ArrayWheelAdapter<>(list1);
            mWheelOptions1.setAdapter(mArrayWheelAdapter1);

            mWheelOptions2.setCyclic(false);
            List<String> list2 = new ArrayList<>();
            // Minutes from "00" to "59", 60 entries, padded the same way as the hours.
            for (int i = 0; i < 60; i++) {
                if (i < 10)
                    list2.add("0" + i);
                else
                    list2.add(i + "");
            }
            mArrayWheelAdapter2 = new ArrayWheelAdapter<>(list2);
            mWheelOptions2.setAdapter(mArrayWheelAdapter2);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.dialog_sure:
                // The null checks cover the columns left without an adapter in the current mode,
                // turning them into empty strings instead of reading a wheel that has no data.
                String options1Str = mArrayWheelAdapter == null ? "" : (String) mArrayWheelAdapter.getItem(mWheelOptions.getCurrentItem());
                String options2Str = mArrayWheelAdapter1 == null ? "" : (String) mArrayWheelAdapter1.getItem(mWheelOptions1.getCurrentItem());
                String options3Str = mArrayWheelAdapter2 == null ? "" : (String) mArrayWheelAdapter2.getItem(mWheelOptions2.getCurrentItem());
                LogUtils.getInstance().d(" 选项 === options1 " + options1Str);
                LogUtils.getInstance().d(" 选项 === options2 " + options2Str);
                LogUtils.getInstance().d(" 选项 === options3 " + options3Str);
                if (mListener != null) {
                    // In list mode only the first value is passed on. The other two are replaced
                    // with "".
                    if (!show)
                        mListener.onSelect(options1Str, "", "");
                    else
                        mListener.onSelect(options1Str, options2Str, options3Str);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.direction_pop;
    }

    /**
     * options1 is the list item or the AM/PM label ("" in 24-hour mode). options2 is the two-digit
     * hour and options3 the two-digit minute, both "" in list mode.
     */
    public interface OnOptionsSelectListener {
        void onSelect(String options1, String options2, String options3);
    }
}
