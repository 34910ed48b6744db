// Stand-in for the Crashlytics kit: plain; no crash is reported.
package com.crashlytics.android;

public class Crashlytics {
}
