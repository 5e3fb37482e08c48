/*
 * Robolectric tests of the addition game, each started with the intent the menu's Addition button
 * really sends. The setup makes every media clip last 500 ms, which is why answerRight advances
 * the main looper 500 ms per player: each step ends one clip, and the next one must then be
 * playing. assertRoundIsConsistent holds the round rules the other tests reuse: the sum stays in 0
 * to 9, the three options differ, and the right one sits at answerIndex.
 */
package kids.English.learn123free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

	private ActivityController<AddActivity> controller;
	private AddActivity activity;

	@Before
	public void startFromTheMenu() {
		// MediaInfo(500, 0) gives every data source a 500 ms duration and no preparation delay, so
		// playback timing is fixed.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent intent = MathScreenActivityTest.clickInMenu(R.id.btnAddition);
		controller = Robolectric.buildActivity(AddActivity.class, intent).setup();
		activity = controller.get();
	}

	private void assertRoundIsConsistent() {
		assertEquals(activity.no1 + activity.no2, activity.answer);
		// Together with no1 + no2 == answer this keeps the sum to one digit: 4 + 5 = 9 passes, 5 +
		// 5 = 10 fails.
		assertTrue(activity.answer >= 0 && activity.answer <= 9);
		// A set drops duplicates, so a size of 3 means the three button texts are all different.
		Set<String> options = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			options.add(activity.btnAnswerOptions[i].getText().toString());
		}
		assertEquals(3, options.size());
		assertEquals(String.valueOf(activity.answer), activity.btnAnswerOptions[activity.answerIndex].getText().toString());
	}

	/** Picks the right answer and plays the spoken sentence through; returns the dialog shown. */
	private Dialog answerRight() {
		int right = activity.answerIndex;
		activity.btnAnswerOptions[right].performClick();
		assertEquals(String.valueOf(activity.answer), activity.btnAnswer.getText().toString());
		assertNotNull(activity.rightImages[right].getAnimation());
		// After a right answer every option button has lost its listener, so further taps cannot
		// count again while the sentence plays.
		for (int i = 0; i < 3; i++) {
			assertFalse(activity.btnAnswerOptions[i].hasOnClickListeners());
		}
		// Expected playing order of the spoken sentence: success sound, first number, plus, second
		// number, equals, answer.
		MediaPlayer[] sentence = new MediaPlayer[] { activity.mpSuccess, activity.mpNumber1, activity.mpPlus,
				activity.mpNumber2, activity.mpEqual, activity.mpAnswer };
		for (MediaPlayer player : sentence) {
			assertTrue(player.isPlaying());
			// Advancing one clip length ends the current player, and the loop then requires the
			// next one to be playing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// Once the last clip has ended, the result dialog must be showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Correct", ((TextView) dialog.findViewById(R.id.txtMsg1)).getText().toString());
		assertEquals("You are Right", ((TextView) dialog.findViewById(R.id.txtMsg2)).getText().toString());
		return dialog;
	}

	@Test
	public void aRoundIsPlayedUntilContinueAndBackToMenu() {
		assertEquals(String.valueOf(activity.no1), activity.txtNum1.getText().toString());
		assertEquals(String.valueOf(activity.no2), activity.txtNum2.getText().toString());
		assertEquals(activity.no1, activity.img_lyt1.getChildCount() + activity.img_lyt2.getChildCount());
		assertEquals(activity.no2, activity.img_lyt3.getChildCount() + activity.img_lyt4.getChildCount());
		assertRoundIsConsistent();

		// Adding 1 modulo 3 always picks an option other than the right one; answerIndex 2 gives
		// 0.
		int wrong = (activity.answerIndex + 1) % 3;
		int no1 = activity.no1;
		activity.btnAnswerOptions[wrong].performClick();
		assertEquals(View.VISIBLE, activity.wrongImages[wrong].getVisibility());
		assertTrue(activity.mpWrong.isPlaying());
		assertEquals("?", activity.btnAnswer.getText().toString());
		// A wrong answer keeps the same numbers, so the round is not reloaded.
		assertEquals(no1, activity.no1);

		Dialog dialog = answerRight();
		// Continue closes the dialog and starts a fresh round, seen from the answer slot going
		// back to "?".
		dialog.findViewById(R.id.btnDialog_Continue).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("?", activity.btnAnswer.getText().toString());

		answerRight().findViewById(R.id.btnDialog_BackToMenu).performClick();
		Intent menu = shadowOf(activity).getNextStartedActivity();
		assertEquals(MathScreenActivity.class.getName(), menu.getComponent().getClassName());
		// Masking with the flag checks that FLAG_ACTIVITY_CLEAR_TOP is set whatever other flags
		// the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void everyRoundKeepsTheSumInRangeAndTheOptionsDistinct() {
		// Calling the private loadGame by reflection 200 times lets the random draws cover many
		// sums and option layouts.
		for (int round = 0; round < 200; round++) {
			ReflectionHelpers.callInstanceMethod(activity, "loadGame");
			assertRoundIsConsistent();
		}
	}

	@Test
	public void backKeyLeavesTheGame() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Leaving with back empties the picture rows of both numbers.
		assertEquals(0, activity.img_lyt1.getChildCount() + activity.img_lyt3.getChildCount());
	}

	@Test
	public void destroyWithoutBackStopsTheSentenceAndReleasesThePlayers() {
		activity.btnAnswerOptions[activity.answerIndex].performClick();
		MediaPlayer success = activity.mpSuccess;
		// Destroying mid-sentence, without back, must still release the first and last players of
		// the sentence.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(success).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mpAnswer).getState());
		// Five seconds covers the remaining clips; no dialog may appear once the activity is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
