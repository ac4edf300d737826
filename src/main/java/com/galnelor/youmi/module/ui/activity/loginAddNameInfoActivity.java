/*
 * Collects the last part of a sign-up profile (a nickname, a sports goal in steps and an optional
 * avatar) and posts it as JSON along with the sex, birth date, weight and height received in the
 * launching Intent's extras. Choosing an avatar runs in this order: a storage permission request,
 * then a single-image PictureSelector gallery with circular crop and compression, then
 * onActivityResult, then a multipart upload. The URL returned by the upload is shown as the avatar
 * and kept for the later submit. Each of the three requests is tagged with this activity and
 * carries the stored access token, and onDestroy cancels them by that tag. A successful submit
 * stores the registration flags and opens HomeActivity.
 */
package com.galnelor.youmi.module.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.PersonalInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.helper.picture.GlideEngine;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.ui.dialog.CustomTargetPopwindow;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class loginAddNameInfoActivity extends MyActivity {


    @BindView(R.id.add_target)
    MaterialTextView addTarget;
    @BindView(R.id.input_nick_name)
    AppCompatEditText mInputNickName;
    @BindView(R.id.add_info_next_step)
    AppCompatButton addInfoNextStep;
    @BindView(R.id.person_image)
    AppCompatImageView mPersonImage;
    @BindView(R.id.default_icon)
    AppCompatImageView mDefaultImageView;
    /**
     * Profile values from the previous screen, read once in initData and copied unchanged into the
     * submitted PersonalInfo; they stay 0 or null when the Intent has no extras.
     */
    private int mSex;
    private String mBirth;
    private int mWeight;
    private int mHeight;
    /**
     * Kept only so onDestroy can dismiss the target popup if it is still on screen.
     */
    private BasePopupView mTargetPopupView;
    /**
     * Sports goal in steps, set by the target popup; 0 means nothing chosen yet, and
     * commitPersonalInfo will not submit while it is 0.
     */
    private int mTarget;
    /**
     * URL returned by the upload endpoint; it stays null when no avatar was uploaded and is sent
     * as it stands in PersonalInfo.
     */
    private String imageUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_name_info;
    }

    @Override
    protected void initView() {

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

        // The keys must match the ones the sex-info screen puts into the Bundle; Bundle.getInt
        // yields 0 for a key that is absent.
        mSex = bundle.getInt(Constants.C_TEXT_SEX);
        mBirth = bundle.getString(Constants.C_TEXT_BIRTH);
        mWeight = bundle.getInt(Constants.C_TEXT_WEIGHT);
        mHeight = bundle.getInt(Constants.C_TEXT_HEIGHT);
        LogUtils.getInstance().d(" 参数信息 mWeight " + mWeight);

        // A value of 1 picks the male placeholder and any other value the female one; the
        // placeholder stays visible until an avatar upload succeeds and handImage hides it.
        mDefaultImageView.setImageResource(mSex == 1 ? R.drawable.icon_default_male : R.drawable.icon_default_female);
    }

    @OnClick({R.id.add_target, R.id.add_info_next_step, R.id.random_nick, R.id.person_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_target:  // 运动目标
                showTargetDialog();
                break;
            case R.id.add_info_next_step:  // 进入主页
                commitPersonalInfo();
                break;
            case R.id.random_nick:  // 随机昵称
                randomNick();
                break;

            case R.id.person_image:  // 选择相册
                choosePersonalImage();
                break;

        }
    }

    private void choosePersonalImage() {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits true only when the permission is granted, so the gallery opens only
        // after a grant and a refusal just shows a toast.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        if (aBoolean) {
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
     * Single image with a circular crop and compression. The result comes back to onActivityResult
     * under request code PictureConfig.CHOOSE_REQUEST, which must match the case there.
     */
    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式
                .isUseCustomCamera(false)// 是否使用自定义相机
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)//显示原图复选框开关
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(true)//单选模式下是否直接返回
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片选择缩放动画 ture or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a result code other than RESULT_OK and is ignored, so the
        // current avatar is left unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // The selector runs in single mode, so only the first entry is used; the
                    // compressed path is read because selectImage enables compress(true).
                    List<LocalMedia> mImageList = PictureSelector.obtainMultipleResult(data);

                    if (mImageList.size() > 0) {
                        LogUtils.getInstance().i(" getCompressPath " + mImageList.get(0).getCompressPath());

                        uploadPersonImage(mImageList.get(0).getCompressPath());
                    }

                    break;
            }
        }
    }


    /**
     * The single file is wrapped in a list because addFileParams takes a list under the form key
     * "file".
     */
    private void uploadPersonImage(String compressPath) {

        List<File> mFileList = new ArrayList<>();

        File mFile = new File(compressPath);

        mFileList.add(mFile);

        // The token is stored as an Object and joined with "" to make the header string; with the
        // empty default the header is sent empty.
        Object accessToken = SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");

        OkGo.<String>post(Url.URL_TEXT_UPDATE_PICTURE_SINGLE)
                .tag(this)
                .headers(Constants.TOKEN, "" + accessToken)
                .converter(new StringConvert())
                .addFileParams("file", mFileList)     // 这里支持一个key传多个文件
                .execute(new StringDialogCallback(loginAddNameInfoActivity.this) {

                    @Override
                    public void onSuccess(Response<String> response) {

                        handImage(response);
                    }

                });
    }

    private void handImage(Response<String> response) {

        String body = response.body();

        // HttpRespond decides success from the body. On success the "result" field holds the image
        // URL, which is saved for commitPersonalInfo and loaded as a circular image.
        if (HttpRespond.onSuccess(body)) {  // 上传成功

            imageUrl = HttpRespond.getJsonString(body, "result");

            ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(loginAddNameInfoActivity.this, imageUrl, mPersonImage);
            // Hides the default silhouette so the loaded avatar underneath becomes visible.
            mDefaultImageView.setVisibility(View.GONE);
        } else {
            ToastUtils.show("选取图像失败");
        }

    }


    /**
     * 提交个人信息
     */
    private void commitPersonalInfo() {

        // Trimming means a nickname of only spaces counts as empty and is rejected.
        String nickName = mInputNickName.getText().toString().trim();

        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("昵称不能为空");
            return;
        }

        if (mTarget == 0) {
            ToastUtils.show("运动目标不能为空");
            return;
        }

        PersonalInfo mPersonalInfo = new PersonalInfo();
        mPersonalInfo.setSex(mSex);
        mPersonalInfo.setBirthday(mBirth);
        mPersonalInfo.setWeight(mWeight);
        mPersonalInfo.setStature(mHeight);
        mPersonalInfo.setNickname(nickName);
        mPersonalInfo.setImageUrl(imageUrl);
        mPersonalInfo.setSportsGoal(mTarget);

        Object accessToken = SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");

        OkGo.<String>post(Url.URL_TEXT_MODIFY_INFO)
                .tag(this)
                .headers(Constants.TOKEN, "" + accessToken)
                .converter(new StringConvert())
                .upJson(JSON.toJSONString(mPersonalInfo))
                .execute(new StringDialogCallback(loginAddNameInfoActivity.this) {

                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("loginAddNameInfoActivit", response.body());

                        if (HttpRespond.onSuccess(response.body())) {  // 请求成功
                            // The flags and the weight are stored before HomeActivity opens, and
                            // finish() removes this screen so Back cannot return to it.
                            SPUtils.getInstance().putData(Constants.C_FIRST_FLAG, false);
                            SPUtils.getInstance().putData(Constants.C_REGISTER_FINISH, true);
                            SPUtils.getInstance().putData(Constants.C_TEXT_WEIGHT, mWeight);
                            openActivity(HomeActivity.class, null);
                            finish();
                        } else {
                            try {
                                // On a failure response, only the pair code "999" with msg "请重新登录"
                                // is acted on: the token is cleared and the login screen opens.
                                // Any other failure, or a body that is not JSON, leaves the user
                                // on this screen.
                                JSONObject mJsonObject = JSONObject.parseObject(response.body());
                                if ("999".equals(mJsonObject.getString("code")) && "请重新登录".equals(mJsonObject.getString("msg"))) {  // token 失效
                                    toast("token失效，请重新登录");
                                    openActivity(LoginActivity.class);
                                    SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "");
                                    finish();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("loginAddNameInfoActivi1", "" + response.body());
                    }
                });

    }

    /**
     * Asks the server for a nickname. On success the "result" field replaces whatever the user
     * typed, and on failure the field is left as it was.
     */
    private void randomNick() {
        Object accessToken = SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");
        OkGo.<String>post(Url.URL_TEXT_RANDOM_NICK_NAME)
                .tag(this)
                .headers(Constants.TOKEN, "" + accessToken)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(loginAddNameInfoActivity.this) {

                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();

                        if (HttpRespond.onSuccess(response.body())) {  // 请求成功

                            String result = HttpRespond.getJsonString(body, "result");

                            mInputNickName.setText(result);

                        }

                    }

                });
    }


    private void showTargetDialog() {

        // A new popup is built on each click, and only the latest one is kept in mTargetPopupView
        // for onDestroy.
        CustomTargetPopwindow mTargetPopwindow = new CustomTargetPopwindow(loginAddNameInfoActivity.this, new CustomTargetPopwindow.TargetChooseLisener() {
            @Override
            public void chooseTarget(int target) {
                mTarget = target;
                // For example, choosing 8000 stores 8000 in mTarget and labels the field "8000步".
                addTarget.setText(target + "步");
            }
        });

        mTargetPopupView = new XPopup.Builder(loginAddNameInfoActivity.this)
                .asCustom(mTargetPopwindow);

        mTargetPopupView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mTargetPopupView != null && mTargetPopupView.isShow()) {
            mTargetPopupView.dismiss();
        }

        // Cancels the upload, nickname and submit requests still pending under this activity's
        // tag, so their callbacks do not run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);  // 取消网络请求
    }
}
