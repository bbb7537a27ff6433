// Stand-in for the AdRequest of Google Mobile Ads (play-services-ads), which is not served here.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
