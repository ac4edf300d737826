/*
 * Shows message-setting rows with their content text, an icon and a switch. Each toggle is
 * reported to a listener registered through setSetMsgInfoInterFace, together with the item's
 * position in the data list.
 */
package com.galnelor.youmi.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.MsgSetInfo;
import com.suke.widget.SwitchButton;

public class MsgSetAdapter extends BaseQuickAdapter<MsgSetInfo, BaseViewHolder> {
    private SetMsgInfoInterFace mSetMsgInfoInterFace;
    public MsgSetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MsgSetInfo msgSetInfo) {
        helper.setText(R.id.content, msgSetInfo.getContent())
                .setImageResource(R.id.icon, msgSetInfo.getIcon());
        SwitchButton switchButton = helper.getView(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (mSetMsgInfoInterFace != null){
                    // The position is looked up with indexOf when the switch is toggled, not when
                    // the row is bound, so it reflects the list at that moment. indexOf matches
                    // with equals, returns the first match, and gives -1 if the item is no longer
                    // in the list.
                    mSetMsgInfoInterFace.setInfo(mData.indexOf(msgSetInfo), isChecked);
                }
            }
        });
    }

    public void setSetMsgInfoInterFace (SetMsgInfoInterFace setMsgInfoInterFace){
        mSetMsgInfoInterFace = setMsgInfoInterFace;
    }

    public interface SetMsgInfoInterFace {
        void setInfo(int position, boolean open);
    }
}
