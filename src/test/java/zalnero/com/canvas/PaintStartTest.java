/*
 * Checks PaintStart as a holder of one Paint. It must refuse use before initialize, draw as its
 * setters configure it, measure like a plain Paint of the same text size, and reset that same
 * object.
 */
package zalnero.com.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintStartTest {
	private final PaintStart paint = new PaintStart();

	@Test
	public void refusesUseBeforeInitialize() {
		RuntimeException refused = assertThrows(RuntimeException.class, () -> paint.setColor(Color.RED));
		// The exact message is asserted, so its text must stay as it is.
		assertEquals("Paint trqbva da se inicializira", refused.getMessage());
		assertThrows(RuntimeException.class, paint::GetPaint);
	}

	@Test
	public void aPaintSetUpThroughItDrawsThatWay() {
		paint.initialize();
		paint.setColor(Color.RED);
		paint.setStyle(paint.Style_STROKE);
		paint.setStrokeWidth(4);
		Bitmap target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		CanvasExt_start canvas = new CanvasExt_start();
		canvas.initialize(target);

		canvas.Canvas_Draw_Circle(10, 10, 6, paint.GetPaint());
		// A 4 px stroke on radius 6 covers radii 4 to 8, so the centre stays empty and (16, 10), 6
		// px to the right of it, is red.
		assertEquals("only the ring is drawn", 0, target.getPixel(10, 10));
		assertEquals(Color.RED, target.getPixel(16, 10));
	}

	@Test
	public void measuringFollowsTheTextSize() {
		paint.initialize();
		paint.setTextSize(30);
		Paint reference = new Paint();
		reference.setTextSize(30);

		assertEquals(reference.measureText("abcdef"), paint.measureText("abcdef"), 0.01f);
		float[] measured = new float[1];
		// The 0.1 px of slack over the width of "abc" keeps float rounding from stopping the break
		// at two characters.
		assertEquals(3, paint.breakText("abcdef", true, reference.measureText("abc") + 0.1f, measured));
		assertEquals(reference.measureText("abc"), measured[0], 0.01f);
	}

	@Test
	public void resetKeepsTheObjectThatHoldersHave() {
		paint.initialize();
		Paint held = paint.GetPaint();
		paint.setColor(Color.RED);
		paint.setTextSize(40);
		paint.Reset();
		// Reset must not swap in a new Paint, because callers may still hold the one GetPaint gave
		// them.
		assertSame(held, paint.GetPaint());
		assertEquals(Color.BLACK, held.getColor());
		assertEquals(new Paint().getTextSize(), held.getTextSize(), 0.01f);
	}
}
