/*
 * Checks that the scan screen decodes a picture chosen from the album. scanPicture writes a PNG to
 * the cache dir, opens the screen through its route with camera permission, and presses the album
 * button. It then walks the result chain by hand: the screen starts the picker for a result, the
 * picker starts a system pick, the file URI goes back to the picker, and the picker's own result
 * goes back to the screen. One test encodes a QR code with ZXing into a 300-by-300 image and
 * expects the decoded link to open a GeneralActivity. The other passes a blank image and expects
 * the recognize-error toast.
 */
package com.bilibili.app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.BoxingPickerActivity;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.ui.GeneralActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.dravanor.activity.Screens;
import cn.dravanor.utils.ConsentUtils;

/** The QR scan screen opened through its route; a picture picked from the album is decoded. */
@RunWith(RobolectricTestRunner.class)
public class QRcodeCaptureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen as its route opens it, with a picture handed back by the album picker. */
    private QRcodeCaptureActivity scanPicture(BufferedImage picture) throws Exception {
        // The picture must be a real file so that Uri.fromFile can point the picker at it.
        File file = new File(app.getCacheDir(), "picture.png");
        ImageIO.write(picture, "png", file);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        BLRouter.routeTo(new RouteRequest.Builder("activity://qrcode/scan").build(), app);
        QRcodeCaptureActivity scan = Robolectric.buildActivity(QRcodeCaptureActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        scan.findViewById(R.id.album_qr_code).performClick();
        // The album button starts the picker for a result, and this intent is kept so the final
        // result can be matched to that request.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        BoxingPickerActivity picker = Robolectric.buildActivity(BoxingPickerActivity.class, pick).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Answers the picker's system request the way a gallery would: RESULT_OK with the file's
        // URI as data.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The picker's recorded result code and data go to the scan screen under the original pick
        // intent, closing the round trip.
        shadowOf(scan).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return scan;
    }

    @Test
    public void codeOfAPictureFromTheAlbumOpensItsPage() throws Exception {
        // The matrix is 300 by 300, the same size as the picture, so each pixel maps to exactly
        // one matrix cell.
        BitMatrix matrix = new QRCodeWriter().encode("https://m.dravanor.cn/post?id=5", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage picture = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set cells become black (0x000000) and unset ones white (0xffffff); matrix.get
                // takes x then y, matching setRGB.
                picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        QRcodeCaptureActivity scan = scanPicture(picture);

        // Decoding finishes later than the result delivery, so the test waits until the screen has
        // started something.
        Screens.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void pictureWithoutACodeIsReported() throws Exception {
        // A new TYPE_INT_RGB image has every pixel zero, which is plain black with no code in it.
        scanPicture(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB));

        String error = app.getString(R.string.qrcode_image_recognize_error);
        // The toast appears only after the failed decode, so the check waits for it.
        Screens.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }
}
