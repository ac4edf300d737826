/*
 * Collects the fields for a new group activity and submits them to the server. Setup chains two
 * option lists: the rule list is requested first, and its response handler then requests the type
 * list from the same endpoint. Each list preselects its first item and then tracks the user's
 * single choice in mRuleCode or mTypeCode. The image is set by its own chain: a storage permission
 * request, a gallery pick, an upload of the compressed file, and then the stored server URL in
 * imageUrl. The create button checks these fields together with the text inputs and posts them as
 * one JSON object.
 */
package com.galnelor.youmi.mine.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CreateActivityInfo;
import com.galnelor.youmi.entity.GroupTypeInfo;
import com.galnelor.youmi.mine.adapter.GroupTypeAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.picture.GlideEngine;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form state lives in fields between asynchronous callbacks, and createActivity reads all of it at
 * once. That means any of it may still be at its default when the button is pressed.
 */
public class YouMiGroupCreateActivity extends MyActivity {

    @BindView(R.id.titleBar3)
    TitleBar titleBar;
    @BindView(R.id.activity_name)
    AppCompatEditText activityName;
    @BindView(R.id.string_text_limit)
    AppCompatEditText stringTextLimit;
    @BindView(R.id.activity_describe)
    AppCompatEditText activityDescribe;
    @BindView(R.id.start_time)
    AppCompatTextView startTime;
    @BindView(R.id.end_time)
    AppCompatTextView endTime;

    /**
     * Each picker field is replaced every time its dialog opens. Its button listeners read the
     * field rather than a local, so they always act on the most recently built picker.
     */
    private TimePickerView mStartTimePickerView;
    private TimePickerView mEndTimePickerView;

    @BindView(R.id.type_recycle_view)
    RecyclerView typeRecycleView;
    @BindView(R.id.rule_recycle_view)
    RecyclerView ruleRecycleView;

    private GroupTypeAdapter mTypeAdapter;
    private GroupTypeAdapter mRuleTypeAdapter;
    /**
     * Stays null until a rule list with at least one item arrives or the user taps an item. It is
     * sent as is in the save payload.
     */
    private String mRuleCode;
    private String mTypeCode;
    /**
     * Set only by handImage after a successful upload. createActivity refuses to submit while it
     * is empty.
     */
    private String imageUrl;

