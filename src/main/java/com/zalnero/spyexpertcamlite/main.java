/*
 * Hands out the activity's class and runs spycamwidget's process-globals build at most once per
 * process.
 */
package com.zalnero.spyexpertcamlite;

/**
 * The app's activity module. The widget opens it on a tap, and the widget's service has it build
 * every module's process globals.
 */
public class main extends android.app.Activity {
	private static boolean processGlobalsInitialized;

	public static Class<?> getObject() {
		return main.class;
	}

	public static void initializeProcessGlobals() {
		if (processGlobalsInitialized)
			return;
		try {
			spycamwidget._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Set only after the build succeeds, so a build that throws is tried again on the next
		// call.
		processGlobalsInitialized = true;
	}
}
