/*
 * Login screen: it shows a phone-number form, an agreement line with two clickable titles and
 * QQ/WeChat sign-in icons, posts the phone number to the login URL and routes the user by the
 * server's reply. Clicks go through onClick, which throttles repeated taps on one view before
 * onClickBody dispatches to login() or UmengClient.login. On a successful reply, handResponse
 * stores the token, the first-login flag and the user id through SPUtils and opens the next
 * screen. The static start helper launches this activity inside DebugLogAspect's around advice,
 * with StartClosure carrying its arguments.
 */
package com.galnelor.youmi.module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.google.android.material.textview.MaterialTextView;
import com.galnelor.umeng.Platform;
import com.galnelor.umeng.UmengClient;
import com.galnelor.umeng.UmengLogin;
import com.galnelor.youmi.R;
import com.galnelor.youmi.WXEntryActivity;
import com.galnelor.youmi.module.aop.DebugLog;
import com.galnelor.youmi.module.aop.DebugLogAspect;
import com.galnelor.youmi.module.aop.SingleClick;
import com.galnelor.youmi.module.aop.SingleClickAspect;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.ActivityStackManager;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.other.KeyboardWatcher;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Acts as its own UmengLogin listener, so third-party results arrive in onSucceed, onError and
 * onCancel below.
 */
