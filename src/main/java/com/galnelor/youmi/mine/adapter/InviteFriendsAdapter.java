package com.galnelor.youmi.mine.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The invite-friends rows: the same token-driven rows as ListAdapter, keyed by a List of view ids.
 */
public class InviteFriendsAdapter extends ListAdapter {

    public InviteFriendsAdapter(Context context, int layoutResource, Map map, List key) {
        super(context, layoutResource, map, new ArrayList(key));
    }
}
