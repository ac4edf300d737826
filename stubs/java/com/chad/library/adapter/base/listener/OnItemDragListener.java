// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.listener.OnItemDragListener
// (the served 3.x/4.x have another API): told when a row's drag starts, moves and ends (data positions).
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
