/*
 * Base RecyclerView adapter that keeps a list of items and forwards binding to each ViewHolder's
 * onBindView(position). It remembers the attached RecyclerView so holders inflated from a layout
 * id get the parent's layout params without being attached to it.
 */
package com.galnelor.youmi.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : RecyclerView 适配器基类
 */
public abstract class MyAdapter<T> extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private final Context mContext;
    /** 列表数据 */
    private List<T> mDataSet = new ArrayList<>();
    /** 挂载的 RecyclerView，条目布局以它为父布局 */
    private RecyclerView mRecyclerView;

    public MyAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getItemCount never fails. The caller's list is kept
        // rather than copied, so changes made to it later need another notify call.
        mDataSet = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
        return mDataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter.ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared on detach so later inflation does not use a RecyclerView the adapter no longer
        // belongs to.
        mRecyclerView = null;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // Inflates with attachToRoot false. Before the adapter is attached, mRecyclerView is
            // null and the item layout is inflated without a parent.
            this(LayoutInflater.from(mContext).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);
    }
}
