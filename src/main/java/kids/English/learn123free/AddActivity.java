/*
 * Runs a single-digit addition quiz for children. loadGame picks two addends whose sum stays below
 * 10, draws that many pictures, and puts the sum and two different wrong values on three option
 * buttons in a random order. Tapping an option goes through startBlinkAnimation, which blinks a
 * right or wrong marker and plays a sound. A correct pick disables the options and starts the
 * success sound, whose completion chains through the spoken first number, plus, second number,
 * equals and sum before showDialog offers another round or the menu. The MediaPlayer fields are
 * shared between rounds: loadGame releases them before reuse, and cleanAllData releases them when
 * leaving.
 */
package kids.English.learn123free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddActivity extends Activity {

	
	/**
	 * Markers indexed like btnAnswerOptions: slot i is the one blinked when option button i is
	 * tapped.
	 */
	ImageView wrongImages[];
	ImageView rightImages[];
	
	Animation blinkAnimation;
	
	TextView txtNum1,txtNum2;
	
	Button btnAnswer;
	Button btnAnswerOptions[];
	
	int no1;
	int no2;
	int answer;
	
	Typeface tf,face;
	
	LinearLayout img_lyt1,img_lyt2,img_lyt3,img_lyt4;
	
	MediaPlayer mpWrong = null;
	MediaPlayer mpSuccess = null;
	MediaPlayer mpNumber1 = null;
	MediaPlayer mpNumber2 = null;
	MediaPlayer mpPlus = null;
	MediaPlayer mpEqual = null;
	MediaPlayer mpAnswer = null;

	/**
	 * Which of the three option buttons holds the sum; loadGame sets it and each option's click
	 * listener compares against it.
	 */
	int answerIndex;
	/**
	 * The two wrong values shown on the other buttons. They are kept between rounds, so the loop
	 * in loadGame starts from the previous round's values; on the first round both are zero and
	 * equal, which forces a reroll.
	 */
	int[] answerOpts = new int[2];

	int[] add_images = new int[] { R.drawable.c5,R.drawable.c6};

	int[] success_Sounds = new int[] {R.raw.yupi,R.raw.perfect,R.raw.excellent,R.raw.good_job,R.raw.good_thinking};

	/**
	 * True when the latest tap picked the sum. startBlinkAnimation reads it to choose the marker
	 * and sound, and the end of the blink resets it to false.
	 */
	boolean checkFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.add_screen);
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		mpWrong = MediaPlayer.create(getBaseContext(), R.raw.wrong);
		
		wrongImages = new ImageView[3];
		wrongImages[0] = (ImageView) findViewById(R.id.image1_wrong_add);
		wrongImages[1] = (ImageView) findViewById(R.id.image2_wrong_add);
		wrongImages[2] = (ImageView) findViewById(R.id.image3_wrong_add);
		
		rightImages = new ImageView[3];
		rightImages[0] = (ImageView) findViewById(R.id.image1_right_add);
		rightImages[1] = (ImageView) findViewById(R.id.image2_right_add);
		rightImages[2] = (ImageView) findViewById(R.id.image3_right_add);
		
		
		// Markers start hidden; wrongImages and rightImages both have three entries, so one loop
		// covers both.
		for(int i=0;i<wrongImages.length;i++){
			wrongImages[i].setVisibility(View.INVISIBLE);
			rightImages[i].setVisibility(View.INVISIBLE);
		}
		
		img_lyt1= (LinearLayout) findViewById(R.id.add_image_lyt1);
		img_lyt2= (LinearLayout) findViewById(R.id.add_image_lyt2);
		img_lyt3= (LinearLayout) findViewById(R.id.add_image_lyt3);
		img_lyt4= (LinearLayout) findViewById(R.id.add_image_lyt4);
		
		txtNum1 = (TextView)findViewById(R.id.txtNum1_add);
		txtNum2 = (TextView)findViewById(R.id.txtNum2_add);
		
		btnAnswer = (Button)findViewById(R.id.btnAnswer_add);
		tf = Typeface.createFromAsset(getAssets(), "fonts/MERKIN.ttf");
		txtNum1.setTypeface(tf,Typeface.BOLD);
		txtNum2.setTypeface(tf,Typeface.BOLD);
		btnAnswer.setTypeface(tf, Typeface.BOLD);
		
		btnAnswerOptions = new Button[3];
		btnAnswerOptions[0] = (Button)findViewById(R.id.btnOpt1_add);
		btnAnswerOptions[1] = (Button)findViewById(R.id.btnOpt2_add);
		btnAnswerOptions[2] = (Button)findViewById(R.id.btnOpt3_add);
		for (int i = 0; i < btnAnswerOptions.length; i++) {
			btnAnswerOptions[i].setTypeface(tf, Typeface.BOLD);
		}
		face = Typeface.createFromAsset(getAssets(),
				"fonts/TheKingsoftheHouse-Regular.ttf");
		
			// Listeners must be in place before the first round. They are removed after a correct
			// pick and reinstalled by the dialog's Continue button.
			initializeListener();
		
		loadGame();
	
		
		
	}

	private void initializeListener() {
		
	
		// The three listeners differ only in their index. A tap on the correct slot clears all
		// wrong markers and reveals the sum in btnAnswer before the shared blink step.
		btnAnswerOptions[0].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (answerIndex == 0) {
					for (int i = 0; i < 3; i++) {
						wrongImages[i].setVisibility(View.INVISIBLE);
					}
					btnAnswer.setText(String.valueOf(answer));
					checkFlag = true;
				} else {
					checkFlag = false;
				}
				startBlinkAnimation(0);
			}
		});
		
		btnAnswerOptions[1].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (answerIndex == 1) {
					for (int i = 0; i < 3; i++) {
						wrongImages[i].setVisibility(View.INVISIBLE);
					}
					btnAnswer.setText(String.valueOf(answer));
					checkFlag = true;
				} else {
					checkFlag = false;
				}
				startBlinkAnimation(1);
			}
		});
		
		btnAnswerOptions[2].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (answerIndex == 2) {
					for (int i = 0; i < 3; i++) {
						wrongImages[i].setVisibility(View.INVISIBLE);
					}
					btnAnswer.setText(String.valueOf(answer));
					checkFlag = true;
				} else {
					checkFlag = false;
				}
				startBlinkAnimation(2);
			}
		});
		
	}

	private void loadGame() {
		
		
		btnAnswer.setText("?");
		
        // no1 is 0..9 and no2 is 0..(9 - no1), so the sum stays within 0..9 like its addends; e.g.
        // no1 = 7 leaves no2 in 0..2 and the answer at most 9.
        no1 = (int) (Math.random() * 10);
        no2 = (int) (Math.random() * (10 - no1));
        
		answer = no1 + no2;
		
		txtNum1.setText(String.valueOf(no1));
		txtNum2.setText(String.valueOf(no2));

		
		// Rounding a value in [0, 2) gives 0, 1 or 2, with 1 twice as likely as the ends: [0, 0.5)
		// gives 0, [0.5, 1.5) gives 1 and [1.5, 2) gives 2.
		answerIndex = (int) Math.round(Math.random() * 2);
		
		// Rerolls both wrong values (each 0..9) until neither equals the sum and they differ from
		// each other, so the three buttons show three distinct numbers.
		while (true) {
			if (answerOpts[0] == answer || answerOpts[1] == answer
					|| answerOpts[0] == answerOpts[1]) {
				answerOpts[0] = (int) ((Math.random() * 10));
				answerOpts[1] = (int) ((Math.random() * 10));
			}else{
				break;
			}
		}
		
		// j walks the wrong values in order across the two non-answer slots; e.g. answerIndex 1
		// puts answerOpts[0] on button 0 and answerOpts[1] on button 2.
		int j = 0;
		for(int i=0;i<3;i++){
			if(i==answerIndex){
				btnAnswerOptions[answerIndex].setText(String.valueOf(answer));
			}else{
				btnAnswerOptions[i].setText(String.valueOf(answerOpts[j++]));
			}
		}
		
		// Players from the previous round are released before the fields are replaced; mpWrong is
		// not touched here because onCreate creates it once.
		if(null != mpNumber1){
			mpNumber1.release();
		}
		if(null != mpNumber2){
			mpNumber2.release();
		}
		if(null != mpAnswer){
			mpAnswer.release();
		}
		if(null != mpEqual){
			mpEqual.release();
		}
		if(null != mpPlus){
			mpPlus.release();
		}
		if(null != mpSuccess){
			mpSuccess.release();
		}
		
		// Number sounds are looked up by name at run time; e.g. no1 = 4 resolves the raw resource
		// num_4.
		String uri_no1 = "raw/num_" + no1;
		mpNumber1 = MediaPlayer.create(this,
				getResources().getIdentifier(uri_no1, "raw", getPackageName()));
		
		String uri_no2 = "raw/num_" + no2;
		mpNumber2 = MediaPlayer.create(this,
				getResources().getIdentifier(uri_no2, "raw", getPackageName()));
		
		mpPlus = MediaPlayer.create(getBaseContext(), R.raw.plus);

		mpEqual = MediaPlayer.create(getBaseContext(), R.raw.equals_to);

		mpSuccess = MediaPlayer.create(getBaseContext(),
				success_Sounds[(int) (Math.random() * success_Sounds.length)]);

		String uri_answer = "raw/num_" + answer;
		mpAnswer = MediaPlayer.create(this,
				getResources().getIdentifier(uri_answer, "raw", getPackageName()));
		
		// Each completion starts the next sound, giving the sequence success, first number, plus,
		// second number, equals, sum. The chain begins only when startBlinkAnimation plays
		// mpSuccess after a correct pick.
		mpSuccess.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				mpNumber1.start();
			}
		});

		mpNumber1.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mpPlus.start();
			}
		});

		mpPlus.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mpNumber2.start();
			}
		});

		mpNumber2.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mpEqual.start();
			}
		});

		mpEqual.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mpAnswer.start();

			}
		});
		
		mpAnswer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				// The dialog appears only after the whole sum has been spoken.
				showDialog();
				blinkAnimation.cancel();
			}
		});

		// Both groups of pictures use the same drawable, chosen from the two in add_images.
		int randomId = (int) (Math.random() * 2);
		final int imageId = add_images[randomId];

		// Rows are cleared so that pictures from the previous round do not pile up.
		img_lyt1.removeAllViews();
		img_lyt2.removeAllViews();
		img_lyt3.removeAllViews();
		img_lyt4.removeAllViews();

		for(int i=0;i<no1;i++){
			ImageView iv = new ImageView(AddActivity.this);
			iv.setImageResource(imageId);
			iv.setPadding(1, 3, 1, 3);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 3f);
			// The first five pictures of an addend fill one row and the rest go in the next; e.g.
			// no1 = 7 puts 5 in img_lyt1 and 2 in img_lyt2.
			if(i<5){
				img_lyt1.addView(iv,lp);
			}else{
				img_lyt2.addView(iv,lp);
			}
			
		}
		
		for(int i=0;i<no2;i++){
			ImageView iv = new ImageView(AddActivity.this);
			iv.setImageResource(imageId);
			iv.setPadding(1, 3, 1, 3);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 3f);
			if(i<5){
				img_lyt3.addView(iv,lp);
			}else{
				img_lyt4.addView(iv,lp);
			}
			
		}

	}

	private void startBlinkAnimation(final int buttonIndex){
		
		// Fades from 0 to 1 over 300 ms and repeats three times in reverse, so the marker pulses
		// for four passes, about 1.2 s. A new animation object is built on every tap.
		blinkAnimation = new AlphaAnimation(0, 1);
		blinkAnimation.setDuration(300);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(3);

		// On a correct pick all option listeners are removed, so no further tap can restart the
		// sound chain or change checkFlag before the dialog; initializeListener restores them.
		if(checkFlag){
			rightImages[buttonIndex].setVisibility(View.INVISIBLE);
			rightImages[buttonIndex].startAnimation(blinkAnimation);
			mpSuccess.start();
			for(int i = 0; i < btnAnswerOptions.length; i++) {
				btnAnswerOptions[i].setOnClickListener(null);
			}
			
		}else{
			wrongImages[buttonIndex].setVisibility(View.VISIBLE);
			wrongImages[buttonIndex].startAnimation(blinkAnimation);
			mpWrong.start();
		}
		

		// When the blink ends, the current checkFlag decides which marker is hidden again, and
		// checkFlag is then cleared for the next tap.
		blinkAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(checkFlag){
					rightImages[buttonIndex].setVisibility(View.INVISIBLE);
				}else{
					wrongImages[buttonIndex].setVisibility(View.INVISIBLE);
				}
				checkFlag = false;
			}
		});
		
		
	}

	private void showDialog(){
		
		// With setCancelable(false), the dialog can only be closed through its two buttons.
		final Dialog dialog = new Dialog(AddActivity.this, R.style.ThemeWithCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(false);
		
		
		TextView txtMsg1 = (TextView)dialog.findViewById(R.id.txtMsg1);
		txtMsg1.setTypeface(face);
		txtMsg1.setText("Correct");
		
		TextView txtMsg2 = (TextView)dialog.findViewById(R.id.txtMsg2);
		txtMsg2.setTypeface(face);
		txtMsg2.setText("You are Right");
		
		Button btnContinue = (Button) dialog.findViewById(R.id.btnDialog_Continue);
		Button btnBackToMenu = (Button) dialog.findViewById(R.id.btnDialog_BackToMenu);

		btnContinue.setTypeface(face,Typeface.BOLD);
		btnBackToMenu.setTypeface(face,Typeface.BOLD);
		
		
		btnContinue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Listeners are reinstalled before the new round because the correct pick removed
				// them.
				initializeListener();
				loadGame();
				dialog.dismiss();
			}
		});
		
		btnBackToMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Releasing the players here stops any sound still queued in the chain before
				// returning to the menu screen.
				cleanAllData();

				dialog.dismiss();
				Intent mathIntent = new Intent(getApplicationContext(),MathScreenActivity.class);
		        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MathScreenActivity in the task
		        // and finishes the activities above it, rather than stacking a new copy.
		        mathIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mathIntent);
				
			}
		});
		
		// The dialog is shown only while the activity is not finishing, since the chain's last
		// sound can complete after the user has left.
		if (!this.isFinishing()) {
			
			dialog.show();
		}
		
	}
	
	/**
	 * Releases every player and cancels any running blink. It is called from the dialog's menu
	 * button, from onBackPressed and from onDestroy.
	 */
	private void cleanAllData(){
		
		if(null != mpAnswer){
			mpAnswer.release();
		}
		if(null != mpEqual){
			mpEqual.release();
		}
		if(null != mpNumber1){
			mpNumber1.release();
		}
		if(null != mpNumber2){
			mpNumber2.release();
		}
		if(null != mpPlus){
			mpPlus.release();
		}
		if(null != mpWrong){
			mpWrong.release();
		}
		if(null != mpSuccess){
			mpSuccess.release();
		}
		if(null != blinkAnimation){
			blinkAnimation.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Players are released after the default back handling, and then the picture rows are
		// emptied.
		cleanAllData();
		finish();

		img_lyt1.removeAllViews();
		img_lyt2.removeAllViews();
		img_lyt3.removeAllViews();
		img_lyt4.removeAllViews();

	}
	
	@Override
	protected void onDestroy() {
		
		// Also covers a destroy without the back key or the menu button, e.g. on rotation.
		cleanAllData();
		super.onDestroy();
	}
}
