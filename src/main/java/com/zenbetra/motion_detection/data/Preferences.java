package com.zenbetra.motion_detection.data;

/**
 * Holds process-wide settings as mutable static fields. The class is abstract and its constructor
 * private, so it is never instantiated, and a change made anywhere is seen by all readers.
 */
public abstract class Preferences {

	/**
	 * If set to true, motion detection will use RGB when performing
	 * calculations.
	 */
	public static boolean USE_RGB = true;

	/**
	 * If set to true, motion detection will use luma when performing
	 * calculations.
	 */
	public static boolean USE_LUMA = false;

	/**
	 * If set to true, motion detection will use state when performing
	 * calculations.
	 */
	public static boolean USE_STATE = false;

	/**
	 * If set to true, images will be saved for the previous state.
	 */
	public static boolean SAVE_PREVIOUS = false;
	
	/**
	 * If set to true, images will be saved for the original state.
	 */
	public static boolean SAVE_ORIGINAL = true;

	/**
	 * If set to true, images will be saved when motion changes.
	 */
	public static boolean SAVE_CHANGES = false;

	/**
	 * This should be set to the minimum amount of time between saves.
	 */
	public static int PICTURE_DELAY = 10 * 1000; // 10 seconds

	/**
	 * Can't instantiate the class.
	 */
	private Preferences() {
	}
}
