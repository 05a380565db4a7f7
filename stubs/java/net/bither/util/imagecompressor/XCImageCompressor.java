/**
 * Stand-in for bither's XCImageCompressor (not served): scales each picture to at most 1280 px on
 * its long side and writes it as a JPEG (quality 80) on a worker thread; the listener is called on the main thread.
 */
package net.bither.util.imagecompressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pairs srcList and outList by index, and the first picture that fails stops the run with only
 * onFailure. inSampleSize doubles until the long side fits within 1280 px.
 */
public class XCImageCompressor {
    private static final int MAX_SIDE = 1280;

    public interface ImageCompressListener {
        void onSuccess(List<String> outFilePathList);

        void onFailure(String message);
    }

    public static void compress(List<String> srcList, List<String> outList, ImageCompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> done = new ArrayList<>();
            try {
                for (int i = 0; i < srcList.size(); i++) {
                    compressFile(srcList.get(i), outList.get(i));
                    done.add(outList.get(i));
                }
                main.post(() -> listener.onSuccess(done));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static void compressFile(String src, String out) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, o);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + src);
        }
        File file = new File(out);
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        }
        bitmap.recycle();
    }
}
