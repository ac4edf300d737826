/*
 * Holds typed references to the views of the activity_running layout that the concrete subclass
 * locates, plus the binding of an included sport layout, so a screen can reach them without
 * searching the view tree. The static inflate and bind methods all delegate to ViewDataBinding
 * with the activity_running layout id, and ViewDataBinding returns the concrete subclass. The
 * constructor only stores what it is handed in final fields, in parameter order. Adding a view
 * therefore means extending both this parameter list and the subclass that supplies it.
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

import com.amap.api.maps.MapView;
import com.galnelor.youmi.R;
import com.hjq.bar.TitleBar;

/**
 * Abstract, so callers get instances only through inflate or bind; the subclass finds the views
 * and passes them up.
 */
public abstract class ActivityRunningBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final LinearLayout runAverge;

  @NonNull
  public final LinearLayout runCalores;

  @NonNull
  public final ConstraintLayout runContainer;

  @NonNull
  public final ConstraintLayout runContainer1;

  @NonNull
  public final LinearLayout runLl;

  @NonNull
  public final TextView runResult;

  @NonNull
  public final LinearLayout runTotaltime;

  @NonNull
  public final TextView runTv1;

  @NonNull
  public final TextView runUnit;

  @NonNull
  public final TextView runningCalories;

  @NonNull
  public final TextView runningCaloriesTv;

  @NonNull
  public final ConstraintLayout runningContainer;

  @NonNull
  public final ImageView runningData;

  @NonNull
  public final TextView runningDistance;

  @NonNull
  public final ImageView runningEnd;

  @NonNull
  public final TextView runningGlobal;

  @NonNull
  public final ImageView runningLocked;

  /**
   * A map widget from the AMap SDK; this binding only keeps the reference and makes no calls on
   * it.
   */
  @NonNull
  public final MapView runningMapview;

  @NonNull
  public final TextView runningPace;

  @NonNull
  public final TextView runningPaceTv;

  @NonNull
  public final ImageView runningPause;

  @NonNull
  public final TextView runningSecond;

  @NonNull
  public final ImageView runningStart;

  @NonNull
  public final TextView runningTime;

  @NonNull
  public final TextView runningTimeTv;

  @NonNull
  public final TitleBar runningTop;

  @NonNull
  public final TextView sportCompleteCal;

  @NonNull
  public final TextView sportCompleteSpeed;

  @NonNull
  public final TextView sportCompleteTime;

  /**
   * A nested binding rather than a view: its root sits inside this layout and it keeps its own
   * field references.
   */
  @NonNull
  public final LayoutSportBinding sportContainer;

  @NonNull
  public final TextView volletballResultTv;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; it passes 1, the slot
   * that watches sportContainer. Every other argument is assigned to the field of the same name.
   */
  protected ActivityRunningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, LinearLayout runAverge, LinearLayout runCalores,
      ConstraintLayout runContainer, ConstraintLayout runContainer1, LinearLayout runLl,
      TextView runResult, LinearLayout runTotaltime, TextView runTv1, TextView runUnit,
      TextView runningCalories, TextView runningCaloriesTv, ConstraintLayout runningContainer,
      ImageView runningData, TextView runningDistance, ImageView runningEnd,
      TextView runningGlobal, ImageView runningLocked, MapView runningMapview,
      TextView runningPace, TextView runningPaceTv, ImageView runningPause,
      TextView runningSecond, ImageView runningStart, TextView runningTime,
      TextView runningTimeTv, TitleBar runningTop, TextView sportCompleteCal,
      TextView sportCompleteSpeed, TextView sportCompleteTime, LayoutSportBinding sportContainer,
      TextView volletballResultTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.runAverge = runAverge;
    this.runCalores = runCalores;
    this.runContainer = runContainer;
    this.runContainer1 = runContainer1;
    this.runLl = runLl;
    this.runResult = runResult;
    this.runTotaltime = runTotaltime;
    this.runTv1 = runTv1;
    this.runUnit = runUnit;
    this.runningCalories = runningCalories;
    this.runningCaloriesTv = runningCaloriesTv;
    this.runningContainer = runningContainer;
    this.runningData = runningData;
    this.runningDistance = runningDistance;
    this.runningEnd = runningEnd;
    this.runningGlobal = runningGlobal;
    this.runningLocked = runningLocked;
    this.runningMapview = runningMapview;
    this.runningPace = runningPace;
    this.runningPaceTv = runningPaceTv;
    this.runningPause = runningPause;
    this.runningSecond = runningSecond;
    this.runningStart = runningStart;
    this.runningTime = runningTime;
    this.runningTimeTv = runningTimeTv;
    this.runningTop = runningTop;
    this.sportCompleteCal = sportCompleteCal;
    this.sportCompleteSpeed = sportCompleteSpeed;
    this.sportCompleteTime = sportCompleteTime;
    this.sportContainer = sportContainer;
    // Runs after the field is assigned so the nested binding sends its rebind requests through
    // this binding instead of scheduling its own.
    setContainedBinding(this.sportContainer);
    this.volletballResultTv = volletballResultTv;
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds.
   */
  @NonNull
  public static ActivityRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRunningBinding>inflateInternal(inflater, R.layout.activity_running, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityRunningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRunningBinding>inflateInternal(inflater, R.layout.activity_running, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, which should be the root of an activity_running
   * inflation.
   */
  public static ActivityRunningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects which binding class is built; the cast assumes the result belongs to
   * activity_running.
   */
  @Deprecated
  public static ActivityRunningBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRunningBinding)bind(component, view, R.layout.activity_running);
  }
}
