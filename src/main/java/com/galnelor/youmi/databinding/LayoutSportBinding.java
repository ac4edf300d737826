/*
 * Gives typed access to five views of layout_sport and creates the binding either by inflating
 * that layout or by attaching to a tree that is already inflated. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones. Those hand the layout
 * id to ViewDataBinding, which produces the instance. The view fields are final and set once in
 * the constructor.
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
 * Typed holder for R.layout.layout_sport, the data panel included in activity_running.
 */
public abstract class LayoutSportBinding extends ViewDataBinding {
  @NonNull
  public final TextView sportCal;

  @NonNull
  public final TextView sportDistance;

  @NonNull
  public final TextView sportSpeed;

  @NonNull
  public final TextView sportTime;

  @NonNull
  public final LinearLayout sportUnlocation;

  /**
   * Only subclasses call this, passing views already found in the tree; LayoutSportBindingImpl
   * passes 0 for _localFieldCount because it observes nothing.
   */
  protected LayoutSportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sportCal, TextView sportDistance, TextView sportSpeed, TextView sportTime, LinearLayout sportUnlocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sportCal = sportCal;
    this.sportDistance = sportDistance;
    this.sportSpeed = sportSpeed;
    this.sportTime = sportTime;
    this.sportUnlocation = sportUnlocation;
  }

  @NonNull
  public static LayoutSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with a root but false, root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutSportBinding>inflateInternal(inflater, R.layout.layout_sport, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets its layout parameters only when a caller adds it to a
    // container.
    return ViewDataBinding.<LayoutSportBinding>inflateInternal(inflater, R.layout.layout_sport, null, false, component);
  }

  public static LayoutSportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_sport; the cast relies on the library
    // returning a binding of this layout.
    return (LayoutSportBinding)bind(component, view, R.layout.layout_sport);
  }
}
