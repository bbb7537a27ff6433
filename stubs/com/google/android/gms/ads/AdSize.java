// Stand-in for the AdSize of Google Mobile Ads (play-services-ads), which is not served here.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
