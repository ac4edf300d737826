/*
 * Shows a fixed count of ten rows, each built from the item_copy layout through the holder
 * mechanism of MyAdapter over strings.
 */
package com.galnelor.youmi.module.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyAdapter;

public final class CopyAdapter extends MyAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        ViewHolder() {
            // Each holder is tied to the item_copy layout by passing that layout id to the base
            // holder.
            super(R.layout.item_copy);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
