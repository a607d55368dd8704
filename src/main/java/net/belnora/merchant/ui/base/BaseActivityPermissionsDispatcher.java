/*
 * Wraps four runtime permission groups (camera, phone calls, external storage read/write, and fine
 * plus coarse location) in a check-then-request flow for BaseActivity. Each request method calls
 * the activity's handle callback at once when the group is already held, otherwise it asks the
 * system with that group's request code. The activity must pass its permission result to
 * onRequestPermissionsResult here, which maps the code back to the group and calls its handle,
 * denied or never-ask-again callback.
 */
package net.belnora.merchant.ui.base;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Helper class to dispatch methods
 */

final class BaseActivityPermissionsDispatcher {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private BaseActivityPermissionsDispatcher() {
    }

    /**
     * One request code per group; onRequestPermissionsResult switches on these values, so each
     * must stay distinct.
     */
    private static final int REQUEST_CAMERA = 0;

    private static final int REQUEST_CALL_PHONE = 1;

    private static final int REQUEST_READ_WRITE_SD = 2;

    private static final int REQUEST_LOCATION = 3;

    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    private static final String[] CALL_PHONE_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};

    /**
     * The storage and location groups hold two permissions each, which are requested together in
     * one system dialog.
     */
    private static final String[] READ_WRITE_SD_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * When the camera permission is already held the callback runs synchronously; otherwise the
     * answer arrives later through onRequestPermissionsResult with REQUEST_CAMERA.
     */
    static void requestCameraPermission(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.handleCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void requestCallPermission(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
            target.handleCallPermission();
        } else {
            ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE);
        }
    }

    /**
     * Both storage permissions go in one request, and the handle callback runs directly only when
     * both are already held.
     */
    static void requestReadAndWriteSDPermission(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, READ_WRITE_SD_PERMISSIONS)) {
            target.handleReadAndWriteSDPermission();
        } else {
            ActivityCompat.requestPermissions(target, READ_WRITE_SD_PERMISSIONS, REQUEST_READ_WRITE_SD);
        }
    }

    static void requestLocationPermission(BaseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.handleLocationPermission();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /**
     * requestCode selects the permission group; a code not listed here falls to the default branch
     * and is ignored.
     */
    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Below target SDK 23 the grant array is not consulted; the current permission
                // state alone decides, and a missing permission counts as a plain denial, never as
                // never-ask-again.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
                    target.deniedCameraPermission();
                    break;
                }
                // verifyPermissions passes only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.handleCameraPermission();
                } else {
                    //返回false，不再询问的情况，如果点了don't ask again就会掉进这边
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.OnCameraNeverAskAgain();
                    } else {
                        // A denial where the rationale may still be shown means the user can be
                        // asked again, so only the plain denied callback runs.
                        target.deniedCameraPermission();
                    }
                }
                break;
            // The call, storage and location cases repeat the camera logic with their own arrays
            // and callbacks.
            case REQUEST_CALL_PHONE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
                    target.deniedCallPermission();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.handleCallPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
                        target.OnCallNeverAskAgain();
                    } else {
                        target.deniedCallPermission();
                    }
                }
                break;
            case REQUEST_READ_WRITE_SD:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, READ_WRITE_SD_PERMISSIONS)) {
                    target.deniedReadAndWriteSDPermission();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.handleReadAndWriteSDPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, READ_WRITE_SD_PERMISSIONS)) {
                        target.OnReadAndWriteSDNeverAskAgain();
                    } else {
                        target.deniedReadAndWriteSDPermission();
                    }
                }
                break;
            case REQUEST_LOCATION:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.deniedLocationPermission();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.handleLocationPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.OnLocationNeverAskAgain();
                    } else {
                        target.deniedLocationPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
