/*
 * Lists hot feedback questions fetched from the server. Tapping a question opens
 * YouMiAnswerActivity with that question's id and title, and a separate view opens
 * YouMiUserFeedbackActivity. initView starts an asynchronous POST to the list URL with "/1"
 * appended, then builds a ListAdapter over a map from view ids to value lists. The questions list
 * in that map is the same object that handResponse fills when the reply arrives, and handResponse
 * then notifies the adapter. handResponse and the item click listener share the questions and
 * questionIds lists.
 */
package com.galnelor.youmi.mine.feedback;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.adapter.ListAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouMiFeedbackActivity extends MyActivity {

    @BindView(R.id.activity_feedback_listview)
    ListView listView;
    @BindView(R.id.activity_feedback_titlebar)
    TitleBar titleBar;
    /**
     * Read once, when the activity object is created, so a token stored after that is not seen by
     * this instance.
     */
    private String accessToken = (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");
    /**
     * questions holds question texts with a "tx" prefix, and questionIds holds the matching ids at
     * the same index. Clicks read both lists by position, so they must stay aligned.
     */
    private ArrayList questions = new ArrayList();
    private ArrayList questionIds = new ArrayList();
    private String header = "access_token";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_feedback;
    }

    @Override
    protected void initView() {
        // The request finishes after initView returns, so the adapter below starts with an empty
        // questions list and is filled in by handResponse.
        OkGo.<String>post(Url.URL_TEXT_HOT_QUERY_LIST + "/1")
                .tag(this)
                .headers(header, accessToken)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Logs the exception if there is one, otherwise the body; either way the
                        // response then goes to handResponse with type 1.
                        if (response.getException() != null) {
                            Log.e("YouMiFeedbackActivity", response.getException().toString());
                        } else if (response.body() != null) {
                            Log.e("YouMiFeedbackActivity", response.body());
                        }
                        handResponse(response, 1);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs first, then the exception or
                        // body is logged; handResponse is not called on error.
                        super.onError(response);
                        if (response.getException() != null) {
                            Log.e("YouMiFeedbackActivity", response.getException().toString());
                        } else if (response.body() != null) {
                            Log.e("YouMiFeedbackActivity", response.body());
                        }
                    }
                });

        // A raw ArrayList, so it can hold drawable ids and view ids in turn.
        ArrayList values = new ArrayList();
        Map<Integer, Object> dataMap = new HashMap<>();
        // The same questions list goes into the map; handResponse appends to it later and then
        // notifies the adapter.
        dataMap.put(R.id.item_tex, questions);

        values.clear();
        values.add(R.drawable.ic_me_xiayiji);
        // values is reused as scratch space. The clone gives the map its own list before values
        // is cleared again.
        dataMap.put(R.id.item_img, values.clone());

        values.clear();
        // This final content of values, not cloned, is the list of view ids passed to the adapter.
        values.add(R.id.item_tex);
        values.add(R.id.item_img);
        // The adapter gets the row layout item_youmi_into, the map of per-view values and, as its
        // last argument, the list of view ids to fill.
        ListAdapter listAdapter = new ListAdapter(this, R.layout.item_youmi_into, dataMap, values);
        listView.setAdapter(listAdapter);

        //监听点击项
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YouMiFeedbackActivity.this, YouMiAnswerActivity.class);
                // The id is stored as an Integer, so String.valueOf turns it into the String that
                // YouMiAnswerActivity reads; for example 7 becomes "7".
                intent.putExtra("feedBackId", String.valueOf(questionIds.get(position)));
                // Removes the "tx" marker added in handResponse, the first occurrence only, so a
                // question's own "tx" stays.
                intent.putExtra("title", questions.get(position).toString().replaceFirst("tx", ""));
                YouMiFeedbackActivity.this.startActivity(intent);
            }
        });

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View leftView) {
                finish();
            }

            @Override
            public void onTitleClick(View titleView) {
                //点击标题
                toast("意见反馈");
            }

            @Override
            public void onRightClick(View rightView) {
            }
        });

        //将标题加粗处理
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        findViewById(R.id.activity_feedback_clike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for submitting new feedback.
                startActivity(YouMiUserFeedbackActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 处理网络结果
     */
    private void handResponse(Response<String> response, int type, int... position) {
        // type picks the branch: 1 parses the question list, and 2 resets the show_message view in
        // row position[0]; position is read only for type 2, and the calls in this class pass type
        // 1.
        String result = response.body();
        Log.e("YouMiFeedbackActivity", result);
        if (!HttpRespond.onSuccess(response.body())) {
            // When the body does not count as a success, the HTTP response's message is shown and
            // neither list is changed.
            toast(response.message());
            return;
        }
        if (type == 1) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // getJSONArray throws JSONException if "result" is missing or is not an array, and
                // the catch then shows the exception as a toast.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);
                    // For example an item {"id":5,"question":"Q"} adds "txQ" to questions and 5 to
                    // questionIds at the same index.
                    questions.add("tx" + jsonObjectItem.getString("question"));
                    questionIds.add(jsonObjectItem.getInt("id"));
                }
                ((ListAdapter) listView.getAdapter()).notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                toast(e);
            }
        } else if (type == 2) {
            // getChildAt counts only the rows currently laid out, so position[0] is an index from
            // the first visible row.
            TextView mTextView = listView.getChildAt(position[0]).findViewById(R.id.show_message);
            mTextView.setText("");
            // The text is cleared first and the view then shown, so it appears empty.
            listView.getChildAt(position[0]).findViewById(R.id.show_message).setVisibility(View.VISIBLE);
        }
    }

}
