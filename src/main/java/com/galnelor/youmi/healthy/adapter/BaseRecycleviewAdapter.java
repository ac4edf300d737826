/*
 * A generic quick adapter that binds no views itself and hands each row's holder and item to a
 * listener set from outside. Until setListener is called, rows are created but left unbound.
 */
package com.galnelor.youmi.healthy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaseRecycleviewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * This is a raw type, so the item passed on is not checked against T.
     */
    private OnData2RecycleviewListener mListener;

    public BaseRecycleviewAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setListener(OnData2RecycleviewListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (mListener != null){
            mListener.data2Recycleview(helper,item);
        }
    }

    public interface OnData2RecycleviewListener<T>{

        /**
         * Called once per row bind with the recycled holder and that row's item.
         */
        void data2Recycleview(BaseViewHolder helper, T item);
    }
}
