/*
 * Builds the binding from an inflated volleyball_layout tree and keeps the dirty flag polled by
 * the data binding runtime. mapBindings fills six slots: slot 0 is the root found by its tag, and
 * slots 1 to 5 come from the ids in sViewsWithIds. The private constructor then reorders them for
 * the parent constructor. With nothing to bind, a rebind only clears the flag.
 */
package com.galnelor.youmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.R;

/**
 * Concrete binding for volleyball_layout. It has no includes, variables or observed fields.
 */
public class VolleyballLayoutBindingImpl extends VolleyballLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root, found by its "layout/volleyball_layout_0" tag; the rest by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.volletball_result_time, 2);
        sViewsWithIds.put(R.id.volletball_ca, 3);
        sViewsWithIds.put(R.id.sport_hear_value, 4);
        // Values are slot indexes that the constructor reorders: volletball_result_time in slot 2
        // becomes the fourth view argument, volletballResultTime, and sport_hear_value in slot 4
        // becomes sportHearValue.
        sViewsWithIds.put(R.id.volletball_result_tv, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VolleyballLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 to 5; adding a view with an id means a new slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VolleyballLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Throws ClassCastException unless the layout's root is a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag and schedules the first rebind, replacing the all-ones start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared, because there are no expressions or views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
