/*
 * Rotates bitmaps, re-encodes them as JPEG files under a size cap, reads EXIF rotation and pixel
 * dimensions from files, saves bytes into a gallery folder on external storage, clears the
 * DravaNorImage folder and decodes Base64 into a Bitmap. readExifRotation returns angles in the
 * form that rotateBitmap and saveCompressedJpeg take, and saveCompressedJpeg rotates through
 * rotateBitmap. Most methods print exceptions instead of throwing them.
 */
package cn.dravanor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int maxWidth = 2048;
    private int maxHeight = 1024;

    /**
     * Deletes the DravaNorImage folder under the external storage root with all its contents; a
     * missing folder is skipped.
     */
    public static void clearImageFolder() {
        try {
            String basePath = Environment.getExternalStorageDirectory() + "/DravaNorImage/";
            File baseFile = new File(basePath);
            if (baseFile.exists()) {
                deleteRecursively(baseFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; listFiles is null for
     * a plain file, so then only the file itself is deleted. Delete results are ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 保存压缩的临时图片
     *
     * @param bitmap
     * @param maxSizeMb   上传最大值，超过压缩
     * @param jpegSaveUrl 压缩存储路径
     * @param degrees     旋转角度
     * @return
     */
    public static File saveCompressedJpeg(Bitmap bitmap, int maxSizeMb, String jpegSaveUrl, int degrees) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // rotateBitmap recycles the caller's bitmap whenever it returns a new one, so the bitmap
        // passed in must not be used after this call.
        Bitmap bm = rotateBitmap(degrees, bitmap);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Sizes are compared in whole KB against maxSizeMb * 1024. Quality steps 100, 90, 80 ...
        // 10, and the loop stops after 10 even if the data is still too big. Example: with
        // maxSizeMb 1, a 1500 KB result at 100 is retried at 90; if that gives 900 KB the loop
        // ends.
        while (baos.toByteArray().length / 1024 > maxSizeMb * 1024) {  //循环判断如果压缩后图片是否大于maxSizeMb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options < 10) {
                break;
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(jpegSaveUrl);
            fos.write(baos.toByteArray());
            fos.close();
            bm.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned whether or not the write succeeded, and bm is recycled only after a
        // successful write.
        File file = new File(jpegSaveUrl);
        return file;
    }

    /**
     * 返回图片的宽、高
     *
     * @param imagePath
     * @return
     */
    public static Integer[] getImageSize(String imagePath) {
        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels; an
        // unreadable file gives -1 for both.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解析图片边沿，获取宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        Integer width = options.outWidth;
        Integer height = options.outHeight;
        Integer[] w_h = {width, height};
        options.inJustDecodeBounds = false;
        //width、height
        return w_h;
    }


    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     */
    public static int readExifRotation(String path) {
        // ROTATE_90, ROTATE_180 and ROTATE_270 map to their angles; any other orientation,
        // including flips, and a missing or unreadable file give 0.
        int degree = 0;
        ExifInterface exif = null;
        if (new File(path).exists()) {
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != exif) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }
        return degree;
    }

    /**
     * Returns a copy rotated with filtering, or the input itself if allocation runs out of memory
     * or createBitmap hands back the same instance, as it may for 0 degrees. A different result
     * recycles the input, so callers keep only the returned bitmap.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    /**
     * Writes to the "dravanor" folder on external storage, shows a toast, then broadcasts a media
     * scan so the gallery lists the file. Errors are only logged and show no toast.
     */
    public static void saveToGallery(String fileName, byte[] result, Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String dirPath = Environment.getExternalStorageDirectory() + "/" + "dravanor";
                File dirFile = new File(dirPath);  //directory
                if (!dirFile.exists()) {
                    // The result of mkdir isn't checked; a failure surfaces as an exception from
                    // FileOutputStream, caught below.
                    dirFile.mkdir();
                }
                String filePath = dirPath + "/" + fileName;
                FileOutputStream outStream = new FileOutputStream(filePath);
                outStream.write(result);
                outStream.close();
                ToastUtilV2Kt.showToastText(context, "已保存到相册");

                // 通知其他程序更新相册
                File file = new File(filePath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                // 向application发送广播
                context.sendBroadcast(intent);

            } else {
                ToastUtilV2Kt.showToastText(context, "SD卡不存在或者不可读写");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bitmap 存成JPEG
     *
     * @param mBitmap  bitmap对象
     * @param fileName 命名
     */
    public static File saveBitmapJpeg(Bitmap mBitmap, String fileName) {
        // Writes at quality 100; the File is returned even if writing failed, and the bitmap is
        // not recycled.
        File file = new File(fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(
                    fOut);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    private String cacheDirPath;

    public ImageHelper(Context context) {
        this.cacheDirPath = context.getCacheDir().getPath() + File.separator + "hb/images";
    }

    /**
     * Returns null for null or invalid Base64 text, since the exception is caught, and for bytes
     * that aren't a decodable image.
     */
    public Bitmap decodeBase64Bitmap(String base64String) {
        Bitmap bitmap = null;
        try {
            byte[] decoded = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
