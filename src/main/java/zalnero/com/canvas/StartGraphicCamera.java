package zalnero.com.canvas;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

import anywheresoftware.b4a.BA;

/**
 * Wraps one Camera created in the constructor. All rotations and translations build up in that
 * object until it is restored.
 */
@BA.ShortName("cbgGraphCamera") 
public class StartGraphicCamera {
	public Camera cam;
  
	public StartGraphicCamera()
	{
		cam = new Camera();
	}
	
	/**
	 * Modify the canvas' matrix by applying the camera's <br>
	 * current rotation and location to it.
	 * @param c - The canvas whose matrix receives the camera transform
	 */
	public void applyToCanvas(Canvas c)
    {
		// This changes the canvas matrix itself, so wrap the drawing in canvas save and restore to
		// limit its reach.
		cam.applyToCanvas(c);
    }
	
	/**
	 * Return the dot-product of the 3 float values against the camera's orientation. 
	 * (e.g. result = x*camX + y*camY + z*camZ)
	 * @param dx The x-component of the normal to be transformed
	 * @param dy The y-component of the normal to be transformed
	 * @param dz The z-component of the normal to be transformed
	 * @return The dot-product of the camera's orientation and the normal vector.
	 */
    public float Camera_dotWithNormal(float dx, float dy, float dz)
    {
    	return  cam.dotWithNormal(dx,dy,dz);
    }
    /**
     * Fill the specified matrix with the camera's current rotation and location transform
     * @param matrix A transformation matrix, or null to create a new one
     * @return A transformation matrix
     */
    public Matrix Camera_getMatrix(Matrix matrix)
    {
    	// A null argument gets a new matrix. Otherwise the caller's matrix is overwritten and
    	// returned, so the result is the same object.
    	if(matrix == null) 
    		matrix = new Matrix();
    	
    	cam.getMatrix(matrix);
    	
    	return matrix;
    }
    
    /**
     * Saves the camera state. Each save should have a call to restore.
     */
    public void Camera_save()
    {
    	cam.save();
    }

    /**
     * Restores the camera state saved by the last call to save.
     */
    public void Camera_restore()
    {
    	cam.restore();
    }
    /**
     * Rotate the camera around its Z axis.
     * @param z- The z-rotation in degrees
     */
    public void Camera_rotateZ(float z)
    {
    	cam.rotateZ(z);
    }
 
    public void Camera_rotateY(float y)
    {
    	cam.rotateY(y);    	
    }

    public void Camera_rotateX(float x)
    {    
    	cam.rotateX(x);
    }

    public void Camera_translate(float x, float y, float z)
    {
    	cam.translate(x, y, z); 
    	
    	 
    }
	
}
