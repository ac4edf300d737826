/*
 * Gives typed access to the container and the result TextView of treadmill_layout and creates the
 * binding by inflating the layout or by attaching to an inflated tree. The overloads without a
 * component forward DataBindingUtil's default component to the deprecated ones, which pass the
 * layout id to ViewDataBinding. The fields are final and set once by the constructor.
 */
package com.galnelor.youmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.R;

/**
 * Typed holder for R.layout.treadmill_layout, the treadmill result panel included in activity_volleyball_result.
 */
public abstract class TreadmillLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView volletballResultTv;

  /**
   * Only subclasses call this; TreadmillLayoutBindingImpl passes 0 local fields and the two views
   * it found by id.
   */
  protected TreadmillLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView volletballResultTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.volletballResultTv = volletballResultTv;
  }

  @NonNull
  public static TreadmillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TreadmillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root, if given, only supplies
    // layout parameters.
    return ViewDataBinding.<TreadmillLayoutBinding>inflateInternal(inflater, R.layout.treadmill_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TreadmillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TreadmillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets its layout parameters only once a caller adds it to a
    // container.
    return ViewDataBinding.<TreadmillLayoutBinding>inflateInternal(inflater, R.layout.treadmill_layout, null, false, component);
  }

  public static TreadmillLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TreadmillLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated treadmill_layout; the cast assumes the library returns
    // a binding for that layout.
    return (TreadmillLayoutBinding)bind(component, view, R.layout.treadmill_layout);
  }
}
