package com.bilibili.lib.infoeyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        CoreServer.waitFor(() -> storage.query(false) != null);
        InfoEyesEventV2 event = (InfoEyesEventV2) storage.query(false)[0].load(System.currentTimeMillis());
        assertEquals("000225", event.getTableName());
        assertTrue(event.getQueryString().contains("qrcode_bitmap_result_show"));
    }
}
