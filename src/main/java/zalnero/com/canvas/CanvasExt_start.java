package zalnero.com.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Wraps one Android Canvas for the B4A side. Every drawing method acts on `can`, so the target
 * only changes when initialize or InitializeView replaces it.
 */
@BA.Author("canvas_dev")
@BA.ShortName("cbgCanvasEx")
@BA.Version(1.0F)
public class CanvasExt_start {
	
	/**
	 * Each initialize call replaces this object rather than reusing it, so any save, clip or
	 * matrix state on the previous canvas is lost.
	 */
	public Canvas can = new Canvas();
	/**
	 * Inicializirane na Canvas
	 * @param ima obekt Bitmap
	 */
	public void initialize(Bitmap ima)
	{
		// The canvas draws straight into ima, so the bitmap must be mutable; Canvas(Bitmap)
		// rejects immutable bitmaps.
		can = new Canvas(ima);
	}
	
	/**
	 * Inicializirane na Cnavas
	 * @param Target - Vuv View koito se inicializira
	 * @param paint - Paint obekta
	 */
	public void InitializeView(View Target, Paint paint) 
    {

    	 if(paint==null) paint = new Paint();
		
		 // The size comes from the layout params, not from the measured size. Width and height
		 // must be explicit positive pixel counts, because createBitmap rejects zero or negative
		 // sizes.
		 ViewGroup.LayoutParams lp = Target.getLayoutParams();
		 Bitmap bitmap = Bitmap.createBitmap(lp.width,lp.height,Bitmap.Config.ARGB_8888);
		 BitmapDrawable bd = new BitmapDrawable(bitmap);
		 can = new Canvas(bitmap);
		
		 // The current background is painted into the new bitmap first, stretched to the layout
		 // size, so later drawing lands on top of what the view already showed.
		 if (Target.getBackground() != null)
		 {
			  Target.getBackground().setBounds(0, 0, lp.width, lp.height);
			  Target.getBackground().draw(can);
		 }
		 
		 // This must come after the old background has been drawn, because it replaces that
		 // background. From here on, drawing on can changes the view's background. The view has to
		 // be invalidated to show new drawing.
		 Target.setBackgroundDrawable(bd);
    }
	
	
	/**
	 *  Zadava Matrix obekt. Original code below (as text copied from Android Docs):<br>
	 * <b>setMatrix(Matrix matrix)</b>	void<br>
	 *    Replace the current matrix with a copy of the specified matrix.
	 * @param matrix
	 */
	public void Canvas_Set_Matrix(Matrix matrix)
	{
		can.setMatrix(matrix);
	}
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>drawRGB (int r, int g, int b)</b>	void<br>
     * Preporychno da se vika sled setMatrix !!!<br>
	 * 
     * <p>Fill the entire canvas' bitmap (restricted to the current clip) with<br>
	 * the specified RGB color, using srcover porterduff mode.</p>
	 * @param color vida - (0xAARRGGBB)
	 */
	public void Canvas_Draw_RGB(Integer color)
	{
		// color is a full 0xAARRGGBB value, and drawColor fills the whole current clip. The
		// Integer is unboxed, so null throws NullPointerException.
		can.drawColor(color);
	}
	
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint)</b>	void<br>
     * Preporychno da se vika sled setMatrix !!!<br>
	 * 
     * <p>Draw the bitmap using the specified matrix.</p>
	 * @param bitmap The bitmap to draw
	 * @param matrix The matrix used to transform the bitmap when it is drawn
	 * @param paint Optional. May be null. The paint used to draw the bitmap
	 */
	public void Canvas_Draw_Bitmap1(Bitmap bitmap, Matrix matrix, 
	 Paint paint)
	{
		can.drawBitmap(bitmap, matrix, paint);

	}
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>drawBitmap(Bitmap bitmap, float left, float top, Paint paint)</b>	void<br>
	 * <p>Draws the specified bitmap on screen, such that the top/left <br>
	 * corner of the bitmap is at (x,y), using the specified paint.</p>
	 * @param bitmap The bitmap to draw
	 * @param left The position of the left side of the bitmap being drawn
	 * @param top The position of the top side of the bitmap being drawn
	 * @param paint Optional. May be null. The paint used to draw the bitmap
	 */
	public void Canvas_Draw_Bitmap2(Bitmap bitmap, Float left, Float top, 
			Paint paint)
	{
		// A default paint is built on each call when none is given. Bitmap filtering is off, so
		// any transformed pixels are sampled, not smoothed.
		if (paint == null)
		 {
			 paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setFilterBitmap(false);
		}
     
     // left and top are boxed Float values unboxed here, so null throws NullPointerException.
     can.drawBitmap(bitmap, left, top, paint);
	}
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint)</b>	void<br>
     * <p>Draw the specified bitmap, scaling/translating automatically
     * to fill the destination rectangle. If the source rectangle is not </p>
     * null, it specifies the subset of the bitmap to draw.
     * <p>
     * @param bitmap The bitmap to draw using the specified paint
     * @param src May be null. The subset of the bitmap to be drawn
     * @param dst The rectangle that the bitmap will be scaled/translated
     *            to fit into
     * @param paint May be null. The paint used to draw the bitmap
	 */
	public void Canvas_Draw_Bitmap3(Bitmap bitmap, Rect RecSrc, Rect RecDst, Paint paint)
	{
		if (paint == null)
		 {
			 paint = new Paint();
			 paint.setFilterBitmap(false);
		 }
		 // A null source means the whole bitmap; for example, a 64x32 bitmap gives
		 // Rect(0,0,64,32).
		 if(RecSrc == null) RecSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		can.drawBitmap(bitmap, RecSrc,RecDst, paint);
	}
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint)</b>	void<br>
     * <p>Draw the specified bitmap intelligently scaling it to a destination
     * rectangle. The whole bitmap is drawn.
     * <p>
     * @param bitmap - The bitmap to be drawn
     * @param left - left coordinate of the target rectangle on the canvas
     * @param top - top coordinate of the target rectangle on the canvas
     * @param right - right coordinate of the target rectangle on the canvas
     * @param bottom - bottom coordinate of the target rectangle on the canvas
     * @param paint - May be null. The paint used to draw the bitmap.
     */
	 public void Canvas_Draw_Bitmap4(Bitmap bitmap, int left, int top, int right, int bottom, 
			 Paint paint)
	 {
		// right and bottom are exclusive edges: (10,20,110,70) gives a 100x50 target.
		Rect rec = new Rect(); 
		 rec.left = left;
		 rec.top = top;
		 rec.right = right;
		 rec.bottom =bottom;
		
		 if (paint == null)
		 {
			 paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setFilterBitmap(false);
		}
		 // A null source draws the whole bitmap, scaled to fill rec.
		 can.drawBitmap(bitmap, null,rec, paint);
	 }
	
	 
	 /**
	  * Draws into RecDst, rotated by gr degrees around RecDst's centre. For example, RecDst
	  * (0,0,100,50) pivots at (50,25). A null RecSrc means the whole bitmap.
	  */
	 public void DrawBitmapRotatedCenter(Bitmap bitmap, Rect RecSrc,Rect RecDst, Paint paint, float gr)
	 {
		 if (paint == null)
		 {
			 paint = new Paint();
			 paint.setFilterBitmap(false);
		 }
		 if(RecSrc == null) RecSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		 // save and restore confine the rotation to this one draw; without them, every later draw
		 // on can would stay rotated.
		 can.save();
		 can.rotate(gr, RecDst.centerX(),RecDst.centerY());
		 can.drawBitmap(bitmap, RecSrc,RecDst, paint);
		 can.restore();
	 }
	 
	 
	 /**
	  * Same as DrawBitmapRotatedCenter, except that the pivot (pX, pY) is given in canvas
	  * coordinates and does not depend on RecDst.
	  */
	 public void DrawBitmapRotated(Bitmap bitmap, Rect RecSrc, Rect RecDst,
	   Paint paint, float pX, float pY, float gr)
	 {
		 if (paint == null)
		 {
			 paint = new Paint();
			 paint.setFilterBitmap(false);
		 }
		 if(RecSrc == null) RecSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		 can.save();
		 can.rotate(gr, pX,pY);
		 can.drawBitmap(bitmap, RecSrc,RecDst, paint);
		 can.restore();
	 }
	 
	 /**
		 * Original code below (as text copied from Android Docs):<br>
		 * <b>drawBitmap (int[] colors, int offset, int stride, int x, int y, int width,<br>
		 * int height, boolean hasAlpha, Paint paint)</b>	void<br>
		 * <p>Draw the argb colors to the canvas, the colors are interpereted as a
    	 * bitmap.</p>
    	 * @param colors - array of colors (0xAARRGGBB)
    	 * @param offset - number of values to skip before the first color in the array of colors.
    	 * @param stride - The number of colors in the array between rows.
    	 * @param x - The x coordinate of the first color to draw
    	 * @param y - The y coordinate of the first color to draw
    	 * @param width -The number of colors to drawn in each row
    	 * @param height - The number of rows to drawn
    	 * @param hasAlpha - true if the alpha value is part of the colors array, otherwise false
    	 * @param paint - May be null. The paint used to draw the bitmap
		 */
	public void Canvas_Draw_BitmapPixels(int[] colors, int offset, int stride, 
				int x, int y, int width, int height, boolean hasAlfa, Paint paint)
	{
	
	 if (paint == null) paint = new Paint();
	
	// stride must be at least width. colors must hold offset + (height-1)*stride + width entries;
	// for example, width 10, height 3, stride 10 and offset 0 need 30.
	can.drawBitmap(colors, offset, stride, x,y, width, height, hasAlfa, paint);
	 
	}
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>drawCircle(float cx, float cy, float radius, Paint<br>
     * paint)</b>	void<br>
     * <p>Draw the specified circle using the specified paint.</p>
     * @param cx The x-coordinate of the center of the cirle to be drawn 
     * @param cy The y-coordinate of the center of the cirle to be drawn 
     * @param radius The radius of the cirle to be drawn
     * @param paint May be null. The paint used to draw the circle 
	 */
	 public void Canvas_Draw_Circle(float cx, float cy, float radius, Paint paint)
	 {
		 if (paint == null)
		 {
			 paint = new Paint();
			 paint.setFilterBitmap(false);
		 }
		 can.drawCircle(cx,cy, radius,paint);
	 }
	
	 /**
	  * Original code below (as text copied from Android Docs):<br>
	  * <b>drawRect(RectF rect, Paint paint)</b>	void<br>
	  * <p>Draw the specified Rect using the specified paint. The rectangle will<br>
      * be filled or framed based on the Style in the paint.</p>
	  * @param r The rectangle to be drawn
	  * @param paint The paint used to draw the rect
	  */
	 public void Canvas_Draw_Rect(CanvasWrapper.RectWrapper r, float radius, Paint paint)
	 {
		 if (paint == null)
		 {
			 paint = new Paint();
			 paint.setFilterBitmap(false);
		 }
		 can.drawRect(r.getObject(),paint);
	 }
	 
	 /**
	  * Original code below (as text copied from Android Docs):<br>
	  * <b>drawPoint(float x, float y, Paint paint)</b>	void<br>
 	  * <p>Draw a point at the specified (x,y) using the specified paint</p>
	  * @param x The x-coord of the point to be drawn
	  * @param y The y-coord of the point to be drawn
	  * @param paint - The paint used to draw the point
	  */
	public void Canvas_Draw_Point(float x, float y, Paint paint)
	{
		 if (paint == null)
		 {
			 paint = new Paint();
			 paint.setFilterBitmap(false);
		 }
		can.drawPoint(x, y,paint);
	}
	
	/**
     * Intersect the current clip with the specified rect. (intersect)
     */
	public void Canvas_clipRect(Float left, Float top, Float right, Float bottom)
    {
    	// The Float values are unboxed. The new clip is intersected with the old one, so only a
    	// later restore can widen it again.
    	can.clipRect(left, top, right, bottom);
    }

	public void Canvas_drawText(String str, float x, float y, Paint paint)
	{
	// Unlike the Canvas_Draw_ methods, this supplies no default paint, so the caller must pass
	// one.
	can.drawText(str, x, y, paint);
	}
 
	public void DrawTextRotated(String Text, float x, float y, Paint paint, float Degree)
	{
		// try/finally undoes the rotation even if drawText throws, which keeps the save count
		// balanced.
		can.save();
		try{
			can.rotate(Degree, x, y);
			can.drawText(Text, x, y, paint);
		}finally
		{
			can.restore();
		}
	}
	
	public void DrawTextRotatedCenter(String Text, float x, float y, Paint paint, float Degree)
	{
		can.save();
		try{
			// The pivot lies half the measured width right of x and half the measured height below
			// y. For example, width 80 and height 20 at (10,100) pivot at (50,110). The helpers
			// scale the text size by scaledDensity, so it is divided out first to measure the text
			// at the paint's own size, the size drawText uses.
			float
			  density = BA.applicationContext.getResources().getDisplayMetrics().scaledDensity,
			  px =MeasureStringWidth(Text, paint.getTypeface(),paint.getTextSize()/density)/2f+x,
			  py = MeasureStringHeight(Text, paint.getTypeface(),paint.getTextSize()/density)/2f+y; 
			
			can.rotate(Degree, px, py);
			can.drawText(Text, x, y, paint);
		}finally
		{
			can.restore();
		}
	}
	
	/**
	 * Unlike Canvas_Draw_Circle, this supplies no default for a null paint.
	 */
	public void Canvas_drawCircle(float cx, float cy, float radius, Paint paint)
	{
		can.drawCircle(cx, cy,radius,paint);
	}
	
	/**
	 * Original code below (as text copied from Android Docs):<br>
	 * <b>rotate(float degrees, float px, float py)</b>	void<br>
	 * <p>Preconcat the current matrix with the specified rotation.</p>
	 * @param degrees The amount to rotate in degrees.
	 * @param px The x-coord of the pivot point (about which to rotate)
	 * @param py The y-coord of the pivot point
	 */
	public void Canvas_rotate(float gradusi, float pivotX, float pivotY)
	{
	can.rotate(gradusi, pivotX, pivotY);
	}
	
	/**
	 * <b>int save() </b>	int
	 * <p>This call saves the current matrix and clip information<br> 
	 * onto a private stack. Subsequent calls to translate,<br>
	 * scale, rotate, skew, concat or clipRect,clipPath will all<br>
	 * operate as usual, but when the balancing call to<br> 
	 * restore() is made, those calls will be forgotten, and<br>
	 * the settings that existed before the save() will be<br>
	 * reinstated.</p>
	 * */
    public int Canvas_Save()
	{
	can.save();
	// This returns the count before saving, the level to go back to. On a fresh canvas it returns
	// 1, and Canvas_restoreToCount(1) undoes this save.
	return can.getSaveCount() - 1;
	}
    
	/**
	 * Efficient way to pop any calls to save() that happened
     * after the save count reached count.
     * @param count The save level to restore to
     * @see #Canvas_Save()
     * */
    public void Canvas_restoreToCount(int count)
	{
	// Pops every save made above count. A count below 1 throws IllegalArgumentException.
	can.restoreToCount(count);
	}
	
	/**
     * Draw the bitmap through the mesh, where mesh vertices are evenly
     * distributed across the bitmap.
     * 
     * @param bitmap The bitmap to draw using the mesh
     * @param meshWidth The number of columns in the mesh
     * @param meshHeight The number of rows in the mesh
     * @param verts Array of x,y pairs, specifying where the mesh should be drawn
     * @param vertOffset Number of verts elements to skip before drawing
     * @param colors May be null. Specifies a color at each vertex
     * @param colorOffset Number of color elements to skip before drawing
     * @param paint May be null. The paint used to draw the bitmap
     */
	public void drawBitmapMesh (Bitmap bitmap, int meshWidth, int meshHeight, 
			                float[] verts, int vertOffset, int[] colors, int colorOffset, 
			                Paint paint)
	{
	 // verts needs (meshWidth+1)*(meshHeight+1)*2 floats after vertOffset; for example, a 2x1 mesh
	 // needs 12.
	 can.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset,
					 colors, colorOffset, paint);
				
	
	}
	
	/**
	 * TextSize is in scaled units and is multiplied by scaledDensity, so size 10 at scaledDensity
	 * 2 measures as size 20.
	 */
	public float MeasureStringWidth(String Text,Typeface Typeface, float TextSize)
	{
		Paint pa = new Paint();
		
		pa.setTextSize(BA.applicationContext.getResources().getDisplayMetrics().scaledDensity*TextSize);
		pa.setTypeface(Typeface);
		pa.setStrokeWidth(0);
		pa.setStyle(Paint.Style.STROKE);
		pa.setTextAlign(Paint.Align.LEFT);
		return pa.measureText(Text);
	}

	/**
	 * Returns the height of the tight bounds of these exact glyphs, not the font's line height, so
	 * the value changes with the characters. An empty string gives 0, and null throws
	 * NullPointerException.
	 */
	public float MeasureStringHeight(String Text, Typeface Typeface, float TextSize)
	{
	Paint pa = new Paint();
	
	pa.setTextSize(BA.applicationContext.getResources().getDisplayMetrics().scaledDensity*TextSize);
	pa.setTypeface(Typeface);
	pa.setStrokeWidth(0);
	pa.setStyle(Paint.Style.STROKE);
	pa.setTextAlign(Paint.Align.LEFT);
		
	Rect r  =new Rect();
		pa.getTextBounds(Text, 0, Text.length() , r );
		
		return r.height();
	}

	
	
}
