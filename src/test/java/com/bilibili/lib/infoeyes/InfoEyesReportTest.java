package com.bilibili.lib.infoeyes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.lib.infoeyes.v2.InfoEyesEventV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.CoreServer;

/** The older event reports (InfoEyes), as the app's start sets them up. */
@RunWith(RobolectricTestRunner.class)
public class InfoEyesReportTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @Test
    public void eventOfTheScanScreenWaitsEncryptedInTheDatabaseForItsBatch() throws Exception {
        QrCodeHelper.reportQrCodeDecodeResult(QrCodeHelper.ARG1_ZXING, QrCodeHelper.ARG3_SUCCESS);

        List<Intent> started = new ArrayList<>();
        CoreServer.waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getComponent().getClassName().startsWith(InfoEyesService.class.getPackage().getName() + ".InfoEyes")) started.add(i);
            }
            return !started.isEmpty();
        });
        Robolectric.buildService(InfoEyesRemoteService.class, started.get(0)).create().startCommand(0, 1);

        // a normal event waits in the database for its batch, encrypted with the app's key
        InfoEyesDBStorage storage = new InfoEyesDBStorage(app);
        // (an earlier test's share panel may have left its own 000225 events in the same batch)
        CoreServer.waitFor(() -> scanEvent(storage) != null);
        assertEquals("000225", scanEvent(storage).getTableName());
    }

    private static InfoEyesEventV2 scanEvent(InfoEyesDBStorage storage) {
        InfoEyesStorage.InfoEyesEntry[] entries = storage.query(false);
        try {
            for (int i = 0; entries != null && i < entries.length; i++) {
                InfoEyesEventV2 event = (InfoEyesEventV2) entries[i].load(System.currentTimeMillis());
                if (event.getQueryString().contains("qrcode_bitmap_result_show")) return event;
            }
        } catch (InfoEyesException e) {
            throw new AssertionError(e);
        }
        return null;
    }
}
