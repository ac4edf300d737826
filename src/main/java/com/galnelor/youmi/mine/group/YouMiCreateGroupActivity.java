/*
 * Screen for creating a group: it loads the group types into a three-column grid with the first
 * preselected, and lets the user pick one group picture from the gallery after a storage
 * permission check. The create button checks the picture, name, description and type, then uploads
 * the picture. Only after the upload succeeds does it send the create request, using the returned
 * address. mImageUrl and mTypeCode carry the user's choices between the picker, the grid and the
 * create flow, and every request is tagged with this activity so onDestroy can cancel it.
 */
package com.galnelor.youmi.mine.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CreateGroupInfo;
import com.galnelor.youmi.entity.GroupTypeInfo;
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
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组
 */
public class YouMiCreateGroupActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.activity_creategroup_create)
    AppCompatTextView activityCreategroupCreate;



    @BindView(R.id.titleBar2)
    TitleBar titleBar;
    @BindView(R.id.type_recycle_view)
    RecyclerView mRecyclerView;

    private GroupTypeAdapter mGroupTypeAdapter;
    @BindView(R.id.tx)
    AppCompatTextView tx;
    @BindView(R.id.tx1)
    AppCompatTextView tx1;
    @BindView(R.id.img)
    AppCompatImageView img;
    @BindView(R.id.tx2)
    AppCompatTextView tx2;
    @BindView(R.id.group_name)
    AppCompatEditText group_name;
    @BindView(R.id.tx3)
    AppCompatTextView tx3;
    @BindView(R.id.group_describle)
    AppCompatEditText group_describle;
    @BindView(R.id.scrollView2)
    ScrollView scrollView2;

    /**
     * Local path of the compressed picked image, set in onActivityResult; it stays empty until a
     * picture is chosen, and createGroup refuses to continue while it is empty.
     */
    private String mImageUrl;//图像
    /**
     * Code of the selected group type: set to the first type when the list loads and replaced on
     * each grid tap; it stays unset if the type request fails or returns no types.
     */
    private String mTypeCode;//群类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_creategroup;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initData() {
        // The adapter must exist before the type request, because its response handler calls
        // setNewData on it.
        initAdapter();
        httpGroupType();
    }

    /**
     * 获取群类型
     */
    private void httpGroupType() {
        // The request body is the JSON {"type":2}, and the access token is read from SPUtils with
        // an empty-string default.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type",2);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_TYPE)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .upJson(jsonObject)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpRespond(response);
                    }
                });
    }
    /**
     * Acts only when HttpRespond.onSuccess accepts the body; otherwise the grid stays empty and
     * mTypeCode unset. For example, if three types come back, the first is marked chosen,
     * mTypeCode takes its code, and all three are shown with the first highlighted.
     */
    private void httpRespond(Response<String> response) {
        String body = response.body();
        boolean isSucc = HttpRespond.onSuccess(body);
        if (isSucc) {
            GroupTypeInfo typeInfo = JSON.parseObject(body, GroupTypeInfo.class);
            List<GroupTypeInfo.ResultBean> result = typeInfo.getResult();
            if (result.size()>0){
                GroupTypeInfo.ResultBean resultBean = result.get(0);
                resultBean.setChoose(true);
                mTypeCode = resultBean.getCode();
            }

            mGroupTypeAdapter.setNewData(result);

        }
    }

    private void initAdapter() {
        mGroupTypeAdapter = new GroupTypeAdapter(R.layout.layout_group_type_item);
        // Three columns laid out vertically, so seven types fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mGroupTypeAdapter);
        mGroupTypeAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.activity_creategroup_create, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.activity_creategroup_create:
                createGroup();
                break;
            case R.id.img:
                chooseGroupPicture();
                break;
        }
    }

    //创建群
    private void createGroup() {
        // Trimming makes a name or description of only spaces count as empty.
        String name = group_name.getText().toString().trim();
        String desc = group_describle.getText().toString().trim();
        // Checks run in the order image, name, description, type; only the first missing field's
        // toast is shown before returning.
        if (TextUtils.isEmpty(mImageUrl)){
            toast("群图像不能为空");
            return;
        }
        if (TextUtils.isEmpty(name)){
            toast("群组名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(desc)){
            toast("群组描述不能为空");
            return;
        }

        if (TextUtils.isEmpty(mTypeCode)){
            toast("群类型不能为空");
            return;
        }

        // imageUrl still holds the local compressed file path here. uploadGroupImage replaces it
        // with the uploaded address before the create request is sent.
        CreateGroupInfo createGroupInfo = new CreateGroupInfo();
        createGroupInfo.setImageUrl(mImageUrl);
        createGroupInfo.setIntro(desc);
        createGroupInfo.setName(name);
        createGroupInfo.setTypeCode(mTypeCode);

        uploadGroupImage(createGroupInfo);
    }

    //最后请求网络
    private void connectNet(CreateGroupInfo createGroupInfo) {
        // Reached only from handImage after a successful upload; the whole CreateGroupInfo is
        // serialized with fastjson as the request body.
        OkGo.<String>post(Url.URL_TEXT_CREATE_GROUP)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))//鉴权
                .upJson(JSON.toJSONString(createGroupInfo))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        commitCreateGroup(response);
                    }
                });
    }

    private void commitCreateGroup(Response<String> response) {
        // The body's msg is always shown. Only a success status sends event 1 with "success" and
        // closes this screen; on a failure the form stays filled.
        String body = response.body();
        // Logs the full response body at error level under a fixed tag.
        Log.e("YouMiCreateGroupActivit",body);
        toast(HttpRespond.getJsonString(body,"msg"));
        if (HttpRespond.onSuccess(body)){
            EventBusUtil.sendEvent(new Event<String>(1,"success"));
            finish();
        }
    }

    private void myGroup() {
        openActivity(YouMiGroupDataActivity.class,null);
    }

    /**
     * 上传群图像
     */
    private void chooseGroupPicture() {
        // Asks for external storage write permission first; the gallery opens only when it is
        // granted, and a denial shows a toast instead.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            selectImage();
                        } else {
                            ToastUtils.show("\u8bf7\u624b\u52a8\u6253\u5f00\u5185\u5b58\u5361\u8bfb\u5199\u6743\u9650");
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
     * Opens the gallery for exactly one image, without camera or crop, and compresses it at
     * quality 80 synchronously; the result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImage() {
        //图片选择器,简单使用
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())  //设置图片加载引擎
                .theme(R.style.picture_default_style)
                .isUseCustomCamera(false)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false) // 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(false)
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .enableCrop(false)  //裁剪
                .compress(true)
                .compressQuality(80) // 图片压缩后输出质量 0~ 100
                .synOrAsy(true) //同步true or 异步false 压缩
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90) // 裁剪输出质量
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the earlier mImageUrl and preview are
        // kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LogUtils.getInstance().i(" getCompressPath " +selectList.get(0).getCompressPath());
                        // The compressed path is stored rather than the original, because the
                        // selector is configured with compress(true); the same path feeds the
                        // circular preview.
                        mImageUrl = selectList.get(0).getCompressPath();
                        ImageManager.getInstance().getImageLoader().
                                loadCircleImageNetDefault(this, selectList.get(0).getCompressPath(), img);
                    }
                    break;
            }
        }
    }

    /**
     * Reads mImageUrl again and returns silently when it is empty; createGroup has already checked
     * it, so this only guards direct calls.
     */
    private void uploadGroupImage(CreateGroupInfo createGroupInfo) {
        if (TextUtils.isEmpty(mImageUrl)) {
            return;
        }
        List<File> files = new ArrayList<>();
        // The single picked file is sent as the multipart field "files".
        files.add(new File(mImageUrl));
        OkGo.<String>post(Url.URL_TEXT_COMMON_FILEUPLOADIMAGEST)
                .tag(this)
                .addFileParams("files", files)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))//鉴权
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("YouMiCreateGroupActivit",response.body());
                        handImage(response,createGroupInfo);
                    }
                });
    }

    /**
     * Parses the upload response with org.json and takes the first element of "result" as the
     * remote image address. It overwrites only the CreateGroupInfo's local path, not mImageUrl, so
     * a retry uploads the same local file again.
     */
    private void handImage(Response<String> response, CreateGroupInfo createGroupInfo) {
        boolean onSuccess = HttpRespond.onSuccess(response.body());
        if (onSuccess){
            String body = response.body();
            try {
                JSONArray result = new JSONObject(body).getJSONArray("result");
                // On a failed status, an empty array or a JSON error, the create request is never
                // sent and the form keeps its values.
                if (result != null && result.length()>0){
                    String imageUrl = (String) result.get(0);
                    createGroupInfo.setImageUrl(imageUrl);
                    connectNet(createGroupInfo);//开始请求网络
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so that their callbacks do not run after it
        // is gone. The type query, the image upload and the create request carry this tag.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Keeps exactly one type chosen. For example, tapping position 2 of three items clears
        // items 0 and 1, marks item 2, and sets mTypeCode to item 2's code.
        List<GroupTypeInfo.ResultBean> data = mGroupTypeAdapter.getData();
        if (data.size()>0){
            for (int i=0;i<data.size();i++){
                GroupTypeInfo.ResultBean resultBean = data.get(i);
                if (i == position){
                    data.get(i).setChoose(true);
                    mTypeCode = resultBean.getCode();
                }else {
                    data.get(i).setChoose(false);
                }
            }
        }
        // A full refresh is used because two cells change: the old selection and the new one.
        adapter.notifyDataSetChanged();
    }
}
