/*
 * Runs the first sign-up step: it shows an agreement popup on start, then lets the user pick sex,
 * birth date, height and weight and passes them in a Bundle to loginAddNameInfoActivity. Sex,
 * height and weight are kept in fields, while the birth date lives only in its label text, which
 * the next-step handler parses back. The next step is validated by comparing each label against
 * its placeholder string. When the launch Intent has extras but no non-empty C_TOKEN_INVALID
 * value, all stored preferences are cleared in initData.
 */
package com.galnelor.youmi.module.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.AgreementActivity;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.dialog.CustomHeightPopwindow;
import com.galnelor.youmi.module.ui.dialog.CustomWeightPopwindow;
import com.galnelor.youmi.module.ui.dialog.UserSureCancelPopwindow;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class loginAddSexInfoActivity extends MyActivity {

    @BindView(R.id.select_male_ll)
    LinearLayout mLayoutMaleLl;
    @BindView(R.id.select_female_ll)
    LinearLayout mLayoutFemaleLl;
    @BindView(R.id.select_male_iv)
    AppCompatImageView selectMaleIv;
    @BindView(R.id.select_male_tv)
    MaterialTextView selectMaleTv;
    @BindView(R.id.select_female_iv)
    AppCompatImageView selectFemaleIv;
    @BindView(R.id.select_female_tv)
    MaterialTextView selectFemaleTv;
    @BindView(R.id.add_birth_date)
    MaterialTextView addBirthDate;
    @BindView(R.id.add_height)
    MaterialTextView addHeight;
    /**
     * The view with id add_target is bound as addWeight and shows the chosen weight; clicking it
     * opens the weight popup.
     */
    @BindView(R.id.add_target)
    MaterialTextView addWeight;
    @BindView(R.id.add_info_next_step)
    AppCompatButton addInfoNextStep;

    private TimePickerView mTimePickerView;
    /**
     * 1 means male and 0 female; the name screen tests for 1 to choose its placeholder icon.
     */
    private int mSex = 1;  // 默认男
    private ArrayList<String> mHeightItem = new ArrayList<>();
    private OptionsPickerView mHeightOptionsPickerView;
    private OptionsPickerView mWeightOptionsPickerView;
    /**
     * Whole numbers from the height and weight popups, in cm and kg, passed on unchanged; they
     * stay 0 until chosen, but the label checks stop the next step before that.
     */
    private int mPersonHeight;
    private int mPersonWeight;
    private BasePopupView mHeightPopupView;
    private BasePopupView mWeightPopupView;
    /**
     * The agreement popup shown from initView; onSure dismisses it through this reference.
     */
    private BasePopupView mBasePopupView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sex_info;
    }

    @Override
    protected void initView() {
        // The agreement popup is shown each time the view is set up, before any profile entry.
        showTipDialog();
    }


    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        String expire = bundle.getString(Constants.C_TOKEN_INVALID, "");

        // An empty or absent value clears every stored preference, the access token included; a
        // non-empty value keeps them.
        if (TextUtils.isEmpty(expire)) {
            SPUtils.getInstance().clear();
        }
    }

    @OnClick({R.id.select_male_ll, R.id.select_female_ll, R.id.add_birth_date, R.id.add_info_next_step, R.id.add_height, R.id.add_target})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_male_ll:
                chooseMale();
                break;
            case R.id.select_female_ll:
                chooseFemale();
                break;
            case R.id.add_birth_date:
                showDateDialog();
                break;
            case R.id.add_height:
                showHeightDialog();
                break;
            case R.id.add_target:
                showWeightDialog();
                break;
            case R.id.add_info_next_step:
                // Until a picker sets it, each label still shows its placeholder resource string,
                // so equal-to-placeholder is treated the same as empty.
                String birth = addBirthDate.getText().toString().trim();
                String height = addHeight.getText().toString().trim();
                String weight = addWeight.getText().toString().trim();

                if (TextUtils.isEmpty(birth) || TextUtils.equals(getString(R.string.login_add_birth_date), birth)) {
                    ToastUtils.show("生日不能为空");
                    return;
                }

                if (TextUtils.isEmpty(height) || TextUtils.equals(getString(R.string.login_add_info_height), height)) {
                    ToastUtils.show("身高不能为空");
                    return;
                }

                if (TextUtils.isEmpty(weight) || TextUtils.equals(getString(R.string.login_add_info_weight), weight)) {
                    ToastUtils.show("体重不能为空");
                    return;
                }

                // The pattern must match getTime, which wrote the label, for parsing to succeed.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                Date date = null;
                try {
                    date = dateFormat.parse(birth);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

                // The date is reformatted for the next screen; for example, "1990年05月03日" becomes
                // "1990-05-03".
                String time = mFormat.format(date);
                LogUtils.getInstance().i("生日 " + time);

                // These keys are the ones loginAddNameInfoActivity reads in its initData.
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.C_TEXT_SEX, mSex);
                bundle.putString(Constants.C_TEXT_BIRTH, time);
                bundle.putInt(Constants.C_TEXT_WEIGHT, mPersonWeight);
                bundle.putInt(Constants.C_TEXT_HEIGHT, mPersonHeight);
                openActivity(loginAddNameInfoActivity.class, bundle);
                break;
        }
    }

    private void showTipDialog() {
        // Sure only closes the popup. Cancel clears the stored preferences and ends the process.
        // The two link callbacks open AgreementActivity with agree_type 1 for the user-use link
        // and 2 for the private link.
        UserSureCancelPopwindow mAgreementPopwindow = new UserSureCancelPopwindow(loginAddSexInfoActivity.this, new UserSureCancelPopwindow.IUpdateStatus() {
            @Override
            public void onSure() {

                if (mBasePopupView != null && mBasePopupView.isShow()) {
                    mBasePopupView.dismiss();
                }
            }

            @Override
            public void onCancel() {
                SPUtils.getInstance().clear();
                System.exit(0);
            }

            @Override
            public void openUserUseActivity() {
                Intent intent = new Intent(loginAddSexInfoActivity.this, AgreementActivity.class);
                intent.putExtra("agree_type", 1);
                startActivity(intent);
            }

            @Override
            public void openPrivateActivity() {
                Intent intent = new Intent(loginAddSexInfoActivity.this, AgreementActivity.class);
                intent.putExtra("agree_type", 2);
                startActivity(intent);
            }
        });

        mBasePopupView = new XPopup.Builder(loginAddSexInfoActivity.this)
                .asCustom(mAgreementPopwindow);

        mBasePopupView.show();
    }


    /**
     * Swaps the icons and text colours to the female-selected state and sets mSex to 0; chooseMale
     * mirrors this with 1.
     */
    private void chooseFemale() {
        selectFemaleIv.setImageResource(R.drawable.icon_sex_female_selete);
        selectFemaleTv.setTextColor(ContextCompat.getColor(loginAddSexInfoActivity.this, R.color.color_fb9b06));
        selectMaleIv.setImageResource(R.drawable.icon_sex_male_unselete);
        selectMaleTv.setTextColor(ContextCompat.getColor(loginAddSexInfoActivity.this, R.color.color_161616));
        mSex = 0;
    }

    private void chooseMale() {
        selectMaleIv.setImageResource(R.drawable.icon_sex_male_selete);
        selectMaleTv.setTextColor(ContextCompat.getColor(loginAddSexInfoActivity.this, R.color.color_fb9b06));
        selectFemaleIv.setImageResource(R.drawable.icon_sex_female_unselete);
        selectFemaleTv.setTextColor(ContextCompat.getColor(loginAddSexInfoActivity.this, R.color.color_161616));
        mSex = 1;
    }

    /**
     * Each call builds a new weight popup, and the picked value updates both mPersonWeight and the
     * label, e.g. 60 becomes "60kg".
     */
    private void showWeightDialog() {

        CustomWeightPopwindow mWeightPopwindow = new CustomWeightPopwindow(loginAddSexInfoActivity.this, new CustomWeightPopwindow.WeightChooseLisener() {
            @Override
            public void chooseWeight(int weight) {
                mPersonWeight = weight;
                addWeight.setText(weight + "kg");
            }
        });

        mWeightPopupView = new XPopup.Builder(loginAddSexInfoActivity.this)
                .asCustom(mWeightPopwindow);

        mWeightPopupView.show();
    }

    private void showHeightDialog() {

        // Works like the weight popup: a pick of 170 sets mPersonHeight to 170 and the label to
        // "170cm".
        CustomHeightPopwindow mHeightPopwindow = new CustomHeightPopwindow(loginAddSexInfoActivity.this, new CustomHeightPopwindow.HeightChooseLisener() {
            @Override
            public void chooseHeight(int height) {
                mPersonHeight = height;
                addHeight.setText(height + "cm");
            }
        });

        mHeightPopupView = new XPopup.Builder(loginAddSexInfoActivity.this)
                .asCustom(mHeightPopwindow);

        mHeightPopupView.show();
    }


    /**
     * The picker starts at the current date. Its custom layout supplies the buttons: cancel
     * dismisses without a result, while submit calls returnData, which delivers the wheel's date
     * to onTimeSelect, and then dismisses.
     */
    private void showDateDialog() {

        Calendar mCalendar = Calendar.getInstance();

        mTimePickerView = new TimePickerBuilder(loginAddSexInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                addBirthDate.setText(getTime(date));
                LogUtils.getInstance().i(" 选中的时间 " + getTime(date));
            }
        }).setDate(mCalendar)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        MaterialTextView tvCancel = v.findViewById(R.id.dialog_cancle);
                        MaterialTextView tvSubmit = v.findViewById(R.id.dialog_sure);

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData comes first because it is what triggers onTimeSelect;
                                // dismissing alone would leave the label unchanged.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(22)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF161616)
                .setBgColor(Color.parseColor("#DFDFDF"))
                .build();

        mTimePickerView.show();
    }

    /**
     * Produces the label text that the next-step handler parses with the same pattern.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each popup reference is checked for null and showing state, since any of them may never
        // have been opened.
        if (mHeightPopupView != null && mHeightPopupView.isShow()) {
            mHeightPopupView.dismiss();
        }

        if (mWeightPopupView != null && mWeightPopupView.isShow()) {
            mWeightPopupView.dismiss();
        }

        if (mBasePopupView != null && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
        }
    }
}
