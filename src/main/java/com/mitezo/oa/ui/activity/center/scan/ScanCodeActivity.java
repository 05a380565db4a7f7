/*
 * Opens the camera as soon as the screen starts, then decodes the returned photo with zxing. The
 * photo path is the only state: it is set when the camera launches, carried across recreation
 * through the saved-instance bundle, and read back in onActivityResult. Decoding downsamples large
 * images, copies their pixels into a luminance source and runs MultiFormatReader with TRY_HARDER.
 */
package com.mitezo.oa.ui.activity.center.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;

import java.util.Collections;

/**
 * 扫一扫：用相机拍下二维码，解析成功返回 result_type 1 和 result_string，解析失败不返回结果
 */
public class ScanCodeActivity extends BaseActivity<XPresent> {
    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private String photoPath;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("扫一扫");
        // On recreation the path comes from saved state instead of launching the camera again,
        // since the activity can be destroyed while the camera app is in front.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        } else {
            // The returned path is kept as the file to decode when the camera answers.
            photoPath = Kits.PHOTO.takePhoto(this, "com.mitezo.oa", REQUEST_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the path survives recreation while the camera app is open.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation or another request code skips decoding but still reaches finish below.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            String result = decode(photoPath);
            if (result == null) {
                showTs("未识别到二维码");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", result));
            }
        }
        // Runs on every path, so the screen never stays open after the camera returns; when
        // nothing is decoded no result is set, so the caller gets RESULT_CANCELED.
        finish();
    }

    private static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions; for example, 4000x3000 gives inSampleSize 4,
        // decoding about 1000x750. A missing file leaves outWidth at -1, so the size falls back to
        // 1.
        BitmapFactory.decodeFile(path, options);
        //大图缩到1000像素左右再识别
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file is missing or not a decodable image.
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied as ARGB ints, which RGBLuminanceSource converts to the grayscale data
        // the reader works on.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // TRY_HARDER trades speed for accuracy, and MultiFormatReader tries each barcode
            // format it supports.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    public XPresent newP() {
        // Returning null leaves this screen without a presenter.
        return null;
    }
}
