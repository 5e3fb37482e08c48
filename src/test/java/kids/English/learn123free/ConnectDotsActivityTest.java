/*
 * Robolectric tests of the dots game, started from the menu's intent with the shared Random
 * reseeded so the round's start dot is known in advance. Touches go through dispatchTouchEvent at
 * screen points computed from design coordinates the way the activity has the view place dots, so
 * they land exactly on them.
 */
package kids.English.learn123free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kids.English.learn123free.utils.Random;

@RunWith(RobolectricTestRunner.class)
public class ConnectDotsActivityTest {

	private static final long SEED = 5;
	private ConnectDotsActivity activity;
	private DrawView_Dots view;

	@Before
	public void startFromTheMenu() {
		Random.random = new java.util.Random(SEED);
		activity = Robolectric.buildActivity(ConnectDotsActivity.class,
				MathScreenActivityTest.clickInMenu(R.id.btnConnectDots)).setup().get();
		view = activity.dotsView;
	}

	/** Touches a design point where the activity has the view draw it: padding (100, -22), then scale. */
	private void touch(int action, Point p) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (p.x + 100) * view.scale, (p.y - 22) * view.scale, 0));
	}

	@Test
	public void connectingTheDotsInOrderShowsThePictureThenTheNextOne() {
		// A second generator with the same seed repeats the draw setDots made, giving its start
		// point; a start above 0 makes the round wrap past the last dot.
		int start = new java.util.Random(SEED).nextInt(10);
		assertTrue(start > 0);
		Point[] dots = activity.coordinates.get(0);
		for (int k = 0; k < 10; k++) {
			assertFalse(view.pictureVisible);
			touch(MotionEvent.ACTION_DOWN, dots[(start + k) % 10]);
		}
		assertTrue(view.pictureVisible);

		// With the picture shown, any down touch moves to the next picture; which dot is touched
		// does not matter.
		touch(MotionEvent.ACTION_DOWN, dots[0]);
		assertEquals(1, activity.pictureIndex);
		assertSame(activity.coordinates.get(1), view.dots);
		assertFalse(view.pictureVisible);
		assertEquals(0, view.connected);

		activity.onBackPressed();
		assertNull(view.mainPicture);
	}

	@Test
	public void touchesOffTheNextDotConnectNothing() {
		Point[] dots = activity.coordinates.get(0);
		touch(MotionEvent.ACTION_DOWN, dots[(view.startPoint + 1) % 10]);
		touch(MotionEvent.ACTION_MOVE, new Point(-300, -300));
		assertEquals(0, view.connected);
		// A move within reach of the next dot counts the same as a down.
		touch(MotionEvent.ACTION_MOVE, dots[view.startPoint]);
		assertEquals(1, view.connected);
	}
}
