/*
 * Paints one demonstration picture with the three classes and writes it as a PNG. The picture has
 * a filled background, a stroked circle and frame, white text, a tile turned about its centre, and
 * the same tile turned in 3D by the camera. It then prints the path and the text's measured size.
 */
package zalnero.com.canvas;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Uses cbgPaint, cbgCanvasEx and cbgGraphCamera as a B4A program would, under Robolectric:
 * mvn -q test -Dtest=CanvasExample. The picture goes to target/canvas.png, or -Dcanvas.png=PATH.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasExample {
	@Test
	public void run() throws Exception {
		BA.applicationContext = RuntimeEnvironment.getApplication(); // as a B4A program's runtime sets it

		PaintStart paint = new PaintStart();
		// This must come first, because the setters throw until it has run.
		paint.initialize();
		paint.setAntiAlias(true);
		paint.setColor(Color.YELLOW);
		paint.setStyle(paint.Style_STROKE);
		paint.setStrokeWidth(4);
		paint.setTextSize(22);

		Bitmap picture = Bitmap.createBitmap(240, 140, Bitmap.Config.ARGB_8888);
		CanvasExt_start canvas = new CanvasExt_start();
		canvas.initialize(picture);
		canvas.Canvas_Draw_RGB(Color.rgb(20, 30, 60));
		canvas.Canvas_Draw_Circle(40, 40, 25, paint.GetPaint());
		CanvasWrapper.RectWrapper frame = new CanvasWrapper.RectWrapper();
		frame.Initialize(5, 5, 235, 135);
		canvas.Canvas_Draw_Rect(frame, 0, paint.GetPaint());

		// Earlier draws are already on the bitmap, so the fill style and white apply only to the
		// text that follows.
		paint.setStyle(paint.Style_FILL);
		paint.setColor(Color.WHITE);
		canvas.Canvas_drawText("cbgCanvasEx", 80, 40, paint.GetPaint());

		Bitmap tile = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		tile.eraseColor(Color.RED);
		// The destination 30..70 by 90..110 is centred on (50, 100), and the 40 by 20 tile is
		// turned 45 degrees about that point.
		canvas.DrawBitmapRotatedCenter(tile, null, new Rect(30, 90, 70, 110), null, 45);

		StartGraphicCamera camera = new StartGraphicCamera();
		int level = canvas.Canvas_Save();
		canvas.can.translate(160, 100);
		camera.Camera_save();
		camera.Camera_rotateY(60);
		camera.applyToCanvas(canvas.can);
		// Restoring the camera does not undo the matrix already concatenated onto the canvas; only
		// restoreToCount does.
		camera.Camera_restore();
		// Coordinates symmetric about 0 put the tile around the translated origin, so the Y turn
		// pivots on (160, 100).
		canvas.Canvas_Draw_Bitmap4(tile, -50, -25, 50, 25, null);
		canvas.Canvas_restoreToCount(level);

		String path = System.getProperty("canvas.png", "target/canvas.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + new File(path).getAbsolutePath());
		System.out.println("\"cbgCanvasEx\" at size 22: " + canvas.MeasureStringWidth("cbgCanvasEx", Typeface.DEFAULT, 22)
				+ " wide, " + canvas.MeasureStringHeight("cbgCanvasEx", Typeface.DEFAULT, 22) + " high");
	}
}
