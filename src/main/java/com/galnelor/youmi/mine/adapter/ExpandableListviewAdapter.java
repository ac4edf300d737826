/*
 * BaseExpandableListAdapter backed by two parallel arrays: group i's header text comes from
 * groups, and its rows come from the matching inner array in childs. Group and child rows are both
 * plain text views from the platform's simple_list_item_1 layout. A row is inflated only when
 * there is none to reuse, and is otherwise recycled through convertView.
 */
package com.galnelor.youmi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Two-level text list: groups[i] heads the rows childs[i].
 */
public class ExpandableListviewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String[] groups;
    private final String[][] childs;

    public ExpandableListviewAdapter(Context context, String[] groups, String[][] childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires childs.length to be at least groups.length; otherwise indexing here throws
        // ArrayIndexOutOfBoundsException.
        return childs[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group: child 0 of group 0 and child 0 of group 1 both
        // get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions. The arrays are final references set in the constructor, and this
        // class never modifies them.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(groups[groupPosition], convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(childs[groupPosition][childPosition], convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View textRow(String text, View convertView, ViewGroup parent) {
        // A null convertView means there is nothing to recycle, so a new row is inflated. The cast
        // below relies on the root of simple_list_item_1 being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
