/*
 * Maps this app's layout resource ids to their data binding classes for the androidx data binding
 * library. getDataBinder first turns a resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag string and builds the matching
 * BindingImpl. getLayoutId goes the other way, from a tag string to a resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The two tables and the switch
 * must list the same eleven layouts with matching tag strings.
 */
package com.galnelor.youmi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnelor.youmi.databinding.ActivityRunningBindingImpl;
import com.galnelor.youmi.databinding.ActivityVolleyballBindingImpl;
import com.galnelor.youmi.databinding.ActivityVolleyballResultBindingImpl;
import com.galnelor.youmi.databinding.ActivityYoumiAnswerBindingImpl;
import com.galnelor.youmi.databinding.ActivityYoumiMedalmyBindingImpl;
import com.galnelor.youmi.databinding.DialogEndBindingImpl;
import com.galnelor.youmi.databinding.FragmentHealthyStepBindingImpl;
import com.galnelor.youmi.databinding.ItemPopuBindingImpl;
import com.galnelor.youmi.databinding.LayoutSportBindingImpl;
import com.galnelor.youmi.databinding.TreadmillLayoutBindingImpl;
import com.galnelor.youmi.databinding.VolleyballLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYRUNNING = 1;

  private static final int LAYOUT_ACTIVITYVOLLEYBALL = 2;

  private static final int LAYOUT_ACTIVITYVOLLEYBALLRESULT = 3;

  private static final int LAYOUT_ACTIVITYYOUMIANSWER = 4;

  private static final int LAYOUT_ACTIVITYYOUMIMEDALMY = 5;

  private static final int LAYOUT_DIALOGEND = 6;

  private static final int LAYOUT_FRAGMENTHEALTHYSTEP = 7;

  private static final int LAYOUT_ITEMPOPU = 8;

  private static final int LAYOUT_LAYOUTSPORT = 9;

  private static final int LAYOUT_TREADMILLLAYOUT = 10;

  private static final int LAYOUT_VOLLEYBALLLAYOUT = 11;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 11
   * matches the eleven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_running, LAYOUT_ACTIVITYRUNNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volleyball, LAYOUT_ACTIVITYVOLLEYBALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_volleyball_result, LAYOUT_ACTIVITYVOLLEYBALLRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youmi_answer, LAYOUT_ACTIVITYYOUMIANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youmi_medalmy, LAYOUT_ACTIVITYYOUMIMEDALMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_end, LAYOUT_DIALOGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_healthy_step, LAYOUT_FRAGMENTHEALTHYSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popu, LAYOUT_ITEMPOPU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sport, LAYOUT_LAYOUTSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.treadmill_layout, LAYOUT_TREADMILLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.volleyball_layout, LAYOUT_VOLLEYBALLLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id missing from the table gives 0, fails the check below, and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each known layout needs its root view tagged; a null tag throws rather than returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRUNNING: {
          // The tag must equal this exact string. A view tagged for another layout throws
          // IllegalArgumentException, so a view that does not match the requested id fails loudly
          // instead of being bound wrongly.
          if("layout/activity_running_0".equals(tag)) {
            return new ActivityRunningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_running is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOLLEYBALL: {
          if("layout/activity_volleyball_0".equals(tag)) {
            return new ActivityVolleyballBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_volleyball is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOLLEYBALLRESULT: {
          if("layout/activity_volleyball_result_0".equals(tag)) {
            return new ActivityVolleyballResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_volleyball_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUMIANSWER: {
          if("layout/activity_youmi_answer_0".equals(tag)) {
            return new ActivityYoumiAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_youmi_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUMIMEDALMY: {
          if("layout/activity_youmi_medalmy_0".equals(tag)) {
            return new ActivityYoumiMedalmyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_youmi_medalmy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEND: {
          if("layout/dialog_end_0".equals(tag)) {
            return new DialogEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_end is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTHYSTEP: {
          if("layout/fragment_healthy_step_0".equals(tag)) {
            return new FragmentHealthyStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_healthy_step is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPU: {
          if("layout/item_popu_0".equals(tag)) {
            return new ItemPopuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPORT: {
          if("layout/layout_sport_0".equals(tag)) {
            return new LayoutSportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sport is invalid. Received: " + tag);
        }
        case  LAYOUT_TREADMILLLAYOUT: {
          if("layout/treadmill_layout_0".equals(tag)) {
            return new TreadmillLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for treadmill_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VOLLEYBALLLAYOUT: {
          if("layout/volleyball_layout_0".equals(tag)) {
            return new VolleyballLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for volleyball_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, since every local id stored above has its own case
    // in the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With a null or empty array there is no root view to inspect, so the result is null.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known id this overload only checks that the first view has a tag and then returns
    // null, so none of these layouts is bound from a view array.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value the lookup gives for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_end_0" gives R.layout.dialog_end, while an unknown tag gives
    // null from the map. The null check avoids unboxing it, which would throw
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, as "_all", so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is returned as a dependency so that the layouts it knows are
    // handled together with these.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class it is initialised on first access, so this table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must match the tag strings compared in getDataBinder character for character. Values are
   * the same R.layout ids that key INTERNAL_LAYOUT_ID_LOOKUP, so each entry must be added to both
   * tables.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_running_0", com.galnelor.youmi.R.layout.activity_running);
      sKeys.put("layout/activity_volleyball_0", com.galnelor.youmi.R.layout.activity_volleyball);
      sKeys.put("layout/activity_volleyball_result_0", com.galnelor.youmi.R.layout.activity_volleyball_result);
      sKeys.put("layout/activity_youmi_answer_0", com.galnelor.youmi.R.layout.activity_youmi_answer);
      sKeys.put("layout/activity_youmi_medalmy_0", com.galnelor.youmi.R.layout.activity_youmi_medalmy);
      sKeys.put("layout/dialog_end_0", com.galnelor.youmi.R.layout.dialog_end);
      sKeys.put("layout/fragment_healthy_step_0", com.galnelor.youmi.R.layout.fragment_healthy_step);
      sKeys.put("layout/item_popu_0", com.galnelor.youmi.R.layout.item_popu);
      sKeys.put("layout/layout_sport_0", com.galnelor.youmi.R.layout.layout_sport);
      sKeys.put("layout/treadmill_layout_0", com.galnelor.youmi.R.layout.treadmill_layout);
      sKeys.put("layout/volleyball_layout_0", com.galnelor.youmi.R.layout.volleyball_layout);
    }
  }
}
