/*
 * Launches store pages and a share chooser through the given Context, choosing links by the static
 * platform flag NumbersOS.VERSION and, on BB10, by NumbersConfig.VERSION. The methods keep no
 * state of their own, so each result depends on those flags at call time.
 */
package kids.English.learn123free.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kids.English.learn123free.config.NumbersConfig;
import kids.English.learn123free.config.NumbersOS;

public class Actions {
	
	private static final String APP_PNAME_FREE = "com.exampledev.learn123free";
	private static final String BB10_LEARN123_FREE_ID = "46922897";
	private static final String BB10_LEARN123_PAID_ID = "46922899";
	
	
	/**
	 * Picks the store page by platform: Android opens the market URI for APP_PNAME_FREE, and on
	 * BB10 a NumbersConfig.VERSION of 1 picks the free ID and 0 the paid ID. Any other combination
	 * starts nothing.
	 */
	public static void giveUsReview(Context context) {
		if (NumbersOS.VERSION == NumbersOS.ANDROID_VERSION) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PNAME_FREE)));
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 1) {
			// FREE app
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/" + BB10_LEARN123_FREE_ID)));
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 0) {
			// PAID/PRO app
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/" + BB10_LEARN123_PAID_ID)));
		}
	}
	
	/**
	 * Opens the BB10 paid page whatever NumbersOS.VERSION holds.
	 */
	public static void downloadProVersion(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/" + BB10_LEARN123_PAID_ID)));
	}
	
	public static void shareApp(Context context) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareMessage = "\nVisit the links from your device.\n\n";
		
		String appName1 = "Kids Learn 123";
		
		shareMessage = shareMessage + appName1 + " (https://play.google.com/store/apps/details?id=com.exampledev.alphabetlearning)";
		
		// Appends a second link, chosen as in giveUsReview; with no match the message keeps only
		// the first link.
		if (NumbersOS.VERSION == NumbersOS.ANDROID_VERSION) {
			shareMessage = shareMessage + "(https://play.google.com/store/apps/details?id=com.exampledev.learn123)";
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 1) {
			shareMessage = shareMessage + "(http://appworld.blackberry.com/webstore/content/" + BB10_LEARN123_FREE_ID + ")";
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 0) {
			shareMessage = shareMessage + "(http://appworld.blackberry.com/webstore/content/" + BB10_LEARN123_PAID_ID + ")";
		}
		
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, " I recommend '" + appName1 + "'");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
		// Wraps the send intent in a chooser titled Share App so the user picks the target app.
		context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
	}
	
	/**
	 * Returns a fixed string, and nothing here depends on the flags.
	 */
	public static String getFacebookLinkUrl() {
		String facebookLink = "https://play.google.com/store/apps/details?id=com.sampledev.hadith&hl=en";
		return facebookLink;
	}
	
}
