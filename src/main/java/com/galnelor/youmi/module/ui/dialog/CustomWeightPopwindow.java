/*
 * Bottom popup for choosing a whole-number body weight on a non-cyclic wheel, reported through a
 * callback. initPopupContent first finds and wires the confirm and cancel views, then fills the
 * wheel and moves it to a default position. Confirm reads the selected entry through the stored
 * adapter, passes it to the listener and closes the popup.
 */
package com.galnelor.youmi.module.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：自定义体重
 */
public class CustomWeightPopwindow extends BottomPopupView implements View.OnClickListener {

    private WeightChooseLisener mWeightChooseLisener;
    private WheelView mWheelOptions;
    private MaterialTextView mDialogSure;
    private MaterialTextView mDialogCancle;

    /**
     * Held so the confirm click can read back the value under the wheel's current index.
     */
    private ArrayWheelAdapter mArrayWheelAdapter;


    public CustomWeightPopwindow(Context context, WeightChooseLisener weightChooseLisener) {
        super(context);
        mWeightChooseLisener=weightChooseLisener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Runs before initWheelView, which needs the wheel reference that this step assigns.
        initView();
        initWheelView();
    }

    private void initView(){
        mDialogSure = findViewById(R.id.dialog_sure);
        mDialogCancle = findViewById(R.id.dialog_cancle);
        mWheelOptions = findViewById(R.id.options1);
        mDialogSure.setOnClickListener(this);
        mDialogCancle.setOnClickListener(this);
    }

    private void initWheelView() {
        mWheelOptions.setCyclic(false);
        List<Integer> list = new ArrayList();
        // Inclusive range gives 71 entries, from 30 at index 0 to 100 at index 70.
        for (int i = 30; i <= 100; i++) {
            list.add(i);
        }

        mArrayWheelAdapter = new ArrayWheelAdapter<>(list);
        mWheelOptions.setAdapter(mArrayWheelAdapter);
        // Starts the wheel on index 20, which holds 50 (30 + 20). The size check always passes for
        // this 71-entry list.
        if (list.size()>20){
            mWheelOptions.setCurrentItem(20);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.dialog_sure:
                // If no listener was supplied, confirm neither reports a value nor closes the
                // popup.
                if (mWeightChooseLisener!=null){
                    // Unboxes the Integer stored at the selected index. For example, index 25
                    // gives 55.
                    int weight=(int)mArrayWheelAdapter.getItem(mWheelOptions.getCurrentItem());
                    mWeightChooseLisener.chooseWeight(weight);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pickerview_custom_weight;
    }


    public interface WeightChooseLisener{

        void chooseWeight(int weight);
    }
}
