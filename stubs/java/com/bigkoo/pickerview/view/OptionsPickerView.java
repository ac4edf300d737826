// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by the
// registry): the app only declares fields of this type and never builds one.
package com.bigkoo.pickerview.view;

import android.content.Context;

public class OptionsPickerView<T> extends BasePickerView {

    OptionsPickerView(Context context) {
        super(context);
    }
}