public final class LoginActivity extends MyActivity
        implements UmengLogin.OnLoginListener, KeyboardWatcher.SoftKeyboardStateListener {
    @BindView(R.id.cv_register_countdown)
    CountdownView cvRegisterCountdown;
    @BindView(R.id.et_login_phone)
    AppCompatEditText etLoginPhone;
    @BindView(R.id.btn_login_commit)
    AppCompatButton btnLoginCommit;
    @BindView(R.id.instruction_msg)
    MaterialTextView instructionMsg;

    @BindView(R.id.edit_text_verification_code)
    MaterialTextView editTextVerificationCode;
    @BindView(R.id.et_register_phone)
    RegexEditText etRegisterPhone;
    private final float mLogoScale = 0.8f;
    private final int mAnimTime = 300;

    @BindView(R.id.icon_wechat)
    AppCompatImageView iconWechat;
    @BindView(R.id.icon_qq)
    AppCompatImageView iconQq;
    @BindView(R.id.icon_weibo)
    AppCompatImageView iconWeibo;


    @BindView(R.id.login_direct)
    MaterialTextView loginDirect;

    /**
     * Holds start's DebugLog annotation, filled on the first call so the reflective lookup is not
     * repeated.
     */
    private static Annotation startAnnotation;
    /**
     * Launches LoginActivity with phone and password extras, but only through
     * DebugLogAspect.aroundJoinPoint, whose proceed reaches startBody via StartClosure.
     */
    @DebugLog
    public static void start(Context context, String phone, String password) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{context, phone, password});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // This order (context, phone, password, join point) must match the indexes
            // StartClosure.run reads.
            Object[] state = {context, phone, password, joinPoint};
            ProceedingJoinPoint point = new StartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annot = startAnnotation;
            if (annot == null) {
                annot = LoginActivity.class.getDeclaredMethod("start", Context.class, String.class, String.class)
                        .getAnnotation(DebugLog.class);
                startAnnotation = annot;
            }
            aspect.aroundJoinPoint(point, (DebugLog) annot);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves start unchanged through rethrow.
            throw rethrow(throwable);
        }
    }
    private static JoinPoint.StaticPart startJoinPoint;
    static {
        // Runs at class initialization, so startJoinPoint is set before any call to start can
        // build a join point from it.
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.galnelor.youmi.module.ui.activity.LoginActivity", "android.content.Context:java.lang.String:java.lang.String", "context:phone:password", "", "void"), 91);
    }
    /**
     * The real body of start, reached only when the aspect proceeds; the join point argument is
     * not used here.
     */
    static final void startBody(Context context, String phone, String password, JoinPoint joinPoint) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.cv_register_countdown, R.id.btn_login_commit, R.id.login_direct, R.id.icon_wechat, R.id.icon_qq, R.id.icon_weibo);

    }

    @Override
    protected void initData() {
        // 附带的 Token 失效标记为空时清除本地数据
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras bundle at all, nothing is cleared.
            if (bundle != null && TextUtils.isEmpty(bundle.getString(Constants.C_TOKEN_INVALID, ""))) {
                SPUtils.getInstance().clear();
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < conents.length; i++) {
            String str = conents[i];
            if (!TextUtils.isEmpty(str)) {
                // Segments 1 and 3 (the bracketed agreement titles) get a ContentClickSpan; the
                // others carry the String itself as an inert span and keep plain styling. Empty
                // segments are skipped.
                builder.append(str, (i == 1 || i == 3) ? new ContentClickSpan(str) : conents[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod, taps on the text would never reach ContentClickSpan.onClick.
        instructionMsg.setMovementMethod(LinkMovementMethod.getInstance());
        instructionMsg.setText(builder);
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        loginDirect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginDirect.getPaint().setAntiAlias(true);
    }

    /**
     * Cache for onClick's SingleClick annotation, filled on the first click.
     */
    private static Annotation onClickAnnotation;
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
            Annotation annot = onClickAnnotation;
            if (annot == null) {
                annot = LoginActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annot;
            }
            SingleClick singleClick = (SingleClick) annot;
            // The throttle in onClickAdvice decides whether onClickBody runs at all.
            onClickAdvice(this, view, joinPoint, aspect, point, singleClick);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Drops a click when the same view id was accepted less than singleClick.value() milliseconds
     * earlier. For example, with value 500 and a last accepted click at 10000 ms, a click at 10300
     * is dropped and one at 10600 runs. The last time and id live in the SingleClickAspect
     * singleton, so every method using that aspect shares them.
     */
    private static final void onClickAdvice(LoginActivity loginActivity, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point, SingleClick singleClick) {

        Object[] args = point.getArgs();
        View view = null;
        // The last View among the arguments is used; with none, the body never runs.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            // 当前点击的时间
            long curClickTime = Calendar.getInstance().getTimeInMillis();
            // 判断两次点击的时间间隔
            if ((curClickTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastTime(aspect)) < singleClick.value()) {
                // 判断是否是同一个view在快速点击
                if (view.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastId(aspect)) {
                    // 判定为快速点击，不执行方法
                    Log.i("SingleClick", "发生快速点击");
                    return;
                }
            }
            // Only accepted clicks update the stored time and id, so a dropped click does not
            // extend the window; a different view inside the window is accepted.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastTime(aspect ,curClickTime);
             SingleClickAspect.ajc$inlineAccessFieldSet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastId(aspect ,view.getId());
             onClickBody(loginActivity, v, point);
        }
    }
    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.galnelor.youmi.module.ui.activity.LoginActivity", "android.view.View", "v", "", "void"), 276);
    }
    /**
     * The commit button starts login(); the WeChat and QQ icons start a third-party login with
     * this activity as listener. Other ids match no case and do nothing.
     */
    private static final void onClickBody(LoginActivity loginActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                loginActivity.login();
                break;
            case R.id.icon_wechat:
            case R.id.icon_qq:
                loginActivity.toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
                Platform platform = null;
                switch (view.getId()) {
                    case R.id.icon_wechat:
                        platform = Platform.WECHAT;
                        loginActivity.toast("也别忘了改微信 " + WXEntryActivity.class.getSimpleName() + " 类所在的包名哦");
                        break;
                    case R.id.icon_qq:
                        platform = Platform.QQ;
                        break;
                    default:
                        // Not reached, because the outer case admits only these two ids.
                        throw new IllegalStateException("are you ok?");
                }
                UmengClient.login(loginActivity, platform, loginActivity);
                break;

        }
    }

    // 不声明受检异常地原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original throwable propagates. The
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Span for one agreement title: it is drawn in color_fb9b06 without underline, and tapping it
     * shows a toast naming the agreement.
     */
    private class ContentClickSpan extends ClickableSpan {

        private String mContent;

        public ContentClickSpan(String content) {
            this.mContent = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.color_fb9b06));
        }

        @Override
        public void onClick(View widget) {
            if (TextUtils.isEmpty(mContent)) return;
            // Matching is by exact text against the string resources, so a segment that differs
            // from both shows no toast.
            if (TextUtils.equals(mContent, getString(R.string.login_instruction_msg_user_use))) {
                ToastUtils.show("用户协议");
            } else if (TextUtils.equals(mContent, getString(R.string.login_instruction_msg_private))) {
                ToastUtils.show("隐私协议");
            }

        }
    }


    /**
     * Pieces of the agreement line, appended in order by initData; indexes 1 and 3 become
     * clickable.
     */
    String[] conents = {"登录即注册优米账号", "《用户协议》", "及", "《隐私协议》"};

    /**
     * Posts the trimmed phone number as JSON with account and loginType "1". An empty number stops
     * with a toast before any request is made.
     */
    private void login() {
        // 输入的手机号
        String phone = etLoginPhone.getText().toString().trim();
        // 检查登录一些验证
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }

        HashMap<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("account", phone);
        jsonMap.put("loginType", "1");
        JSONObject jsonObject = new JSONObject(jsonMap);
        // Tagging the request with this activity lets onDestroy cancel it.
        PostRequest<String> postRequest = OkGo.<String>post(Url.URL_TEXT_LOGIN).tag(this);
        postRequest.upJson(jsonObject).converter(new StringConvert()).execute(new StringDialogCallback(this) {


            @Override
            public void onSuccess(Response<String> response) {
                Log.e("LoginActivity", "onSuccess");

                // Only the success path is overridden; every other outcome is left to
                // StringDialogCallback.
                handResponse(response);
            }
        });
    }

    /**
     * Acts only when HttpRespond.onSuccess accepts the body. It reads accessToken, firstFlag and
     * id from the nested result JSON and stores each through SPUtils. A rejected body stores
     * nothing and opens no screen.
     */
    private void handResponse(Response<String> response) {
        String data = response.body();
        LogUtils.getInstance().i(" onSuccess 111 " + Thread.currentThread());
        if (HttpRespond.onSuccess(response.body())) {
            SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, HttpRespond.getJsonString(HttpRespond.getJsonString(data, "result"), "accessToken"));
            LogUtils.getInstance().i(" 查看数据 1 ");
            boolean firstFlag = HttpRespond.getJsonBoolean(HttpRespond.getJsonString(data, "result"), "firstFlag");
            SPUtils.getInstance().putData(Constants.C_FIRST_FLAG, firstFlag);

            firstFlag = HttpRespond.getJsonBoolean(HttpRespond.getJsonString(data, "result"), "firstFlag");
            int id = HttpRespond.getJsonInt(HttpRespond.getJsonString(data, "result"), "id");
            SPUtils.getInstance().putData(Constants.C_USER_ID, id);
            LogUtils.getInstance().i(" 查看数据 3 " + firstFlag);
            // The flag just stored decides the route: result firstFlag false opens HomeActivity,
            // true opens loginAddSexInfoActivity. The default true applies only when nothing is
            // stored.
            boolean firstLoginFlag = (Boolean) SPUtils.getInstance().getData(Constants.C_FIRST_FLAG, true);
            if (!firstLoginFlag) {
                openActivity(HomeActivity.class);
            } else {
                openActivity(loginAddSexInfoActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result also goes to UmengClient, after the default handling.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        switch (platform) {
            case QQ:
                break;
            case WECHAT:
                break;
        }
        // Both platforms take the same path: name, sex, id and token are shown as three toasts.
        toast("昵称：" + data.getName() + "\n性别：" + data.getSex());
        toast("id：" + data.getId());
        toast("token：" + data.getToken());
    }

    @Override
    public void onError(Platform platform, Throwable throwable) {
        toast("第三方登录出错：" + throwable.getMessage());

    }

    @Override
    public void onCancel(Platform platform) {
        toast("取消第三方登录");

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged in login(), so their callbacks do not run for a destroyed
        // activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, ActivityStackManager is asked to finish all activities,
        // not only this one.
        ActivityStackManager.getInstance().finishAllActivities();
    }
}
