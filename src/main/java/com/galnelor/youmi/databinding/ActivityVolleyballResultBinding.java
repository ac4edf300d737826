/*
 * Exposes the activity_volleyball_result screen as a title bar plus two nested bindings, one for
 * volleyball_layout and one for treadmill_layout. Callers obtain it through inflate or bind, which
 * pass the layout id to ViewDataBinding. The constructor stores the three parts and registers each
 * nested binding as contained, so their rebind requests go through this binding.
 */
package com.galnelor.youmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.R;
import com.hjq.bar.TitleBar;

/**
 * Abstract, so instances come only from inflate or bind, which return the concrete subclass.
 */
public abstract class ActivityVolleyballResultBinding extends ViewDataBinding {
  @NonNull
  public final TreadmillLayoutBinding treadmillLayout;

  @NonNull
  public final VolleyballLayoutBinding volletballLayout;

  @NonNull
  public final TitleBar volletballResultTop;

  /**
   * The subclass passes 2 for _localFieldCount, one observed slot for each nested binding.
   */
  protected ActivityVolleyballResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TreadmillLayoutBinding treadmillLayout,
      VolleyballLayoutBinding volletballLayout, TitleBar volletballResultTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.treadmillLayout = treadmillLayout;
    // Each nested binding is registered right after its field is set, so both route rebinds
    // through this binding.
    setContainedBinding(this.treadmillLayout);
    this.volletballLayout = volletballLayout;
    setContainedBinding(this.volletballLayout);
    this.volletballResultTop = volletballResultTop;
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds.
   */
  @NonNull
  public static ActivityVolleyballResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVolleyballResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVolleyballResultBinding>inflateInternal(inflater, R.layout.activity_volleyball_result, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must place the root view itself.
   */
  @NonNull
  public static ActivityVolleyballResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVolleyballResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVolleyballResultBinding>inflateInternal(inflater, R.layout.activity_volleyball_result, null, false, component);
  }

  public static ActivityVolleyballResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks the binding class; the cast assumes the view came from
   * activity_volleyball_result.
   */
  @Deprecated
  public static ActivityVolleyballResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVolleyballResultBinding)bind(component, view, R.layout.activity_volleyball_result);
  }
}
