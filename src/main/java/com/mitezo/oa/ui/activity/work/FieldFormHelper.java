/*
 * Collects the picture and location parts of a field form for the activity that creates it; that
 * activity's layout must already contain ll_pics and tv_add_pic when the constructor runs. Picking
 * a picture goes from a tap to a dialog choice, then a permission check through Helper, then the
 * camera or the album. The activity must pass its onActivityResult calls to onResult, which adds
 * the thumbnails. locate fills lat and lng at once and address after reverse geocoding. The
 * activity reads images, address, lat and lng, or location(), when it submits.
 */
package com.mitezo.oa.ui.activity.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.bumptech.glide.Glide;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.Helper;
import com.mitezo.oa.widget.dialog.SelectPicDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外勤、跟进、意向表单共用：拍照或相册选图（最多3张，缩略图放在 ll_pics 里，点击缩略图删除）和定位地址
 */
public class FieldFormHelper {
    /**
     * Request codes that let onResult tell a camera result from an album result.
     */
    private static final int REQ_CAMERA = 301;
    private static final int REQ_ALBUM = 302;
    public final List<String> images = new ArrayList<>();
    public String address = "";
    public String lat = "";
    public String lng = "";
    private final BaseActivity activity;
    private final LinearLayout llPics;
    private final Helper helper = new Helper();
    /**
     * The choice saved from the dialog item; "1" leads to the camera, any other value to the
     * album.
     */
    private String flag;
    /**
     * onResult adds this saved path rather than reading a path from the camera result intent.
     */
    private String photoPath;

    public FieldFormHelper(BaseActivity activity) {
        this.activity = activity;
        llPics = activity.findViewById(R.id.ll_pics);
        activity.findViewById(R.id.tv_add_pic).setOnClickListener(v -> {
            // The limit is checked before the dialog opens. addImage checks again because one
            // album pick can return several paths.
            if (images.size() >= 3) {
                activity.showTs("最多上传3张图片");
                return;
            }
            SelectPicDialog.OnclickItem(new SelectPicDialog.ItemListener() {
                @Override
                public void onClickOne(String f) {
                    flag = f;
                    helper.checkPermission(activity);
                }

                @Override
                public void onClickTwo(String f) {
                    onClickOne(f);
                }
            });
            SelectPicDialog.showDialog(activity);
        });
        // Reads the flag saved by the dialog item, so it depends on that item having been tapped
        // first.
        helper.setOnclickScan(() -> {
            if ("1".equals(flag)) {
                photoPath = Kits.PHOTO.takePhoto(activity, "com.mitezo.oa", REQ_CAMERA);
            } else {
                CommonUtils.selectImg(activity, images, REQ_ALBUM);
            }
        });
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so a cancelled camera shot adds nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_CAMERA) {
            addImage(photoPath);
        } else if (requestCode == REQ_ALBUM && data != null && data.getStringArrayListExtra("result") != null) {
            for (String path : data.getStringArrayListExtra("result")) addImage(path);
        }
    }

    private void addImage(String path) {
        // Example: two pictures are held and the album returns three paths. The first path is
        // added, and the limit of three drops the other two.
        if (images.size() >= 3) return;
        images.add(path);
        ImageView iv = new ImageView(activity);
        // Thumbnail side in pixels from 72 dp; at density 2.0 that is 144 px, with an 18 px right
        // margin.
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = size / 8;
        Glide.with(activity).load(new File(path)).centerCrop().into(iv);
        iv.setOnClickListener(v -> {
            // Tapping a thumbnail removes its path from images and its view from ll_pics, which
            // frees a slot.
            images.remove(path);
            llPics.removeView(iv);
        });
        // Inserted before the current last child, so that child stays at the end of ll_pics.
        llPics.addView(iv, llPics.getChildCount() - 1, lp);
    }

    /**
     * 取设备最近一次定位（没有则等一次GPS定位），地址由 Geocoder 反查，查不到时显示经纬度
     */
    public void locate(TextView tvAddress) {
        LocationManager lm = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        try {
            // The network fix is tried first, then the GPS fix. With neither, one GPS update is
            // requested and handled when it arrives.
            Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (l == null) l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (l == null) {
                lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, location -> onLocation(location, tvAddress), null);
            } else {
                onLocation(l, tvAddress);
            }
        } catch (Exception e) {
            // Reading the location without permission throws, so the catch asks for fine location;
            // locate has to be called again after the permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    private void onLocation(Location l, TextView tvAddress) {
        // lat and lng are set at once. address changes only when geocoding finishes, so a submit
        // before then sees the previous address.
        lat = String.valueOf(l.getLatitude());
        lng = String.valueOf(l.getLongitude());
        String latLng = lat + "," + lng;
        Observable.fromCallable(() -> {
            List<Address> list = new Geocoder(activity).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            // An empty geocoder result, or any error through onErrorReturnItem, falls back to the
            // "lat,lng" text, for example "31.2,121.5".
            return Kits.Empty.check(list) ? latLng : list.get(0).getAddressLine(0);
        }).onErrorReturnItem(latLng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    address = s;
                    tvAddress.setText(s);
                });
    }

    public HashMap<String, String> location() {
        HashMap<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("lat", lat);
        map.put("lng", lng);
        return map;
    }
}
