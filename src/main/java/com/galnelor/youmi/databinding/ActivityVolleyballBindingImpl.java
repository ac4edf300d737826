/*
 * Concrete binding for activity_volleyball, with no includes, a 16-slot view table and no observed
 * fields. Its dirty flag therefore only records that an initial or forced pass is due. The
 * constructor lets mapBindings fill the slots, passes them to the parent, clears the tags on the
 * two tag-located views and triggers the first pass. executeBindings then only clears the flag,
 * because no view property is set from data.
 */
package com.galnelor.youmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.R;

public class ActivityVolleyballBindingImpl extends ActivityVolleyballBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags, so no nested binding is built.
        sIncludes = null;
        // Slot 0 (the root) and slot 1 (volletballContainer) are located by tag; these ids fill
        // slots 2 to 15, matching the size of 16 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.volletball_second, 2);
        sViewsWithIds.put(R.id.volletball_top, 3);
        sViewsWithIds.put(R.id.sport_volley_container, 4);
        sViewsWithIds.put(R.id.running_data, 5);
        sViewsWithIds.put(R.id.running_pause, 6);
        sViewsWithIds.put(R.id.running_locked, 7);
        sViewsWithIds.put(R.id.running_start, 8);
        sViewsWithIds.put(R.id.running_end, 9);
        sViewsWithIds.put(R.id.volletball_time, 10);
        sViewsWithIds.put(R.id.volletball_time1, 11);
        sViewsWithIds.put(R.id.volletball_evg, 12);
        sViewsWithIds.put(R.id.volletball_ecg, 13);
        sViewsWithIds.put(R.id.volletball_calories, 14);
        sViewsWithIds.put(R.id.volletball_ca, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVolleyballBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityVolleyballBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.bar.TitleBar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These tags served only to locate the views; clearing them leaves getTag() null for app
        // code.
        this.mboundView0.setTag(null);
        this.volletballContainer.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only flag; setting it and requesting a rebind schedules a pass that does nothing
     * except clear the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only between an invalidateAll and the next executeBindings.
     */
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

    /**
     * The flag is cleared under the lock; there are no view updates to apply.
     */
    @Override
    protected void executeBindings() {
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
