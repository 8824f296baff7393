// Stand-in for the host app's photo picker: starts a system image-pick intent for result from
// the given fragment (or activity).
package com.yy.mobile.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

public class PhotoUtils {

    private static final String TAG = "PhotoUtils";
    public static final String EXTRA_SELECTED = "photo_selected";
    public static final String EXTRA_MAX_AMOUNT = "photo_max_amount";
    public static final String EXTRA_MAX_SIZE = "photo_max_size";

    /**
     * source and mode are options of the host's own gallery and unused here. The result comes
     * back to the fragment's (else the activity's) onActivityResult under requestCode.
     */
    public static void takePhoto(Activity activity, Fragment fragment, int requestCode, int source, int mode,
                                 ArrayList<String> selected, int maxAmount, int maxSize) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxAmount > 1);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected == null ? new ArrayList<String>() : new ArrayList<>(selected));
        intent.putExtra(EXTRA_MAX_AMOUNT, maxAmount);
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                MLog.error(TAG, "takePhoto without a fragment or activity");
            }
        } catch (ActivityNotFoundException e) {
            MLog.error(TAG, e);
        }
    }
}
