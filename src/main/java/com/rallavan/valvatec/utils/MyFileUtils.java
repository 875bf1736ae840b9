/*
 * Static helpers that move image and document bytes between content URIs, the app's private files
 * and cache directories, and a SampleApp folder under the public Downloads or Pictures directory.
 * Path builders such as getInternalFilePath, getCacheFilePath and getDownloadDirPath feed the
 * writers: saveUrisToTempFiles copies picked content into files-directory temp files,
 * saveBytesToFiles writes one payload to both cache and Downloads, and saveImageToGallery and
 * saveBitmapToInternal re-encode bitmaps as JPEG. On Android Q and later, public copies are
 * written through MediaStore inserts; on older versions they go through File streams after the
 * folders are created. Most public methods catch every exception and print it, returning null, an
 * empty string or false where they have a result.
 */
package com.rallavan.valvatec.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ImageUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import id.zelory.compressor.Compressor;
import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

/**
 * توابع تبدیل فایل به تصویر یا فایل و ...
 */
public class MyFileUtils {
    /**
     * Used as the last folder of every Downloads and Pictures location built here, both in file
     * paths and in MediaStore RELATIVE_PATH values.
     */
    private static final String TANKHAH_GARDAN_DIR_NAME = "SampleApp";

    /**
     * ساخت یک شی Bitmap تغییر اندازه داده شده
     */
    public static Bitmap loadResizedBitmap(String imagePath) {
        // The Compressor from MyApplication is configured on every call with a 640x480 bound,
        // quality 75 and JPEG format before compressToBitmap reads the file; an unreadable path or
        // any other failure yields null.
        try {
            File imageFile = new File(imagePath);

            Compressor compressor = MyApplication.getCompressor();
            compressor.setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG);

            return compressor.compressToBitmap(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * کپی لیست uri ها به فایل‌های موقت داخلی و بازگرداندن مسیر آن‌ها
     */
    public static String[] saveUrisToTempFiles(List<Uri> uriList, int fileIndexStart) {
        // Array slots start at 0 while file names carry the offset: with fileIndexStart 3 and two
        // URIs the copies are temp3.jpeg and temp4.jpeg in the files directory, stored at
        // filePaths[0] and filePaths[1]. Calling again with the same start overwrites those temp
        // files. A failure on any URI returns null for the whole batch, though files already
        // copied stay on disk.
        try {
            String[] filePaths = new String[uriList.size()];
            for (int i = fileIndexStart; i < uriList.size() + fileIndexStart; i++) {
                String fileName = "temp" + i + ".jpeg";
                String filePath = getInternalFilePath(fileName);
                File outputFile = new File(filePath);

                copyUriToFile(uriList.get(i - fileIndexStart), outputFile);
                filePaths[i - fileIndexStart] = outputFile.getAbsolutePath();
            }

            return filePaths;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * کپی کردن محتوای uri به داخل فایل مقصد
     */
    public static void copyUriToFile(Uri uri, File outputFile) throws IOException {
        // When the resolver gives no stream, the method returns without creating outputFile, so
        // callers cannot rely on the file existing afterwards.
        InputStream inputStream = MyApplication.getContext().getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            return;
        }

        // try-with-resources closes both streams even if the copy throws; the IOException still
        // reaches the caller.
        try (InputStream input = inputStream; OutputStream outputStream = new FileOutputStream(outputFile)) {
            ByteStreamsKt.copyTo(input, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
        }
    }

    /**
     * ساخت مسیر تصویر موقت
     */
    public static Uri createTempImageUri() {
        try {
            // Only a file: Uri is built for a fresh UUID name in the files directory; no file is
            // created here, so whatever receives the Uri has to write it.
            File tempFile = new File(getInternalFilePath(MyTimeUtils.generateUuid() + ".jpeg"));
            return Uri.fromFile(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * مسیر پوشه برنامه در دانلودها
     */
    public static String getDownloadDirPath() {
        try {
            // Both branches yield the external storage root plus Download/SampleApp; on Q and
            // later, where getExternalStoragePublicDirectory is deprecated, it is assembled from
            // the storage root. No directory is created here.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + TANKHAH_GARDAN_DIR_NAME :
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + TANKHAH_GARDAN_DIR_NAME;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * تبدیل تصویر بیتمپ به آرایه بایتی
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 into memory; nothing is caught, so a null bitmap throws to
        // the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * get file name from path
     */
    private static String getFileName(String url) {
        try {
            // Keeps the last piece after splitting on the separator, so "/a/b/c.jpeg" gives
            // "c.jpeg"; "/a/b/" gives "b" because split drops trailing empty strings. A null path
            // ends in the catch and returns null.
            String[] split = url.split(File.separator);
            return split[split.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get mime type of file
     */
    public static String getMimeType(String url) {
        try {
            // get file extension
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            // get mime type
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "*/*";
    }

    public static String getDownloadFilePath(String fileName) {
        try {
            return getDownloadDirPath() + File.separator + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Path inside the app's cache directory, the same directory that writeCacheFile, isFileCached
     * and deleteOldTempFiles work in.
     */
    public static String getCacheFilePath(String fileName) {
        try {
            return MyApplication.getContext().getCacheDir() + File.separator + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gives the same Pictures/SampleApp location on both branches, matching the RELATIVE_PATH used
     * in saveImageToGallery, so the existence check there looks where the image is written.
     */
    public static String getPictureFilePath(String fileName) {
        try {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ?
                    Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + TANKHAH_GARDAN_DIR_NAME + File.separator + fileName :
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + TANKHAH_GARDAN_DIR_NAME + File.separator + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * (مسیر مطلق فایل‌های داخلی)
     */
    public static String getInternalFilePath(String fileName) {
        try {
            // This is the directory Context.openFileOutput writes to, so saveBitmapToInternal's
            // existence check and returned path match where it actually writes.
            return MyApplication.getContext().getFilesDir() + File.separator + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * URI of image file that stored
     */
    public static Uri getImageUri(Image image) {
        try {
            // Builds a file: Uri from the path given by ImageUtils.getImageDisplayPath; any
            // exception there yields null.
            return Uri.fromFile(new File(ImageUtils.getImageDisplayPath(image)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Uri getFileProviderUri(Context context, String fileName) {
        try {
            // Gives a content: Uri for a file in the cache directory under the PROVIDER_FILE
            // authority; FileProvider throws IllegalArgumentException for a path outside its
            // configured roots, which ends here as null.
            return FileProvider.getUriForFile(context, ConfigConstant.PROVIDER_FILE,
                    new File(MyApplication.getContext().getCacheDir(), fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isFileCached(String fileName) {
        try {
            File cacheFile = new File(getCacheFilePath(fileName));
            File downloadFile = new File(getDownloadFilePath(fileName));

            // Both the cache copy and the Downloads copy must exist; saveBytesToFiles uses this to
            // skip writing, so one missing copy makes it write both again.
            return cacheFile.exists() && downloadFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static OutputStream openDownloadOutputStream(String fileName) throws FileNotFoundException {
        OutputStream outputStream;
        // On Q and later, a new Downloads row is inserted with the SampleApp relative path and its
        // stream is opened; the MIME type put there is null when the extension is unknown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + TANKHAH_GARDAN_DIR_NAME;
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            Uri uri = MyApplication.getContext().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            outputStream = MyApplication.getContext().getContentResolver().openOutputStream(uri);
        } else {
            // mkdir creates only the last directory, so Download is made first and
            // Download/SampleApp second; FileOutputStream then replaces any existing file of that
            // name.
            String fileDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File directory = new File(fileDirectoryPath);
            if (!directory.exists()) {
                directory.mkdir();
            }

            fileDirectoryPath += File.separator + TANKHAH_GARDAN_DIR_NAME;

            directory = new File(fileDirectoryPath);
            if (!directory.exists()) {
                directory.mkdir();
            }

            File file = new File(fileDirectoryPath, fileName);
            outputStream = new FileOutputStream(file);
        }

        return outputStream;
    }

    public static void deleteOldTempFiles() {
        try {
            File directory = new File(MyApplication.getContext().getCacheDir().getPath());
            File[] files = directory.listFiles();

            // listFiles can return null, which surfaces as a NullPointerException in the outer
            // catch and ends the sweep.
            for (File file : files) {
                // Only names containing ".pdf" or ".xlsx", in any letter case, are considered;
                // every other cache file is kept.
                if (!(file.getName().toLowerCase().contains(".pdf") || file.getName().toLowerCase().contains(".xlsx")))
                    continue;

                long currentTime = MyTimeUtils.getCurrentTimeMillis();
                // 15 روز
                if (currentTime - file.lastModified() > 15L * 24 * 60 * 60 * 1000) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean saveBytesToFiles(byte[] bytes, String filePath) {
        try {
            // filePath is used as a bare file name under both the cache and Downloads directories.
            // Writing happens only when the two copies are not both present, cache first and then
            // Downloads, so a failing Downloads write leaves the new cache copy behind. True is
            // returned after writing and also when writing is skipped; false only when a write
            // throws.
            if (!isFileCached(filePath)) {
                // ذخیره‌سازی حافظه داخلی
                writeCacheFile(bytes, filePath);
                // ذخیره‌سازی حافظه خارجی
                writeDownloadFile(bytes, filePath);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void writeCacheFile(byte[] bytes, String fileName) throws IOException {
        File file = new File(getCacheFilePath(fileName));
        // Any existing cache file of that name is truncated and replaced by bytes.
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(bytes);
        }
    }

    private static void writeDownloadFile(byte[] bytes, String fileName) throws IOException {
        // Closing through try-with-resources flushes and releases whichever MediaStore or File
        // stream openDownloadOutputStream opened.
        try (OutputStream outputStream = openDownloadOutputStream(fileName)) {
            outputStream.write(bytes);
        }
    }

    public static void saveImageToGallery(String filePath) {
        try {
            // decodeFile returns null for an unreadable image; the method then ends without
            // writing anything.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) return;
            String fileName = getFileName(filePath);

            // Writing is skipped when a file already exists at Pictures/SampleApp with that name,
            // so an image with the same name is saved only once.
            if (!new File(getPictureFilePath(fileName)).exists()) {
                OutputStream outputStream;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String relativePath = Environment.DIRECTORY_PICTURES + File.separator + TANKHAH_GARDAN_DIR_NAME;
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    // getMimeType can return null for an unknown extension, so image/jpeg is the
                    // fallback.
                    values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName) == null ? "image/jpeg" : getMimeType(fileName));
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
                    Uri uri = MyApplication.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    outputStream = MyApplication.getContext().getContentResolver().openOutputStream(uri);
                } else {
                    String fileDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File directory = new File(fileDirectoryPath);
                    if (!directory.exists()) {
                        // As in openDownloadOutputStream, mkdir makes one level at a time, so
                        // Pictures must exist before Pictures/SampleApp is made.
                        directory.mkdir();
                    }

                    fileDirectoryPath += File.separator + TANKHAH_GARDAN_DIR_NAME;

                    directory = new File(fileDirectoryPath);
                    if (!directory.exists()) {
                        directory.mkdir();
                    }

                    File file = new File(fileDirectoryPath, fileName);
                    outputStream = new FileOutputStream(file);
                }

                // The decoded bitmap is re-encoded at JPEG quality 100 whatever the source format
                // was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String saveBitmapToInternal(Bitmap bitmap, String fileName) {
        try {
            Context context = MyApplication.getContext();

            // An existing internal file of that name is not overwritten, yet its path is still
            // returned, so a second call with a different bitmap returns the first image's path.
            if (!new File(getInternalFilePath(fileName)).exists()) {
                OutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            }

            return getInternalFilePath(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void shareImage(Context context, File file) {
        try {
            // The file is decoded and re-encoded as JPEG into the external cache under one fixed
            // name, so each share overwrites the previous shared copy; a file that doesn't decode
            // ends the method without sharing.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) return;
            File imageFile = new File(context.getExternalCacheDir(), "sample_app_image.jpeg");

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // The receiving app gets a content: Uri from the PROVIDER_FILE FileProvider rather
            // than a raw file path.
            Uri imageUri = FileProvider.getUriForFile(context,
                    ConfigConstant.PROVIDER_FILE,
                    imageFile);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // FLAG_ACTIVITY_NEW_TASK is set on the send intent and on the chooser so startActivity
            // also works from a non-Activity context.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The MIME type comes from the original file's name, not from the JPEG copy that is
            // actually sent.
            shareIntent.setType(MyFileUtils.getMimeType(file.getName()));

            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
