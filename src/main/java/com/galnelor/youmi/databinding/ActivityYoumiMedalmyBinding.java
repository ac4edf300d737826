/*
 * Gives typed access to the title bar and recycler view of the medal list layout. Each static
 * inflate and bind method resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_youmi_medalmy. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass locates the two views and hands
 * them to the protected constructor, which keeps them in the public final fields.
 */
package com.galnelor.youmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnelor.youmi.R;
import com.hjq.bar.TitleBar;

/**
 * Typed holder for R.layout.activity_youmi_medalmy. It has no variables and no included bindings.
 */
public abstract class ActivityYoumiMedalmyBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar medalmyTitlebar;

  @NonNull
  public final RecyclerView medalmyRecycleView;

  /**
   * The concrete subclass passes 0 for _localFieldCount, as no field of this layout is observed.
   */
  protected ActivityYoumiMedalmyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar medalmyTitlebar, RecyclerView medalmyRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medalmyTitlebar = medalmyTitlebar;
    this.medalmyRecycleView = medalmyRecycleView;
  }

  /**
   * With attachToRoot true the inflated views are added to root; otherwise root only acts as the
   * parent for them.
   */
  @NonNull
  public static ActivityYoumiMedalmyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYoumiMedalmyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityYoumiMedalmyBinding>inflateInternal(inflater, R.layout.activity_youmi_medalmy, root, attachToRoot, component);
  }

  /**
   * Inflates detached: the overload it calls passes a null parent and false.
   */
  @NonNull
  public static ActivityYoumiMedalmyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYoumiMedalmyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYoumiMedalmyBinding>inflateInternal(inflater, R.layout.activity_youmi_medalmy, null, false, component);
  }

  /**
   * Returns a binding for a view already inflated from activity_youmi_medalmy, without inflating
   * again.
   */
  public static ActivityYoumiMedalmyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYoumiMedalmyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityYoumiMedalmyBinding)bind(component, view, R.layout.activity_youmi_medalmy);
  }
}
