package zalnero.com.canvas;

import android.graphics.AvoidXfermode;
import android.graphics.ColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rasterizer;
import android.graphics.Shader;
import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

/**
 * Wraps one Paint for the B4A side. paint stays null until initialize is called, and every method
 * checks this first and throws a RuntimeException with its own message instead of failing deeper.
 */
@BA.Author("canvas_dev")
@BA.ShortName("cbgPaint")
public class PaintStart {
	/**
	 * This field is public, so code that reassigns it directly skips the setters. Only initialize
	 * creates it here.
	 */
	public Paint paint;

	public PaintStart()
	{
	}
	
	/**
	 * These expose the mode values as fields, so callers can pass them to SetAvoidExferMode.
	 */
	public final AvoidXfermode.Mode AvoidXfermodeTARGET = AvoidXfermode.Mode.TARGET;
	public final AvoidXfermode.Mode AvoidXfermodeAVOID = AvoidXfermode.Mode.AVOID;
	
	public void initialize()
	{
		// Calling initialize again replaces the paint with a default one, which drops every
		// earlier setting; holders of the old object from GetPaint keep the old one.
		paint = new Paint();
	}
	
	
	/**
	 * <b>Set the alpha component [0..255] of the paint's color.</b>
     * <p>
     * Note that serializing the resulting alpha component may be slightly
     * lossy as its serialized byte representation has limited range.
     * <p>
     * @see #setColor
     * @param Alfa set the alpha component [0..255] of the paint's color.
	 */
	public void setAlpha(int Alfa)
	{
		// The same guard opens every method below, so nothing touches paint before initialize.
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setAlpha(Alfa);
	}
	
	/**
	 * <b>void setAntiAlias(boolean aa)</b>
	 * <p>Helper for setFlags(), setting or clearing the 
	 * antiAlias bit. AntiAliasing smooths out the edges of what is 
	 * being drawn, but is has no impact on the interior of the 
	 * shape. See setFlags() for more details.
	 * @param antiAlias
	 */
	public void setAntiAlias(boolean antiAlias)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setAntiAlias(antiAlias);
	}

	public void setARGB(int a, int r, int g, int b)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		// Each component is 0..255; for example, (255,255,0,0) is opaque red. This also overwrites
		// any alpha set earlier.
		paint.setARGB(a, r, g, b);
	}
	
	/**<b> void setColor(int color)</b>
	 *   Set the paint's color. Note that the color is
     * an int containing alpha as well as r,g,b. This 32bit
     * value is not premultiplied, meaning that
     * its alpha can be any value, regardless of the values of
     * r,g,b.
     * @param color - The new color (including alpha) to set in the paint.
	 */
	public void setColor(int color)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
	  // Alpha is part of the value, so this replaces any earlier setAlpha; for example, 0x80FF0000
	  // is about half-transparent red.
	  paint.setColor(color);
	}
	
	/**<b> Set or clear the paint's ColorFilter.</b>
     * Pass null to clear the ColorFilter.
     * @param filter
	 */
	public void setColorFilter(ColorFilter filter)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setColorFilter(filter);
		
	}
	
	/**<b> Helper for setFlags(), setting or clearing the <br>
	 * DITHER_FLAG bit </b>
	 * @param dither
	 */
	public void setDither(boolean dither)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setDither(dither);
	}
	
	/**<b> Helper for setFlags(), setting or clearing the <br>
	 * FAKE_BOLD_TEXT_FLAG bit</b>
     * @param true za Bold
	 */
	public void setFakeBoldText(boolean fakeBoldText)
	{	
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setFakeBoldText(fakeBoldText);
	}
	
	/**<b> Helper for setFlags(), setting or clearing the <br>
	 * FILTER_BITMAP_FLAG bit </b>
	 * @param filterBitmap
	 */
	public void setFilterBitmap(boolean filterBitmap)
	{	
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setFilterBitmap(filterBitmap);
	}
	
	/**<b> Set the paint's flags, the bit mask that enables/disables antialiasing, dithering, <br>
	 * and text options.</b>
	 * @param flags - the new flag bits for the paint
	 */
	public void setFlags(int flags)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		// This replaces all flag bits at once, undoing earlier setAntiAlias, setDither and similar
		// calls. Combine the constants below with OR, e.g. ANTI_ALIAS_FLAG | DITHER_FLAG = 5.
		paint.setFlags(flags);
	}
	
	/**<b> void setRasterizer(Rasterizer rasterizer)</b>
	 * @param Set or clear the rasterizer objet. Pass null to clear the rasterizer.
	 */
	public void setRasterizer(Rasterizer rasterizer)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setRasterizer(rasterizer);
		
	}
	
	/**<b> Helper for setFlags(), setting or clearing the <br>
	 * LINEAR_TEXT_FLAG bit</b>
	 * @param linearText - true or false.
	 */
	public void setLinearText(boolean linearText)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setLinearText(linearText);
	}
	
	/**<b> void setMaskFilter (MaskFilter maskfilter)</b>
	 * @param maskfilter - Maskirane na vyvedenata graphika (ili null)
	 */
	public void setMaskFilter(MaskFilter maskfilter)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setMaskFilter(maskfilter);
	}

	/**<b> void setPathEffect(PathEffect effect)</b>
	 * @param effect - the path effect, or null to clear it
	 */
	public void setPathEffect (PathEffect effect)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setPathEffect(effect);
	}
	
	/**<b> Set or clear the shader object. Pass null to clear <br>
		 * any previous shader.</b>
		 * @param shader - the shader, or null
		 */
	public void setShader(Shader shader)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		paint.setShader(shader);
	}
	
