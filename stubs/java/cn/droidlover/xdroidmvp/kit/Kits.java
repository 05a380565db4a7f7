/** Stand-in for XDroidMvp's Kits (not served): the small helpers the app calls. */
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class Kits {

    public static class Empty {
        public static boolean check(Object o) {
            return o == null
                    || o instanceof CharSequence && o.toString().trim().isEmpty()
                    || o instanceof Collection && ((Collection) o).isEmpty()
                    || o instanceof Map && ((Map) o).isEmpty();
        }
    }

    public static class File {
        public static String getFileName(String path) {
            return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public static class Date {
        public static String formatDate(long millis, String pattern) {
            return dateToString(new java.util.Date(millis), pattern);
        }

        public static java.util.Date formatDate(String date, String pattern) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            } catch (ParseException e) {
                return null;
            }
        }

        public static String dateToString(java.util.Date date, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        }

        public static String getYmd(long millis) {
            return formatDate(millis, "yyyy-MM-dd");
        }

        /** Seconds since the epoch of the day "yyyy-MM-dd" at 00:00 local time; 0 when unreadable. */
        public static long getYmdLong(String ymd) {
            java.util.Date d = ymd == null ? null : formatDate(ymd, "yyyy-MM-dd");
            return d == null ? 0 : d.getTime() / 1000;
        }
    }

    public static class NetWork {
        public static String getNetworkTypeName(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "disconnect";
            }
            // Any connected network that is not Wi-Fi, Ethernet included, gives "mobile" here.
            // XDroidMvp's Kits splits mobile data into 2G, 3G and wap names and gives other
            // network types "unknown".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
    }

    public static class Regular {
        private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

        public static boolean isEmail(String s) {
            return s != null && EMAIL.matcher(s).matches();
        }
    }

    public static class PHOTO {
        /** Opens the camera writing to a new file; returns that file's path. */
        public static String takePhoto(Activity activity, String authority, int requestCode) {
            java.io.File file = newFile(activity, "IMG_");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return file.getAbsolutePath();
        }

        public static void getImageFromAlbum(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, requestCode);
        }

        /** Opens a square crop of the picture writing to a new file; returns that file's path. */
        public static String startHeadPhotoZoom(Activity activity, java.io.File source, int requestCode) {
            String authority = activity.getPackageName();
            java.io.File out = newFile(activity, "CROP_");
            Uri outUri = FileProvider.getUriForFile(activity, authority, out);
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(FileProvider.getUriForFile(activity, authority, source), "image/*")
                    .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                    .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", false)
                    .putExtra(MediaStore.EXTRA_OUTPUT, outUri)
                    .putExtra("outputFormat", "JPEG")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return out.getAbsolutePath();
        }

        private static java.io.File newFile(Context context, String prefix) {
            java.io.File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            return new java.io.File(dir, prefix + System.currentTimeMillis() + ".jpg");
        }
    }
}