    /**
     * Stays 0 when the intent carries no extras or no group id. createActivity then stops with a
     * "group does not exist" toast.
     */
    private int mGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_group_createactivities;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initData() {
        // Both the intent and its extras are checked for null, so opening the screen without
        // extras leaves mGroupId at 0 instead of crashing.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mGroupId = bundle.getInt(Constants.C_GROUP_ID);
            }
        }
        // Both adapters must exist before any request goes out, because the response handlers call
        // setNewData on them.
        initRuleAdapter();
        initTypeAdapter();
        // Only the rule request starts here. The type request is sent from httpRuleRespond, so the
        // two lists load one after the other, not in parallel.
        httpRuleData();
    }

    private void showStartDateDialog() {
        //选中当前时间
        Calendar selectedDate = Calendar.getInstance();
        // A new picker is built on every tap and starts at the current day, not at the date
        // already shown. The type flags show only the year, month and day wheels, so the hour,
        // minute and second labels are never displayed.
        mStartTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date goes to the text view only as a yyyy-MM-dd string, and that
                // string is what createActivity later parses.
                startTime.setText(getTime(date));
            }
        }).setDate(selectedDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final MaterialTextView tvSubmit = v.findViewById(R.id.dialog_sure);
                MaterialTextView tvCancel = v.findViewById(R.id.dialog_cancle);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStartTimePickerView.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the wheel's date to onTimeSelect above. The cancel
                        // button only dismisses, which leaves the current text unchanged.
                        mStartTimePickerView.returnData();
                        mStartTimePickerView.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(22)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //设置是否显示为中心label
                .setDividerColor(0xFF161616)
                .setBgColor(Color.parseColor("#DFDFDF"))
                .build();

        mStartTimePickerView.show();
    }

    private void showEndDateDialog() {
        //选中当前时间
        Calendar selectedDate = Calendar.getInstance();
        // Built the same way as the start picker but writes to endTime. Nothing here limits the
        // end date relative to the start; that check happens only on submit.
        mEndTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endTime.setText(getTime(date));
            }
        }).setDate(selectedDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final MaterialTextView tvSubmit = v.findViewById(R.id.dialog_sure);
                MaterialTextView tvCancel = v.findViewById(R.id.dialog_cancle);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEndTimePickerView.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEndTimePickerView.returnData();
                        mEndTimePickerView.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(22)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //设置是否显示为中心label
                .setDividerColor(0xFF161616)
                .setBgColor(Color.parseColor("#DFDFDF"))
                .build();

        mEndTimePickerView.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The dash-separated fixed-width pattern matters: createActivity strips the dashes and
        // compares the dates as integers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    private void httpTypeData() {
        Map<String, Object> map = new HashMap<>();
        // Same endpoint as httpRuleData. Only this type value differs, 4 here against 3 for rules,
        // and that decides which list comes back.
        map.put("type", 4);
        JSONObject object = new JSONObject(map);
        // The access_token header comes from SPUtils with an empty-string default, so a missing
        // token still sends the header, just empty.
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_TYPE)
                .tag(this)
                .upJson(object)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpRespond(response);
                    }
                });
    }

    private void httpRespond(Response<String> response) {
        String body = response.body();
        // A body that HttpRespond.onSuccess rejects leaves the adapter's current data and
        // mTypeCode untouched.
        if (HttpRespond.onSuccess(body)) {
            GroupTypeInfo bean = JSON.parseObject(body, GroupTypeInfo.class);
            List<GroupTypeInfo.ResultBean> result = bean.getResult();
            // Preselecting the first item keeps mTypeCode non-null whenever the list is non-empty.
            // An empty result still replaces the adapter data, but the code stays as it was.
            if (result.size() > 0) {
                GroupTypeInfo.ResultBean info = result.get(0);
                info.setChoose(true);
                mTypeCode = info.getCode();
            }
            mTypeAdapter.setNewData(result);
        }
    }

    private void httpRuleData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        JSONObject object = new JSONObject(map);
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_TYPE)
                .tag(this)
                .upJson(object)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpRuleRespond(response);
                    }
                });
    }

    /**
     * Shows the rule list and then starts the type request.
     */
    private void httpRuleRespond(Response<String> response) {
        String body = response.body();
        if (HttpRespond.onSuccess(body)) {
            GroupTypeInfo bean = JSON.parseObject(body, GroupTypeInfo.class);
            List<GroupTypeInfo.ResultBean> result = bean.getResult();
            // Same preselection as the type list: the first rule is marked chosen and its code is
            // recorded, so submitting without a tap sends that rule.
            if (result.size() > 0) {
                GroupTypeInfo.ResultBean info = result.get(0);
                info.setChoose(true);
                mRuleCode = info.getCode();
            }
            mRuleTypeAdapter.setNewData(result);
        }
        // Sits outside the success check. The type list is therefore requested after any response
        // that reaches onSuccess, even one HttpRespond.onSuccess rejects.
        httpTypeData();
    }

    private void initRuleAdapter() {
        mRuleTypeAdapter = new GroupTypeAdapter(R.layout.layout_group_type_item);
        // Three items per row, scrolling vertically. The type grid below uses the same layout.
        ruleRecycleView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        ruleRecycleView.setAdapter(mRuleTypeAdapter);
        mRuleTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every item's flag is rewritten so that only the tapped position
                // stays true. For example, tapping position 2 in a list of 5 sets item 2 true,
                // sets the other four false, and copies item 2's code into mRuleCode.
                List<GroupTypeInfo.ResultBean> data = mRuleTypeAdapter.getData();
                int size = data.size();
                if (size > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        GroupTypeInfo.ResultBean bean = data.get(i);
                        data.get(i).setChoose(i == position);
                        if (i == position) {
                            mRuleCode = bean.getCode();
                        }
                    }
                }
                // A full refresh is needed because two rows change at once, the newly chosen one
                // and the previously chosen one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTypeAdapter() {
        mTypeAdapter = new GroupTypeAdapter(R.layout.layout_group_type_item);
        typeRecycleView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        typeRecycleView.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice pass as the rule grid, but it writes mTypeCode from the type
                // adapter's data.
                List<GroupTypeInfo.ResultBean> data = mTypeAdapter.getData();
                int size = data.size();
                if (size > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        GroupTypeInfo.ResultBean bean = data.get(i);
                        data.get(i).setChoose(i == position);
                        if (i == position) {
                            mTypeCode = bean.getCode();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, covering the list, upload and save
        // calls. Their callbacks then do not touch views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.start_time, R.id.end_time, R.id.activity_createactivity})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                showStartDateDialog();
                break;
            case R.id.end_time:
                showEndDateDialog();
                break;
            case R.id.activity_createactivity:
                createActivity();
                break;
            default:
                break;
        }
    }


    /**
     * The checks run in a fixed order and stop at the first failure with a toast. The name and
     * description are never checked, so they may be sent empty.
     */
    private void createActivity() {
        String startTimeText = startTime.getText().toString().trim();
        String endTimeText = endTime.getText().toString().trim();
        String nameText = activityName.getText().toString().trim();
        String upperLimitText = stringTextLimit.getText().toString().trim();
        String intro = activityDescribe.getText().toString().trim();
        if (mGroupId <= 0) {
            toast("群组不存在");
            return;
        }
        // The limit must be a positive whole number typed into the field. A value of 0 or a
        // negative value is rejected.
        if (upperLimitText == null || upperLimitText.isEmpty() || Integer.parseInt(upperLimitText) <= 0) {
            toast("请正确设置上线人数（需要大于0）");
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            toast("图片路径不能为空");
            return;
        }
        if (TextUtils.isEmpty(startTimeText)) {
            toast("开始日期不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTimeText)) {
            toast("结束日期不能为空");
            return;
        }
        // Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number. Because the
        // year, month and day fields are fixed width and ordered from largest to smallest, numeric
        // order matches calendar order, and the value fits in an int.
        String start = startTimeText.replaceAll("-", "");
        String end = endTimeText.replaceAll("-", "");
        // The comparison is strict, so an activity may start and end on the same day.
        if (Integer.parseInt(start) > Integer.parseInt(end)) {
            toast("开始时间不能大于结束时间");
            return;
        }
        // The payload copies the raw date strings with dashes, not the stripped numbers used for
        // the comparison.
        CreateActivityInfo activityInfo = new CreateActivityInfo();
        activityInfo.setBeginDate(startTimeText);
        activityInfo.setEndDate(endTimeText);
        activityInfo.setGroupId(mGroupId);
        activityInfo.setImageUrl(imageUrl);
        activityInfo.setIntro(intro);
        activityInfo.setName(nameText);
        activityInfo.setRuleCode(mRuleCode);
        activityInfo.setTypeCode(mTypeCode);
        activityInfo.setUpperLimit(Integer.parseInt(upperLimitText));

        // The object is serialized with fastjson and posted as the JSON body. The tag lets
        // onDestroy cancel the request.
        OkGo.<String>post(Url.URL_TEXT_GROUP_ACTIVITY_SAVE)
                .tag(this)
                .upJson(JSON.toJSONString(activityInfo))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response);
                    }
                });

    }

    /**
     * Shows the body's msg field; only on success returns RESULT_OK to the caller and closes this
     * screen, so a failure keeps the form filled.
     */
    private void handResponse(Response<String> response) {
        String body = response.body();
        String msg = HttpRespond.getJsonString(body, "msg");
        toast(msg);
        if (HttpRespond.onSuccess(body)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Tapping the image area starts the permission, pick and upload chain. Only a completed upload
     * changes imageUrl.
     */
    @OnClick(R.id.img_activity_create)
    public void onViewClicked() {
        chooseActivityImage();
    }

    private void chooseActivityImage() {
        // Permission is asked each time the image area is tapped. A denial shows a toast asking
        // the user to enable storage access by hand and opens no gallery.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) { // 在android 6.0之前会默认返回true
                            selectImage();
                        } else {
                            // 未获取权限
                            ToastUtils.show("请手动打开内存卡读写权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens the gallery for exactly one image with compression on, which is what onActivityResult
     * relies on when it reads the compressed path. The result comes back under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isUseCustomCamera(false)// 是否使用自定义相机
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图
                .selectionMode(PictureConfig.SINGLE)// 单选or多选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isCamera(false)// 列表第一项是否显示相机
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one passed to forResult in selectImage.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // With one image at most selected, only the first entry is used. An empty list uploads
            // nothing.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                // The compressed file is uploaded rather than the original, because compression is
                // enabled in selectImage.
                String compressPath = localMedia.getCompressPath();
                updateImage(compressPath);
            }
        }
    }

    private void updateImage(String compressPath) {
        List<File> files = new ArrayList<>();
        // The single file is sent as a multipart part named "file".
        files.add(new File(compressPath));
        OkGo.<String>post(Url.URL_TEXT_UPDATE_PICTURE_SINGLE)
                .tag(this)
                .converter(new StringConvert())
                .addFileParams("file", files)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handImage(response);
                    }
                });
    }

    private void handImage(Response<String> response) {
        String body = response.body();
        if (HttpRespond.onSuccess(body)) {
            // The server's "result" field becomes the image URL for the save payload. After a
            // failed upload, the previous value, possibly empty, is kept.
            imageUrl = HttpRespond.getJsonString(body, "result");
        }
    }

    /**
     * 比较时间
     *
     * @param va 开始时间
     * @param vb 结束时间
     * @return 开始时间大于结束时间时返回true
     */
    private boolean compareTime(int va, int vb) {
        // Equal values give false, so the same day for start and end would pass, matching the
        // strict check in createActivity.
        return va > vb;
    }
}