/**<b>void setShadowLayer (float radius, float dx, float dy, int shadowColor)</b>
 * @param radius Obekta
 * @param dx 
 * @param dy
 * @param shadowColor  - (0xAARRGGBB) format
 */
	public void setShadowLayer (float radius, float dx, float dy, int shadowColor)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		
		// A radius of 0 removes the shadow layer. The alpha of shadowColor applies to the shadow.
		paint.setShadowLayer(radius, dx, dy, shadowColor);
	}

	/**<b> Helper for setFlags(), setting or clearing the <br>
	STRIKE_THRU_TEXT_FLAG bit</b>
	 * @param strikeThruText<br> 
	 * - whether text is drawn with a strike-through line
	*/
	public void StrikeThruText(boolean strikeThruText)
	{	
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setStrikeThruText(strikeThruText);
	}
	
/**
 * <b> Specifies the treatment of the beginning and ending of <br>
 * stroked lines and paths. Used by Paints for stroking <br>
 * geometry.</b>
 * @param cap - Zadava kapachka
 */
	public void setStrokeCap(Paint.Cap cap)
	{   
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setStrokeCap(cap);
	}	

	/**
	 * <b> Specifies the beveling at the junction of consecutive <br>
	 * lines( <b>join</b>) of this paint. Used by Paints for stroking <br>
	 * geometry. This does not effect Paints stroking text.</b>
	 * @param join- Specifies the join-style to use for strokes in this paint
	 */	
	public void setStrokeJoin(Paint.Join join)
	{
		if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
		paint.setStrokeJoin(join);
	}
	
	
	/**
	 * <b> Sets the limit at which a sharp corner is drawn<br> 
	 * beveled.</b>
	 * @param miter - the miter limit
	 */	
    public void setStrokeMiter(float miter)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setStrokeMiter(miter);
    }
    
    /**
     * <b> Set the stroke width for this paint.</b>
     * @param width - stroke width to set in the paint.
     */ 
    public void setStrokeWidth(float width)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setStrokeWidth(width);
    }
    
    
    /**
     * <b> Set the paint's style, used for controlling how primitives'.</b>
     * geometries are interpreted (except for drawBitmap, <br>
     * which always assumes Style.FILL)
     * @param style<br> 
     * Style.FILL<br>
     * Style.FILL_AND_STROKE<br>
     * Style.STROKE
     */
    public void setStyle(Paint.Style style)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setStyle(style);
    }
    
	/**<b> Helper for setFlags(), setting or clearing the <br>
     * SUBPIXEL_TEXT_FLAG bit</b>
     * @param Boolean to turn on and off subpixel text.
     * @internal When true, draw/measure text with subpixel positioning.<br>
     */
    public void setSubpixelText(boolean subpixelText)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setSubpixelText(subpixelText);
    }
    
    /**<b> Set the paint's text alignment.</b>
     * @param align<br> 
     * @value align.LEFT, align.CENTER or align.RIGHT<br>
     * @internal How the text is to be aligned horizontally.
     */
    public void setTextAlign(Paint.Align align)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setTextAlign(align);
    }
    
    /**<b> Sets the text scale on the paint's X axis.</b>
     * @param scaleX - value to scale the text by
     */
    public void setTextScaleX(float scaleX)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setTextScaleX(scaleX);
    }
    
    /**<b> Set the paint's text size.</b>
     * @param size - the text size
     */
    public void setTextSize(float size)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	// The size is in pixels with no density scaling, unlike the Measure helpers in the canvas
    	// class, which multiply by scaledDensity.
    	paint.setTextSize(size);
    }
    
    
    /**
     * <b> Set the paint's horizontal skew factor for text. This<br> 
     * is used to simulate oblique text.</b>
     * @param skewX - amount of skew
     */
    public void setTextSkewX(float skewX)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setTextSkewX(skewX);
    }
    /**
     * <b> Set or clear the typeface of this paint.</b>
     * @param typeface - typeface object or null<br> 
     */

    public void setTypeface(Typeface typeface)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	paint.setTypeface(typeface);
    }
    
    /**
     * <b>Helper for setFlags(), setting or clearing the UNDERLINE_TEXT_FLAG bit</b>
     * Underlining affects only drawn text.<br>
     * @param underlineText<br>
     * boolean: Vi pokazva dali e vkluchen podchertavaneto<br>
     */
    public void setUnderlineText(boolean underlineText)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
        paint.setUnderlineText(underlineText);
    } 
    
    /**<b> Set the transfer mode to an AvoidXfermode</b>
     * 
     * @param Mod - AvoidXfermodeTARGET or AvoidXfermodeAVOID<br>
     * @param color - the key color<br>
     * @param tolerans - the tolerance for matching the key color
     */
    public void  SetAvoidExferMode(AvoidXfermode.Mode Mod, int color, int tolerans)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	// A new AvoidXfermode is built on each call and replaces whatever transfer mode the paint
    	// had.
    	paint.setXfermode(new AvoidXfermode(color, tolerans, Mod));
    }

    /**<b> Return the width of the text.</b>
     * @param text The text to measure. Cannot be null.
     * @return the width of the text
     */
    public float measureText(String text)
    {
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	// Uses the paint's current text size as is, with no density scaling.
    	return paint.measureText(text);
    }
	
    /**<b> Measure the text, stopping early if the measured width exceeds maxWidth.</b>
     * @param text--The text to measure. Cannot be null.
     * @param measureForwards- If true, measure forwards,<br>
      starting at the beginning of the text. If false, measure backwards, from the end of the text.
     * @param maxWidth- The maximum width to accumulate.
     * @param measuredWidth-  Optional. If not null, returns the actual width measured.
     * @return	The number of chars that were measured.
    	*/  
    
    public int breakText(String text, boolean measureForwards,
    		float maxWidth, float[] measuredWidth)
    {
    	  if (paint == null) {
              throw new RuntimeException("Paint trqbva da se inicializira");
          }

    	    // Returns how many chars fit within maxWidth. If measuredWidth is given, it needs at
    	    // least one element, and element 0 receives the width.
    	    return paint.breakText(text, measureForwards,
    	    		maxWidth, measuredWidth);	 
    }
	/**
	 * <b>Restores the paint to its default settings. 
	 * Removing any shaders, effects,or filters.</b>
	 * when you want to re-use the same paint object
	 */
	public void Reset()
	{
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
      // Clears shader, filters and text settings, but keeps the same object, so references
      // returned by GetPaint stay valid.
      paint.reset();
	}
	
	public void clearShadowLayer()
	{
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
	  paint.clearShadowLayer();
	}
	
	/*internal - metoda za bridge*/
    public Paint GetPaint()
    {
    	// Returns the live Paint, not a copy, so later setter calls change what the caller holds.
    	if(paint==null)
			throw new RuntimeException("Paint trqbva da se inicializira");
    	return paint;
    }
	/**
	 * These values are the bits of Android's Paint flags; combine them with OR for setFlags, e.g.
	 * ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG = 3.
	 */
	public final int ANTI_ALIAS_FLAG = Paint.ANTI_ALIAS_FLAG;
	public final int DEV_KERN_TEXT_FLAG = Paint.DEV_KERN_TEXT_FLAG;
	public final int DITHER_FLAG = Paint.DITHER_FLAG;
	public final int FAKE_BOLD_TEXT_FLAG = Paint.FAKE_BOLD_TEXT_FLAG;
	public final int FILTER_BITMAP_FLAG = Paint.FILTER_BITMAP_FLAG;
	public final int LINEAR_TEXT_FLAG = Paint.LINEAR_TEXT_FLAG;
	public final int STRIKE_THRU_TEXT_FLAG = Paint.STRIKE_THRU_TEXT_FLAG;
	public final int SUBPIXEL_TEXT_FLAG = Paint.SUBPIXEL_TEXT_FLAG;
	public final int UNDERLINE_TEXT_FLAG = Paint.UNDERLINE_TEXT_FLAG;
	
	/**
	 * @see Paint.Join
	 */
	public final Paint.Join BEVEL = Paint.Join.BEVEL;
	public final Paint.Join  MITER = Paint.Join.MITER;
	public final Paint.Join  ROUND = Paint.Join.ROUND;
	/**
	 * @see Paint.Cap
	 */
	public final Paint.Cap	Cap_BUTT = Paint.Cap.BUTT;
	public final Paint.Cap  Cap_ROUND = Paint.Cap.ROUND;
	public final Paint.Cap  Cap_SQUARE = Paint.Cap.SQUARE;
	/**
	 * @see Paint.Style
	 */
	public final Paint.Style Style_FILL = Paint.Style.FILL;
	public final Paint.Style Style_FILL_AND_STROKE = Paint.Style.FILL_AND_STROKE;
	public final Paint.Style Style_STROKE = Paint.Style.STROKE;
	/**
	 * @see Paint.Align
	 */
	public final  Paint.Align  AlignLeft = Paint.Align.LEFT;
	public final Paint.Align AlignRIGHT = Paint.Align.RIGHT;
	public final Paint.Align AlignCENTER =   Paint.Align.CENTER;
}
