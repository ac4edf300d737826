/*
 * Collects user feedback and submits it to the server: a phone number, free text, one of two tags,
 * and up to three gallery images. Tapping submit checks the phone number. With no images it posts
 * the feedback at once; with images it first uploads the compressed files and then posts the image
 * URLs the server returns. The image list mLocalMedia is shared by the picker result, the
 * thumbnail grid and the submit path, and tagCode holds whichever tag view was tapped last. A save
 * the server accepts shows its message and closes the screen.
 */
package com.galnelor.youmi.mine.feedback;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.healthy.adapter.BaseRecycleviewAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.picture.GlideEngine;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouMiUserFeedbackActivity extends MyActivity {
    @BindView(R.id.activity_user_feedback_nr)
    AppCompatEditText editText_nr;
    @BindView(R.id.feedback_phone)
    AppCompatEditText editText_phone;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.feedback_tj)
    AppCompatTextView textView_tj;
    @BindView(R.id.feedback_problename)
    AppCompatTextView feedback_problename;
    @BindView(R.id.feedback_advice)
    AppCompatTextView feedback_advice;
    @BindView(R.id.iv)
    ImageView addImageView;
    /**
     * Currently selected images. onActivityResult replaces the whole list, the delete button in
     * the grid shrinks it, and submit reads each entry's compressed path from it.
     */
    private List<LocalMedia> mLocalMedia = new ArrayList<>();
    private BaseRecycleviewAdapter mBaseRecycleviewAdapter;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Label text of the tag view tapped last. It stays empty when no tag was tapped and is sent
     * unchanged in that case.
     */
    private String tagCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_user_feedback;
    }

    @Override
    protected void initView() {
        /**
         * 左上角返回  右上角历史反馈记录
         */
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
                startActivity(YouMiFeedbackHistoryActivity.class);
            }
        });
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The phone number must be non-empty and must pass isChinaPhoneLegal before any request is
        // made. The content is trimmed but not checked, so feedback with empty text can be
        // submitted.
        textView_tj.setOnClickListener(v -> {
            final String phone = editText_phone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if (isChinaPhoneLegal(phone)) {
                    // With no images, the save request goes out directly with a null URL list.
                    // Otherwise the upload request runs first and its success callback calls
                    // feedBack.
                    if (mLocalMedia.size() == 0) {
                        feedBack(null, phone, editText_nr.getText().toString().trim(), tagCode);
                    } else {
                        List<File> list = new ArrayList<>();
                        for (LocalMedia localMedia : mLocalMedia) {
                            // Uploads use the compressed file the picker produces because of its
                            // compress option, while the grid thumbnails load getPath.
                            list.add(new File(localMedia.getCompressPath()));
                        }
                        uploadImages(list, phone, editText_nr.getText().toString().trim(), tagCode);
                    }

                } else {
                    toast("请输入正确的手机号");
                }
            } else toast("请输入手机号");
        });

        // The two tag views act as a pair: tapping one highlights it, resets the other to the grey
        // style, and stores its trimmed label in tagCode.
        feedback_problename.setOnClickListener(v -> {
            feedback_problename.setBackground(getResources().getDrawable(R.drawable.bg_fb9b06_6));
            feedback_problename.setTextColor(getResources().getColor(R.color.color_fb9b06));
            feedback_advice.setBackground(getResources().getDrawable(R.drawable.bg_666666_6));
            feedback_advice.setTextColor(getResources().getColor(R.color.color_666666));
            tagCode = feedback_problename.getText().toString().trim();
        });
        feedback_advice.setOnClickListener(v -> {
            feedback_advice.setBackground(getResources().getDrawable(R.drawable.bg_fb9b06_6));
            feedback_advice.setTextColor(getResources().getColor(R.color.color_fb9b06));
            feedback_problename.setBackground(getResources().getDrawable(R.drawable.bg_666666_6));
            feedback_problename.setTextColor(getResources().getColor(R.color.color_666666));
            tagCode = feedback_advice.getText().toString().trim();
        });
        addImageView.setOnClickListener(v -> {
            // The request code must match the case in onActivityResult. The current selection is
            // passed in, and the result replaces it as a whole, so the total stays capped at
            // three.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(3)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .compress(true)// 是否压缩
                    .selectionMedia(mLocalMedia)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    /**
     * 手机号正则表达式
     */
    public boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        // Anchored at both ends, so it accepts exactly 11 digits: a three-digit prefix from the
        // listed groups followed by eight digits. For example, 13812345678 passes through 13[0-9],
        // 15412345678 fails because 15[^4] excludes 154, and a ten-digit number fails on the final
        // eight-digit run.
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    private void uploadImages(List<File> list, String contactWay, String content, String tagCode) {
        // Sends every file under the single multipart field "files" with the stored access token.
        // On an accepted reply it reads the "result" array of URL strings and passes it to
        // feedBack, together with the form values captured at click time.
        OkGo.<String>post(Url.URL_TEXT_COMMON_FILEUPLOADIMAGEST)
                .addFileParams("files", list)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .execute(new StringDialogCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("YouMiUserFeedbackActivi", response.body());
                        if (HttpRespond.onSuccess(response.body())) {
                            String res = response.body();
                            try {
                                JSONObject resObject = new JSONObject(res);
                                JSONArray jsonArray = resObject.getJSONArray("result");
                                ArrayList<String> imgUrlArray = null;
                                // The save request is made only when the array holds at least one
                                // URL. A missing "result" key throws JSONException, which is only
                                // printed, so nothing is saved and the form stays open.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    imgUrlArray = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is cast to String, which relies on the
                                        // server sending plain strings.
                                        imgUrlArray.add((String) jsonArray.get(i));
                                    }
                                    feedBack(imgUrlArray, contactWay, content, tagCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The parent handler runs first. Then the exception is logged if there is
                        // one, otherwise the body if there is one.
                        super.onError(response);
                        if (response.getException() != null) {
                            Log.e("YouMiUserFeedbackActivi", response.getException().toString());
                        } else {
                            if (response.body() != null) {
                                Log.e("YouMiUserFeedbackActivi", response.body());
                            }
                        }
                    }
                });
    }

    /**
     * Builds {"feedbackCIV": {contactWay, content, fileUrlList, tagCode, userId}} and posts it as
     * JSON with the access token. It is called either directly from the submit click or from the
     * upload callback.
     */
    private void feedBack(List<String> list, String contactWay, String content, String tagCode) {

        try {
            JSONObject object = new JSONObject();
            object.put("contactWay", contactWay);
            object.put("content", content);
            // A null list is sent as the empty string instead of an array. A text-only submit
            // therefore gives "fileUrlList":"", while two uploaded images give a two-element JSON
            // array of the returned URLs.
            object.put("fileUrlList", list == null ? "" : new JSONArray(list));
            object.put("tagCode", tagCode);
            // The user id is read from preferences with 0 as the default and cast to int, so a
            // user with no stored id is sent as 0.
            object.put("userId", (int) SPUtils.getInstance().getData(Constants.C_USER_ID, 0));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("feedbackCIV", object);

            OkGo.<String>post(Url.URL_TEXT_FEEDBACK_SAVE)
                    .upJson(jsonObject)
                    .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                    .execute(new StringDialogCallback(this) {

                        @Override
                        public void onSuccess(Response<String> response) {

                            Log.e("YouMiUserFeedbackActivi", response.body());
                            // Only a reply that HttpRespond accepts shows its "msg" text and
                            // closes the screen. Any other reply leaves the user on the form with
                            // the input intact.
                            if (HttpRespond.onSuccess(response.body())) {
                                String res = response.body();
                                try {
                                    JSONObject resObject = new JSONObject(res);
                                    String msg = resObject.getString("msg");
                                    toast(msg);
                                    finish();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (response.getException() != null) {
                                Log.e("YouMiUserFeedbackActivi", response.getException().toString());
                            } else {
                                if (response.body() != null) {
                                    Log.e("YouMiUserFeedbackActivi", response.body());
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            // Reached if building the JSON body fails, in which case the save request is not sent.
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // The adapter is built over the list object the field holds at this point. Removals made
        // through mLocalMedia below therefore change the data the grid draws.
        mBaseRecycleviewAdapter = new BaseRecycleviewAdapter(R.layout.item_feedback, mLocalMedia);
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview.setAdapter(mBaseRecycleviewAdapter);
        // Binds each cell: it loads the original image path into the thumbnail and registers the
        // delete icon as a child click target, which sends its taps to the listener below.
        mBaseRecycleviewAdapter.setListener((helper, item) -> {
            LocalMedia localMedia = (LocalMedia) item;
            ImageView imageView = helper.getView(R.id.feedback_iv);
            Glide.with(this).load(localMedia.getPath()).into(imageView);
            helper.addOnClickListener(R.id.feedback_delete);//设置需要点击的item
        });
        mBaseRecycleviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped image by its adapter position from the field's list, then
                // redraws the whole grid.
                mLocalMedia.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The grid is refreshed only when the picker returned at least one image. The
                    // new list object itself is handed to the adapter, so later deletions in the
                    // grid and the submit path work on the same list.
                    mLocalMedia = PictureSelector.obtainMultipleResult(data);
                    if (mLocalMedia.size() > 0) {
                        LogUtils.getInstance().i(" getCompressPath " + mLocalMedia.get(0).getCompressPath());
                        mBaseRecycleviewAdapter.setNewData(mLocalMedia);

                    }
                    break;
            }
        }
    }

    /**
     * Plain holder for the same five values feedBack sends, with getters and setters. Its id field
     * is named userid, while the request key is userId.
     */
    class Data {
        private String contactWay; //手机号码
        private String content;  //反馈描述
        private ArrayList<String> fileUrlList;//反馈图片上传 返回的List<String>
        private String tagCode;//反馈类型
        private int userid; //UserId

        public Data(String contactWay, String content, ArrayList<String> fileUrlList, String tagCode, int userid) {
            this.contactWay = contactWay;
            this.content = content;
            this.fileUrlList = fileUrlList;
            this.tagCode = tagCode;
            this.userid = userid;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFileUrlList(ArrayList<String> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getFileUrlList() {
            return fileUrlList;
        }

        public int getUserid() {
            return userid;
        }

        public String getContactWay() {
            return contactWay;
        }

        public String getTagCode() {
            return tagCode;
        }

        public Data() {
        }
    }


}
