/*
 * Lets the user choose which function cards are shown and in what order. Two drag-enabled lists
 * hold the added and unadded cards, and each adapter is given the very list it shows. The server
 * query fills both lists; a child click moves a card to the end of the other list, and dragging
 * reorders cards within a list. Back or the left title button numbers the added list and posts
 * that order. The page closes once the save answers, and only a successful save also posts a
 * refresh event and a toast. Requests tagged with this activity are cancelled on destroy.
 */
package com.galnelor.youmi.healthy.activity;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.EditedFunctionInfo;
import com.galnelor.youmi.entity.FunctionInfo;
import com.galnelor.youmi.healthy.adapter.EditFunctionDragAdapter;
import com.galnelor.youmi.healthy.adapter.EditFunctionUnaddDragAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 全部功能 拖拽 activity
 **/
public class EditFunctionActivity extends MyActivity {

    @BindView(R.id.edit_function_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.function_recycle_view)
    RecyclerView functionRecycleView;
    @BindView(R.id.function_unadded_recycle_view)
    RecyclerView functionUnaddedRecycleView;

    /**
     * The added cards, shared with the added adapter; their order when saving becomes the saved
     * order. Both lists use the same bean type, so a card moves between them unchanged.
     */
    private List<FunctionInfo.ResultBean.UnAddedListBean> mAddedFunctions;

    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    private EditFunctionDragAdapter mEditFunctionDragAdapter;

    private ItemDragAndSwipeCallback mUnaddedItemDragAndSwipeCallback;
    private ItemTouchHelper mUnaddedItemTouchHelper;
    /**
     * The unadded cards, shared with the unadded adapter in the same way.
     */
    private List<FunctionInfo.ResultBean.UnAddedListBean> mUnaddedFunctions;
    private EditFunctionUnaddDragAdapter mUnaddedEditFunctionDragAdapter;

