/*
 * Loads a new-friend list with a toggle on each row and sends the marked ones in one batch
 * request. initData loads the list into a NewFriendAdapter; tapping a row's item_isinvite view
 * flips that bean's isAdd flag and redraws the row. The title bar's left button triggers
 * addNewFriend, which collects the friendIds of marked items, posts them as JSON to the batch URL
 * and closes the screen after the response; an empty list closes it at once. Requests are tagged
 * with the activity and cancelled in onDestroy.
 */
package com.galnelor.youmi.mine.attention;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CareAboutInfo;
import com.galnelor.youmi.mine.adapter.NewFriendAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YouMiAttentionNewFriendActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.titleBar14)
    TitleBar titleBar;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    /**
     * Its data list is the state the toggles write to and addNewFriend reads from, so the
     * selection lives only in the adapter's beans.
     */
    private NewFriendAdapter mNewFriendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_attention_newfriend;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                addNewFriend();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        initAdapter();
    }

    private void initAdapter() {
        mNewFriendAdapter = new NewFriendAdapter(R.layout.item_youmi_care_new_friends);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNewFriendAdapter);
        // Clicks on child views inside rows are routed to onItemChildClick below.
        mNewFriendAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        OkGo.<String>post(Url.URL_TEXT_NEW_FRIEND_LIST)
                .tag(this)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response);
                    }
                });
    }

    private void handResponse(Response<String> response) {
        String str=response.body();
        if (HttpRespond.onSuccess(str)){
            CareAboutInfo info= JSON.parseObject(str,CareAboutInfo.class);
            List<CareAboutInfo.ResultBean> list=info.getResult();
            mNewFriendAdapter.setNewData(list);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CareAboutInfo.ResultBean resultBean= (CareAboutInfo.ResultBean) adapter.getItem(position);
        if (resultBean==null)
            return;
        // Other child views in the row are ignored; the flag is kept in the bean, and
        // notifyItemChanged rebinds only this position so the row shows the new state.
        if (view.getId()==R.id.item_isinvite){
            resultBean.setAdd(!resultBean.isAdd());
            mNewFriendAdapter.notifyItemChanged(position);
        }
    }

    private void addNewFriend() {
        List<CareAboutInfo.ResultBean> resultBeanList=mNewFriendAdapter.getData();
        List<Integer> friendIds=new ArrayList<>();
        // With rows present but none marked, friendIds stays empty, no request is sent and the
        // screen stays open; only an empty list closes it here.
        if(resultBeanList.size()>0){
            for (int i=0;i<resultBeanList.size();i++){
                CareAboutInfo.ResultBean resultBean=resultBeanList.get(i);
                if (resultBean.isAdd())
                    friendIds.add(Integer.valueOf(resultBean.getFriendId()));
            }
            if (friendIds.size()>0){
                // Example: rows with friendIds 7, 9 and 12 where only 9 and 12 are marked give ids
                // of length 2, sent under the key friendIds.
                Integer[] ids = new Integer[friendIds.size()];
                for (int i=0;i<friendIds.size();i++){
                    ids[i]=friendIds.get(i);
                }
                Map<String,Integer[]> map=new HashMap<>();
                map.put("friendIds",ids);
                JSONObject jsonObject=new JSONObject(map);
                OkGo.<String>post(Url.URL_TEXT_BATCH_CONCERN)
                        .tag(this)
                        .upJson(jsonObject)
                        .converter(new StringConvert())
                        .execute(new StringDialogCallback(this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                commitRespond(response);
                            }
                        });
            }
        }else {
            finish();
        }
    }

    private void commitRespond(Response<String> response) {
        String str=response.body();
        // The success toast depends on HttpRespond.onSuccess, but finish runs either way, so a
        // rejected save also closes the screen, without a message.
        if (HttpRespond.onSuccess(str)){
            toast("保存成功");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the list load and any pending batch request so their callbacks never reach
        // this destroyed activity.
        OkGo.getInstance().cancelTag(this);
    }
}
