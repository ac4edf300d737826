/*
 * Builds a fixed invite-friends list without any network data. It hands a map from row view ids to
 * value lists, plus a list of view ids, to ListAdapter, which fills each item_youmi_invitefriends
 * row. Ten names and ten invite-state strings are generated. Tapping a row opens the invite screen
 * only when its state text reads 邀请.
 */
package com.galnelor.youmi.mine.group;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.adapter.ListAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YouMiGroupInvitefriendsActivity extends MyActivity {
    @BindView(R.id.titleBar1)
            TitleBar titleBar;
    @BindView(R.id.activity_group_invitefriends)
    ListView listView;

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        Map<Integer, Object> map=new HashMap<>();
        ArrayList<Object> values = new ArrayList<>();
        // The image list holds a single drawable, while the name and state lists hold ten entries
        // each.
        values.add(R.drawable.ic_me_touxiang);
        // Cloned because values is reused. Without the copy, the clear below would empty the value
        // already put in the map.
        map.put(R.id.item_img, values.clone());
        values.clear();
        for (int i = 0; i < 10; i++) {
            //昵称还是备注
            values.add("tx艾克 No." + i);
        }
        map.put(R.id.item_name, values.clone());
        values.clear();

        for (int i = 0; i < 10; i++) {
            //是否发送邀请
            if (i < 3)
                values.add("bg2131100015,tx已邀请,fc2131099752");
            else
                values.add("bg"+R.drawable.bt_invitefriends +','+"tx邀请"+','+"fc"+R.color.login_register_button);
        }
        map.put(R.id.item_isinvite, values.clone());
        values.clear();




        // Finally values holds the view ids the adapter binds, in this order.
        values.add(R.id.item_name);
        values.add(R.id.item_img);
        values.add(R.id.item_isinvite);


        ListAdapter listAdapter= new ListAdapter(this,R.layout.item_youmi_invitefriends, map, values);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row whose item_isinvite text equals 邀请 opens the invite screen. Taps on
                // any other row do nothing.
                AppCompatTextView isinvite = view.findViewById(R.id.item_isinvite);
                if (isinvite.getText().toString().equals("邀请"))
                    startActivity(YouMiGroupInvitefriendsIntoActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_group_invitefriends;
    }
}
