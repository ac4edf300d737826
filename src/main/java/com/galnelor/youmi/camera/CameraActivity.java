// Device stand-in: takes the place of the camera screen, which this build cannot drive (details in the class comment).
package com.galnelor.youmi.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera screen (the camera is a device this build does not drive): a plain
 * screen that runs the band's photo control. HomeActivity opens it (events 48/50/51); event 40
 * takes a photo, event 41 cancels and closes it; on close it sends event 49 so HomeActivity
 * tells the band the camera is off. A "photo" is a solid-colour JPEG written to the app's
 * Pictures folder.
 */
public final class CameraActivity extends MyActivity {

    @BindView(R.id.camera_status)
    TextView mStatus;

    private int mPhotoCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == C.EventCode.camera_take_photo) {
            takePhoto();
        } else if (event.getCode() == C.EventCode.camera_take_photo_cancel) {
            finish();
        }
    }

    @OnClick(R.id.camera_take_photo)
    public void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + mPhotoCount + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            mPhotoCount++;
            mStatus.setText("已拍照 " + mPhotoCount + " 张");
            toast("拍照成功");
        } catch (IOException e) {
            toast("拍照失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.sendEvent(new Event<>(C.EventCode.camera_activity_close));
    }
}
