package com.garrora.user.device.helper;

import android.content.Context;

/**
 * Reader of the advertising ids (OAID, VAID). The vendor id service (MSA SDK) is not part of this
 * build, so it reports no ids and DeviceInfoHelper falls back to its own device id.
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String oaidStat, String vaid);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        updater.OnIdsAvalid("", "", "");
    }
}
