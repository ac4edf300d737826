/*
 * WXEntryActivity adds no members and inherits all its behaviour from WXCallbackActivity.
 */
package com.galnelor.youmi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {

}
