// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not served by the
// registry): handed the picker's view once the custom layout is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
