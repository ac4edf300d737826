/*
 * Lets the user view and edit a group's settings. initData builds the type grid and, given a group
 * id, loads the group's info. That response fills the views, stores mGroupInfo and then requests
 * the list of group types, marking the group's current type in mSelectedType. Tapping a type
 * changes mSelectedType. Tapping the avatar runs the permission, picker and upload steps and
 * stores the returned link in imageUrl. The title bar's right button sends mGroupInfo's fields
 * together with imageUrl and mSelectedType. Every request is tagged with the activity and
 * cancelled on destroy.
 */
package com.galnelor.youmi.mine.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupInfoWhenSetting;
import com.galnelor.youmi.entity.GroupTypeInfo;
import com.galnelor.youmi.entity.ModifyGroupInfo;
import com.galnelor.youmi.mine.adapter.GroupTypeAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.helper.picture.GlideEngine;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 群组设置
 */
public class YouMiGroupSettingActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.group_image)
    AppCompatImageView mAppCompatImageView;
    @BindView(R.id.group_name)
    AppCompatTextView groupName;
    @BindView(R.id.descible)
    AppCompatTextView descible;
    @BindView(R.id.type_recycle_view)
    RecyclerView typeRecycleView;
    @BindView(R.id.titleBar4)
    TitleBar titleBar;
    @BindView(R.id.nick)
    AppCompatTextView nick;

    /**
     * Owns the type list shown in the grid; httpGroupRespond replaces its data and onItemClick
     * flips the choose flags in place.
     */
    private GroupTypeAdapter mGroupTypeAdapter;
    /**
     * Set from the launch extras, and -1 when they lack it. It is then sent in the save request
     * and passed on to the invite screen.
     */
    private int mGroupId;
    /**
     * Null until the info request succeeds; keepResult returns early while it is null. Its name,
     * intro and nickname are sent back unchanged, since nothing on this screen edits them.
     */
    private GroupInfoWhenSetting.ResultBean mGroupInfo;
    /**
     * Stays null unless an image was uploaded while this screen was open, and that value is what
     * keepResult sends.
     */
    private String imageUrl;
    /**
     * Filled by httpGroupRespond from the server's current type, or by a tap in the grid. The last
     * of the two wins.
     */
    private GroupTypeInfo.ResultBean mSelectedType;

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // The right title button is the save action; the left one only closes the screen
                // without saving.
                keepResult();
            }
        });
    }

    /**
     * Saves the group settings. Nothing is sent until the group info has loaded (mGroupInfo); with
     * no type selected (mSelectedType null) the type is left out and the group keeps its own.
     */
    private void keepResult() {
        if (mGroupInfo == null) {
            return;
        }
        ModifyGroupInfo modify = new ModifyGroupInfo();
        modify.setGroupId(mGroupId);
        modify.setImageUrl(imageUrl);
        modify.setIntro(mGroupInfo.getIntro());
        modify.setName(mGroupInfo.getName());
        if (mSelectedType != null) {
            modify.setTypeCode(mSelectedType.getCode());
            modify.setTypeValue(mSelectedType.getValue());
        }
        modify.setNickname(mGroupInfo.getNickname());
        // The user id is read from SPUtils, with -1 when none is stored.
        modify.setUserId((int) SPUtils.getInstance().getData(Constants.C_USER_ID, -1));

        String jsonString = JSON.toJSONString(modify);
        OkGo.<String>post(Url.URL_TEXT_MODIFY_GROUP_INFO)
                .tag(this)
                .upJson(jsonString)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (HttpRespond.onSuccess(response.body())) {
                            // Only the success toast is shown here; a response that
                            // HttpRespond.onSuccess rejects gets no message from this callback.
                            toast("群组信息修改成功");
                        }
                    }
                });
    }

    private void chooseGroupImage() {
        RxPermissions permissions = new RxPermissions(this);
        // The picker runs only after the storage permission emits true. A refusal shows a toast
        // asking the user to enable it by hand. onError and onComplete do nothing.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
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
     * Picks exactly one image, cropped and compressed; the request code must match the check
     * in onActivityResult.
     */
    private void selectImage() {
        // 进入相册
        PictureSelector.create(YouMiGroupSettingActivity.this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .theme(R.style.picture_default_style) // 主题样式设置
                .isUseCustomCamera(false) // 是否使用自定义相机
                .maxSelectNum(1) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4) // 每行显示个数
                .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(true)
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(true)//是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)//  是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or from a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first entry is used, and the picker allows one image, so that is the
                // chosen picture. Its compressed path is uploaded because the picker is set to
                // compress.
                if (selectList.size() > 0) {
                    LogUtils.getInstance().i(" getCompressPath " + selectList.get(0).getCompressPath());
                    uploadGroupImage(selectList.get(0).getCompressPath());
                }
            }
        }
    }

    private void uploadGroupImage(String compressPath) {
        List<File> list = new ArrayList<>();
        File file = new File(compressPath);
        // The single file is sent as a multipart part named "file".
        list.add(file);

        OkGo.<String>post(Url.URL_TEXT_UPDATE_PICTURE_SINGLE)
                .tag(this)
                .converter(new StringConvert())
                .addFileParams("file", list)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handImage(response);
                    }
                });
    }

    private void handImage(Response<String> response) {
        String json = response.body();
        if (HttpRespond.onSuccess(json)) {
            // The response's "result" field is stored as the new image link. The avatar view
            // updates at once, but the group keeps its old image until the save button sends
            // imageUrl.
            imageUrl = HttpRespond.getJsonString(json, "result");
            ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(YouMiGroupSettingActivity.this,
                    imageUrl, mAppCompatImageView);
        }
    }

    @Override
    protected void initData() {
        // The adapter is created before any request, because httpGroupRespond calls setNewData on
        // it when the type list arrives.
        initAdapter();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mGroupId = bundle.getInt(Constants.C_GROUP_ID, -1);
                // With no usable id, no request is made and mGroupInfo stays null, so saving does
                // nothing on this screen.
                if (mGroupId != -1) {
                    httpGroupInfo(mGroupId);

                }
            }
        }
    }

    private void httpGroupInfo(int groupId) {
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_INFO_WHEN_SETTING + groupId)
                .tag(this)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpRespond(response);
                    }
                });
    }

    private void httpRespond(Response<String> response) {
        String json = response.body();
        if (HttpRespond.onSuccess(json)) {
            GroupInfoWhenSetting groupInfoWhenSetting = JSON.parseObject(json, GroupInfoWhenSetting.class);
            GroupInfoWhenSetting.ResultBean result = groupInfoWhenSetting.getResult();
            // Stored before the views are filled, which makes keepResult able to send from here
            // on, even while the type list is still loading.
            mGroupInfo = result;
            ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(YouMiGroupSettingActivity.this,
                    result.getImageUrl(), mAppCompatImageView);
            groupName.setText(result.getName());
            nick.setText(result.getNickname());
            descible.setText(result.getIntro());
            // The type list is requested only after the group info arrives, so its typeCode can be
            // passed along for marking the current type.
            groupType(result.getTypeCode());
        }
    }

    private void groupType(String typeCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request body is the JSON object {"type":2}.
        hashMap.put("type", 2);
        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_TYPE)
                .tag(this)
                .upJson(jsonObject)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpGroupRespond(response, typeCode);
                    }
                });
    }

    /**
     * Marks the first type whose code equals the group's. If none matches, nothing is marked and
     * mSelectedType keeps its earlier value. TextUtils.equals treats two nulls as equal.
     */
    private void httpGroupRespond(Response<String> response, String typeCode) {
        String json = response.body();
        if (HttpRespond.onSuccess(json)) {
            GroupTypeInfo groupTypeInfo = JSON.parseObject(json, GroupTypeInfo.class);
            List<GroupTypeInfo.ResultBean> list = groupTypeInfo.getResult();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    GroupTypeInfo.ResultBean resultBean = list.get(i);
                    if (TextUtils.equals(resultBean.getCode(), typeCode)) {
                        resultBean.setChoose(true);
                        mSelectedType = resultBean;
                        break;
                    }
                }
            }
            // The list is handed to the adapter whether or not a match was found, so the grid
            // shows every type either way.
            mGroupTypeAdapter.setNewData(list);
        }
    }

    private void initAdapter() {
        mGroupTypeAdapter = new GroupTypeAdapter(R.layout.layout_group_type_item);
        // Types are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        typeRecycleView.setLayoutManager(gridLayoutManager);
        typeRecycleView.setAdapter(mGroupTypeAdapter);
        mGroupTypeAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.group_image, R.id.group_invite_new_member, R.id.group_bulletin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_image:
                /*更换群组头像*/
                chooseGroupImage();
                break;
            case R.id.group_invite_new_member:
                /*邀请新成员*/
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.C_GROUP_ID, mGroupId);
                // The invite screen gets the same group id in its bundle under
                // Constants.C_GROUP_ID.
                openActivity(GroupInfoInviteNewMemberActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<GroupTypeInfo.ResultBean> data = mGroupTypeAdapter.getData();
        // Single choice: each item's flag becomes true only at the tapped position. Example:
        // tapping position 2 of 6 clears 0, 1, 3, 4 and 5, marks 2, and makes item 2
        // mSelectedType. Nothing is sent until the save button.
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GroupTypeInfo.ResultBean resultBean = data.get(i);
                if (i == position) {
                    mSelectedType = resultBean;
                }
                resultBean.setChoose(i == position);
            }
        }
        // A full refresh redraws every cell, because the previous choice could be anywhere in the
        // grid.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the info, type, upload and save requests still pending under this tag, so their
        // callbacks cannot reach destroyed views.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_groupsetting;
    }

}
