/*
 * Concrete binding for activity_volleyball_result, which nests the volleyball and treadmill layout
 * bindings under a root LinearLayout. A static table puts the two includes in slots 1 and 2 and
 * the title bar in slot 3. The constructor receives these from mapBindings and observes the two
 * nested bindings as local fields 0 and 1. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings fan out to both nested bindings. A whole-object change in either one sets
 * its own bit, 0x1 or 0x2.
 */
package com.galnelor.youmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.BR;
import com.galnelor.youmi.R;

public class ActivityVolleyballResultBindingImpl extends ActivityVolleyballResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 hosts both includes: volleyball_layout lands in slot 1 and
        // treadmill_layout in slot 2. The size 4 covers slots 0 to 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"volleyball_layout", "treadmill_layout"},
            new int[] {1, 2},
            new int[] {com.galnelor.youmi.R.layout.volleyball_layout, com.galnelor.youmi.R.layout.treadmill_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.volletball_result_top, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVolleyballResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityVolleyballResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: id 0 observes volletballLayout and id 1 observes treadmillLayout,
        // matching onFieldChange. The parent takes the treadmill binding first, so slot 2 is
        // passed before slot 1.
        super(bindingComponent, root, 2
            , (com.galnelor.youmi.databinding.TreadmillLayoutBinding) bindings[2]
            , (com.galnelor.youmi.databinding.VolleyballLayoutBinding) bindings[1]
            , (com.hjq.bar.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is located by tag; clearing it leaves getTag() null for app code.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 is this layout's own flag; the nested bindings are invalidated directly instead of
        // through bits 0x1 and 0x2.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        volletballLayout.invalidateAll();
        treadmillLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Checks the local bits first, then each nested binding, and returns true at the first one
     * that still has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (volletballLayout.hasPendingBindings()) {
            return true;
        }
        if (treadmillLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        volletballLayout.setLifecycleOwner(lifecycleOwner);
        treadmillLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The local field id selects which nested binding changed; any id other than 0 or 1 returns
     * false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVolletballLayout((com.galnelor.youmi.databinding.VolleyballLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTreadmillLayout((com.galnelor.youmi.databinding.TreadmillLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (fieldId BR._all) sets bit 0x1 and requests a rebind.
     */
    private boolean onChangeVolletballLayout(com.galnelor.youmi.databinding.VolleyballLayoutBinding VolletballLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The same as above for the treadmill binding, using bit 0x2.
     */
    private boolean onChangeTreadmillLayout(com.galnelor.youmi.databinding.TreadmillLayoutBinding TreadmillLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(volletballLayout);
        executeBindingsOn(treadmillLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): volletballLayout
        flag 1 (0x2L): treadmillLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
