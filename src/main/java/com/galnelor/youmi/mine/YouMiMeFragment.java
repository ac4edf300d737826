/*
 * Backs the "me" tab of the home screen: on first load it sends three token-authenticated POST
 * requests (personal info, message status, acquired medals) and routes every success to
 * handResponse with a type code of 1, 2 or 3. Profile and message data go into the shared JsonBody
 * singleton, and profile fields are also written to SPUtils. The medal reply is kept as raw JSON
 * so the medal screen can be opened with it. onResume repeats the info and message queries only
 * when PageSwitching flags ask for it. The update check chains request, dialog,
 * VersionUpdate.checkVersion and then bindService, which hands the download URL to the
 * application.
 */
package com.galnelor.youmi.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.service.VersionUpdateImpl;
import com.galnelor.youmi.entity.JsonBody;
import com.galnelor.youmi.entity.MedalInfo;
import com.galnelor.youmi.entity.MessageInfo;
import com.galnelor.youmi.entity.PersonalInfo;
import com.galnelor.youmi.entity.UpdateBean;
import com.galnelor.youmi.healthy.utils.APPUtil;
import com.galnelor.youmi.healthy.utils.VersionUpdate;
import com.galnelor.youmi.mine.attention.YouMiAttentionActivity;
import com.galnelor.youmi.mine.feedback.YouMiFeedbackActivity;
import com.galnelor.youmi.mine.group.YouMiMyGroupActivity;
import com.galnelor.youmi.mine.medal.YouMiMedalMyActivity;
import com.galnelor.youmi.module.common.MyApplication;
import com.galnelor.youmi.module.common.MyFragment;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.widget.view.ScaleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to VersionUpdate as the VersionUpdateImpl callback, so bindService below is how a
 * confirmed update reaches the download service.
 */
public class YouMiMeFragment extends MyFragment<HomeActivity> implements VersionUpdateImpl {

    public static YouMiMeFragment newInstance() {
        return new YouMiMeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youmi_me;
    }

    @BindView(R.id.me_touxiang)
    ScaleImageView meTouxiang;

    /**
     * Unread-message dot; showMessage_have switches it between VISIBLE and INVISIBLE, so it keeps
     * its layout space either way.
     */
    @BindView(R.id.me_xinxi_have)
    AppCompatTextView messageHave;

    /**用户基础信息**/
    private JsonBody js;

    /**
     * Twelve medal icons indexed by position in the medal result list: if the first acquired medal
     * is at index 3, my_imageview1 shows iconDone[3].
     */
    private int[] iconDone = {R.drawable.sport_ondeday_done, R.drawable.sport_threemouth_done,
            R.drawable.sport_seventmouth1, R.drawable.sport_14day1,
            R.drawable.sprt_mouth_done, R.drawable.sport_twomouth_done,
            R.drawable.sport_new1,  R.drawable.sport_run1,
            R.drawable.sport_ride1, R.drawable.sport_3day1,
            R.drawable.sport_7day1, R.drawable.sport_21day1};


    /**
     * Receives the icon of the first acquired medal once the medal query returns.
     */
    @BindView(R.id.my_imageview1)
    ScaleImageView my_imageview1;

    @BindView(R.id.my_imageview2)
    ScaleImageView my_imageview2;


    /**
     * Empty until the medal query succeeds; while empty, tapping the view-medals entry does
     * nothing.
     */
    private String medalJson="";

    /**
     * Registers the ten menu entries; each tap reaches onClick below.
     */
    @Override
    protected void initView() {
        setOnClickListener(R.id.me_xinxi);//消息
        setOnClickListener(R.id.me_chakanxunzhang);//查看勋章
        setOnClickListener(R.id.me_guanzuderen);//关注的人
        setOnClickListener(R.id.me_gerenshezhi);//个人设置
        setOnClickListener(R.id.me_paihangbang);//排行榜
        setOnClickListener(R.id.me_mubiaoshezhi);//目标设置
        setOnClickListener(R.id.me_wodequnzu);//我的群组
        setOnClickListener(R.id.me_yijianfankui);//意见反馈
        setOnClickListener(R.id.me_jianchagengxin);//检查更新
        setOnClickListener(R.id.me_guanyu);//关于
    }

