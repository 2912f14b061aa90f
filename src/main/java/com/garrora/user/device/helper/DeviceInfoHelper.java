package com.garrora.user.device.helper;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garrora.user.device.config.TalDeviceConstant;
import com.garrora.user.device.utils.MD5Utils;
import com.garrora.user.device.utils.PermissionsUtil;
import com.garrora.user.device.utils.TalDeviceStoreUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfoHelper {

    /**
     * One helper per Application object; getInstance fills this map lazily and never removes
     * entries.
     */
    private static Map<Application, DeviceInfoHelper> instances = new HashMap<>();
    private Application mApplication;
    private DisplayMetrics displayMetrics;
    private String mOaid = "";
    private final String PREFIX = "TAL22";

    private DeviceInfoHelper(Application application) {
        this.mApplication = application;
        try {
            displayMetrics = application.getResources().getDisplayMetrics();
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get displayMetrics failed", e);
        }
        // preInitOAID
        getOAID(new AppIdsUpdater() {
            @Override
            public void onIdsAvalid(String oaid, boolean isValid) {

            }
        }, 1000);
    }

    public static DeviceInfoHelper getInstance(Application application) {
        if (instances.containsKey(application)) {
            return instances.get(application);
        } else {
            DeviceInfoHelper tdHelper = new DeviceInfoHelper(application);
            instances.put(application, tdHelper);
            return tdHelper;
        }
    }

    /**
     * Returns the stored device ID if there is one; otherwise it generates an ID and stores it, so
     * later calls and app restarts return the same value. A failed read falls through to
     * generation, which then overwrites the stored key.
     */
    public String getTalDeviceId() {
        String deviceId = "";
        try {
            String _deviceId = TalDeviceStoreUtil.getSharedPrefUtil(mApplication).getValue(TalDeviceConstant.DEVICE_ID_KEY, "");
            if (!TextUtils.isEmpty(_deviceId)) {
                deviceId = _deviceId;
                return deviceId;
            }
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get device id failed", e);
        }
        deviceId = generateDeviceId();
        TalDeviceStoreUtil.getSharedPrefUtil(mApplication).setValue(TalDeviceConstant.DEVICE_ID_KEY, deviceId);

        return deviceId;
    }


    public interface AppIdsUpdater {
        void onIdsAvalid(String oaid, boolean isValid);
    }


    public String getAndroidId() {

        String androidID = "";
        try {
            ContentResolver contentResolver = mApplication.getContentResolver();
            androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
            // An empty ID and this one fixed value are both treated as no Android ID, so
            // generateDeviceId falls back to the OAID or a UUID.
            if (TextUtils.isEmpty(androidID) || androidID.equals("9774d56d682e549c")) {
                androidID = "";
            }
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get android id failed", e);
        }

        return androidID;
    }


    /**
     * Returns the cached OAID without waiting; it stays empty until the lookup started in the
     * constructor finishes or a stored value is loaded.
     */
    public String getOAID() {
        return mOaid;
    }

    /**
     * Reports the OAID to appIdsUpdater from the first source that yields one: the cached value,
     * the stored preference, the lookup callback, or, on timeout or a thrown error, the device ID.
     * A null updater makes this a no-op. Cached and stored values are delivered at once on the
     * calling thread.
     */
    public void getOAID(AppIdsUpdater appIdsUpdater, long timeOutMs) {

        if (appIdsUpdater == null) {
            return;
        }

        if (!TextUtils.isEmpty(mOaid)) {
            boolean isValid = !mOaid.startsWith(PREFIX);
            appIdsUpdater.onIdsAvalid(mOaid, isValid);
            return;
        }

        try {
            String _oaid = TalDeviceStoreUtil.getSharedPrefUtil(mApplication).getValue(TalDeviceConstant.OAID_ID_KEY, "");
            if (!TextUtils.isEmpty(_oaid)) {
                setMiitIds(_oaid);
                boolean isValid = !_oaid.startsWith(PREFIX);
                appIdsUpdater.onIdsAvalid(_oaid, isValid);
                return;
            }
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get oaId failed", e);
        }

        Looper mainLooper = Looper.getMainLooper();
        final Handler handler = new Handler(mainLooper);
        // A one-element array, so the anonymous runnables can share and flip it. Whichever path
        // sets it first delivers the result; later paths do nothing.
        final boolean[] hasFinish = new boolean[]{false};
        // timeout fallback: use the device id in place of the OAID
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!hasFinish[0]) {
                    hasFinish[0] = true;
                    setMiitIds(getTalDeviceId());
                    TalDeviceStoreUtil.getSharedPrefUtil(mApplication).setValue(TalDeviceConstant.OAID_ID_KEY, mOaid);
                    boolean isValid = !TextUtils.isEmpty(mOaid) && !mOaid.startsWith(PREFIX);
                    appIdsUpdater.onIdsAvalid(mOaid, isValid);
                }
            }
        };
        // If MiitHelper has not answered within timeOutMs, the runnable uses the device ID
        // instead. Example: with no Android ID and no OAID yet, getTalDeviceId generates TAL22 +
        // 00 + the digest of a UUID, which starts with PREFIX, so isValid is false.
        handler.postDelayed(runnable, timeOutMs);

        try {

            MiitHelper.AppIdsUpdater miitUpdater = new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(final String oaid, String oaidStat, String vaid) {
                    // The result is re-posted to the main-looper handler, so it checks hasFinish
                    // on the same thread as the timeout runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasFinish[0]) {
                                hasFinish[0] = true;
                                // Cancels the pending timeout so it cannot overwrite the real
                                // OAID.
                                handler.removeCallbacks(runnable);
                                if (!TextUtils.isEmpty(oaid)) {
                                    setMiitIds(oaid);

                                    TalDeviceStoreUtil.getSharedPrefUtil(mApplication).setValue(TalDeviceConstant.OAID_ID_KEY, mOaid);

                                    // A non-empty OAID from the lookup is reported valid without
                                    // the PREFIX check.
                                    appIdsUpdater.onIdsAvalid(oaid, true);
                                } else {
                                    setMiitIds(getTalDeviceId());

                                    TalDeviceStoreUtil.getSharedPrefUtil(mApplication).setValue(TalDeviceConstant.OAID_ID_KEY, mOaid);

                                    boolean isValid = !TextUtils.isEmpty(mOaid) && !mOaid.startsWith(PREFIX);
                                    appIdsUpdater.onIdsAvalid(mOaid, isValid);
                                }
                            }
                        }
                    });
                }
            };

            MiitHelper miitHelper = new MiitHelper(miitUpdater);
            miitHelper.getDeviceIds(mApplication);

        } catch (Throwable th) {

            // If building or calling MiitHelper throws, the fallback runs at once on the calling
            // thread instead of waiting for the timeout.
            if (!hasFinish[0]) {
                hasFinish[0] = true;
                handler.removeCallbacks(runnable);

                setMiitIds(getTalDeviceId());

                TalDeviceStoreUtil.getSharedPrefUtil(mApplication).setValue(TalDeviceConstant.OAID_ID_KEY, mOaid);

                boolean isValid = !TextUtils.isEmpty(mOaid) && !mOaid.startsWith(PREFIX);
                appIdsUpdater.onIdsAvalid(mOaid, isValid);

            }
        }
    }


    public int getResolutionWidth() {
        // Returns zero when the display metrics could not be read in the constructor.
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        } else {
            return 0;
        }
    }


    public int getResolutionHeight() {
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        } else {
            return 0;
        }
    }


    public String getImei() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
            // The IMEI is queried only when READ_PHONE_STATE is granted; a denied permission, an
            // exception or a null result all yield an empty string.
            if (PermissionsUtil.checkPermissions(mApplication, Manifest.permission.READ_PHONE_STATE)) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            Log.e(TalDeviceConstant.TAG, "get imei failed", e);
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get imei failed", e);
        }

        if (imei == null) {
            imei = "";
        }
        return imei;

    }


    public String getImei2() {
        String imei2 = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
            // Reads the identifier for slot index 1, and only on API 23 and above; otherwise the
            // result is empty.
            if (PermissionsUtil.checkPermissions(mApplication, Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei2 = telephonyManager.getDeviceId(1);
            }
        } catch (SecurityException e) {
            Log.e(TalDeviceConstant.TAG, "get imei failed", e);
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get imei failed", e);
        }
        if (imei2 == null) {
            imei2 = "";
        }
        return imei2;
    }


    /**
     * Returns a fresh random value on each call; it is used only as the last source in
     * generateDeviceId.
     */
    public String getUUID() {
        String uuid = "";
        uuid = UUID.randomUUID().toString();
        return uuid;
    }


    public String getBrand() {
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        return brand;
    }


    public String getModel() {

        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model;
    }


    /**
     * The keys are fixed. oaid holds whatever is cached at call time and may be empty, and adid is
     * always empty. The udid call may generate and persist the device ID.
     */
    public Map<String, String> getDeviceInfo() {
        Map<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("udid", getTalDeviceId());
        deviceInfoMap.put("anid", getAndroidId());
        deviceInfoMap.put("oaid", getOAID());
        deviceInfoMap.put("imei", getImei());
        deviceInfoMap.put("imei2", getImei2());
        deviceInfoMap.put("brand", getBrand());
        deviceInfoMap.put("model", getModel());
        deviceInfoMap.put("resolution_w", "" + getResolutionWidth());
        deviceInfoMap.put("resolution_h", "" + getResolutionHeight());
        deviceInfoMap.put("system", "android");
        deviceInfoMap.put("adid", "");

        return deviceInfoMap;
    }


    /**
     * Builds PREFIX + a two-digit source code + the uppercased MD5Utils digest of the source. For
     * example, an Android ID gives TAL2205 followed by its digest. An OAID starting with PREFIX is
     * skipped because it is already a generated ID.
     */
    private String generateDeviceId() {
        String deviceId = "";
        String anId = getAndroidId();
        if (!TextUtils.isEmpty(anId)) {
            deviceId = PREFIX + TalDeviceConstant.ANDROID_ID_CODE + MD5Utils.disgest(anId).toUpperCase();
            return deviceId;
        }
        String oaId = getOAID();
        if (!TextUtils.isEmpty(oaId) && !oaId.startsWith(PREFIX)) {
            deviceId = PREFIX + TalDeviceConstant.OAID_CODE + MD5Utils.disgest(oaId).toUpperCase();
            return deviceId;
        }
        String uuid = getUUID();
        deviceId = PREFIX + TalDeviceConstant.UUID_CODE + MD5Utils.disgest(uuid).toUpperCase();
        return deviceId;
    }

    private void setMiitIds(String mOaid) {
        this.mOaid = mOaid;
    }


}
