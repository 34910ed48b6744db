/*
 * Turns an image Uri into a downscaled, upright JPEG file, and helps show or remove such files.
 * getCompressedFile drives the main path: getImageResized picks a sample size through
 * decodeBitmap, and getRotation reads the angle from EXIF data for camera shots or from the media
 * store for gallery picks. rotate then applies that angle, and storeBitmap writes the result into
 * a folder under the public Pictures directory that getBlindAppRootFile creates. The other methods
 * build output paths, map files to content Uris through a FileProvider, and open a viewer. The
 * class holds no fields, so all state travels in arguments.
 */
package prisavio.sms.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class PicUtils {
    public PicUtils() {
    }

    /**
     * Sizes are tried from coarsest to finest, so a 4000 px wide image decodes to about 250, 500
     * and 1000 px and then about 2000 px, which is returned. If a decode gives null, the loop ends
     * and the last non-null bitmap is returned, or null if there was none. A NullPointerException
     * from decodeBitmap also yields null.
     */
    public static Bitmap getImageResized(Context context, Uri uri) {
        Bitmap bm;

        // Decode with decreasing sample sizes until the image is at least 1100 px wide
        int[] sampleSizes = new int[]{16, 8, 4, 2, 1};
        int i = 0;
        Bitmap bitmap = null;
        do {
            try {
                bm = decodeBitmap(context, uri, sampleSizes[i]);
            }catch(NullPointerException ex) {
                return null;
            }

            if (bm != null) {
                bitmap = bm;
            }

            i++;
        } while (i < sampleSizes.length && bm != null && bm.getWidth() < 1100 && i < sampleSizes.length);

        return bitmap;
    }

    /**
     * Opens the Uri read-only through the content resolver and decodes it with inSampleSize, where
     * 4 makes each side about a quarter. An OutOfMemoryError gives null. If the descriptor cannot
     * be opened, it stays null and the next dereference throws NullPointerException, which
     * getImageResized turns into a null result.
     */
    public static Bitmap decodeBitmap(Context context, Uri data, int sampleSize) {
        Bitmap b = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(data, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            b = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, opts);
        } catch (OutOfMemoryError e) {
            // Log exception
            e.printStackTrace();
        }
        try {
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }


    public static int getRotation(Context context, Uri imageUri, boolean isCamera) {
        int rotation = 0;
        if (isCamera) {
            rotation = getRotationFromCamera(context, imageUri);
        } else {
            rotation = getRotationFromGallery(context, imageUri);
        }

        return rotation;
    }


    private static int getRotationFromCamera(Context context, Uri imageFile) {
        int rotate = 0;
        try {

            context.getContentResolver().notifyChange(imageFile, null);

            // Maps a FileProvider path back to a real file. For a Uri path such as
            // "/external_files/Pictures/a.jpg", the prefix is dropped and the rest is appended to
            // the external storage directory, giving "<external storage>/Pictures/a.jpg".
            String refactor = imageFile.getPath();
            if (refactor.contains("/external_files/")) {
                refactor = refactor.replace("/external_files/", "");
            }
            File imageFileReal = new File(Environment.getExternalStorageDirectory() + "/" + refactor);

            ExifInterface exif = new ExifInterface(
                    imageFileReal.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three rotation tags map to angles. Normal, flipped or unknown orientations
            // leave 0, and any exception above also returns 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * Reads the media store ORIENTATION column of the first row. No row, a failed query or any
     * exception leaves 0.
     */
    public static int getRotationFromGallery(Context context, Uri imageUri) {
        String[] columns = {MediaStore.Images.Media.ORIENTATION};
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(imageUri, columns, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex(columns[0]));
            }
        } catch (Exception ex) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    public static Bitmap rotate(Context context, Bitmap bitmap, int rotationAngleDegree) {
        return rotate(bitmap, rotationAngleDegree);
    }

    public static Bitmap rotate(Bitmap bitmap, int rotationAngleDegree) {
        Bitmap rotatedBitmap = null;
        // An angle that is a multiple of 360, including 0 and -360, returns the same bitmap
        // instance, so callers get no copy. Any other angle, such as -90, builds a new filtered
        // bitmap.
        if (rotationAngleDegree % 360 != 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix mtx = new Matrix();
            mtx.postRotate(rotationAngleDegree);

            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        } else {
            rotatedBitmap = bitmap;
        }

        return rotatedBitmap;
    }

    public static File storeBitmap(Bitmap bm, String fileNumber) {
        File pictureFile = null;
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at quality 90 in memory before any file is chosen.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        final byte[] byteArray = bos.toByteArray();

        // An empty name, or a folder that cannot be created, returns null and writes nothing. A
        // write failure also returns null.
        if (!fileNumber.equals(""))
        {
            pictureFile = getOutputMediaFile(fileNumber);
        }
        if (pictureFile != null) {
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(byteArray);
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return pictureFile;
    }

    public static File getOutputMediaFile(String filename) {

        File root = getBlindAppRootFile("SodexoSMS");
        if (root == null) {
            return null;
        }

        String path = root.getPath()+File.separator+filename+ ".jpg";
        return new File(path);
    }

    public static String getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SodexoSMS");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Timber.d("Oops! Failed create SodexoSMS directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only type 1 gives a path, named IMG_SIGNATURE_ plus a timestamp to the second, so two
        // calls within one second return the same path. Any other type returns null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_SIGNATURE_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile.getAbsolutePath();
    }

    /**
     * Creates the folder under the public Pictures directory when it is absent, and returns null
     * if mkdirs fails.
     */
    public static File getBlindAppRootFile(String rootDir) {
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                rootDir);
        if (!root.exists()) {
            if (!root.mkdirs()) {
                return null;
            }
        }
        return root;
    }

    /**
     * The authority is the application's package name plus ".provider". FileProvider.getUriForFile
     * throws IllegalArgumentException if no provider with that authority covers the file.
     */
    public static Uri uriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }


    /**
     * The stored file is named after the current time in milliseconds, such as 1500000000000.jpg,
     * so the name changes on every call unless two calls share a millisecond.
     */
    public static File getCompressedFile(Context context, Uri uri, boolean isCamera) {

        Bitmap image = getImageResized(context, uri);
        int rotation = getRotation(context, uri,isCamera);
        Bitmap rotatedBitmap = rotate(context, image, rotation);

        return PicUtils.storeBitmap(rotatedBitmap, String.valueOf(new Date().getTime()));
    }

    /**
     * Builds the File from the Uri's string form and returns File.delete's result, which is false
     * when nothing was removed.
     */
    public static boolean deleteFileUsingUri(Uri uri) {
        File filename = new File(String.valueOf(uri));
        return filename.delete();
    }

    public static void previewPicture(Context context, Uri uri)
    {
        // A Uri with an authority is a content Uri, so it is shown directly with a read grant for
        // the viewer.
        if (uri.getAuthority() != null)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            context.startActivity(intent);
        }
        else
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File file = new File(uri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "image/*");
                context.startActivity(intent);
            }
            else {
                if (uri.getAuthority() == null) {
                    uri = PicUtils.uriFromFile(context, new File(uri.getPath()));
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        }
    }
}
