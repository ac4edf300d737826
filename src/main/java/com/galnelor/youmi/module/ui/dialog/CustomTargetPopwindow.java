/*
 * Bottom popup that lets the user pick a step target on a non-cyclic wheel and hands the chosen
 * number to a callback. After the popup shows the layout named by getImplLayoutId,
 * initPopupContent wires the two buttons and fills the wheel. The confirm click maps the wheel's
 * current index back to a value through the same adapter.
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
 * 描述：自定义目标 步数
 */
public class CustomTargetPopwindow extends BottomPopupView implements View.OnClickListener {

    private TargetChooseLisener mTargetChooseLisener;
    private WheelView mWheelOptions;
    private MaterialTextView mDialogSure;
    private MaterialTextView mDialogCancle;

    /**
     * Kept as a field so onClick can turn the wheel's selected index back into the step value it
     * shows.
     */
    private ArrayWheelAdapter mArrayWheelAdapter;


    public CustomTargetPopwindow(Context context,TargetChooseLisener targetChooseLisener) {
        super(context);
        mTargetChooseLisener=targetChooseLisener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // initView has to run first, because initWheelView uses the wheel view that initView looks
        // up.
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
        // Builds 50 entries in steps of 1000. Index 0 is 1000, index 9 is 10000 and index 49 is
        // 50000.
        for (int i = 1; i <= 50; i++) {
            list.add(i * 1000);
        }
        mArrayWheelAdapter = new ArrayWheelAdapter<>(list);
        mWheelOptions.setAdapter(mArrayWheelAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle:
                dismiss();
                break;
            case R.id.dialog_sure:
                // With a null listener, confirm does nothing and the popup stays open. Cancel
                // still dismisses it.
                if (mTargetChooseLisener!=null){
                    // The adapter returns the boxed Integer that initWheelView stored, so the cast
                    // unboxes it to the chosen step count.
                    int target=(int)mArrayWheelAdapter.getItem(mWheelOptions.getCurrentItem());
                    mTargetChooseLisener.chooseTarget(target);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pickerview_custom_target;
    }


    public interface TargetChooseLisener{

        void chooseTarget(int target);
    }
}
