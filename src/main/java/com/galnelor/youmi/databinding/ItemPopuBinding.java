/*
 * Gives typed access to the two text views of the add-device popup layout. Each static inflate and
 * bind method resolves to ViewDataBinding.inflateInternal or bind with R.layout.item_popu. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent(). The concrete
 * subclass finds both views and passes them to the protected constructor, which stores them in the
 * public final fields.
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
 * Typed holder for R.layout.item_popu, the add-device popup of the health tab.
 */
public abstract class ItemPopuBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectDevice;

  @NonNull
  public final TextView connectScan;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing in this layout is observed.
   */
  protected ItemPopuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView connectDevice, TextView connectScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectDevice = connectDevice;
    this.connectScan = connectScan;
  }

  /**
   * root is the parent for the inflated views; attachToRoot decides whether they are also added to
   * it.
   */
  @NonNull
  public static ItemPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopuBinding>inflateInternal(inflater, R.layout.item_popu, root, attachToRoot, component);
  }

  /**
   * Inflates detached, since the overload it calls passes a null parent and false.
   */
  @NonNull
  public static ItemPopuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPopuBinding>inflateInternal(inflater, R.layout.item_popu, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_popu rather than inflating another one.
   */
  public static ItemPopuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPopuBinding)bind(component, view, R.layout.item_popu);
  }
}
