// Stand-in for the StartApp SDK (no served package): the ad that its listeners are told about.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
