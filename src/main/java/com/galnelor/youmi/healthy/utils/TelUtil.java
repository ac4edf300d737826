/*
 * Looks up a contact's display name by querying the contacts phone table for rows whose number
 * equals the given string exactly. A null cursor and an empty result both yield null. When several
 * rows match, each name is logged and the name from the last row is returned.
 */
package com.galnelor.youmi.healthy.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.galnelor.youmi.module.helper.LogUtils;

public class TelUtil {

    /**
     * 根据电话号码取得联系人姓名
     */
    public static String getNameFromPhone(Context context, String phone) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{String.valueOf(phone)}, null);
        String contactName = null;
        if (cursor == null) {
            LogUtils.getInstance().d("getPeople null");
            return null;
        }
        LogUtils.getInstance().d("getPeople cursor.getCount() = " + cursor.getCount());

        // Each pass overwrites contactName, so only the final row's name survives. With zero rows
        // the loop never runs and null is returned.
        for (int counter = 0; counter < cursor.getCount(); counter++) {
            cursor.moveToPosition(counter);
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            contactName = cursor.getString(nameFieldColumnIndex);
            LogUtils.getInstance().i(contactName + " .... " + nameFieldColumnIndex);
        }
        cursor.close();
        return contactName;
    }

}
