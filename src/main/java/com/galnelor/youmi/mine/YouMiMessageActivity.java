/*
 * Shows the user's messages as an outer list of three groups (system, activity, medal), read from
 * the shared JsonBody singleton. Each group expands in place into an inner list of its own
 * messages. initView builds, for each list, a map from a view id to per-row values and passes it
 * to ListAdapter together with the list of those ids. Tapping a group flips its arrow tag between
 * "close" and "open" and rebuilds the inner adapter when it opens. Tapping an unread inner message
 * hides its marker and posts a set-read request; on success the message is marked read in
 * JsonBody.
 */
package com.galnelor.youmi.mine;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.JsonBody;
import com.galnelor.youmi.entity.MessageInfo;
import com.galnelor.youmi.mine.adapter.ListAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YouMiMessageActivity extends MyActivity {
    @BindView(R.id.titleBar9)
    TitleBar titleBar;
    @BindView(R.id.list)
    ListView listView;

    /**
     * Kept as a field because the set-read callback writes updated lists back into this shared
     * body.
     */
    private JsonBody js;
    /**
     * Group references taken in initView; the group click listener reads them, so they are set
     * before any tap can reach it.
     */
    MessageInfo.Messages messages_system;
    MessageInfo.Messages messages_activity;
    MessageInfo.Messages messages_medal;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_message;
    }

    /**
     * Nothing is loaded here; all data comes from JsonBody in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        js = JsonBody.getInstance();
        // The body must already hold message info with all three groups non-null, or the getObj
        // and getList calls below throw NullPointerException.
        MessageInfo messageInfo = js.getBody().getMessageInfo();
        messages_system = messageInfo.getSystemMessages();
        messages_activity = messageInfo.getActivityMessages();
        messages_medal = messageInfo.getMedalMessages();
        Map dataMap = new HashMap();
        ArrayList key = new ArrayList();
        ArrayList value = new ArrayList();
        key.add(R.drawable.ic_message_system);
        key.add(R.drawable.ic_message_activity);
        key.add(R.drawable.ic_message_xunzhang);
        // Each map entry is a list with one element per row; a clone is stored because key and
        // value are reused and cleared right after, which would otherwise empty the stored entry.
        dataMap.put(R.id.img, key.clone());
        key.clear();
        value.add("tx" + "系统消息");
        value.add("tx" + "活动消息");
        value.add("tx" + "勋章消息");
        dataMap.put(R.id.system, value.clone());
        value.clear();
        key.add(R.drawable.ic_feedback_shouqi);
        dataMap.put(R.id.zk, key.clone());
        key.clear();
        // A positive getObj() stores just the "tx" prefix with no text, while zero or less stores
        // the placeholder text; entries follow the same group order as the titles above.
        if (messages_system.getObj() > 0) {
            value.add("tx");
        } else {
            value.add("tx" + "暂时没有信息噢~");
        }
        if (messages_activity.getObj() > 0) {
            value.add("tx");
        } else {
            value.add("tx" + "暂时没有信息噢~");
        }
        if (messages_medal.getObj() > 0) {
            value.add("tx");
        } else {
            value.add("tx" + "暂时没有信息噢~");
        }
        dataMap.put(R.id.tev_m, value.clone());
        value.clear();
        // Per group this stores the unread count and a flag. For example, 2 unread out of 5 gives
        // "tx2,sw", and 0 unread gives "tx0,nw".
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    // Counts messages whose read flag is false; an empty list gives 0 and so
                    // "tx0,nw".
                    List<MessageInfo.Messages.MList> mList = messages_system.getList();
                    int messageNum = mList.size();
                    int noRead = 0;
                    for (int j = 0; j < messageNum; j++) {
                        if (!mList.get(j).getReadFlag()) {
                            noRead++;
                        }
                    }
                    value.add("tx" + noRead + "," + (noRead > 0 ? "sw" : "nw"));
                    break;
                case 1:
                    mList = messages_activity.getList();
                    messageNum = mList.size();
                    noRead = 0;
                    for (int j = 0; j < messageNum; j++) {
                        if (!mList.get(j).getReadFlag()) {
                            noRead++;
                        }
                    }
                    value.add("tx" + noRead + "," + (noRead > 0 ? "sw" : "nw"));
                    break;
                case 2:
                    mList = messages_medal.getList();
                    messageNum = mList.size();
                    noRead = 0;
                    for (int j = 0; j < messageNum; j++) {
                        if (!mList.get(j).getReadFlag()) {
                            noRead++;
                        }
                    }
                    value.add("tx" + noRead + "," + (noRead > 0 ? "sw" : "nw"));
                    break;
            }
        }
        dataMap.put(R.id.message_show, value.clone());
        value.clear();
        // The same ids used as keys in dataMap, listed in this order, go to the adapter as its
        // last argument.
        value.add(R.id.system);
        value.add(R.id.img);
        value.add(R.id.tev_m);
        value.add(R.id.zk);
        value.add(R.id.message_show);
        ListAdapter adapter = new ListAdapter(this, R.layout.item_youmi_message, dataMap, value);
        listView.setAdapter(adapter);
        // groupPosition follows the row order built above: 0 system, 1 activity, 2 medal.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> groupParent, View groupView, int groupPosition,
                                    long groupId) {
                // groupPosition为点击条目的序号，用来区分系统、活动、勋章消息
                AppCompatImageView zk = groupView.findViewById(R.id.zk);
                ListView innerListView = groupView.findViewById(R.id.listdata);

                // The arrow must already carry a tag, or equals throws; "close" means collapsed,
                // so this branch expands the group.
                if (zk.getTag().equals("close")) {
                    zk.setTag("open");
                    zk.setImageDrawable(getDrawable(R.drawable.ic_feedback_zankai));
                    int messageNum = 0;
                    List<MessageInfo.Messages.MList> mList = null;

                    // Any position other than 0 to 2 leaves mList null and messageNum 0, so the
                    // loops below add nothing and the inner list stays hidden.
                    switch (groupPosition) {
                        case 0:
                            mList = messages_system.getList();
                            // getObj() bounds every loop below, so the list must hold at least
                            // that many entries or get(i) throws.
                            messageNum = messages_system.getObj();
                            break;
                        case 1:
                            mList = messages_activity.getList();
                            messageNum = messages_activity.getObj();
                            break;
                        case 2:
                            mList = messages_medal.getList();
                            messageNum = messages_medal.getObj();
                            break;
                    }
                    if (messageNum > 0) {
                        innerListView.setVisibility(View.VISIBLE);
                    } else {
                        innerListView.setVisibility(View.GONE);
                    }

                    // A fresh map is built on every expand, so the inner rows reflect read flags
                    // changed by earlier set-read calls on the same list objects.
                    Map dataMap = new HashMap();
                    ArrayList value = new ArrayList();

                    for (int i = 0; i < messageNum; i++) {
                        value.add("tx" + mList.get(i).getContent());
                    }
                    dataMap.put(R.id.tev, value.clone());
                    value.clear();
                    value.add(R.drawable.ic_feedback_shouqi);
                    dataMap.put(R.id.zk, value.clone());
                    value.clear();
                    for (int i = 0; i < messageNum; i++) {
                        // createTime must be at least 16 characters long, or substring throws.
                        // This takes characters 11 to 15 (HH:mm); the loop below takes characters 0 to 9.
                        value.add("tx" + mList.get(i).getCreateTime().substring(11, 16));
                    }
                    dataMap.put(R.id.tev_t1, value.clone());
                    value.clear();
                    for (int i = 0; i < messageNum; i++) {
                        value.add("tx" + mList.get(i).getCreateTime().substring(0, 10));
                    }
                    dataMap.put(R.id.tev_t2, value.clone());
                    value.clear();
                    // Unread messages get "sw" and read ones "nw", the same pair the outer rows
                    // use.
                    for (int i = 0; i < messageNum; i++) {
                        if (!mList.get(i).getReadFlag()) {
                            value.add("sw");
                        } else {
                            value.add("nw");
                        }
                    }
                    dataMap.put(R.id.message_new, value.clone());
                    value.clear();
                    // Ids passed to the inner adapter in this order, naming the keys stored in
                    // dataMap above.
                    value.add(R.id.tev);
                    value.add(R.id.zk);
                    value.add(R.id.tev);
                    value.add(R.id.tev_t1);
                    value.add(R.id.tev_t2);
                    value.add(R.id.message_new);
                    innerListView.setAdapter(new ListAdapter(YouMiMessageActivity.this, R.layout.item_youmi_message_listdata, dataMap, value));
                    // Copied to a final local so the anonymous listeners can capture it, since
                    // mList is reassigned in the switch.
                    final List<MessageInfo.Messages.MList> finalList = mList;
                    innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            AppCompatImageView zk = itemView.findViewById(R.id.zk);
                            View time = itemView.findViewById(R.id.time);
                            // Inner rows toggle the same way as groups, showing or hiding the time
                            // view alongside the arrow.
                            if (zk.getTag().equals("close")) {
                                zk.setTag("open");
                                time.setVisibility(View.VISIBLE);
                                zk.setImageDrawable(getDrawable(R.drawable.ic_feedback_zankai));
                            } else {
                                zk.setTag("close");
                                time.setVisibility(View.GONE);
                                zk.setImageDrawable(getDrawable(R.drawable.ic_feedback_shouqi));
                            }
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("messageId", finalList.get(position).getId());
                                // The group position is sent as the message type: 0 system, 1
                                // activity, 2 medal.
                                jsonObject.put("messageType", groupPosition);
                                // The stored user id is read with 0 as its default.
                                jsonObject.put("userId", SPUtils.getInstance().getData(Constants.C_USER_ID, 0));

                                // Only a row whose marker is actually on screen (isShown also
                                // checks its ancestors) sends the request, so tapping a read
                                // message just toggles the time; the marker is hidden at once,
                                // before any response arrives.
                                if (itemView.findViewById(R.id.message_new).isShown()) {
                                    itemView.findViewById(R.id.message_new).setVisibility(View.GONE);
                                    // tag(this) tags the request with this inner listener object,
                                    // not the activity; the access token header falls back to an
                                    // empty string when none is stored.
                                    OkGo.<String>post(Url.URL_TEXT_SET_READ)
                                            .tag(this)
                                            .upJson(jsonObject)
                                            .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                                            .converter(new StringConvert())
                                            .execute(new StringDialogCallback(getActivity()) {

                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    // Only a body that HttpRespond accepts updates local
                                                    // state; otherwise the only change is the marker
                                                    // already hidden above.
                                                    if (HttpRespond.onSuccess(response.body())) {
                                                        toast("设置消息已读");
                                                        PageSwitching.getInstance().setMeFragment_HaveMessage(true);
                                                        // The flag is set on the list the inner adapter was
                                                        // built from, and that list is stored back into
                                                        // JsonBody, so reopening the group shows the message
                                                        // as read.
                                                        finalList.get(position).setReadFlag(true);
                                                        switch (groupPosition) {
                                                            case 0:
                                                                js.getBody().getMessageInfo().getSystemMessages().setList(finalList);
                                                                break;
                                                            case 1:
                                                                js.getBody().getMessageInfo().getActivityMessages().setList(finalList);

                                                                break;
                                                            case 2:
                                                                js.getBody().getMessageInfo().getMedalMessages().setList(finalList);

                                                                break;
                                                        }
                                                    }
                                                }

                                            });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Returning false below lets the inner list still handle each event itself;
                    // the listener only tells the outer list whether it may intercept the gesture.
                    innerListView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // 允许外层列表拦截触摸事件，外层列表可滑动
                                listView.requestDisallowInterceptTouchEvent(false);
                            } else {
                                // 不允许外层列表拦截触摸事件，事件由内层列表处理
                                listView.requestDisallowInterceptTouchEvent(true);
                            }
                            return false;
                        }
                    });
                } else {
                    // Collapsing only hides the inner list; its adapter and listeners stay in
                    // place until the next expand replaces them.
                    zk.setTag("close");
                    innerListView.setVisibility(View.GONE);
                    zk.setImageDrawable(getDrawable(R.drawable.ic_feedback_shouqi));
                }
            }
        });
    }
}
