/*
 * About screen whose back icon finishes it. Each of its two text views opens AgreementActivity,
 * passing agree_type 1 or 2 so that screen picks its title and request code.
 */
package com.galnelor.youmi.mine;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.hjq.widget.view.ScaleImageView;

/**
 * @describe 关于
 */
public class YouMiAboutActivity extends MyActivity {

    @BindView(R.id.activity_guanyu_fanhui)
    ScaleImageView fanhui;
    @BindView(R.id.activity_guanyu_yonghuxieyi)
    AppCompatTextView yonghuxieyi;
    @BindView(R.id.activity_guanyu_yinsixieyi)
    AppCompatTextView yinsixieyi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_about;
    }

    @Override
    protected void initView() {

        // Finishing returns to whichever screen started this one.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // agree_type 1 makes AgreementActivity title itself 用户协议 and query with code 901.
                Intent intent = new Intent(YouMiAboutActivity.this, AgreementActivity.class);
                //1=用户协议，2=隐私协议
                intent.putExtra("agree_type",1);
                startActivity(intent);
            }
        });

        yinsixieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // agree_type 2 gives the 隐私协议 title. The request code is 902, which any value
                // other than 1 would also produce.
                Intent intent = new Intent(YouMiAboutActivity.this, AgreementActivity.class);
                //1=用户协议，2=隐私协议
                intent.putExtra("agree_type",2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
