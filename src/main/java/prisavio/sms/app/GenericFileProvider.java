/*
 * Declares an empty subclass of the support library FileProvider, adding nothing.
 */
package prisavio.sms.app;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
