/*
 * Inflates the menu layout, makes itself the click listener of each listed button, and sends each
 * click either to one of the two game activities or to an Actions helper that leaves the app.
 */
package kids.English.learn123free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import kids.English.learn123free.utils.Actions;

/**
 * The menu: one button for each job the app offers.
 */
public class MathScreenActivity extends Activity implements OnClickListener {

	/**
	 * Only ids in this array get a listener, so a button must be listed both here and in onClick
	 * to do anything.
	 */
	private int[] buttons = new int[] { R.id.btnAddition, R.id.btnConnectDots, R.id.btnRateUs,
			R.id.btnShare, R.id.btnProVersion, R.id.btnFacebook };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.math_screen);
		for (int i = 0; i < buttons.length; i++) {
			findViewById(buttons[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAddition:
			startActivity(new Intent(this, AddActivity.class));
			break;
		case R.id.btnConnectDots:
			startActivity(new Intent(this, ConnectDotsActivity.class));
			break;
		case R.id.btnRateUs:
			Actions.giveUsReview(this);
			break;
		case R.id.btnShare:
			Actions.shareApp(this);
			break;
		case R.id.btnProVersion:
			Actions.downloadProVersion(this);
			break;
		case R.id.btnFacebook:
			// A plain view intent lets whatever app handles that address open it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Actions.getFacebookLinkUrl())));
			break;
		}
	}
}
