/*
 * Holds the app's permission name strings as constants, grouped under a nested permission class.
 */
package prisavio.sms.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="prisavio.sms.app.C2D_MESSAGE";
        public static final String WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";
    }
}
