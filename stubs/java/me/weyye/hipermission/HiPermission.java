/**
 * Stand-in for HiPermission (not served): checks the listed permissions, asks for the missing ones
 * through a headless fragment, then calls onFinish (all granted) or onDeny for each refused one and onClose.
 * Title, message and styles are accepted; no explanation dialog is shown.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks each listed permission and requests only the ungranted ones, once each; with none
 * missing, onFinish runs at once. After the answer, every listed item is rechecked and reported by
 * its list index, so a duplicate entry gets one callback per listing. A RequestFragment recreated
 * without its callback removes itself.
 */
public class HiPermission {
    private final Activity mActivity;
    private List<PermissionItem> mItems = new ArrayList<>();

    private HiPermission(Context context) {
        mActivity = (Activity) context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        return this;
    }

    public HiPermission msg(String msg) {
        return this;
    }

    public HiPermission style(int style) {
        return this;
    }

    public HiPermission animStyle(int style) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : mItems) {
            if (ContextCompat.checkSelfPermission(mActivity, item.permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(item.permission)) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        RequestFragment f = new RequestFragment();
        f.mItems = mItems;
        f.mMissing = missing.toArray(new String[0]);
        f.mCallback = callback;
        mActivity.getFragmentManager().beginTransaction().add(f, "hipermission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        List<PermissionItem> mItems;
        String[] mMissing;
        PermissionCallback mCallback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(mMissing, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean all = true;
            for (int i = 0; i < mItems.size(); i++) {
                String p = mItems.get(i).permission;
                if (ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED) {
                    mCallback.onGuarantee(p, i);
                } else {
                    all = false;
                    mCallback.onDeny(p, i);
                }
            }
            if (all) {
                mCallback.onFinish();
            } else {
                mCallback.onClose();
            }
        }
    }
}
