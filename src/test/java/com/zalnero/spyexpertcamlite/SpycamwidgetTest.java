/*
 * Drives the widget through WidgetHost as Android would, with one fresh process and one placed
 * widget per test. It then checks the drawn image, the settings file, the alarm schedule, and the
 * services and activity that were started or stopped. Two tests instead call spycamwidget's static
 * helpers and its service lifecycle directly.
 */
package com.zalnero.spyexpertcamlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The widget's work, driven as Android drives it: a broadcast to the receiver, then the service start it asks for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpycamwidgetTest {
	private final WidgetHost host = new WidgetHost();
	private File settings;

	@Before
	public void setUp() {
		host.placeWidget();
		// The widget writes its colour defaults to this file on the first draw when the file is
		// absent.
		settings = new File(host.app.getFilesDir(), "DigWidSettings.txt");
	}

	/**
	 * Scans rows from top, inclusive, to bottom, exclusive, for a pixel exactly equal to
	 * Color.GREEN, the default text colour. A partly blended edge pixel does not count.
	 */
	private static boolean hasInk(Bitmap image, int top, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getPixel(x, y) == Color.GREEN)
					return true;
		return false;
	}

	private String settingsText() throws Exception {
		return new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void updateDrawsDayTimeAndDateIntoTheWidget() {
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

		Bitmap image = ((BitmapDrawable) host.clock().getDrawable()).getBitmap();
		// The image is 140 by 100, and the three bands below split its height into day, time and
		// date.
		assertEquals(140, image.getWidth());
		assertEquals(100, image.getHeight());
		assertTrue("day of the week", hasInk(image, 0, 22));
		assertTrue("HH:mm", hasInk(image, 35, 72));
		assertTrue("date", hasInk(image, 80, 100));
		// The top-left pixel must stay fully transparent, untouched by the panel.
		assertEquals(Color.TRANSPARENT, image.getPixel(0, 0));
	}

	@Test
	public void firstDrawWritesDefaultsAndAnExistingFileIsNotRewritten() throws Exception {
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		for (String entry : new String[] {"panelcolors=Blue", "transparency=70%", "textcolors=Green",
				"panelcolors2=Black", "transparency2=70%", "textcolors2=Red"})
			assertTrue(entry, settingsText().contains(entry));

		// With one entry written by hand, the next update must keep that text byte for byte and
		// still build a new image.
		Files.write(settings.toPath(), "panelcolors=Red\n".getBytes(StandardCharsets.UTF_8));
		Object firstImage = host.clock().getDrawable();
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		assertEquals("panelcolors=Red\n", settingsText());
		assertNotSame(firstImage, host.clock().getDrawable());
	}

	@Test
	@Config(instrumentedPackages = "anywheresoftware.b4a.keywords") // its clock is then Robolectric's
	public void eachStartSchedulesTheNextWholeMinuteAndTheScheduledStartRedraws() throws Exception {
		// One millisecond past minute 20, so the next whole minute is 21 × 60000 ms.
		SystemClock.setCurrentTimeMillis(20 * 60000 + 1);
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		assertEquals(21 * 60000, host.nextAlarm().getTriggerAtMs());

		SystemClock.setCurrentTimeMillis(21 * 60000);
		// The alarm's saved intent carries no action, so the scheduled start is a plain service
		// start, unlike the update broadcast.
		Intent scheduled = shadowOf(host.nextAlarm().operation).getSavedIntent();
		assertNull(scheduled.getAction());
		Object firstImage = host.clock().getDrawable();
		host.fireAlarm();
		assertNotSame(firstImage, host.clock().getDrawable());
		// Firing exactly on minute 21 schedules minute 22, not minute 21 again.
		assertEquals("an exact minute moves a full minute on", 22 * 60000, host.nextAlarm().getTriggerAtMs());
	}

	@Test
	public void removingTheLastWidgetOrDisablingCancelsTheScheduleAndStopsTheService() {
		// A second widget is bound to the same receiver, but the update broadcast still names only
		// the first id.
		shadowOf(host.widgets).bindAppWidgetId(WidgetHost.WIDGET_ID + 1, host.receiver);
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		host.removeWidget(WidgetHost.WIDGET_ID + 1);
		assertNotNull("the other widget keeps its clock", host.nextAlarm());
		assertNull(shadowOf(host.app).getNextStoppedService());

		// With the file gone, any redraw during or after the removal would write it again, and the
		// check below would catch that.
		settings.delete();
		host.removeWidget(WidgetHost.WIDGET_ID);
		assertNull(host.nextAlarm());
		assertEquals(spycamwidget.class.getName(),
				shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
		assertFalse("no redraw after the removal", settings.exists());

		// A later update schedules again, and DISABLED on its own, with no DELETED before it, also
		// cancels.
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		assertNotNull(host.nextAlarm());
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertNull(host.nextAlarm());
	}

	@Test
	public void tapOnTheClockOpensMain() {
		host.broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		host.clock().performClick();
		// The tap leads to a service start, and running that start is what opens the activity.
		host.runRequestedStart();

		Intent opened = shadowOf(host.app).getNextStartedActivity();
		assertEquals(main.class.getName(), opened.getComponent().getClassName());
		// The start comes from outside an activity, which Android allows only with a new task.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void colourAndTransparencyNames() throws Exception {
		// "Blue" with alpha 76 gives argb(76, 0, 0, 255), while "Transparent" and an unknown name
		// both give 0 whatever alpha is passed.
		assertEquals(Color.argb(76, 0, 0, 255), spycamwidget._getargbfromstring("Blue", (short) 76));
		assertEquals(0, spycamwidget._getargbfromstring("Transparent", (short) 200));
		assertEquals(0, spycamwidget._getargbfromstring("Pink", (short) 200));
		assertEquals(Color.RED, spycamwidget._getcolorfromstring("Red"));
		assertEquals(Color.TRANSPARENT, spycamwidget._getcolorfromstring("Pink"));
		// "70%" maps to alpha 76, about 30% of 255; a percentage with no mapping, such as "75%",
		// gives 0.
		assertEquals(76, spycamwidget._gettransparencyfromstring("70%"));
		assertEquals(0, spycamwidget._gettransparencyfromstring("75%"));
	}

	@Test
	public void processGlobalsAreBuiltOnceAndEachServiceCreatesItsViews() {
		ServiceController<spycamwidget> first = Robolectric.buildService(spycamwidget.class).create();
		Object ba = spycamwidget.processBA;
		Object views = spycamwidget._rv;
		assertNotNull(views);
		first.destroy();
		// Destroy clears the service reference but keeps processBA itself.
		assertNull(spycamwidget.processBA.service);

		spycamwidget second = Robolectric.buildService(spycamwidget.class).create().get();
		assertSame(ba, spycamwidget.processBA);
		assertSame(second, spycamwidget.processBA.service);
		// Each create sets a new _rv, even though processBA is reused.
		assertNotSame(views, spycamwidget._rv);
	}
}
