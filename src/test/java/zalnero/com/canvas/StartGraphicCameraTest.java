/*
 * Checks StartGraphicCamera under Robolectric. getMatrix must fill a given matrix or make a new
 * one, and a Y turn must show in dotWithNormal. Restore must undo everything since save, and
 * applyToCanvas must leave the canvas holding the camera's own matrix.
 */
package zalnero.com.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGraphicCameraTest {
	private final StartGraphicCamera camera = new StartGraphicCamera();

	@Test
	public void rotationChangesTheMatrixAndANullArgumentGetsANewOne() {
		Matrix mine = new Matrix();
		assertSame(mine, camera.Camera_getMatrix(mine));
		assertTrue(mine.isIdentity());
		camera.Camera_rotateY(40);
		assertNotNull(camera.Camera_getMatrix(null));
		assertFalse(camera.Camera_getMatrix(null).isIdentity());
		// The 0.001 tolerance absorbs the float conversion of cos 40°, which is about 0.766.
		assertEquals(Math.cos(Math.toRadians(40)), camera.Camera_dotWithNormal(0, 0, 1), 0.001);
	}

	@Test
	public void restoreBringsBackTheSavedState() {
		camera.Camera_save();
		camera.Camera_rotateX(30);
		camera.Camera_translate(5, 5, 100);
		camera.Camera_restore();
		assertTrue(camera.Camera_getMatrix(null).isIdentity());
	}

	@Test
	public void applyToCanvasTurnsTheCanvas() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		camera.Camera_rotateZ(90);
		camera.applyToCanvas(canvas);
		// A fresh canvas starts at identity, so after one concat its matrix equals the camera's
		// exactly.
		assertEquals(camera.Camera_getMatrix(null), canvas.getMatrix());
	}
}
