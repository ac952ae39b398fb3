/*
 * Stand-in for the Google Mobile Ads service, which no registry reached here serves.
 * Only the members that HeadBall calls; no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * The device id is ignored here; the real builder keeps it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
