/*
 * Holds typed references to fifteen views of the activity_volleyball layout: five image controls
 * named like the running screen's controls, a title bar, and containers and text views. The static
 * inflate and bind methods all delegate to ViewDataBinding with the activity_volleyball layout id.
 * The concrete subclass supplies the views to the constructor, which only stores them in final
 * fields. There is no nested binding, so nothing is registered as contained.
 */
package com.galnelor.youmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.R;
import com.hjq.bar.TitleBar;

/**
 * Abstract, so instances come only from inflate or bind, which return the concrete subclass.
 */
public abstract class ActivityVolleyballBinding extends ViewDataBinding {
  @NonNull
  public final ImageView runningData;

  @NonNull
  public final ImageView runningEnd;

  @NonNull
  public final ImageView runningLocked;

  @NonNull
  public final ImageView runningPause;

  @NonNull
  public final ImageView runningStart;

  @NonNull
  public final ConstraintLayout sportVolleyContainer;

  @NonNull
  public final TextView volletballCa;

  @NonNull
  public final TextView volletballCalories;

  @NonNull
  public final LinearLayout volletballContainer;

  @NonNull
  public final TextView volletballEcg;

  @NonNull
  public final TextView volletballEvg;

  @NonNull
  public final TextView volletballSecond;

  @NonNull
  public final TextView volletballTime;

  @NonNull
  public final TextView volletballTime1;

  @NonNull
  public final TitleBar volletballTop;

  /**
   * Each view argument is assigned to the field of the same name; the subclass passes 0 for
   * _localFieldCount because nothing is observed.
   */
  protected ActivityVolleyballBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView runningData, ImageView runningEnd, ImageView runningLocked, ImageView runningPause,
      ImageView runningStart, ConstraintLayout sportVolleyContainer, TextView volletballCa,
      TextView volletballCalories, LinearLayout volletballContainer, TextView volletballEcg,
      TextView volletballEvg, TextView volletballSecond, TextView volletballTime,
      TextView volletballTime1, TitleBar volletballTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.runningData = runningData;
    this.runningEnd = runningEnd;
    this.runningLocked = runningLocked;
    this.runningPause = runningPause;
    this.runningStart = runningStart;
    this.sportVolleyContainer = sportVolleyContainer;
    this.volletballCa = volletballCa;
    this.volletballCalories = volletballCalories;
    this.volletballContainer = volletballContainer;
    this.volletballEcg = volletballEcg;
    this.volletballEvg = volletballEvg;
    this.volletballSecond = volletballSecond;
    this.volletballTime = volletballTime;
    this.volletballTime1 = volletballTime1;
    this.volletballTop = volletballTop;
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds.
   */
  @NonNull
  public static ActivityVolleyballBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static ActivityVolleyballBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVolleyballBinding>inflateInternal(inflater, R.layout.activity_volleyball, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must place the root view itself.
   */
  @NonNull
  public static ActivityVolleyballBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVolleyballBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVolleyballBinding>inflateInternal(inflater, R.layout.activity_volleyball, null, false, component);
  }

  /**
   * For a view already inflated from activity_volleyball, such as an activity content view.
   */
  public static ActivityVolleyballBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks the binding class; the cast assumes the view came from
   * activity_volleyball.
   */
  @Deprecated
  public static ActivityVolleyballBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVolleyballBinding)bind(component, view, R.layout.activity_volleyball);
  }
}
