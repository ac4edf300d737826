// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served by the
// registry): inflates the custom layout given to setLayoutRes and runs its wheels as a date picker.
// The layout holds WheelViews with the ids year, month, day (and hour, min, second when setType shows
// them) and may hold a container with the id timepicker, which takes the background colour. Years
// run 1900..2100; the day wheel follows the chosen year and month. returnData() hands the date on
// the wheels to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final PickerOptions options;
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options.context);
        this.options = options;
        // The layout given to options.layoutRes is inflated even when no customListener is set,
        // whereas Android-PickerView then inflates its own time layout with submit and cancel
        // buttons.
        View layout = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer);
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
        View timePicker = findViewByName("timepicker");
        if (timePicker != null) {
            timePicker.setBackgroundColor(options.bgColorWheel);
        }
        String[] names = {"year", "month", "day", "hour", "min", "second"};
        String[] labels = {options.labelYear, options.labelMonth, options.labelDay,
                options.labelHours, options.labelMinutes, options.labelSeconds};
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = (WheelView) findViewByName(names[i]);
            wheels[i] = wheel;
            if (wheel == null) {
                continue;
            }
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            // Cyclic scrolling is always off here, whereas the library passes the options' cyclic
            // setting to the wheels.
            wheel.setCyclic(false);
            wheel.setAdapter(new ArrayWheelAdapter<>(numbers(ranges[i][0], ranges[i][1])));
            wheel.setLabel(labels[i]);
            wheel.isCenterLabel(options.isCenterLabel);
            wheel.setTextSize(options.textSizeContent);
            wheel.setDividerColor(options.dividerColor);
        }
        OnItemSelectedListener dayRange = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(dayRange);
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(dayRange);
        }
        setDate(options.date == null ? Calendar.getInstance() : options.date);
    }

    private void setDate(Calendar date) {
        // The year range is fixed at 1900 to 2100 in this stub, and any start or end date set on
        // the options is ignored, whereas the library limits the wheels to that range.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        int[] items = {year - START_YEAR, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH) - 1,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(items[i]);
            }
        }
        updateDays();
    }

    /** Gives the day wheel as many days as the chosen month has, keeping the day where it can. */
    private void updateDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(valueOf(0, START_YEAR), valueOf(1, 1) - 1, 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wheels[2].getCurrentItem();
        if (wheels[2].getAdapter().getItemsCount() != maxDay) {
            wheels[2].setAdapter(new ArrayWheelAdapter<>(numbers(1, maxDay)));
            wheels[2].setCurrentItem(Math.min(day, maxDay - 1));
        }
    }

    private int valueOf(int wheel, int fallback) {
        if (wheels[wheel] == null) {
            return fallback;
        }
        return (Integer) wheels[wheel].getAdapter().getItem(wheels[wheel].getCurrentItem());
    }

    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(valueOf(0, START_YEAR), valueOf(1, 1) - 1, valueOf(2, 1),
                valueOf(3, 0), valueOf(4, 0), valueOf(5, 0));
        // The View passed is always null here, whereas the library passes the view that was
        // clicked to submit.
        options.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }

    private View findViewByName(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : contentContainer.findViewById(id);
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
