/*
 * Checks CanvasExt_start pixel by pixel on a 20 by 20 bitmap. Fills, shapes and stretched bitmaps
 * must land where expected, and rotated draws must undo their own turn. Save and restoreToCount
 * must pair up, and InitializeView must paint over a view's old background. Text measuring and
 * centred rotation must treat screen density as each test describes.
 */
package zalnero.com.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasExtTest {
	/**
	 * JUnit makes a new instance per test, so each test starts from a transparent bitmap and a
	 * fresh canvas.
	 */
	private final Bitmap target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
	private final CanvasExt_start canvas = new CanvasExt_start();

	@Before
	public void setUp() {
		BA.applicationContext = RuntimeEnvironment.getApplication();
		canvas.initialize(target);
	}

	private static Paint paint(int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		return paint;
	}

	/** Two pixels, red then green. */
	private static Bitmap redGreen() {
		Bitmap source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		source.setPixel(0, 0, Color.RED);
		source.setPixel(1, 0, Color.GREEN);
		return source;
	}

	@Test
	public void fillShapesAndBitmapsChangeTheRightPixels() {
		canvas.Canvas_Draw_RGB(Color.BLUE);
		canvas.Canvas_Draw_Circle(10, 10, 3, paint(Color.RED));
		CanvasWrapper.RectWrapper corner = new CanvasWrapper.RectWrapper();
		corner.Initialize(16, 16, 20, 20);
		canvas.Canvas_Draw_Rect(corner, 0, paint(Color.YELLOW));
		// The 2 by 1 source is stretched to 4 by 2, so red covers the left half of that area and
		// green the right.
		canvas.Canvas_Draw_Bitmap3(redGreen(), null, new Rect(0, 0, 4, 2), null);

		// (10, 3) is 7 pixels above the circle's centre, beyond its radius of 3, so the blue fill
		// shows there.
		assertEquals(Color.BLUE, target.getPixel(10, 3));
		assertEquals(Color.RED, target.getPixel(10, 10));
		assertEquals(Color.YELLOW, target.getPixel(17, 17));
		assertEquals("a null source rect draws the whole bitmap", Color.RED, target.getPixel(0, 0));
		assertEquals(Color.GREEN, target.getPixel(3, 1));
	}

	@Test
	public void rotatedDrawsTurnOnlyTheirOwnDraw() {
		Bitmap bar = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
		bar.eraseColor(Color.RED);
		// The destination is centred on (10, 10), so turned 90 degrees the 10 by 2 bar spans y
		// 5..15 at x 9..11. That makes (10, 6) red, while (6, 10), inside the unturned bar, stays
		// empty.
		canvas.DrawBitmapRotatedCenter(bar, null, new Rect(5, 9, 15, 11), null, 90);
		assertEquals("turned upright about the centre", Color.RED, target.getPixel(10, 6));
		assertEquals(0, target.getPixel(6, 10));

		canvas.DrawBitmapRotated(bar, null, new Rect(0, 0, 10, 2), null, 0, 0, 90);
		canvas.DrawTextRotated("A", 5, 15, paint(Color.BLACK), 30);
		canvas.DrawTextRotatedCenter("A", 5, 15, paint(Color.BLACK), 30);
		// An identity matrix and a save count of 1 show that each call restored the canvas after
		// its own draw.
		assertTrue(canvas.can.getMatrix().isIdentity());
		assertEquals(1, canvas.can.getSaveCount());
	}

	@Test
	public void saveReturnsTheLevelThatRestoreToCountGoesBackTo() {
		int level = canvas.Canvas_Save();
		// A fresh canvas has save count 1, and save returns the count from before it saved, which
		// is the value restoreToCount expects.
		assertEquals(1, level);
		canvas.Canvas_rotate(45, 10, 10);
		// This clip would keep (15, 15) out of the later fill if restoreToCount left it in place.
		canvas.Canvas_clipRect(0f, 0f, 5f, 5f);
		canvas.Canvas_restoreToCount(level);
		assertTrue(canvas.can.getMatrix().isIdentity());
		assertEquals(1, canvas.can.getSaveCount());
		canvas.Canvas_Draw_RGB(Color.BLUE);
		assertEquals("the clip is gone too", Color.BLUE, target.getPixel(15, 15));
	}

	@Test
	public void initializeViewDrawsOverTheOldBackground() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(20, 10));
		view.setBackground(new ColorDrawable(Color.RED));

		canvas.InitializeView(view, null);
		canvas.Canvas_Draw_Circle(15, 5, 3, paint(Color.BLUE));

		// The view is never laid out, so its own width is still 0, and the 20 px width matches its
		// layout params.
		Bitmap background = ((BitmapDrawable) view.getBackground()).getBitmap();
		assertEquals(20, background.getWidth());
		// (2, 5) lies outside the circle, so red there shows the old background was copied into
		// the new bitmap first.
		assertEquals(Color.RED, background.getPixel(2, 5));
		assertEquals(Color.BLUE, background.getPixel(15, 5));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void rotatedCenterTurnsAboutTheTextAtThePaintsOwnSize() {
		// At xhdpi, any scaling of the paint's size by density would move the glyph and fail the
		// exact pixel comparison.
		Paint paint = paint(Color.BLACK);
		Rect bounds = new Rect();
		paint.getTextBounds("A", 0, 1, bounds);
		Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		CanvasExt_start big = new CanvasExt_start();
		big.initialize(drawn);
		big.DrawTextRotatedCenter("A", 10, 20, paint, 180);

		Bitmap expected = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Canvas plain = new Canvas(expected);
		// The expected pivot is half the advance width right of x, and half the text height below
		// the baseline y.
		plain.rotate(180, 10 + paint.measureText("A") / 2, 20 + bounds.height() / 2f);
		plain.drawText("A", 10, 20, paint);
		assertTrue(drawn.sameAs(expected));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void measuringScalesTheSizeByScaledDensity() {
		Paint scaled = new Paint();
		scaled.setTextSize(15); // size 10 at hdpi's scaledDensity of 1.5
		Rect bounds = new Rect();
		scaled.getTextBounds("Hello", 0, 5, bounds);

		// Width is the advance of "Hello" at 15 px, and height is its tight glyph bounds at 15 px,
		// not the font's line height.
		assertEquals(scaled.measureText("Hello"), canvas.MeasureStringWidth("Hello", Typeface.DEFAULT, 10), 0.01f);
		assertEquals(bounds.height(), canvas.MeasureStringHeight("Hello", Typeface.DEFAULT, 10), 0.01f);
		assertTrue("tight bounds", canvas.MeasureStringHeight("-", Typeface.DEFAULT, 10) < bounds.height());
	}
}
