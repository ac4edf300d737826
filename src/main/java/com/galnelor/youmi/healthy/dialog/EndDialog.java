/*
 * A centred confirm/cancel dialog built from a data-bound layout. The constructor inflates and
 * sizes the content view, so the title, content and confirm setters can be called right after
 * construction. Cancel only dismisses; confirm dismisses and then runs the caller's listener.
 */
package com.galnelor.youmi.healthy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galnelor.youmi.R;
import com.galnelor.youmi.databinding.DialogEndBinding;

public class EndDialog extends Dialog {

    private Context          mContext;
    private DialogEndBinding mBinding;

    public EndDialog(Context context) {
        // Uses the login_dialog style when no theme is given.
        this(context, R.style.login_dialog);
    }

    public EndDialog(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        // Builds the view in the constructor, so mBinding is set before any setter can run.
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(mContext, R.layout.dialog_end, null);
        mBinding = DataBindingUtil.bind(view);

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // The width is 80% of the screen; for example, a 1080-pixel-wide display gives 864 pixels,
        // and the height wraps the content.
        setContentView(mBinding.getRoot(),
                new ViewGroup.LayoutParams((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));

        mBinding.dialogCancel.setOnClickListener((view1) -> {
            dismiss();
        });
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * This overload takes a String and writes to the bound title view, not to the window title.
     */
    public void setTitle(String title) {
        mBinding.dialogTitle.setText(title);
    }

    public void setContent(String content) {
        mBinding.dialogContent.setText(content);
    }

    /**
     * Attaches the listener to the confirm button; a press dismisses the dialog and then runs it.
     */
    public void confirmClick(View.OnClickListener listener) {
        // Each call replaces the previous confirm handler.
        mBinding.dialogConfirm.setOnClickListener((view) -> {
            dismiss();
            listener.onClick(view);
        });
    }
}
