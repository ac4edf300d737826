/*
 * A centered popup that shows a group's avatar and that group's QR code. When the popup builds its
 * content, it first looks up the two image views and then starts the request. The avatar is loaded
 * from the imageUrl passed to the constructor, and the QR code comes from a JSON POST carrying the
 * groupId. The reply's "result" string is split on a comma, its second part is Base64-decoded and
 * the bytes become the bitmap shown. The request is tagged with the popup itself so that
 * dismissing it can cancel the request.
 */
package com.galnelor.youmi.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupQrcodePopwindow extends CenterPopupView {
    private Context mContext;
    private Activity mActivity;
    private int groupId;
    private String imageUrl;
    /**
     * Both views stay null until initView runs inside initPopupContent, and httpQrcode and
     * handResponse write into them.
     */
    AppCompatImageView personImage, qrCode;

    public GroupQrcodePopwindow(Context context, Activity activity, int groupId, String imageUrl) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.groupId = groupId;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // initView must come before httpQrcode, because the avatar load and the later response
        // handler both use the views it looks up.
        initView();
        httpQrcode();
    }

    private void initView() {
        personImage = findViewById(R.id.person_image);
        qrCode = findViewById(R.id.qr_code);
    }

    private void httpQrcode() {
        //加载头像
        ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(mContext, imageUrl, personImage);
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("width", 175);
        map.put("height", 175);

        //将map转化为json
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_QRCODE)
                .tag(this)
                .upJson(jsonObject)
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
            // The result must contain at least one comma, as in "prefix,payload"; image[1] is then
            // the Base64 text after the first comma, and any later commas would split the payload
            // further.
            String[] image = result.split(",");
            byte[] decode = Base64.decode(image[1], Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // and setImageBitmap(null) then leaves the QR view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            qrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancels the request started in httpQrcode, which was tagged with this popup.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain person_image and qr_code, because initView looks both up;
        // QrcodePopwindow uses the same layout.
        return R.layout.layout_qr_code;
    }
}
