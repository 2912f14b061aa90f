/*
 * Login screen using a phone number and a verification code. Text watchers enable the send-code
 * control once the phone field has at least 11 characters, and enable the login button only when
 * the phone has exactly 11 characters and the code exactly 6. LoginPresenter sends the code and
 * drives the countdown through showCountDown, sendSuccess and showReSend. Login needs the protocol
 * checkbox ticked; otherwise a privacy dialog offers to tick it. After a successful login the
 * screen opens the main page or the bind page, depending on the stored device type, and a
 * weak-reference Handler runs the delayed keyboard focus and the back-press finish.
 */
package com.garrora.family.login;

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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.UserInfo;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.login.presenter.LoginPresenter;
import com.garrora.family.login.view.LoginView;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.tiku.utils.KeyboardUtil;
import com.garrora.tiku.utils.PSP;
import com.garrora.tiku.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter<LoginView>> implements View.OnClickListener, LoginView {

    public static final int PHONE_LENGTH = 11;
    private static final int CODE_LENGTH = 6;
    /**
     * Created with the field so it exists before onCreate, which passes it both to bindView and to
     * bindPresenter.
     */
    private LoginPresenter<LoginView> loginPresenter = new LoginPresenter<>();
    private EditText etPhone;
    private ImageView ivPhoneClear;
    private EditText etSendCode;
    private TextView tvSendCode;
    private TextView btnLogin;
    private CheckBox cbProtocol;
    private TextView tvUserProtocol;
    private TextView tvLoginProtocol;
    private RelativeLayout rlProtocol;
    /**
     * Holds the activity only weakly, so delayed messages cannot keep a finished activity alive;
     * onDestroy clears its queue.
     */
    private WeakHandler weakHandler = new WeakHandler(this);
    private TextView tvLoginTitle;
    /**
     * Counts taps on the title for the hidden debug entry; nothing resets it over time, so three
     * taps spread over any period also count.
     */
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter.bindView(this,this);
        // The SDK init returns early if the SDK is already initialized, so reopening this screen
        // does not initialize it again.
        LoginSDKInit.initLogin(getApplication());
        initView();
        bindPresenter(loginPresenter,this);
        Router.obtain(IHomeApi.class).closeMain();
    }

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
        // The clear icon starts hidden, and the phone watcher shows it only while the field has
        // text.
        ivPhoneClear.setVisibility(View.GONE);
        ivPhoneClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        tvLoginProtocol.setOnClickListener(this);
        rlProtocol.setOnClickListener(this);
        initPhoneAndCodeTextChangeListenr();
        // Message 1 posts message 2 after another 200 ms, so the phone field gets focus and the
        // keyboard about 400 ms after setup.
        weakHandler.sendEmptyMessageDelayed(1, 200);


        /**
         * 连续点击Title 3次 进入 debug 模式
         */
        tvLoginTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount >= 3) {
                    clickCount = 0;
                    startActivity(new Intent(LoginActivity.this, DebugInfoActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
            public void afterTextChanged(Editable editable) {
                // While a countdown runs, the send-code control is left as showCountDown set it;
                // otherwise 10 characters hide it and 11 or more show and enable it, although
                // sendCode still rejects anything other than exactly 11.
                if (!loginPresenter.isCountDown()) {
                    if (editable != null && editable.length() >= PHONE_LENGTH) {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setVisibility(View.VISIBLE);
                    } else {
                        tvSendCode.setEnabled(false);
                        tvSendCode.setVisibility(View.GONE);
                    }
                }
                if (editable != null && editable.length() > 0) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
                // Rechecks the login button, because the phone length is one of its two
                // conditions.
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
            public void afterTextChanged(Editable editable) {
                checkLoginBtnStatus();
            }
        });
    }

    /**
     * 检查输入框状态 更改 登录按钮
     */
    private void checkLoginBtnStatus() {
        Editable textPhone = etPhone.getText();
        Editable textCode = etSendCode.getText();
        // Both lengths must match exactly: 11 phone characters with 5 code characters keep the
        // button disabled, and 11 with 6 enable it. Only chars are counted; nothing checks that
        // they are digits.
        if (textPhone == null
                || TextUtils.isEmpty(textPhone.toString())
                || textPhone.toString().length() != PHONE_LENGTH
                || textCode == null
                || TextUtils.isEmpty(textCode.toString())
                || textCode.toString().length() != CODE_LENGTH) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideSoftInput(this);
        // The finish is posted through the handler after the keyboard is hidden;
        // super.onBackPressed is not called.
        weakHandler.sendEmptyMessageDelayed(3, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSendCode) {
            sendCode();
        } else if (id == R.id.btnLogin) {
            // With the box unticked no login request is made; the dialog's agree callback only
            // ticks the box, so the user must press login again.
            if (!cbProtocol.isChecked()) {
                KeyboardUtil.hideSoftInput(this);
                LoginPrivacyDialog.newInstance(() -> {
                    cbProtocol.setChecked(true);
                }).show(getSupportFragmentManager());
                // Tracked here because the early return skips the shared tracking call at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            login(etSendCode.getText().toString());
            KeyboardUtil.hideSoftInput(this);
        } else if (id == R.id.tvLoginProtocol) {
            KeyboardUtil.hideSoftInput(this);
            // Index 0 is also used by the dialog's privacy link, and index 1 by the user-protocol
            // view below and by the dialog's user link.
            Router.obtain(IHomeApi.class).openWebViewDefault(this, 0);
        } else if (id == R.id.ivPhoneClear) {
            // Clearing the field fires the phone watcher, which hides this icon, hides the
            // send-code control unless a countdown is running, and disables login.
            etPhone.setText("");
        } else if (id == R.id.tvUserProtocol) {
            KeyboardUtil.hideSoftInput(this);
            Router.obtain(IHomeApi.class).openWebViewDefault(this, 1);
        } else if (id == R.id.rlProtocol) {
            cbProtocol.toggle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void login(String code) {
        String phone = etPhone.getText().toString();
        // Both lengths are checked again here, even though the button is enabled only when they
        // match; a failed check shows the login-info error toast.
        if (phone.length() == PHONE_LENGTH && code.length() == CODE_LENGTH) {
            KeyboardUtil.hideSoftInput(this);
            loginPresenter.login(this, phone, code, new ICommonCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The show_destroy flag is stored as true only for this one fixed phone number
                    // and as false for every other login.
                    PSP.getInstance().put("show_destroy", TextUtils.equals("13900000000",phone));
                    AppLaunchManager.update("event_login_login");
                    // A device type of 0 leads to the bind page and any other value opens the main
                    // page; in both cases this activity then finishes.
                    if (UserInfoManager.getInstance().getDeviceType() != 0) {
                        Router.obtain(IHomeApi.class).openMain(LoginActivity.this);
                    } else {
                        Router.obtain(IRecordApi.class).openBindPage(LoginActivity.this);
                    }
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            ToastUtils.showShort(getString(R.string.login_info_error));
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = etPhone.getText().toString();
        // Requires exactly 11 characters, which is stricter than the watcher's check of 11 or more
        // for showing the control.
        if (TextUtils.isEmpty(phone) || phone.length() != PHONE_LENGTH) {
            ToastUtils.showShort(getString(R.string.login_error_phone));
            return;
        }
        loginPresenter.getCode(phone);
    }

    @Override
    public void showCountDown(long time) {
        // Called by the presenter on each tick; the time is inserted as given, so 59 fills the
        // resend string with "59".
        tvSendCode.setEnabled(false);
        tvSendCode.setText(getString(R.string.login_reget_code, time + ""));
    }

    @Override
    public void sendSuccess() {
        tvSendCode.setEnabled(false);
        KeyboardUtil.hideSoftInput(this);
    }

    @Override
    public void showReSend() {
        // Restores and enables the control when the countdown ends, even if the phone field now
        // has fewer than 11 characters.
        tvSendCode.setText(R.string.login_get_code);
        tvSendCode.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops a queued focus or finish message from reaching
        // a destroyed activity.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    private static class WeakHandler extends Handler {

        private WeakReference<Activity> weakReference;

        public WeakHandler(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity has been collected, so the message is
            // dropped.
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            LoginActivity activity = (LoginActivity) weakReference.get();

            switch (msg.what) {
                case 1:
                    // A second 200 ms delay before the phone field is focused.
                    activity.weakHandler.sendEmptyMessageDelayed(2, 200);
                    break;

                case 2:
                    activity.etPhone.requestFocus();
                    KeyboardUtil.showSoftInput(activity, activity.etPhone);
                    break;

                case 3://back 返回
                    activity.finish();
                    break;

            }
        }
    }
}
