/*
 * Robolectric tests of the app update offer: HomeActivity shows NewVersionDialog, and tapping its
 * update button starts UpdateService. Robolectric only records a started service, so download
 * takes the recorded intent, builds the service and runs its start command. A finished download
 * turns the button into an install button and hides the progress bar, while a failed one turns it
 * into a retry button. A restart with a null intent starts nothing.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.dialog.NewVersionDialog;
import com.dramelia.xinhuagolden.service.UpdateService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AppUpdateTest extends AppTesting {

    @Before
    public void storageMounted() {
        // Marked mounted before each test; the download is written to the external storage
        // directory that the size check reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Taps the dialog's update button and runs the download service it starts. */
    private Button download(NewVersionDialog offer) {
        Button update = offer.findViewById(R.id.bt_update);
        tap(update);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.number_progress_bar).getVisibility());
        // getNextStartedService removes the intent that the tap queued; startCommand(0, 1) passes
        // flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return update;
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileDownloadsWithItsProgressShown() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        NewVersionDialog offer = dialogShown(NewVersionDialog.class);
        assertEquals("V1.1", ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
        Button update = download(offer);
        waitUntil(() -> "安装".equals(update.getText().toString()));
        assertEquals("下载成功，请安装", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offer.findViewById(R.id.number_progress_bar).getVisibility());
        // The saved temp.apk must have the same byte length as the file the server serves.
        assertEquals(new File("stubs/data/files/app/xinhuagolden-1.1.apk").length(),
                new File(Environment.getExternalStorageDirectory(), "temp.apk").length());
    }

    @Test
    public void aFailedDownloadOffersItAgain() {
        // The extras point the offer at a file the server does not have, so the download fails.
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("newVersion", true)
                .putExtra("version", "1.1").putExtra("description", "修复已知问题")
                .putExtra("apkUrl", "http://127.0.0.1:18080/files/app/missing.apk")).setup();
        NewVersionDialog offer = dialogShown(NewVersionDialog.class);
        Button update = download(offer);
        waitUntil(() -> "重新下载".equals(update.getText().toString()));
        assertEquals("下载失败，请重新下载", ShadowToast.getTextOfLatestToast());

        // Retries from the same dialog; the receiver count shows the retry leaves exactly one
        // progress receiver registered.
        download(offer);
        waitUntil(() -> update.getVisibility() == View.VISIBLE);
        assertEquals(1, progressReceivers());
        offer.dismiss();
        // Dismissing the dialog unregisters its progress receiver.
        assertEquals(0, progressReceivers());
    }

    private long progressReceivers() {
        // Counts the registered receivers whose filter has the service's progress action.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.dramelia.huoq.service.UpdateService")).count();
    }

    @Test
    public void aStickyRestartWithoutItsIntentStartsNoDownload() {
        UpdateService restarted = Robolectric.buildService(UpdateService.class).create().get();
        // A null intent with start id 2 is the form of a sticky restart; no toast means no
        // download was attempted.
        restarted.onStartCommand(null, 0, 2);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
