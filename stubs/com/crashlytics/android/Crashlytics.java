// Stand-in for the Crashlytics crash reporting kit: nothing is reported here.
package com.crashlytics.android;

public class Crashlytics {
}
