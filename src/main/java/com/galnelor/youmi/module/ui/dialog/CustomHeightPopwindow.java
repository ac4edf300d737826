/*
 * Bottom popup where the user picks an integer height from 100 to 249 on a non-cyclic wheel, which
 * opens at value 170. Pressing confirm reads the selected value from the same adapter that fills
 * the wheel, hands it to the listener and dismisses the popup. Pressing cancel only dismisses.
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

public class CustomHeightPopwindow extends BottomPopupView implements View.OnClickListener {
    private MaterialTextView mDialogSure;
    private MaterialTextView mDialogCancle;
    private WheelView mWheelOptions;
    private HeightChooseLisener mHeightChooseLisener;
    /**
     * Kept as a field so onClick can turn the wheel's selected index back into its height value.
     */
    private ArrayWheelAdapter mArrayWheelAdapter;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pickerview_custom_height;
    }

    public interface HeightChooseLisener {
        void chooseHeight(int height);
    }

    public CustomHeightPopwindow(Context context, HeightChooseLisener heightChooseLisener) {
        super(context);
        this.mHeightChooseLisener = heightChooseLisener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // initView must run first, because initWheelView uses mWheelOptions, which stays null
        // until it is found here.
        initView();
        initWheelView();
    }

    private void initView() {
        mDialogSure = findViewById(R.id.dialog_sure);
        mDialogCancle = findViewById(R.id.dialog_cancle);
        mWheelOptions = findViewById(R.id.options1);
        mDialogSure.setOnClickListener(this);
        mDialogCancle.setOnClickListener(this);
    }

    /**
     *  初始化滚轮控件
     */
    private void initWheelView(){
        mWheelOptions.setCyclic(false);
        List<Integer> list = new ArrayList<>();
        // Builds 150 values, so index i holds height 100 + i.
        for (int i = 100; i <= 249; i++) {
            list.add(i);
        }
        mArrayWheelAdapter = new ArrayWheelAdapter<>(list);
        mWheelOptions.setAdapter(mArrayWheelAdapter);
        // The list always has 150 entries, so index 70 is selected, which is height 170.
        if (list.size() >= 70){
            mWheelOptions.setCurrentItem(70);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle: // 取消
                dismiss();
                break;
            case R.id.dialog_sure: // 确定
                // With no listener, confirm neither reports a value nor closes the popup.
                if (mHeightChooseLisener != null){
                    // The adapter returns an Object, which is unboxed from Integer here. For
                    // example, index 70 gives 170.
                    int height = (int) mArrayWheelAdapter.getItem(mWheelOptions.getCurrentItem());
                    mHeightChooseLisener.chooseHeight(height);
                    dismiss();
                }
        }
    }
}