    /**
     * Shared by both adapters. It only logs the final drag position, so the reordering relies on
     * the adapters changing the lists they were given.
     */
    private OnItemDragListener mOnItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            LogUtils.getInstance().i(" onItemDragEnd " + pos);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_function;
    }

    @Override
    protected void initView() {
        // Both lists are created here, and handResponse only adds to them, so they must exist
        // before any query reply is handled.
        initAdapter();
        initUnaddedAdapter();

        initListener();
    }

    private void initListener() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                //   保存路由顺序
                sortList();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }

    /**
     *      拖拽完成后，重新排序
     *      ***NOTICE***
     *      排序保存单项参数：orderNum，getCardCode 不可乱
     */
    private void sortList() {
        List<EditedFunctionInfo> orderedFunctions = new ArrayList<>();
        // Numbering starts at 1. For example, added cards [A, B, C] are sent as A with 1, B with 2
        // and C with 3. An empty added list is still posted, as an empty array.
        int size = mAddedFunctions.size();
        for (int i = 0; i < size; i++){
            FunctionInfo.ResultBean.UnAddedListBean function = mAddedFunctions.get(i);
            EditedFunctionInfo editedFunctionInfo = new EditedFunctionInfo();

            editedFunctionInfo.setOrderNum(i + 1);
            editedFunctionInfo.setCardCode(function.getCardCode());

            orderedFunctions.add(editedFunctionInfo);
        }

        commitSaveList(orderedFunctions);
    }

    /**
     *      提交修改的list展示顺序
     */
    private void commitSaveList(List<EditedFunctionInfo> editedFunctionInfos) {
        // The order goes out as a JSON array of EditedFunctionInfo objects, and the tag lets
        // onDestroy cancel the request.
        OkGo.<String>post(Url.URL_TEXT_SAVE_LIST)
                .tag(this)
                .upJson(JSON.toJSONString(editedFunctionInfos))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handSaveResponse(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Without an answer the page still closes, so going back is never stuck.
                        finish();
                    }
                });
    }

    private void handSaveResponse(Response<String> response) {
        String body = response.body();
        // Only a reply that HttpRespond accepts posts the refresh event and the toast; the page
        // closes either way.
        if (HttpRespond.onSuccess(body)) {
            //  保存成功，发送EventBus 通知刷新
            EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_status));

            ToastUtils.show("保存成功");
        }

        finish();
    }

    private void initUnaddedAdapter() {
        mUnaddedFunctions = new ArrayList<>();

        functionUnaddedRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mUnaddedEditFunctionDragAdapter = new EditFunctionUnaddDragAdapter(mUnaddedFunctions);

        mUnaddedItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mUnaddedEditFunctionDragAdapter);
        mUnaddedItemTouchHelper = new ItemTouchHelper(mUnaddedItemDragAndSwipeCallback);
        mUnaddedItemTouchHelper.attachToRecyclerView(functionUnaddedRecycleView);
        mUnaddedItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        //  开启拖拽
        mUnaddedEditFunctionDragAdapter.enableDragItem(mUnaddedItemTouchHelper, R.id.function_drag, true);
        mUnaddedEditFunctionDragAdapter.setOnItemDragListener(mOnItemDragListener);

        //  绑定adapter
        functionUnaddedRecycleView.setAdapter(mUnaddedEditFunctionDragAdapter);

        //  设置添加按钮
        mUnaddedEditFunctionDragAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mUnaddedFunctions, because the adapter was given that list.
                FunctionInfo.ResultBean.UnAddedListBean function = (FunctionInfo.ResultBean.UnAddedListBean)adapter.getItem(position);
                handUnaddedList(function,position);
            }
        });

        //  将数据插入
        mUnaddedEditFunctionDragAdapter.setNewData(mUnaddedFunctions);
    }

    /**
     * Moves an item from unadded to added. It is appended at the end of the added list, so it gets
     * the last orderNum on save. pos must be a valid index in mUnaddedFunctions.
     */
    private void handUnaddedList(FunctionInfo.ResultBean.UnAddedListBean function,int pos) {
        // The two lists are separate, so adding first does not shift pos. For example, with
        // unadded [X, Y] and a click on position 1, Y is appended to the added list and unadded
        // becomes [X].
        mAddedFunctions.add(function);
        mEditFunctionDragAdapter.notifyDataSetChanged();
        mUnaddedFunctions.remove(pos);
        mUnaddedEditFunctionDragAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        httpData();
    }

    /**
     *      获取功能
     */
    private void httpData() {
        // Only success is handled here, so a failed query leaves both lists empty.
        OkGo.<String>post(Url.URL_TEXT_QUERY_LIST)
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
        String body = response.body();
        // A reply that HttpRespond rejects changes nothing, and both lists keep their current
        // contents.
        if(HttpRespond.onSuccess(body)){
            FunctionInfo functionInfo =  JSON.parseObject(body, FunctionInfo.class);
            FunctionInfo.ResultBean result = functionInfo.getResult();
            List<FunctionInfo.ResultBean.UnAddedListBean> addedList = result.getAddedList();
            List<FunctionInfo.ResultBean.UnAddedListBean> unAddedList = result.getUnAddedList();

            // Items are appended rather than replaced, so the field lists stay the same objects
            // the adapters hold.
            mAddedFunctions.addAll(addedList);
            mUnaddedFunctions.addAll(unAddedList);

            mEditFunctionDragAdapter.notifyDataSetChanged();
            mUnaddedEditFunctionDragAdapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        // The list is created before its adapter, so the adapter and this field share one list
        // from the start.
        mAddedFunctions = new ArrayList<>();

        functionRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mEditFunctionDragAdapter = new EditFunctionDragAdapter(mAddedFunctions);

        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mEditFunctionDragAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(functionRecycleView);
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        //  开启拖拽
        mEditFunctionDragAdapter.enableDragItem(mItemTouchHelper, R.id.function_drag, true);
        mEditFunctionDragAdapter.setOnItemDragListener(mOnItemDragListener);

        //  绑定adapter
        functionRecycleView.setAdapter(mEditFunctionDragAdapter);

        //  设置移除按钮
        mEditFunctionDragAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mAddedFunctions, for the same reason it indexes the unadded
                // list in the other adapter.
                FunctionInfo.ResultBean.UnAddedListBean function = (FunctionInfo.ResultBean.UnAddedListBean)adapter.getItem(position);
                handAddedList(function,position);
            }
        });

        //  将数据插入
        mEditFunctionDragAdapter.setNewData(mAddedFunctions);
    }

    /**
     * Mirror of handUnaddedList. The removed item goes to the end of the unadded list, and pos
     * must be a valid index in mAddedFunctions.
     */
    private void handAddedList(FunctionInfo.ResultBean.UnAddedListBean function,int pos) {
        mUnaddedFunctions.add(function);
        mUnaddedEditFunctionDragAdapter.notifyDataSetChanged();
        // Removing by index rather than by object takes out exactly the clicked row, even when two
        // entries are equal.
        mAddedFunctions.remove(pos);
        mEditFunctionDragAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Going back saves the order, like the left title button; the save's reply closes the
        // page, so the request is not cancelled by onDestroy first.
        sortList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any query or save still running under this tag once the page is gone, so their
        // callbacks no longer fire.
        OkGo.getInstance().cancelTag(this);
    }
}
