/*
 * Sets up a connect-the-dots screen. A DrawView_Dots is configured with sizes scaled to the screen
 * width, ten number labels and a font; ten dot layouts of ten points each are stored; and one
 * layout plus a hidden picture are handed to the view. onCreate must run initVars and
 * initCoordinates before loadGame, because loadGame reads from the filled coordinates map. The
 * loadGame argument chooses the layout and pictureIndex chooses the picture, separately.
 */
package kids.English.learn123free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;

public class ConnectDotsActivity extends Activity {
	DrawView_Dots dotsView;
	HashMap<Integer, Point[]> coordinates;
	/**
	 * Labels for the ten dots, one per point in each layout.
	 */
	private int[] numbers = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	
	
	
	/**
	 * Ten pictures, indexed by pictureIndex.
	 */
	private int[] pictures = new int[] { R.drawable.img_1,R.drawable.img_2,R.drawable.img_3,
			R.drawable.img_4,R.drawable.img_5,R.drawable.img_6,R.drawable.img_7,R.drawable.img_8,
			R.drawable.img_9,R.drawable.img_10};
	
	/**
	 * pictureIndex picks the picture separately from the dot layout passed to loadGame; it must
	 * stay within 0..9 to index pictures.
	 */
	public int pictureIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dot_screen);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dotsView = (DrawView_Dots)findViewById(R.id.dotView);
		coordinates = new HashMap<Integer,Point[]>();
		initVars();
		initCoordinates();
		loadGame(0);
	}
	private void initVars(){
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int screenWidth = display.getWidth();
		// Text size and scale are linear in screen width around a 480 px base. At 480 the text
		// size is 25 and the scale 0.66; at 1280 the text size is 25 - 5 * (800 / 800) = 20 and
		// the scale is 0.66 + 800 / 950, about 1.50.
		int textSize = (int) (25.0F - 5.0F * ((screenWidth - 480.0F) / 800.0F));
		float scale = 0.66F + (screenWidth - 480.0F) / 950.0F;
		dotsView.setDotsBackgrounds(R.drawable.first, R.drawable.last);
		dotsView.setScale(scale);
		dotsView.setDotTextSize(textSize);
		dotsView.setDotsPadding(100, -22);
		dotsView.setTextPadding(10, 30);
		dotsView.setMainPictureCoordinates(180, 0);
		dotsView.setDotTexts(numbers);
		dotsView.setColor(Color.WHITE);
		dotsView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MERKIN.ttf"));
		dotsView.setRandomStartPointActive(true);
	}
	
	/**
	 * Each key 0..9 maps to ten points, matching the ten labels in numbers; these are the layouts
	 * loadGame can select.
	 */
	private void initCoordinates(){
		
		coordinates.put(Integer.valueOf(0), new Point[] { new Point(440, 25),
				new Point(463, 260), new Point(511, 322),
				new Point(452, 401), new Point(200, 397), 
				new Point(130, 240), new Point(190, 50),
				new Point(450, 200),new Point(100,100),
				new Point(310,410) });
      coordinates.put(Integer.valueOf(1), new Point[] { new Point(482, 58), 
				new Point(533, 274), new Point(519, 408), 
				new Point(343, 408), new Point(332, 326), 
				new Point(181, 331), new Point(172, 246),
				new Point(248,191),new Point(105,187),
				new Point(116,37) });

		coordinates.put(Integer.valueOf(2), new Point[] { new Point(522, 29),
				new Point(542, 154), new Point(480, 218),
				new Point(484, 401), new Point(108, 401), 
				new Point(108, 23), new Point(120, 250),
				new Point(90,110),new Point(270,29),
				new Point(400,410) });
		coordinates.put(Integer.valueOf(3), new Point[] { new Point(427, 54),
				new Point(543, 165), new Point(542, 309),
				new Point(360, 379), new Point(227, 420), 
				new Point(116, 246), new Point(133, 28),
				new Point(90,110),new Point(300,40),
				new Point(400,410) });
		coordinates.put(Integer.valueOf(4), new Point[] { new Point(454, 40),
				new Point(566, 155), new Point(543, 275),
				new Point(396, 295), new Point(379, 387), 
				new Point(146, 387), new Point(140, 296),
				new Point(76,187),new Point(155,74),
				new Point(273,36) });
		coordinates.put(Integer.valueOf(5), new Point[] { new Point(405, 18),
				new Point(462, 145), new Point(531, 228),
				new Point(456, 414), new Point(209, 414), 
				new Point(91, 228), new Point(157, 140),
				new Point(200,30),new Point(280,22),
				new Point(160,310) });
		coordinates.put(Integer.valueOf(6), new Point[] { new Point(329, 16),
				new Point(496, 105), new Point(493, 266),
				new Point(430, 410), new Point(200, 413), 
				new Point(203, 288), new Point(116, 232),
				new Point(136,105),new Point(180,50),
				new Point(300,430) });
		coordinates.put(Integer.valueOf(7), new Point[] { new Point(473, 37),
				new Point(518, 128), new Point(462, 194),
				new Point(442, 415), new Point(196, 415), 
				new Point(161, 239), new Point(255, 37),
				new Point(355,30),new Point(205,150),
				new Point(350,420) });
		coordinates.put(Integer.valueOf(8), new Point[] { new Point(475, 72),
				new Point(484, 232), new Point(463, 400),
				new Point(199, 400), new Point(118, 239), 
				new Point(193, 194), new Point(176, 86),
				new Point(273,21),new Point(350,40),
				new Point(310,415) });
		coordinates.put(Integer.valueOf(9), new Point[] { new Point(458, 29),
				new Point(398, 222), new Point(490, 169),
				new Point(491, 270), new Point(469, 415), 
				new Point(189, 418), new Point(181, 298),
				new Point(263,176),new Point(189,100),
				new Point(210,29) });
		
	}
	
	/**
	 * dotsLayout picks the dot layout (0..9) and pictureIndex picks the picture, which starts hidden.
	 */
	public void loadGame(int dotsLayout) {
		// coordinates holds only the keys 0..9, so get returns null for any other dotsLayout.
		dotsView.setDots(coordinates.get(dotsLayout));
		dotsView.setMainPicture(pictures[pictureIndex]);
		dotsView.scaleMainPicture(1.44f);
		dotsView.setPictureVisible(false);
	}
	
	
	 @Override
	public void onBackPressed() {
		super.onBackPressed();
		// The view is stopped after the default back handling, and a garbage collection is then
		// requested.
		dotsView.stopActivity();
		System.gc();
	}
}
