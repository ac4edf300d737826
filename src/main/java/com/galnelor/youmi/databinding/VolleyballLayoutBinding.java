/*
 * Gives typed access to the container and four TextViews of volleyball_layout and creates the
 * binding by inflating that layout or by attaching to a tree already inflated. The overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones. Those
 * pass the layout id to ViewDataBinding, which returns the instance. Every view field is final and
 * assigned once by the constructor.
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
 * Typed holder for R.layout.volleyball_layout, the ball sport result panel included in activity_volleyball_result.
 */
public abstract class VolleyballLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sportHearValue;

  @NonNull
  public final TextView volletballCa;

  @NonNull
  public final TextView volletballResultTime;

  @NonNull
  public final TextView volletballResultTv;

  /**
   * Subclasses pass the views in this parameter order, which differs from the order of their
   * slots; VolleyballLayoutBindingImpl gives 0 local fields.
   */
  protected VolleyballLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView sportHearValue, TextView volletballCa, TextView volletballResultTime, TextView volletballResultTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.sportHearValue = sportHearValue;
    this.volletballCa = volletballCa;
    this.volletballResultTime = volletballResultTime;
    this.volletballResultTv = volletballResultTv;
  }

  @NonNull
  public static VolleyballLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolleyballLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, a given root only supplies
    // layout parameters.
    return ViewDataBinding.<VolleyballLayoutBinding>inflateInternal(inflater, R.layout.volleyball_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VolleyballLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolleyballLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets its layout parameters only once it is added to a
    // container.
    return ViewDataBinding.<VolleyballLayoutBinding>inflateInternal(inflater, R.layout.volleyball_layout, null, false, component);
  }

  public static VolleyballLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VolleyballLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated volleyball_layout for the cast to hold.
    return (VolleyballLayoutBinding)bind(component, view, R.layout.volleyball_layout);
  }
}
