/*
 * Robolectric tests of the menu: one starts the app through the package's launch intent and checks
 * the menu is the first screen, the rest click one button each and inspect the intent the menu
 * tried to start. clickInMenu is shared with the game tests, so they begin from the intent the
 * real menu builds rather than one made by hand.
 */
package kids.English.learn123free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kids.English.learn123free.utils.Actions;

@RunWith(RobolectricTestRunner.class)
public class MathScreenActivityTest {

	/** Starts the app as the launcher does; README names this test as the way to start it. */
	@Test
	public void launcherIntentOpensTheMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("kids.English.learn123free");
		// The class is loaded by name from the resolved component, so the test builds whichever
		// activity the launcher entry declares.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(start, launch).setup().visible().get();
		assertTrue(menu instanceof MathScreenActivity);
		assertTrue(menu.findViewById(R.id.btnAddition).isShown());
	}

	/**
	 * Builds a fresh menu on each call; the shadow records the started intent instead of launching
	 * it, and returns null if the click started nothing.
	 */
	static Intent clickInMenu(int buttonId) {
		MathScreenActivity menu = Robolectric.buildActivity(MathScreenActivity.class).setup().get();
		menu.findViewById(buttonId).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void additionStartsTheAdditionGame() {
		assertEquals(AddActivity.class.getName(), clickInMenu(R.id.btnAddition).getComponent().getClassName());
	}

	@Test
	public void connectTheDotsStartsTheDotsGame() {
		assertEquals(ConnectDotsActivity.class.getName(), clickInMenu(R.id.btnConnectDots).getComponent().getClassName());
	}

	@Test
	public void rateUsOpensTheStoreReview() {
		Intent review = clickInMenu(R.id.btnRateUs);
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=com.exampledev.learn123free", review.getDataString());
	}

	@Test
	public void shareOffersTheStoreLinks() {
		Intent chooser = clickInMenu(R.id.btnShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser wraps the share intent as its EXTRA_INTENT, so the shared text is read from
		// that inner intent.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Kids Learn 123 (https://play.google.com/store/apps/details?id=com.exampledev.alphabetlearning)"));
		assertTrue(text.endsWith("(https://play.google.com/store/apps/details?id=com.exampledev.learn123)"));
	}

	@Test
	public void proVersionOpensThePaidListing() {
		assertEquals("http://appworld.blackberry.com/webstore/content/46922899", clickInMenu(R.id.btnProVersion).getDataString());
	}

	@Test
	public void facebookOpensItsLink() {
		Intent link = clickInMenu(R.id.btnFacebook);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// Compared with the value Actions itself returns, so the test follows whatever address it
		// gives.
		assertEquals(Actions.getFacebookLinkUrl(), link.getDataString());
	}
}
