/*
 * Checks at run time whether the storage and camera permissions are held and, if not, asks the
 * user for the missing ones in a single request. checkPermission is meant to be called from an
 * activity before storage or camera work. It returns true when the caller can go on. It returns
 * false when a system permission dialog has been shown; the user's answer then arrives later
 * through the activity's permission-result callback under the request code below.
 */
package com.briderix.health.jotno.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Utility {
    /**
     * Request code sent with every request made by checkPermission, whichever permissions it
     * contains, so the result callback only has to match this one value.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Activity context) {

        // Below API 23 permissions are granted at install time, so the method returns true
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA decide whether
            // anything is requested; when all three are granted the method returns true without
            // looking at CALL_PHONE.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED

                    ) {

                List<String> permissionsNeeded = new ArrayList<String>();
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.CAMERA);
                }

                // CALL_PHONE joins the same request only when one of the three permissions above
                // is missing.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.CALL_PHONE);
                }

                if (!permissionsNeeded.isEmpty()) {
                    String[] permissionArray = new String[permissionsNeeded.size()];
                    permissionArray = permissionsNeeded.toArray(permissionArray);

                    ActivityCompat.requestPermissions(context,
                            permissionArray,
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                    // False tells the caller to wait for the dialog's result instead of
                    // proceeding.
                    return false;

                }
            }
            return true;
        }
        return true;
    }
}
