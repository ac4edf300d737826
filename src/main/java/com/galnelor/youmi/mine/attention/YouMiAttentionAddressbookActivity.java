/*
 * Shows a fixed, in-memory address book in an ExpandableListView: groups holds the section
 * headings and childs the names under each, with childs[i] belonging to groups[i]. Every group is
 * expanded on start, the default indicator and child dividers are removed, and tapping a heading
 * or a name toasts its text.
 */
package com.galnelor.youmi.mine.attention;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.adapter.ExpandableListviewAdapter;
import com.galnelor.youmi.module.common.MyActivity;

public class YouMiAttentionAddressbookActivity extends MyActivity {

    @BindView(R.id.list)
    ExpandableListView listView;
    /**
     * Must have the same length as childs; the expand loop and the click lookups index both arrays
     * by group position.
     */
    private String[] groups={"","A","B"};
    private String[][] childs={{"我"},{"艾克","艾克1"},{"冯程程","陈类","楚哦","魏王"}};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_attention_addressbook;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init(){

        ExpandableListviewAdapter adapter=new ExpandableListviewAdapter(this,groups,childs);
        listView.setAdapter(adapter);
        listView.expandGroup(0);
        //设置Group的点击监听
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                toast(groups[groupPosition]);

                // Returning true consumes the click, so tapping a heading does not collapse or
                // expand its group; with all groups expanded below, the list stays fully open.
                return true;
            }
        });
        //设置Child的点击监听
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                toast(childs[groupPosition][childPosition]);

                return true;
            }
        });

        //监听Group的收缩
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        // 监听Group的打开
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        // Expands every group, including group 0, which was already expanded above.
        for (int i = 0; i < groups.length; i++) {
            listView.expandGroup(i);
        }
        //取消ExpandableListView的Indicator图标
        listView.setGroupIndicator(null);
        //取消子项分割线
        listView.setChildDivider(null);
    }

    @Override
    protected void initData() {

    }

}
