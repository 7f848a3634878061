/*
 * Stand-in for the host's android.graphics.Camera, whose native half Robolectric's graphics
 * runtime lacks (there every call does nothing). It keeps a 3D transform with a save stack and
 * projects the z = 0 plane from the default camera location, 576 pixels in front of it.
 * Registered for every Robolectric run in robolectric.properties.
 */
package zalnero.com.canvas;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric gives each Camera its own instance of this class, so the transform and the save
 * stack belong to one camera.
 */
@Implements(Camera.class)
public class ShadowGraphicsCamera {
	private static final double CAMERA_DISTANCE = 576;
	/** Rows of a 3x4 affine transform, in a y-up space. */
	private double[][] transform = {{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}};
	private final ArrayDeque<double[][]> saved = new ArrayDeque<>();

	@Implementation
	protected void save() {
		// Each row is copied so that the saved state cannot change along with the live transform.
		double[][] copy = new double[3][];
		for (int row = 0; row < 3; row++)
			copy[row] = transform[row].clone();
		saved.push(copy);
	}

	@Implementation
	protected void restore() {
		// ArrayDeque.pop throws NoSuchElementException on an empty stack, so every restore needs
		// an earlier save.
		transform = saved.pop();
	}

	/** The operation applies to a point before the transform built so far. */
	private void preConcat(double[][] operation) {
		double[][] result = new double[3][4];
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 4; column++) {
				// The operation's implied fourth row is 0 0 0 1, so the translation column also
				// carries the transform's own offset.
				double sum = column == 3 ? transform[row][3] : 0;
				for (int k = 0; k < 3; k++)
					sum += transform[row][k] * operation[k][column];
				// For example, after rotateY(90), translate(10, 0, 0) adds -1 × 10 to the z
				// offset, so the x shift comes out as z = -10, nearer the camera.
				result[row][column] = sum;
			}
		transform = result;
	}

	@Implementation
	protected void translate(float x, float y, float z) {
		preConcat(new double[][] {{1, 0, 0, x}, {0, 1, 0, y}, {0, 0, 1, z}});
	}

	@Implementation
	protected void rotateX(float degrees) {
		double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
		preConcat(new double[][] {{1, 0, 0, 0}, {0, c, -s, 0}, {0, s, c, 0}});
	}

	@Implementation
	protected void rotateY(float degrees) {
		double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
		preConcat(new double[][] {{c, 0, s, 0}, {0, 1, 0, 0}, {-s, 0, c, 0}});
	}

	@Implementation
	protected void rotateZ(float degrees) {
		double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
		preConcat(new double[][] {{c, -s, 0, 0}, {s, c, 0, 0}, {0, 0, 1, 0}});
	}

	/** Screen y points down, so y changes sign on the way in and out of the 3D space. */
	@Implementation
	protected void getMatrix(Matrix matrix) {
		double[][] t = transform;
		// w is 1 on the z = 0 plane; a z offset of 576 gives w = 2 and halves everything, and a
		// negative z enlarges it.
		double w = (t[2][3] + CAMERA_DISTANCE) / CAMERA_DISTANCE;
		// Dividing by w scales the whole image for depth, and the third row holds the perspective
		// terms, each tilt divided by the camera distance.
		matrix.setValues(new float[] {
				(float) (t[0][0] / w), (float) (-t[0][1] / w), (float) (t[0][3] / w),
				(float) (-t[1][0] / w), (float) (t[1][1] / w), (float) (-t[1][3] / w),
				(float) (t[2][0] / CAMERA_DISTANCE / w), (float) (-t[2][1] / CAMERA_DISTANCE / w), 1f});
	}

	@Implementation
	protected void applyToCanvas(Canvas canvas) {
		Matrix matrix = new Matrix();
		getMatrix(matrix);
		// concat pre-multiplies, so the camera's matrix acts on points before the canvas's
		// existing transform does.
		canvas.concat(matrix);
	}

	/** The z part of the turned normal: the camera looks along z. */
	@Implementation
	protected float dotWithNormal(float dx, float dy, float dz) {
		// After rotateY(40), (0, 0, 1) gives cos 40°, about 0.766.
		return (float) (transform[2][0] * dx + transform[2][1] * dy + transform[2][2] * dz);
	}
}
