/*
 * Concrete binding for activity_running. Static tables map view ids and the included layout_sport
 * to slots in an array, and ViewDataBinding fills that array from the inflated tree. The
 * constructor hands each slot to the parent constructor. No variables are held and no view
 * property is set from data, so executeBindings only clears the dirty flags and runs the included
 * sport binding. invalidateAll, hasPendingBindings and setLifecycleOwner likewise pass through to
 * that included binding.
 */
package com.galnelor.youmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.BR;
import com.galnelor.youmi.R;

public class ActivityRunningBindingImpl extends ActivityRunningBinding  {

    /**
     * The view in slot 2, runningContainer, hosts one include: layout_sport, whose binding lands
     * in slot 3. The size 33 covers slots 0 to 32.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(2, 
            new String[] {"layout_sport"},
            new int[] {3},
            new int[] {com.galnelor.youmi.R.layout.layout_sport});
        // Maps view ids to slots 4 to 32. Slots 0 to 2 (the root, runLl and runningContainer) are
        // missing because they are located by tag, and the constructor clears those tags
        // afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.running_second, 4);
        sViewsWithIds.put(R.id.running_top, 5);
        sViewsWithIds.put(R.id.running_mapview, 6);
        sViewsWithIds.put(R.id.button_container, 7);
        sViewsWithIds.put(R.id.running_data, 8);
        sViewsWithIds.put(R.id.running_pause, 9);
        sViewsWithIds.put(R.id.running_locked, 10);
        sViewsWithIds.put(R.id.running_start, 11);
        sViewsWithIds.put(R.id.running_end, 12);
        sViewsWithIds.put(R.id.run_container1, 13);
        sViewsWithIds.put(R.id.run_tv1, 14);
        sViewsWithIds.put(R.id.run_result, 15);
        sViewsWithIds.put(R.id.run_unit, 16);
        sViewsWithIds.put(R.id.run_averge, 17);
        sViewsWithIds.put(R.id.sport_complete_speed, 18);
        sViewsWithIds.put(R.id.run_totaltime, 19);
        sViewsWithIds.put(R.id.sport_complete_time, 20);
        sViewsWithIds.put(R.id.run_calores, 21);
        sViewsWithIds.put(R.id.sport_complete_cal, 22);
        sViewsWithIds.put(R.id.volletball_result_tv, 23);
        sViewsWithIds.put(R.id.run_container, 24);
        sViewsWithIds.put(R.id.running_global, 25);
        sViewsWithIds.put(R.id.running_distance, 26);
        sViewsWithIds.put(R.id.running_pace, 27);
        sViewsWithIds.put(R.id.running_pace_tv, 28);
        sViewsWithIds.put(R.id.running_time, 29);
        sViewsWithIds.put(R.id.running_time_tv, 30);
        sViewsWithIds.put(R.id.running_calories, 31);
        sViewsWithIds.put(R.id.running_calories_tv, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and returns the 33-slot array; a listed id missing from the tree
     * leaves its slot null.
     */
    public ActivityRunningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityRunningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed slot, id 0, which watches the sport binding
        // (see onFieldChange). Each cast reads the slot recorded for that view, for example
        // buttonContainer is slot 7 and runLl is slot 1.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (com.amap.api.maps.MapView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (com.hjq.bar.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.galnelor.youmi.databinding.LayoutSportBinding) bindings[3]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These tags served only to find the views in mapBindings; clearing them leaves getTag()
        // free for app code.
        this.mboundView0.setTag(null);
        this.runLl.setTag(null);
        this.runningContainer.setTag(null);
        setContainedBinding(this.sportContainer);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so fields are bound before the
        // first frame.
        invalidateAll();
    }

    /**
     * Sets only 0x2, this layout's own flag, and leaves 0x1 clear. The included binding is
     * invalidated directly instead, so both are rebound on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        sportContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any local bit is set or if the included sport binding still has pending
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sportContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable id is handled: nothing is stored and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sportContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only slot 0, the sport binding, is observed. Any other id returns false, which tells the
     * library that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSportContainer((com.galnelor.youmi.databinding.LayoutSportBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (fieldId BR._all) sets bit 0x1 and asks for a rebind; any other
     * field id is ignored.
     */
    private boolean onChangeSportContainer(com.galnelor.youmi.databinding.LayoutSportBinding SportContainer, int fieldId) {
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
     * The flags are cleared under the lock before any work is done. A change that arrives during
     * the pass then sets a fresh bit and schedules another pass instead of being lost.
     * executeBindingsOn then runs the included binding's pending work.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(sportContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sportContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
