/*
 * Shows the server's answer to one feedback question. onCreate binds the layout through data
 * binding, reads the "feedBackId" and "title" extras that YouMiFeedbackActivity puts in the
 * Intent, puts the title on the title bar and makes the left button close the screen. Each onStart
 * posts to the answer URL with the id appended and the stored access token as a header. On success
 * it writes the JSON "result" string into answerTv.
 */
package com.galnelor.youmi.mine.feedback;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.galnelor.youmi.R;
import com.galnelor.youmi.databinding.ActivityYoumiAnswerBinding;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YouMiAnswerActivity extends MyActivity {

    private ActivityYoumiAnswerBinding mBinding;

    private String mFeedBackId;
    private String mTitle;

    /**
     * Left empty; all setup for this screen happens in onCreate and onStart.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding comes from this call, and both the title bar setup and the response handler
        // reach views through it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_youmi_answer);
        // Read with getStringExtra, so the sender must put the id in as a String;
        // YouMiFeedbackActivity converts it with String.valueOf.
        mFeedBackId = getIntent().getStringExtra("feedBackId");
        mTitle = getIntent().getStringExtra("title");
        Log.e("YouMiAnswerActivity", mFeedBackId);
        mBinding.answerTitlebar.setTitle(mTitle);
        mBinding.answerTitlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View leftView) {
                finish();
            }

            @Override
            public void onTitleClick(View titleView) {

            }

            @Override
            public void onRightClick(View rightView) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the answer is fetched again on
        // every return. The id is added straight onto the URL, so an id of "12" gives
        // URL_TEXT_HOT_QUERY_ANSWER + "12".
        OkGo.<String>post(Url.URL_TEXT_HOT_QUERY_ANSWER + mFeedBackId)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("YouMiAnswerActivity", response.body());
                        if (HttpRespond.onSuccess(response.body())) {
                            JSONObject jsonObject;
                            String body = response.body();
                            try {
                                jsonObject = new JSONObject(body);
                                // getString throws JSONException when "result" is missing; the
                                // catch prints the stack trace and leaves answerTv unchanged.
                                String answer = jsonObject.getString("result");
                                mBinding.answerTv.setText(answer);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });
    }

    @Override
    protected int getLayoutId() {
        // Returns the same layout that onCreate binds through DataBindingUtil.
        return R.layout.activity_youmi_answer;
    }
}
