/*
 * A centered popup that shows the current user's avatar and QR code. The avatar URL is read from
 * SPUtils under C_IMAGE_URL. The QR code comes from a POST with no body, and its response is
 * decoded the same way as in GroupQrcodePopwindow: a comma-split string whose second part is
 * Base64 image data. The request is tagged with the popup and cancelled in onDismiss.
 */
package com.galnelor.youmi.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

public class QrcodePopwindow extends CenterPopupView {
    private Context mContext;
    private Activity mActivity;
    /**
     * Null until initView runs inside initPopupContent; httpQrcode and handResponse depend on that
     * order.
     */
    AppCompatImageView personImage, qrCode;

    public QrcodePopwindow(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initView();
        httpQrcode();
    }

    private void initView() {
        personImage = findViewById(R.id.person_image);
        qrCode = findViewById(R.id.qr_code);
    }

    private void httpQrcode() {
        //加载头像
        String url = ""+ SPUtils.getInstance().getData(Constants.C_IMAGE_URL,"");
        ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(mContext,url,personImage);

        // No body is sent, so the server gets no parameters from this request.
        OkGo.<String>post(Url.URL_TEXT_QUERY_QRCODE)
                .tag(this)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handResponse(response);
                    }
                });
    }


    private void handResponse(Response<String> response) {
        String body = response.body();
        if (HttpRespond.onSuccess(body)) {
            String result = HttpRespond.getJsonString(body,"result");
            // Needs a comma in the result; image[1] is the Base64 part after the first comma, for
            // example "payload" from "prefix,payload".
            String[] image = result.split(",");
            byte[] decode = Base64.decode(image[1], Base64.DEFAULT);
            // decodeByteArray gives null for bytes it cannot decode, which leaves the view without
            // an image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            qrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancels the tagged QR request when the popup closes.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_qr_code;
    }
}
