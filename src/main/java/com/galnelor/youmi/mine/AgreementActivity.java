/*
 * Shows an agreement text fetched from the server. initData reads the agree_type extra, sets the
 * title for type 1 or 2, and makes the left button finish the screen. onStart then posts a query
 * whose code depends on that type and puts the first result's value into the text view. A failed
 * request is only logged, and the text is left unchanged.
 */
package com.galnelor.youmi.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.AgreeBean;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementActivity extends MyActivity {
    @BindView(R.id.agree_title)
    TitleBar mTitleBar;
    @BindView(R.id.agree_tv)
    TextView mTextView;



    /**
     * Set from the agree_type extra in initData. It is 0 when the extra is missing, which gives no
     * title and the 902 request code.
     */
    private int mAgreeType;
    @Override
    protected void onStart() {
        super.onStart();
        // The query is rebuilt on every onStart, so coming back to this screen from another one
        // sends it again. Type 1 picks code 901 and any other value picks 902.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", mAgreeType == 1 ? 901 : 902);
            jsonObject.put("type", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Url.URL_TEXT_DICTIONARY_QUERYLIST)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .upJson(jsonObject)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.getInstance().e("YouMiFeedbackActivity", response.body());
                        boolean onSuccess = HttpRespond.onSuccess(response.body());
                        // The text is set only when HttpRespond accepts the body, and only the
                        // first entry of the result list is displayed.
                        if (onSuccess) {
                            AgreeBean agreeBean = new Gson().fromJson(response.body(), AgreeBean.class);
                            mTextView.setText(agreeBean.getResult().get(0).getValue());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The exception is logged when there is one; the body is logged only when
                        // no exception is attached.
                        if (response.getException() != null) {
                            LogUtils.getInstance().e("YouMiFeedbackActivity", response.getException().toString());
                        } else if (response.body() != null) {
                            LogUtils.getInstance().e("YouMiFeedbackActivity", response.body());
                        }
                    }
                });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent. Values other than 1 and 2 leave the title
        // unchanged.
        mAgreeType = getIntent().getIntExtra("agree_type", 0);
        if(mAgreeType==1){
            mTitleBar.setTitle("用户协议");
        }else if(mAgreeType==2){
            mTitleBar.setTitle("隐私协议");
        }
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
