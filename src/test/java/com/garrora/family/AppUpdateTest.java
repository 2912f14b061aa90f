/*
 * Starts the app from its privacy screen while the server publishes a newer release, then taps the
 * update dialog's button. It checks that an install intent is started for a downloaded file whose
 * bytes match the published package. StartTest drives the start-up screens and PadSession.until
 * does the waiting.
 */
package com.garrora.family;

import static com.garrora.xxj.PadSession.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;

/** The app update offered at the start: a newer optional release, 立即更新, the package and its install. */
@RunWith(AppTestRunner.class)
public class AppUpdateTest {

    @Test
    public void updateNowDownloadsThePackageAndStartsItsInstall() throws Exception {
        // 3 << 20 is 3,145,728 bytes, and the fixed seed makes the package content the same on
        // every run.
        byte[] apk = new byte[3 << 20];
        new Random(1).nextBytes(apk);
        AppTestRunner.server.state(AccountEndpoints.State.class).publish("1.8.0", "新版本", "更稳定", 2, apk);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity privacy = StartTest.privacyScreen();
        privacy.findViewById(R.id.view_agree_btn).performClick();
        StartTest.next(privacy);
        // Waits until the update dialog is on screen.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_now).performClick();

        // The download runs in the background, so the test waits for the install activity to be
        // started.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(AppUpdateDownloadHelper.Companion.getFilePath("1.8.0"));
        // The intent's URI ends with the saved file's name, which ties the install to the file
        // whose bytes are compared next.
        assertEquals(file.getName(), install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
