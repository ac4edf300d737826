/*
 * Shows a full-screen splash for 1.5 seconds, then asks for fine and coarse location permission
 * and, whatever the answer, routes the user onward. With a stored access token, the stored
 * first-launch flag picks the home screen or the sex-info screen. Without one, a test login is
 * posted: success stores the token, first flag and user id and opens the sex-info screen,
 * otherwise the login screen opens. Every route finishes this activity.
 */
package com.galnelor.youmi.module.ui.activity;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 启动页面
 */
public final class SplashActivity extends MyActivity {

    /**
     * Created with the activity on the main thread, so the delayed runnable also runs there and
     * can start activities.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar();
    }

    @Override
    protected void initView() {
        // The 1500 ms delay keeps the splash layout visible before the permission dialog appears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocationPermission();
            }
        }, 1500);
    }

    @Override
    protected void initData() {
    }

    private void checkLocationPermission() {
        RxPermissions permissions = new RxPermissions(this);
        // onNext is called with the permission result, but the value is ignored, so a denial still
        // continues to the login check.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        loginFirdt();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loginFirdt() {
        // Appending "" turns the stored value into a String. The default "" is empty, so a missing
        // token falls through to the network login.
        String accessToken = SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "") + "";
        if(!TextUtils.isEmpty(accessToken)){
            // The default true means a missing flag is treated as a first launch, which opens the
            // sex-info screen.
            Boolean first_flag = (Boolean)SPUtils.getInstance().
                    getData(Constants.C_FIRST_FLAG, true);
            if(!first_flag){
                openActivity(HomeActivity.class);
            }else{
                openActivity(loginAddSexInfoActivity.class);
            }
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            finish();
        }else{
            requsetLogin();
        }
    }

    /**
     * Back is ignored so the user cannot leave while the delayed check or the login request is
     * still pending.
     */
    @Override
    public void onBackPressed() {
        // 不允许返回
    }

    /**
     * 测试登录
     */
    private void requsetLogin(){
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "2");
        JSONObject jsonObject = new JSONObject(params);
        // The request is tagged with this activity, so it can be found or cancelled by that tag.
        PostRequest<String> request = OkGo.<String>post(Url.URL_TEXT_LOGIN).tag(this);
        request.upJson(jsonObject).converter(new StringConvert()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                handResponse(response);
            }

            @Override
            public void onError(Response<String> response) {
                // No answer or an error status is handled as a refused login.
                handResponse(response);
            }
        });
    }

    /**
     * 处理服务器返回的数据
     */
    private void handResponse(Response<String> response){
        String json = response.body();
        if(HttpRespond.onSuccess(response.body())){
            // Each value is read from the nested "result" object. Storing the token here lets the
            // next launch skip the network login at the token check.
            SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN,
                    HttpRespond.getJsonString(HttpRespond.getJsonString
                            (json, "result"), "accessToken"));

            SPUtils.getInstance().putData(Constants.C_FIRST_FLAG,
                    HttpRespond.getJsonBoolean(HttpRespond.getJsonString
                            (json, "result"), "firstFlag"));

            int id = HttpRespond.getJsonInt(HttpRespond.getJsonString
                    (json, "result"), "id");
            SPUtils.getInstance().putData(Constants.C_USER_ID, id);
            // After a successful login this screen opens whatever firstFlag was stored.
            openActivity(loginAddSexInfoActivity.class);
        } else {
            // A refused login opens the phone login screen.
            openActivity(LoginActivity.class);
        }
        // Runs on both branches, so the splash closes once a target screen has been opened.
        finish();
    }
}
