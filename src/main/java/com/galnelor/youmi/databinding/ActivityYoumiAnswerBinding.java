/*
 * Gives typed access to the title bar and text view of the answer layout. Every static inflate and
 * bind method ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_youmi_answer.
 * The overloads without a component fill it in from DataBindingUtil.getDefaultComponent(). The
 * concrete subclass finds the views and passes them to the protected constructor, which stores
 * them in the public final fields.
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
import com.hjq.bar.TitleBar;

/**
 * Typed holder for R.layout.activity_youmi_answer. It has no variables and no included bindings.
 */
public abstract class ActivityYoumiAnswerBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar answerTitlebar;

  @NonNull
  public final TextView answerTv;

  /**
   * _localFieldCount is the number of observed fields; the concrete subclass passes 0 because
   * nothing in this layout is observed.
   */
  protected ActivityYoumiAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar answerTitlebar, TextView answerTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTitlebar = answerTitlebar;
    this.answerTv = answerTv;
  }

  /**
   * root supplies the parent for the inflated views; with attachToRoot true the views are also
   * added to it.
   */
  @NonNull
  public static ActivityYoumiAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYoumiAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityYoumiAnswerBinding>inflateInternal(inflater, R.layout.activity_youmi_answer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, since the overload it calls passes null and
   * false.
   */
  @NonNull
  public static ActivityYoumiAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYoumiAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYoumiAnswerBinding>inflateInternal(inflater, R.layout.activity_youmi_answer, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_youmi_answer instead of inflating a new one.
   */
  public static ActivityYoumiAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYoumiAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityYoumiAnswerBinding)bind(component, view, R.layout.activity_youmi_answer);
  }
}
