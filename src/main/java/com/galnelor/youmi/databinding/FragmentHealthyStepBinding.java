/*
 * Gives typed access to the map, the walk and settings labels, the sport-mode icon and the go
 * label of the step layout. Each static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_healthy_step. The overloads
 * without a component take it from DataBindingUtil.getDefaultComponent(). The concrete subclass
 * finds the five views and passes them to the protected constructor, which stores them in the
 * public final fields.
 */
package com.galnelor.youmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.galnelor.youmi.R;

/**
 * Typed holder for R.layout.fragment_healthy_step: the map, the sport mode label and icon, and the go and settings buttons.
 */
public abstract class FragmentHealthyStepBinding extends ViewDataBinding {
  @NonNull
  public final TextView healthySetting;

  @NonNull
  public final ImageView healthySportmode;

  @NonNull
  public final MapView healthyStepMapview;

  @NonNull
  public final TextView healthyWalk;

  @NonNull
  public final TextView iconGo;

  /**
   * The five views arrive ordered by field name (setting, sportmode, mapview, walk, go), not by
   * their position in the layout.
   */
  protected FragmentHealthyStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView healthySetting, ImageView healthySportmode, MapView healthyStepMapview, TextView healthyWalk, TextView iconGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.healthySetting = healthySetting;
    this.healthySportmode = healthySportmode;
    this.healthyStepMapview = healthyStepMapview;
    this.healthyWalk = healthyWalk;
    this.iconGo = iconGo;
  }

  /**
   * With attachToRoot true the inflated views are added to root; with false root only serves as
   * their parent.
   */
  @NonNull
  public static FragmentHealthyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealthyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthyStepBinding>inflateInternal(inflater, R.layout.fragment_healthy_step, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and unattached, since the called overload passes null and false.
   */
  @NonNull
  public static FragmentHealthyStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHealthyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthyStepBinding>inflateInternal(inflater, R.layout.fragment_healthy_step, null, false, component);
  }

  /**
   * Builds the binding for a view already inflated from fragment_healthy_step instead of inflating
   * a new one.
   */
  public static FragmentHealthyStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthyStepBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHealthyStepBinding)bind(component, view, R.layout.fragment_healthy_step);
  }
}
