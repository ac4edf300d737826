/*
 * Shows the care-about list: the title bar's left button closes the screen and the right button
 * opens the add screen, initAdapter wires a vertical RecyclerView to a CareAboutAdapter, and
 * initData posts to the list URL with the stored access token. The success callback parses the
 * body into CareAboutInfo and hands its result list to the adapter. Requests are tagged with the
 * activity so onDestroy can cancel any that are still in flight.
 */
package com.galnelor.youmi.mine.attention;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.CareAboutInfo;
import com.galnelor.youmi.mine.adapter.CareAboutAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.List;

public class YouMiAttentionActivity extends MyActivity {

    @BindView(R.id.titleBar12)
    TitleBar titleBar;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    /**
     * Created once in initAdapter; handResponse writes into it, so it must exist before any list
     * response arrives.
     */
    private CareAboutAdapter mCareAboutAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_attention;
    }

    @Override
    protected void initView() {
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
                openActivity(YouMiAttentionAddActivity.class,null);
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        mCareAboutAdapter = new CareAboutAdapter(R.layout.item_youmi_care_invitefriends);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mCareAboutAdapter);
    }

    @Override
    protected void initData() {
        // The token is read from SPUtils under Constants.C_ACCESS_TOKEN, falling back to the
        // default passed in when none is stored; the tag lets onDestroy cancel this call.
        OkGo.<String>post(Url.URL_TEXT_CARE_ABOUT_LIST)
                .tag(this)
                .headers("access_token",(String)SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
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
        // When HttpRespond.onSuccess rejects the body, nothing is parsed and the adapter keeps
        // whatever it showed before.
        if (HttpRespond.onSuccess(str)){
            CareAboutInfo info= JSON.parseObject(str,CareAboutInfo.class);
            List<CareAboutInfo.ResultBean> list=info.getResult();
            // setNewData replaces the adapter's whole data set rather than appending, so each
            // successful load shows only the latest list.
            mCareAboutAdapter.setNewData(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending callbacks from reaching this finished activity and its
        // adapter.
        OkGo.getInstance().cancelTag(this);
    }
}
