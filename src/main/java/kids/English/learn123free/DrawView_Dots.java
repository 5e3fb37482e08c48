package kids.English.learn123free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kids.English.learn123free.utils.Random;

/**
 * Connect-the-dots board: numbered dots, given in design coordinates and scaled to the screen,
 * over a picture that shows once the last dot of the round is connected.
 */
public class DrawView_Dots extends View {

	/**
	 * A touch closer than this (in design units) to the next dot connects it.
	 */
	private static final float REACH = 40.0F;
	private static final float DOT_RADIUS = 6.0F;

	Point[] dots;
	int[] dotTexts;
	Bitmap firstBackground, lastBackground, mainPicture;
	float scale = 1.0F;
	int dotsPaddingX, dotsPaddingY, textPaddingX, textPaddingY, pictureX, pictureY;
	boolean randomStartPointActive;
	boolean pictureVisible;
	
	/**
	 * The round runs from dot startPoint through the dots in order, wrapping past the end;
	 * connected counts the dots of the round connected so far.
	 */
	int startPoint;
	int connected;
	
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawView_Dots(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(4.0F);
	}

	public void setDotsBackgrounds(int first, int last) {
		firstBackground = BitmapFactory.decodeResource(getResources(), first);
		lastBackground = BitmapFactory.decodeResource(getResources(), last);
	}

	public void setScale(float f) {
		scale = f;
	}

	public void setDotTextSize(int size) {
		paint.setTextSize(size);
	}

	public void setDotsPadding(int x, int y) {
		dotsPaddingX = x;
		dotsPaddingY = y;
	}

	public void setTextPadding(int x, int y) {
		textPaddingX = x;
		textPaddingY = y;
	}

	public void setMainPictureCoordinates(int x, int y) {
		pictureX = x;
		pictureY = y;
	}

	public void setDotTexts(int[] texts) {
		dotTexts = texts;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setTypeface(Typeface tf) {
		paint.setTypeface(tf);
	}

	public void setRandomStartPointActive(boolean active) {
		randomStartPointActive = active;
	}

	/**
	 * Starts a round over these points with nothing connected.
	 */
	public void setDots(Point[] points) {
		dots = points;
		connected = 0;
		startPoint = randomStartPointActive ? Random.random.nextInt(points.length) : 0;
		invalidate();
	}

	public void setMainPicture(int resId) {
		if (null != mainPicture) {
			mainPicture.recycle();
		}
		mainPicture = BitmapFactory.decodeResource(getResources(), resId);
	}

	public void scaleMainPicture(float f) {
		Bitmap scaled = Bitmap.createScaledBitmap(mainPicture, (int) (mainPicture.getWidth() * f * scale),
				(int) (mainPicture.getHeight() * f * scale), true);
		if (scaled != mainPicture) {
			mainPicture.recycle();
			mainPicture = scaled;
		}
	}

	public void setPictureVisible(boolean visible) {
		pictureVisible = visible;
		invalidate();
	}

	/**
	 * Releases the bitmaps when the screen is left.
	 */
	public void stopActivity() {
		Bitmap[] bitmaps = new Bitmap[] { firstBackground, lastBackground, mainPicture };
		for (int i = 0; i < bitmaps.length; i++) {
			if (null != bitmaps[i]) {
				bitmaps[i].recycle();
			}
		}
		firstBackground = lastBackground = mainPicture = null;
	}

	/**
	 * The index in dots of the k-th dot of the round.
	 */
	private int roundDot(int k) {
		return (startPoint + k) % dots.length;
	}

	private float dotX(int i) {
		return (dots[i].x + dotsPaddingX) * scale;
	}

	private float dotY(int i) {
		return (dots[i].y + dotsPaddingY) * scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null == dots) {
			return;
		}
		if (pictureVisible && null != mainPicture) {
			canvas.drawBitmap(mainPicture, pictureX * scale, pictureY * scale, paint);
		}
		for (int k = 1; k < connected; k++) {
			canvas.drawLine(dotX(roundDot(k - 1)), dotY(roundDot(k - 1)), dotX(roundDot(k)), dotY(roundDot(k)), paint);
		}
		for (int k = 0; k < dots.length; k++) {
			int i = roundDot(k);
			Bitmap background = k == 0 ? firstBackground : k == dots.length - 1 ? lastBackground : null;
			if (null != background) {
				canvas.drawBitmap(background, dotX(i) - background.getWidth() / 2, dotY(i) - background.getHeight() / 2, paint);
			} else {
				canvas.drawCircle(dotX(i), dotY(i), DOT_RADIUS * scale, paint);
			}
			canvas.drawText(String.valueOf(dotTexts[i]), dotX(i) + textPaddingX * scale, dotY(i) + textPaddingY * scale, paint);
		}
	}

	/**
	 * A touch near the next dot of the round connects it; after the last one the picture shows,
	 * and the next touch loads the next picture and layout.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (null == dots || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
			return true;
		}
		if (pictureVisible) {
			if (action == MotionEvent.ACTION_DOWN) {
				ConnectDotsActivity activity = (ConnectDotsActivity) getContext();
				activity.pictureIndex = (activity.pictureIndex + 1) % 10;
				activity.loadGame(activity.pictureIndex);
			}
			return true;
		}
		int next = roundDot(connected);
		if (Math.hypot(event.getX() - dotX(next), event.getY() - dotY(next)) < REACH * scale) {
			connected++;
			if (connected == dots.length) {
				setPictureVisible(true);
			}
			invalidate();
		}
		return true;
	}
}
