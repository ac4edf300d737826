package com.galnelor.youmi.mine;

import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.group.YouMiGroupRankActivity;
import com.hjq.bar.TitleBar;

/**
 * 排行榜: the group ranking screen opened with no group id (-1), which the server answers with
 * the ranking of the user and the people they follow; praise works as in a group.
 */
public class YouMiTopActivity extends YouMiGroupRankActivity {

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.titleBar11)).setTitle("排行榜");
    }
}
