/*
 * Entry screen for adding contacts, with three routes: an address book screen, a new-friend screen
 * and a QR scan. Scanning first asks for camera, vibrate and storage permissions, then starts
 * CaptureActivity for a result. onActivityResult reads the scan outcome from the returned extras
 * and, on success, posts the scanned text appended to the add-by-QR URL, then toasts the server's
 * msg. The title bar's right button shows the user's own QR code in an XPopup, whose view is kept
 * so onDestroy can dismiss it if it is still showing.
 */
package com.galnelor.youmi.mine.attention;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.dialog.QrcodePopwindow;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

public class YouMiAttentionAddActivity extends MyActivity {

    @BindView(R.id.titleBar13)
    TitleBar titleBar;

    /**
     * Matches the scan result in onActivityResult to the CaptureActivity launch in
     * showQrCodeActivity; no other request code is handled here.
     */
    private final int REQUEST_CODE=1;

    /**
     * Replaced on every right-button tap, so only the latest popup is tracked for dismissal in
     * onDestroy.
     */
    private BasePopupView mBasePopupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_attention_add;
    }

    @Override
    protected void initView() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                showSelfQrcodeDialog();
            }
        });
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        findViewById(R.id.txl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(YouMiAttentionAddressbookActivity.class);
            }
        });
        findViewById(R.id.smtj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCodeActivity();
            }
        });
        findViewById(R.id.newfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(YouMiAttentionNewFriendActivity.class);
            }
        });
    }

    private void showQrCodeActivity() {
        RxPermissions rxPermissions=new RxPermissions(YouMiAttentionAddActivity.this);
        // requestEachCombined emits a single Permission for all three: granted only when every one
        // is granted, and shouldShowRequestPermissionRationale false when none of the denied ones
        // may show a rationale, as after a permanent denial. So the toast asking for manual
        // enabling appears only in that case, and a plain denial does nothing.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent=new Intent(YouMiAttentionAddActivity.this, CaptureActivity.class);
                            startActivityForResult(intent,REQUEST_CODE);
                        } else if (!permission.shouldShowRequestPermissionRationale){
                            toast("请手动打开相机权限或内存卡读写权限");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or null extras skip all handling, and result_type values other than 1 and
        // 2 are ignored.
        if (requestCode==REQUEST_CODE ){
            if (data!=null){
                Bundle bundle=data.getExtras();
                if(bundle == null)
                    return;
                // result_type 1 carries the decoded text in result_string; 2 means the image could
                // not be decoded.
                if (bundle.getInt("result_type") == 1) {
                    String result=bundle.getString("result_string");
                    LogUtils.getInstance().i(" result "+result);
                    addFriend(result);
                } else if (bundle.getInt("result_type") == 2) {
                    toast("解析二维码失败");
                }
            }
        }
    }

    private void addFriend(String result) {
        // The scanned text is appended as-is to the add-by-QR URL, so whatever the code encodes
        // becomes part of the request URL; unlike the list request, no access_token header is
        // added here.
        OkGo.<String>post(Url.URL_TEXT_ADD_BY_QRCODE+result)
                .tag(this)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        commitResult(response);
                    }
                });
    }

    private void commitResult(Response<String> response) {
        // Shows the response's msg field whatever the outcome, so success and failure messages
        // both come from the server.
        String msgContent= HttpRespond.getJsonString(response.body(),"msg");
        toast(msgContent);
    }

    private void showSelfQrcodeDialog() {
        QrcodePopwindow popwindow=new QrcodePopwindow(this,this);
        mBasePopupView=new XPopup.Builder(this).asCustom(popwindow);
        mBasePopupView.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBasePopupView!=null&&mBasePopupView.isShow())
            mBasePopupView.dismiss();
    }
}
