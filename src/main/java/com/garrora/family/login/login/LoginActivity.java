/*
 * Phone-and-SMS-code login screen. Text watchers keep the send-code button, clear icon and login
 * button in step with the input lengths, while LoginPresenter performs the code request and login
 * and drives the countdown through the LoginView callbacks. A successful login routes to the main
 * page or the device-binding page, then this screen finishes. WeakHandler sequences delayed UI
 * steps, and tapping the title more than ten times opens the debug screen.
 */
package com.garrora.family.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.garrora.UserInfo;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.login.R;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.login.env.DebugInfoActivity;
import com.garrora.family.login.presenter.LoginPresenter;
import com.garrora.family.login.view.LoginView;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.log.KLog;
import com.garrora.tiku.utils.KeyboardUtil;
import com.garrora.tiku.utils.PSP;
import com.garrora.tiku.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * @Description: 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    /**
     * An accepted phone number is exactly 11 characters and a code exactly 6; no character checks
     * are made.
     */
    public final static int PHONE_LENGTH = 11;
    private static final int CODE_LENGTH = 6;

    private EditText etPhone;
    private ImageView ivPhoneClear;
    private EditText etSendCode;
    private TextView tvSendCode;
    private TextView btnLogin;
    private CheckBox cbProtocol;
    private TextView tvUserProtocol;
    private TextView tvLoginProtocol;
    private TextView tvLoginTitle;
    /**
     * The presenter is bound to this activity in onCreate before any view is set up.
     */
    private LoginPresenter loginPresenter = new LoginPresenter();
    /**
     * Message 1 chains to message 2, which shows the keyboard; message 3 finishes the activity.
     */
    private WeakHandler weakHandler = new WeakHandler(this);
    private int clickCount = 0;
    private RelativeLayout rlProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("打开登录界面");
        // bindView comes before initView and bindPresenter after it; the main page is then asked
        // to close through IHomeApi.
        loginPresenter.bindView(this, this);
        initView();
        bindPresenter(loginPresenter, this);
        Router.obtain(IHomeApi.class).closeMain();
    }

    /**
     * Set while a login request is in flight and cleared on validation failure, success and
     * failure, so repeated taps do not send a second request.
     */
    private boolean isRequest = false;

    private void initView() {
        etPhone = findViewById(R.id.etPhone);
        ivPhoneClear = findViewById(R.id.ivPhoneClear);
        etSendCode = findViewById(R.id.etSendCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        btnLogin = findViewById(R.id.btnLogin);
        cbProtocol = findViewById(R.id.cbProtocol);
        tvUserProtocol = findViewById(R.id.tvUserProtocol);
        tvLoginProtocol = findViewById(R.id.tvLoginProtocol);
        tvLoginTitle = findViewById(R.id.tvLoginTitle);
        rlProtocol = findViewById(R.id.rlProtocol);
        ivPhoneClear.setVisibility(View.GONE);
        ivPhoneClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        tvLoginProtocol.setOnClickListener(this);
        rlProtocol.setOnClickListener(this);
        initPhoneAndCodeTextChangeListenr();
        // Message 1 arrives after 200 ms and posts message 2 after another 200 ms, so the phone
        // field gets focus and the keyboard roughly 400 ms after start-up.
        weakHandler.sendEmptyMessageDelayed(1, 200);
        tvLoginTitle.setOnClickListener(view -> {
            // clickCount climbs from 0 to 10 over the first ten taps; from the eleventh tap on,
            // each tap starts DebugInfoActivity.
            if (clickCount < 10) {
                clickCount++;
            } else {
                startActivity(new Intent(LoginActivity.this, DebugInfoActivity.class));
            }
        });
    }

    private void initPhoneAndCodeTextChangeListenr() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the presenter's countdown runs, the send-code button is left as the
                // countdown set it. Otherwise it appears only once the phone has at least 11
                // characters.
                if (!loginPresenter.isCountDown()) {
                    if (s != null && s.length() >= PHONE_LENGTH) {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setVisibility(View.VISIBLE);
                    } else {
                        tvSendCode.setEnabled(false);
                        tvSendCode.setVisibility(View.GONE);
                    }
                }

                // The clear icon shows whenever the phone field has any text.
                if (s != null && s.length() > 0) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
                checkLoginBtnStatus();
            }
        });

        etSendCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtnStatus();
            }
        });
    }

    /**
     * 检查是否能点击登录按钮
     */
    private void checkLoginBtnStatus() {
        Editable phoneEditable = etPhone.getText();
        Editable codeEditable = etSendCode.getText();

        // Login is enabled only when the phone has exactly 11 characters and the code exactly 6,
        // e.g. a 5-digit code keeps it disabled.
        if (phoneEditable != null && !TextUtils.isEmpty(phoneEditable.toString()) && phoneEditable.toString().length() == PHONE_LENGTH
                && codeEditable != null && !TextUtils.isEmpty(codeEditable.toString()) && codeEditable.toString().length() == CODE_LENGTH) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first and finishing is posted as message 3 with no delay, so the
        // finish runs on a later pass of the main loop instead of inside this call.
        KeyboardUtil.hideSoftInput(this);
        weakHandler.sendEmptyMessageDelayed(3, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSendCode) {
            sendCode();
        } else if (id == R.id.btnLogin) {
            // Without the protocol box ticked, the privacy dialog is shown instead. Agreeing only
            // ticks the box, so the user must tap login again.
            if (!cbProtocol.isChecked()) {
                KeyboardUtil.hideSoftInput(this);
                LoginPrivacyDialog.newInstance(() -> cbProtocol.setChecked(true))
                        .show(getSupportFragmentManager());
                return;
            }
            login(etSendCode.getText().toString());
            KeyboardUtil.hideSoftInput(this);
        } else if (id == R.id.tvLoginProtocol) {
            KeyboardUtil.hideSoftInput(this);
            Router.obtain(IHomeApi.class).openWebViewDefault(this, 0);
        } else if (id == R.id.ivPhoneClear) {
            etPhone.setText("");
        } else if (id == R.id.tvUserProtocol) {
            KeyboardUtil.hideSoftInput(this);
            Router.obtain(IHomeApi.class).openWebViewDefault(this, 1);
        } else if (id == R.id.rlProtocol) {
            // Tapping anywhere on the protocol row flips the checkbox.
            cbProtocol.toggle();
        }
    }


    private void login(String code) {
        // A second tap while a request is pending shows a toast and returns.
        if (isRequest) {
            ToastUtils.showShort("正在登陆");
            KLog.d("登陆状态 重复登陆");
            return;
        }
        KLog.d("登陆状态 去登陆");
        isRequest = true;
        String phone = etPhone.getText().toString();
        // Rechecked here because login is called with the code field's raw text. A length mismatch
        // clears the flag and shows an error.
        if (phone.length() != PHONE_LENGTH || code.length() != CODE_LENGTH) {
            KLog.d("登陆状态 失败");
            isRequest = false;
            ToastUtils.showShort(getString(R.string.login_info_error));
            return;
        }
        KeyboardUtil.hideSoftInput(this);
        loginPresenter.login(this, phone, code, new ICommonCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Stores under show_destroy whether the logged-in phone equals one fixed number.
                PSP.getInstance().put("show_destroy", android.text.TextUtils.equals("19900000000",phone));
                AppLaunchManager.update("event_login_login");
                isRequest = false;
                boolean bindDevice = UserInfoManager.getInstance().isBindDevice();
                KLog.d("createUserInfo onSuccess bindDevice="+bindDevice);
                // Users with a bound device go to the main page, others to the binding page;
                // either way this screen then finishes.
                if (bindDevice) {
                    Router.obtain(IHomeApi.class).openMain(LoginActivity.this);
                } else {
                    Router.obtain(IRecordApi.class).openBindPage(LoginActivity.this);
                }
                Router.obtain(IHomeApi.class).updateUserVersion();
                finish();
            }

            @Override
            public void onFail(String msg) {
                isRequest = false;
                KLog.d("登陆状态 失败");
                ToastUtils.showShort(msg);
            }
        });
    }

    private void sendCode() {
        String phone = etPhone.getText().toString();
        // The code is requested only for an 11-character phone; anything else shows the phone
        // error toast.
        if (TextUtils.isEmpty(phone) || phone.length() != PHONE_LENGTH) {
            ToastUtils.showShort(getString(R.string.login_error_phone));
            return;
        }

        loginPresenter.getCode(phone);
    }

    /**
     * LoginView callback that keeps the button disabled and shows the remaining time in the resend
     * label.
     */
    @Override
    public void showCountDown(long time) {
        tvSendCode.setEnabled(false);
        tvSendCode.setText(getString(R.string.login_reget_code, "" + time));
    }

    @Override
    public void sendSuccess() {
        tvSendCode.setEnabled(false);
        KeyboardUtil.hideSoftInput(LoginActivity.this);
    }

    /**
     * LoginView callback that restores the get-code label and re-enables the button so a new code
     * can be requested.
     */
    @Override
    public void showReSend() {
        tvSendCode.setText(R.string.login_get_code);
        tvSendCode.setEnabled(true);
    }



    /**
     * Static class holding the activity only weakly, so queued messages do not keep a finished
     * activity alive. Messages arriving after it is collected are dropped.
     */
    private static class WeakHandler extends Handler {

        private WeakReference<Activity> weakReference;

        public WeakHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            LoginActivity loginActivity = (LoginActivity) weakReference.get();
            switch (msg.what) {
                case 1:
                    loginActivity.weakHandler.sendEmptyMessageDelayed(2, 200);
                    break;
                case 2:
                    loginActivity.etPhone.requestFocus();
                    KeyboardUtil.showSoftInput(loginActivity, loginActivity.etPhone);
                    break;
                case 3:
                    loginActivity.finish();
                    break;
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weakHandler != null) {
            // Clears every pending message and callback so none run after the activity is
            // destroyed.
            weakHandler.removeCallbacksAndMessages(null);
        }
    }
}
