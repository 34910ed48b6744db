package prisavio.sms.app.utils;

/**
 * Receives a permission request's code, the permission names and their grant results.
 */
public interface OnPermissionResultListener {

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
