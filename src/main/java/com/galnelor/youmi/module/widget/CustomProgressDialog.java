/*
 * Modal loading dialog that inflates custom_progress_dialog_layout with the customProgressDialog
 * style and cannot be closed by the back key or by outside taps. The constructor configures the
 * window through setTouchAble(true) before onCreate runs. onCreate then adds the input-method flag
 * and sets the content view.
 */
package com.galnelor.youmi.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galnelor.youmi.R;

public class CustomProgressDialog extends Dialog {

  private  Context mContext;

  public CustomProgressDialog(Context context) {
      super(context,R.style.customProgressDialog);
      mContext=context;
    // Together with setCancelable(false), this means the dialog closes only when code calls
    // dismiss.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setTouchAble(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    View view= LayoutInflater.from(mContext).inflate(R.layout.custom_progress_dialog_layout,null);
    setContentView(view);
  }

  /**
   * 设置弹窗逻辑
   */
  public void setTouchAble(boolean touchAble) {
        // True sets FLAG_NOT_FOCUSABLE so the dialog window never takes input focus, and false
        // clears it. In both branches the window behind is dimmed to 0.3, on a scale where 0 is no
        // dim and 1 is fully dark.
        if (touchAble) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.3f;
            getWindow().setAttributes(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.3f;
            getWindow().setAttributes(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