    /**
     * Runs the three queries back to back, each with its own dialog callback; their replies can
     * arrive in any order because handResponse handles each type on its own.
     */
    @Override
    protected void initData() {
        //查询个人信息
        http_queryinfo();
        //查询消息是否未读
        http_querymessage();

        http_mymedal();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_xinxi://信息
                startActivity(YouMiMessageActivity.class);
                break;
            case R.id.me_chakanxunzhang://查看勋章
                // Guards against opening the medal screen before the raw medal JSON it needs has
                // arrived.
                if(!TextUtils.isEmpty(medalJson)){
                    Intent intent = new Intent(getActivity(), YouMiMedalMyActivity.class);
                    intent.putExtra("json",medalJson);
                    startActivity(intent);
                }
                break;
            case R.id.me_guanzuderen://关注的人
                startActivity(YouMiAttentionActivity.class);
                break;
            case R.id.me_gerenshezhi://个人设置
                startActivity(YouMiPersonalSettings.class);
                break;
            case R.id.me_paihangbang://排行榜
                startActivity(YouMiTopActivity.class);
                break;
            case R.id.me_wodequnzu://我的群组
                startActivity(YouMiMyGroupActivity.class);
                break;
            case R.id.me_yijianfankui://意见反馈
                startActivity(YouMiFeedbackActivity.class);
                break;
            case R.id.me_jianchagengxin://检查更新
                checkUpdate();
                break;
            case R.id.me_guanyu://关于
                startActivity(YouMiAboutActivity.class);
                break;
            case R.id.me_mubiaoshezhi://目标设置
                openActivity(TargetSettingActivity.class);
                break;
        }

    }

    /**
     * 检查更新
     */
    private void checkUpdate(){
        // The installed version code is appended straight onto the check URL, so the server
        // compares versions from the path.
        OkGo.<String>post(Url.URL_TEXT_CHECK_UPDATE + APPUtil.getVersionCode(getActivity()))
                       .tag(this)
                       .converter(new StringConvert())
                       .headers("access_token",
                               (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                       .execute(new StringDialogCallback(getActivity()) {
                           @Override
                           public void onSuccess(Response<String> response) {
                               // Only a reply that HttpRespond accepts is parsed; otherwise
                               // nothing is shown, neither the dialog nor the up-to-date toast.
                               if (HttpRespond.onSuccess(response.body())) {
                                   String s = response.body();
                                   UpdateBean bean = new Gson().fromJson(s,UpdateBean.class);
                                   // A new version opens the confirm dialog with the download URL;
                                   // otherwise a toast says the app is current.
                                   if(bean.getResult().isHasNewVersion()) {
                                       showVersionDialog(bean.getResult().getDownloadUrl(),
                                               YouMiMeFragment.this);
                                   }else{
                                       toast("当前已是最新版本");
                                   }
                               }
                           }
                       });
    }

    /**
     * Cancel only dismisses; confirm passes the URL and callback object to
     * VersionUpdate.checkVersion.
     */
    public void showVersionDialog(String url, VersionUpdateImpl iml) {
        new AlertDialog.Builder(getActivity())
                .setTitle("是否进行更新?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VersionUpdate.checkVersion(iml, url);
                    }
                })
                .create()
                .show();

    }

    /**
     * VersionUpdateImpl callback: forwards the URL to the application-level download service
     * binding.
     */
    @Override
    public void bindService(String url) {
        MyApplication.getInstance().bindDownloadServices(url);
    }

    /**
     * 查询个人信息
     */
    private void http_queryinfo() {
        // Reply is handled as type 1 (profile) in handResponse.
        OkGo.<String>post(Url.URL_TEXT_QUERY_INFO)
                .tag(this)
                .converter(new StringConvert())
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN,""))
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Type 1 selects the profile branch of handResponse.
                        handResponse(response,1);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        printLog("YouMiMeFragment",response);
                    }
                });
    }


    /**
     * Reply is handled as type 2 (message status); also re-sent from onResume when flagged.
     */
    private void http_querymessage() {
        OkGo.<String>post(Url.URL_TEXT_QUERY_MESSAGE)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN,""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response,2);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        printLog("YouMiMeFragment2",response);
                    }
                });
    }

    /**
     * Logs the exception when the failed response carries one, else its body; logs nothing when
     * both are null.
     */
    private void printLog(String tag,Response<String> response) {
        if (response.getException() != null) {
            Log.e(tag, response.getException().toString());
        } else if (response.body() != null) {
            Log.e(tag, response.body());
        }
    }

    /**
     * Shared success handler: type 1 is profile, 2 is message status, 3 is medals; any other value
     * parses the body but changes nothing.
     */
    private void handResponse(Response<String> response,int type) {
        String s = response.body();
        Log.e("YouMiMeFragment",s);
        LogUtils.getInstance().i(" " +
                "onSuccess 111 " + Thread.currentThread() + " " + response.body());
        //成功
        if (HttpRespond.onSuccess(response.body())) {
            //获取成功返回的数据
            JsonBody.Body body = JSON.parseObject(s, JsonBody.Body.class);
            // Results go into the process-wide JsonBody instance rather than the locally parsed
            // body, so showMessage_have and other readers of that singleton see them.
            js = JsonBody.getInstance();

            if(type==1) {
                // Every profile field is cached in SPUtils before the views are updated, so later
                // reads such as the sex lookup below see fresh values.
                PersonalInfo pi = JSON.parseObject(body.getResult().toString(), PersonalInfo.class);
                SPUtils.getInstance().putData(Constants.C_TEXT_BIRTH, pi.getBirthday());
                SPUtils.getInstance().putData(Constants.C_USER_ID, pi.getId());
                SPUtils.getInstance().putData(Constants.C_IMAGE_URL, pi.getImageUrl());
                SPUtils.getInstance().putData(Constants.C_NICK_NAME, pi.getNickname());
                SPUtils.getInstance().putData(Constants.C_TEXT_SEX,pi.getSex());
                SPUtils.getInstance().putData(Constants.C_TEXT_HEIGHT, pi.getStature());
                SPUtils.getInstance().putData(Constants.C_TEXT_WEIGHT, pi.getWeight());
                // Stores the profile on the shared body, next to the message info from type 2.
                js.getBody().setPersonalInfo(pi);

                ((TextView)findViewById(R.id.tev_me_name)).setText(pi.getNickname());
                ((TextView)findViewById(R.id.tev_me_id)).setText("ID:" + pi.getId());

                //头像
                if (!TextUtils.isEmpty(pi.getImageUrl()))
                    SPUtils.getInstance().putData(Constants.C_IMAGE_URL, pi.getImageUrl());
                // With no avatar URL a default icon is chosen by sex: 1 gives the male icon, any
                // other value (including the default 0) gives the female one.
                if(TextUtils.isEmpty(pi.getImageUrl())) {
                    // Reads back the sex value written a few lines above, so the icon follows the
                    // current reply.
                    int sex = (int) SPUtils.getInstance().getData(Constants.C_TEXT_SEX,0);
                    meTouxiang.setImageResource(sex==1?
                            R.drawable.icon_default_male:R.drawable.icon_default_female);
                }else {
                    // A non-empty URL is loaded as a circular network image into the avatar view.
                    ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(getContext(),
                            pi.getImageUrl(),meTouxiang);
                }

            }else if(type==2){
                // Message info must be stored on the shared body before showMessage_have, which
                // reads it from there.
                MessageInfo mi = JSON.parseObject(body.getResult().toString(), MessageInfo.class);
                js.getBody().setMessageInfo(mi);
                showMessage_have();
            }else if(type==3){
                Log.e("YouMiMedalMyActivity",s);
                if (HttpRespond.onSuccess(response.body())) {
                    Gson gson = new Gson();
                    MedalInfo medalInfo = gson.fromJson(s,MedalInfo.class);
                    // The raw reply string is kept unchanged and passed to the medal screen as the
                    // "json" extra.
                    medalJson =s;
                    List<Integer> list = new ArrayList<>();
                    if(medalInfo!=null){
                        List<MedalInfo.ResultBean> result = medalInfo.getResult();

                        // Collects the indexes of acquired medals in list order, so list.get(0) is
                        // the lowest acquired index.
                        for (int i = 0; i <result.size() ; i++) {
                            if(result.get(i).isAcquireFlag()) {
                                if(!list.contains(i))
                                    list.add(i);
                            }
                        }
                    }

                    // With no acquired medal, my_imageview1 keeps its layout image.
                    if(list.size()>0){
                        my_imageview1.setImageResource(iconDone[list.get(0)]);
                    }
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageSwitching pageSwitching = PageSwitching.getInstance();
        if(pageSwitching!=null) {
            //查询消息或未收到消息时更新
            if (pageSwitching.getMeFragment_HaveMessage()) {
                pageSwitching.setMeFragment_HaveMessage(false);
                http_querymessage();
            }
            //查询个人信息
            if (pageSwitching.getMeFragment_PersonalSetting()) {
                pageSwitching.setMeFragment_PersonalSetting(false);
                http_queryinfo();
            }
        }
    }

    /****显示未读消息======================================================================================================*/
    private void showMessage_have() {
        // js stays null until some type 1, 2 or 3 reply has succeeded; before that the dot is left
        // as it is.
        if(js==null)
            return;
        MessageInfo mi = js.getBody().getMessageInfo();

        MessageInfo.Messages activityMessages;
        MessageInfo.Messages medalMessages;
        MessageInfo.Messages systemMessages;

        // 按类别依次检查，找到未读消息即停止
        boolean isHave = false;
        // Checks activity, medal and system messages in that order and stops at the first unread
        // entry found.
        for (int kind = 0; kind <3; kind++) {
            switch (kind){
                case 0:
                    activityMessages = mi.getActivityMessages();
                    // Each category's loop bound comes from getObj, not from the list size.
                    int activityCount = activityMessages.getObj();
                    List<MessageInfo.Messages.MList> activityList = activityMessages.getList();
                    for (int i = 0; i <activityCount ; i++) {
                        if(!activityList.get(i).getReadFlag()) {
                            isHave = true;
                            break;
                        }
                    }
                    break;
                case 1:
                    medalMessages = mi.getMedalMessages();
                    int medalCount = medalMessages.getObj();
                    List<MessageInfo.Messages.MList> medalList = medalMessages.getList();
                    for (int i = 0; i <medalCount ; i++) {
                        if(!medalList.get(i).getReadFlag()) {
                            isHave = true;
                            break;
                        }
                    }
                    break;
                case 2:
                    systemMessages = mi.getSystemMessages();
                    int systemCount = systemMessages.getObj();
                    List<MessageInfo.Messages.MList> systemList = systemMessages.getList();
                    for (int i = 0; i <systemCount ; i++) {
                        if(!systemList.get(i).getReadFlag()) {
                            isHave = true;
                            break;
                        }
                    }
                    break;
            }
            // Ends the outer loop once any category has an unread message, so later categories are
            // skipped.
            if(isHave) {
               break;
            }
        }

        //显示小圆点
        if(isHave) {
            messageHave.setVisibility(View.VISIBLE);
        }else {
            messageHave.setVisibility(View.INVISIBLE);
        }

    }


    /*已有勋章*/
    private void http_mymedal(){
        // Reply is handled as type 3 in handResponse, which fills medalJson and the medal icon.
        OkGo.<String>post(Url.URL_TEXT_MEDAL_QUERY_LIST)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN,""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response,3);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        printLog("YouMiMeFragment3",response);
                    }
                });
    }
}
