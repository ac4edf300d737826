/*
 * Shows a five-row profile list built from the PersonalInfo held by JsonBody, opens an editing
 * dialog for each row, and uploads a new avatar image. Each edit changes that PersonalInfo in
 * memory and the matching row's text right away. Nothing reaches the server until the title bar's
 * right button posts the whole PersonalInfo as JSON. The avatar runs through a permission request,
 * the picture selector, onActivityResult, an upload and handImage, which stores the returned URL.
 * When PersonalInfo is null, the rows show defaults, edits to sex, birthday, height and weight
 * change only the views, and nickname edits change nothing.
 */
package com.galnelor.youmi.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.JsonBody;
import com.galnelor.youmi.entity.PersonalInfo;
import com.galnelor.youmi.mine.adapter.ListAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.ActivityStackManager;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.helper.picture.GlideEngine;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.ui.dialog.CustomHeightPopwindow;
import com.galnelor.youmi.module.ui.dialog.CustomWeightPopwindow;
import com.galnelor.youmi.module.ui.dialog.InputDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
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

public class YouMiPersonalSettings extends MyActivity {
    @BindView(R.id.titleBar10)
    TitleBar titleBar;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.bt_logout)
    AppCompatTextView mAppCompatTextView;

    @BindView(R.id.img_touxiang)
    AppCompatImageView meTouxiang;

    /**
     * Clickable area around the avatar; initView attaches the listener that starts chooseImage.
     */
    @BindView(R.id.linearLayout6)
    View view;

    /**
     * Source of the PersonalInfo that every row reads and every edit writes.
     */
    private JsonBody js;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_personalsettings;
    }

    @Override
    protected void initView() {
        // Must be assigned before the listeners below are attached, since each of them reads js
        // when it fires.
        js = JsonBody.getInstance();

        TextView titleView = titleBar.getTitleView();
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Serializes the whole current PersonalInfo with fastjson, so all pending edits
                // from the dialogs go out in this one request.
                String content = JSON.toJSONString(js.getBody().getPersonalInfo());
                // The request is tagged with this activity, and the token header falls back to an
                // empty string when none is stored.
                OkGo.<String>post(Url.URL_TEXT_MODIFY_INFO)
                        .tag(this)
                        .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                        .upJson(content)
                        .converter(new StringConvert())
                        .execute(new StringDialogCallback(getActivity()) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // HttpRespond.onSuccess judges the body; on any other outcome
                                // nothing is cached and the screen stays open.
                                if (HttpRespond.onSuccess(response.body())) {
                                    // With PersonalInfo null no weight is cached, like the null
                                    // checks elsewhere in this class.
                                    PersonalInfo personalInfo = js.getBody().getPersonalInfo();
                                    if (personalInfo != null) {
                                        SPUtils.getInstance().putData(Constants.C_TEXT_WEIGHT, personalInfo.getWeight());
                                    }
                                    toast("个人信息修改成功");
                                    // Records on PageSwitching that a profile save succeeded, then
                                    // closes the screen.
                                    PageSwitching.getInstance().setMeFragment_PersonalSetting(true);
                                    finish();
                                }
                            }
                        });
            }
        });
        // Clicking the area around the avatar starts the permission check, then the picker.
        view.setOnClickListener(v -> chooseImage());

        // Maps each item view id to a list of values for that column; ListAdapter receives this
        // map together with the id list built below.
        Map map = new HashMap<>();
        ArrayList text = new ArrayList<>();
        // Every text entry, title or value, is prefixed with "tx". The order here fixes row
        // positions 0 to 4, which the click switch and the dialogs rely on.
        text.add("tx" + getString(R.string.mine_personal_nicheng));
        text.add("tx" + getString(R.string.mine_personal_xinbie));
        text.add("tx" + getString(R.string.mine_personal_shengri));
        text.add("tx" + getString(R.string.mine_personal_shengao));
        text.add("tx" + getString(R.string.mine_personal_tizhong));
        // A shallow copy is stored because text is cleared and reused for the next column. Storing
        // text itself would leave every key pointing at the same emptied list.
        map.put(R.id.tev_title, text.clone());
        text.clear();

        PersonalInfo personalInfo = js.getBody().getPersonalInfo();
        // Defaults used when PersonalInfo is null: no avatar load, empty nickname and birthday,
        // sex 0 (shown as 女), and zero height and weight.
        String mImageUrl = null, mNickName = null, mBirthDay = null;
        int mSex = 0, mStature = 0, mWeight = 0;
        if (personalInfo != null) {
            mImageUrl = js.getBody().getPersonalInfo().getImageUrl();
            mNickName = js.getBody().getPersonalInfo().getNickname();
            mSex = js.getBody().getPersonalInfo().getSex();
            mBirthDay = js.getBody().getPersonalInfo().getBirthday();
            mStature = js.getBody().getPersonalInfo().getStature();
            mWeight = js.getBody().getPersonalInfo().getWeight();
        }

        if (mImageUrl != null) {
            // With a null URL no image is loaded, and meTouxiang keeps whatever the layout gave
            // it.
            ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(this, mImageUrl, meTouxiang);
        }
        if (mNickName != null) {
            text.add("tx" + mNickName);
        } else {
            text.add("tx");
        }
        // Sex 0 shows 女 and any other value shows 男, so 1 gives 男; showSexDialog writes back 1 or
        // 0 to match.
        text.add("tx" + (mSex == 0 ? "女" : "男"));
        if (mBirthDay != null) {
            text.add("tx" + mBirthDay);
        } else {
            text.add("tx");
        }
        // Numbers get units appended, e.g. a stature of 170 becomes "tx170cm" before the adapter
        // receives it.
        text.add("tx" + mStature + "cm");
        text.add("tx" + mWeight + "kg");
        map.put(R.id.tev_value, text.clone());
        text.clear();
        // The zk column holds a single drawable id, not one entry per row.
        text.add(R.drawable.ic_me_xiayiji);
        map.put(R.id.zk, text.clone());
        text.clear();


        // Column order handed to ListAdapter; it lists the same ids used as keys in map.
        ArrayList from = new ArrayList<>();
        from.add(R.id.tev_title);
        from.add(R.id.tev_value);
        from.add(R.id.zk);

        ListAdapter listAdapter = new ListAdapter(this, R.layout.item_youmi_personal, map, from);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the title list, 0 for nickname through 4 for
                // weight; any other position does nothing.
                switch (position) {
                    case 0:
                        new InputDialog.Builder(getActivity())
                                .setTitle(getString(R.string.common_changenickname))
                                .setConfirm(getString(R.string.common_confirm))
                                .setCancel(getString(R.string.common_cancel))
                                .setListener(new InputDialog.OnListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog, String content) {
                                        // An empty nickname is rejected with a toast and
                                        // PersonalInfo is left as it was; text made only of spaces
                                        // passes this check.
                                        if (!content.isEmpty()) {
                                            PersonalInfo personalInfo = js.getBody().getPersonalInfo();
                                            if (personalInfo != null) {
                                                personalInfo.setNickname(content);
                                                // The row is found by its index among listView's
                                                // current child views, the same fixed-index lookup
                                                // the other dialogs use with indexes 1 to 4.
                                                TextView value = listView.getChildAt(position).findViewById(R.id.tev_value);
                                                value.setText(content);
                                            }
                                        } else {
                                            toast("昵称不能为空");
                                        }
                                    }
                                })
                                .show();
                        break;
                    case 1:
                        showSexDialog();
                        break;
                    case 2:
                        showDateDialog();
                        break;
                    case 3:
                        showHeightDialog();
                        break;
                    case 4:
                        showWeightDialog();
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 用户选择照片
     */
    private void chooseImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The result arrives in onNext. A grant opens the picker, a denial shows a toast, and
        // errors and completion are ignored.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    selectImage();
                } else {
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
     * Opens a single-image gallery with cropping and compression. onActivityResult reads the
     * compressed path because compress(true) is set. The request code must match the check in
     * onActivityResult.
     */
    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isUseCustomCamera(false)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)//是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片质量
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code set in selectImage must match, otherwise
        // the result is ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first item is used; an empty list ends the flow without an upload.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                LogUtils.getInstance().i(" getCompressPath " + selectList.get(0).getCompressPath());
                // uploadAvatar wraps this compressed path in a File and sends it as the only entry
                // of the multipart field "file".
                uploadAvatar(selectList.get(0).getCompressPath());
            }
        }
    }

    /**
     * 修改头像
     */
    private void uploadAvatar(String imgPath) {
        // A one-element list is built because addFileParams takes a list of files.
        List<File> files = new ArrayList<>();
        files.add(new File(imgPath));
        OkGo.<String>post(Url.URL_TEXT_UPDATE_PICTURE_SINGLE)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .addFileParams("file", files)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body is handled in handImage, which updates PersonalInfo
                        // and the avatar view only when the server reports success.
                        handImage(response);
                    }
                });
    }

    /**
     * The URL returned under "result" is put into PersonalInfo. It is sent to the server with the
     * next save from the title bar, and the avatar view is refreshed now. If PersonalInfo is null,
     * the URL is dropped, as the other edits on this screen are.
     */
    private void handImage(Response<String> response) {
        String body = response.body();
        if (HttpRespond.onSuccess(body)) {
            // The new URL is read from the body's "result" key.
            String imgUrl = HttpRespond.getJsonString(body, "result");
            PersonalInfo personalInfo = js.getBody().getPersonalInfo();
            if (personalInfo != null) {
                personalInfo.setImageUrl(imgUrl);
            }
            // The avatar view is reloaded with the new URL even when PersonalInfo is null.
            ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(this, imgUrl, meTouxiang);
        }

    }

    /**
     * Each holds the popup from the latest showHeightDialog or showWeightDialog call; every call
     * builds a new popup and replaces the reference.
     */
    private BasePopupView mHeightPopupView;
    private BasePopupView mWeightPopupView;

    /**
     * 选择性别弹窗
     */
    private void showSexDialog() {
        // Display order is 男 then 女, so position 0 stores sex 1 and position 1 stores sex 0, which
        // matches initView's rule that sex 0 shows 女.
        String[] sex = {"男", "女"};
        // The list gets no icons and a checked position of 1, so 女 is marked when it opens
        // whatever the current sex is.
        new XPopup.Builder(this)
                .asCenterList("请选择性别", sex,
                        null,
                        1,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                ((TextView) listView.getChildAt(1).findViewById(R.id.tev_value)).setText(sex[position]);
                                PersonalInfo personalInfo = js.getBody().getPersonalInfo();
                                if (personalInfo != null) {
                                    personalInfo.setSex(position == 0 ? 1 : 0);
                                }
                            }
                        })
                .show();
    }

    /**
     * 身高调节
     */
    private void showHeightDialog() {
        // The popup reports a whole-number height. Row 3 shows it with "cm" appended and stature
        // takes the raw number, so 175 shows "175cm" and stores 175.
        CustomHeightPopwindow customHeightPopwindow = new CustomHeightPopwindow(this, new CustomHeightPopwindow.HeightChooseLisener() {
            @Override
            public void chooseHeight(int height) {
                TextView viewByPosition = listView.getChildAt(3).findViewById(R.id.tev_value);
                viewByPosition.setText(height + "cm");
                PersonalInfo personalInfo = js.getBody().getPersonalInfo();
                if (personalInfo != null) {
                    personalInfo.setStature(height);
                }
            }
        });
        // A new XPopup wraps the custom view on every call; the reference is kept in
        // mHeightPopupView.
        mHeightPopupView = new XPopup.Builder(this).asCustom(customHeightPopwindow);
        mHeightPopupView.show();
    }

    /**
     * 体重调节
     */
    private void showWeightDialog() {
        // Same pattern as the height dialog: row 4 shows the weight with "kg" appended, and
        // PersonalInfo's weight takes the raw number, so 60 shows "60kg".
        CustomWeightPopwindow customWeightPopwindow = new CustomWeightPopwindow(this, new CustomWeightPopwindow.WeightChooseLisener() {
            @Override
            public void chooseWeight(int weight) {
                TextView viewByPosition = listView.getChildAt(4).findViewById(R.id.tev_value);
                viewByPosition.setText(weight + "kg");
                PersonalInfo personalInfo = js.getBody().getPersonalInfo();
                if (personalInfo != null) {
                    personalInfo.setWeight(weight);
                }
            }
        });
        mWeightPopupView = new XPopup.Builder(this).asCustom(customWeightPopwindow);
        mWeightPopupView.show();
    }

    /**
     * Held in a field so the custom layout's buttons, which are created inside the builder, can
     * reach the picker after build returns.
     */
    private TimePickerView mTimePickerView;

    /**
     * 日期选择
     */
    private void showDateDialog() {
        // The picker opens on today's date, not on the stored birthday.
        Calendar calendar = Calendar.getInstance();

        // setType below turns on only the year, month and day wheels, so the hour, minute and
        // second labels are passed but not shown.
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted string is both shown in row 2 and stored as the birthday, so the
                // saved value uses the yyyy-MM-dd pattern.
                String time = getTime(date);
                TextView viewByPosition = listView.getChildAt(2).findViewById(R.id.tev_value);
                viewByPosition.setText(time);
                PersonalInfo personalInfo = js.getBody().getPersonalInfo();
                if (personalInfo != null) {
                    personalInfo.setBirthday(time);
                }

                LogUtils.getInstance().i(" 选中的时间 " + time);
            }
        })
                .setDate(calendar)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // In the custom layout, the view with id dialog_cancle only dismisses the
                        // picker, so the wheel choice is dropped.
                        final MaterialTextView tvSubmit = v.findViewById(R.id.dialog_cancle);
                        final MaterialTextView ivCancel = v.findViewById(R.id.dialog_sure);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                        // The view with id dialog_sure calls returnData, which hands the current
                        // wheel date to onTimeSelect above, and then dismisses the picker.
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    private String getTime(Date date) {
        // A new formatter is made on each call with the default locale; for example, 9 July 2001
        // formats as "2001-07-09".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * ButterKnife routes clicks on bt_logout here.
     */
    @OnClick(R.id.bt_logout)
    public void onViewClicked() {
        logout();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Unlike the save and upload requests, this post sends no access_token header.
        OkGo.<String>post(Url.URL_TEXT_LOGOUT)
                .tag(this)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response);
                    }
                });
    }

    /**
     * Only a body that HttpRespond.onSuccess accepts clears data; otherwise SPUtils keeps
     * everything and the screen stays open.
     */
    private void handResponse(Response<String> response) {
        String body = response.body();
        if (HttpRespond.onSuccess(body)) {
            // Clears everything in SPUtils, including the access token the other requests read,
            // and then finishes every activity tracked by ActivityStackManager.
            SPUtils.getInstance().clear();
            ActivityStackManager.getInstance().finishAllActivities();
        }
    }
}
