/*
 * Hosts two fragments in one container. The Me fragment is added once and found again by its tag
 * after a recreation. The home fragment is swapped by showDevice only when the device key changes.
 * selectTab shows one fragment and hides the other. The shared isMeTab flag lets a home fragment
 * that is rebuilt while Me is selected start hidden. The device switcher callback and every
 * UserInfoEvent run showDevice again.
 */
package com.garrora.family.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.UserInfoEvent;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.home.R;
import com.garrora.family.home.setting.SettingActivity;
import com.garrora.family.messagecenter.api.IMessageCenterApi;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.xpp.home.api.IXppHomeApi;
import com.garrora.xxj.home.api.IPadHomeApi;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen of a bound account: the chosen device's home tab (xpp = 2, pad = 1) beside the "Me"
 * tab, with the device switcher, the message centre and the settings in its title bar.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG_HOME = "home";
    private static final String TAG_ME = "me";

    /**
     * Obtained once when the activity is constructed and used for every device lookup.
     */
    private final ILoginApi loginApi = Router.obtain(ILoginApi.class);
    private final SelectDeviceWindowHelper selectDeviceWindowHelper = new SelectDeviceWindowHelper();

    private View viewMainTitle;
    private TextView viewDeviceName;
    private TextView viewTabHome;
    private TextView viewTabMe;
    private View viewMainContent;

    private Fragment meFragment;
    /** device the home tab was built for */
    private String deviceKey;
    /**
     * Read by showDevice so that a home fragment rebuilt while Me is showing starts hidden.
     */
    private boolean isMeTab;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMainTitle = findViewById(R.id.viewMainTitle);
        viewDeviceName = findViewById(R.id.viewDeviceName);
        viewTabHome = findViewById(R.id.viewTabHome);
        viewTabMe = findViewById(R.id.viewTabMe);
        viewMainContent = findViewById(R.id.viewMainContent);

        // After a recreation the fragment manager restores the Me fragment under its tag, so
        // looking it up first avoids adding a second copy.
        meFragment = getSupportFragmentManager().findFragmentByTag(TAG_ME);
        if (meFragment == null) {
            meFragment = new MeFragment();
            // commitNow attaches the fragment at once, so the selectTab call that follows can hide
            // or show it.
            getSupportFragmentManager().beginTransaction().add(R.id.viewMainContent, meFragment, TAG_ME).commitNow();
        }
        // showDevice runs before selectTab so the home fragment exists when selectTab(false) shows
        // it and hides Me.
        showDevice();
        selectTab(false);

        viewDeviceName.setOnClickListener(v -> {
            // Passes the content height and showDevice as the callback, so picking a device
            // refreshes both the title and the home tab. A null Disposable is not tracked.
            Disposable disposable = selectDeviceWindowHelper.show(this, viewMainTitle, viewMainContent.getHeight(), this::showDevice);
            if (disposable != null) {
                addDisposable(disposable);
            }
        });
        findViewById(R.id.viewMessageBtn).setOnClickListener(v -> Router.obtain(IMessageCenterApi.class).openMessageCenter(this));
        findViewById(R.id.viewSettingBtn).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        viewTabHome.setOnClickListener(v -> selectTab(false));
        viewTabMe.setOnClickListener(v -> selectTab(true));

        // A push tapped while the app was closed went through the splash; it is opened now.
        Router.obtain(IMessageCenterApi.class).handleJump(this);
    }

    /**
     * Shows the current device in the title and rebuilds the home tab when the device changed.
     */
    private void showDevice() {
        int deviceType = loginApi.getDeviceType();
        UserInfo child = loginApi.getChildUserInfo();
        String name = child == null || child.getName() == null ? "" : child.getName();
        // Example: a child named A on an xpp device shows "A的随身学习机 ▾"; any other type shows "A的学习机
        // ▾".
        viewDeviceName.setText(name + (deviceType == IDeviceType.TYPE_XPP_API_CODE ? "的随身学习机" : "的学习机") + " ▾");

        // Joins type, serial and child id, for example "2/SN1/c7". A change in any part rebuilds
        // the home tab, while the same key only updates the title.
        String key = deviceType + "/" + loginApi.getDeviceSn() + "/" + (child == null ? "" : child.getId());
        if (TextUtils.equals(key, deviceKey)) {
            return;
        }
        deviceKey = key;
        // The device module's home page, handed out as Object through its API.
        Object home = deviceType == IDeviceType.TYPE_XPP_API_CODE
                ? Router.obtain(IXppHomeApi.class).getXPPHomeFragment()
                : Router.obtain(IPadHomeApi.class).getPadHomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment old = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        // Removing the old fragment first keeps a single fragment under TAG_HOME.
        if (old != null) {
            transaction.remove(old);
        }
        // If the module returns something other than a Fragment, the old home is still removed and
        // the home tab stays empty.
        if (home instanceof Fragment) {
            transaction.add(R.id.viewMainContent, (Fragment) home, TAG_HOME);
            // Keeps the Me tab on screen when the device changes while it is selected.
            if (isMeTab) {
                transaction.hide((Fragment) home);
            }
        }
        transaction.commitNow();
    }

    private void selectTab(boolean me) {
        isMeTab = me;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        // home is absent when the module returned no Fragment; then only Me is toggled.
        if (home != null) {
            if (me) {
                transaction.hide(home);
            } else {
                transaction.show(home);
            }
        }
        if (me) {
            transaction.show(meFragment);
        } else {
            transaction.hide(meFragment);
        }
        transaction.commitNow();
        viewTabHome.setSelected(!me);
        viewTabMe.setSelected(me);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        // Every UserInfoEvent type runs this, but the key check keeps an unchanged device from
        // rebuilding the tab.
        showDevice();
    }
}
