// Stand-in for FastBle's com.clj.fastble.utils.BleLog (library not served): log lines, on while
// BleManager.enableLog(true).
package com.clj.fastble.utils;

import android.util.Log;

public final class BleLog {

    public static boolean isPrint = true;

    private BleLog() {
    }

    public static void w(String msg) {
        if (isPrint && msg != null) {
            Log.w("FastBle", msg);
        }
    }
}
