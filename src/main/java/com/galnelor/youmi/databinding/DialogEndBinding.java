/*
 * Gives typed access to the four text views of the end dialog layout. All static inflate and bind
 * paths resolve to ViewDataBinding.inflateInternal or bind with R.layout.dialog_end. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent(). The concrete subclass finds
 * the views by id and passes them to the protected constructor in the order cancel, confirm,
 * content, title.
 */
package com.galnelor.youmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.R;

/**
 * Typed holder for R.layout.dialog_end: title, content and the two buttons of EndDialog.
 */
public abstract class DialogEndBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The parameter order follows the field names, not the layout order; the subclass maps each
   * array slot to the matching parameter.
   */
  protected DialogEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogCancel, TextView dialogConfirm, TextView dialogContent, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
  }

  /**
   * root is the parent for the inflated views, and attachToRoot decides whether they are also
   * added to it.
   */
  @NonNull
  public static DialogEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEndBinding>inflateInternal(inflater, R.layout.dialog_end, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, since the overload it calls passes null and false.
   */
  @NonNull
  public static DialogEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEndBinding>inflateInternal(inflater, R.layout.dialog_end, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_end in a binding instead of inflating anew.
   */
  public static DialogEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEndBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEndBinding)bind(component, view, R.layout.dialog_end);
  }
}
