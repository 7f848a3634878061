/*
 * Plays Android's side for one widget: the app, the widget and alarm managers, the receiver's
 * component, and one service controller reused for every start. Each broadcast or fired alarm is
 * sent and the main looper idled so the receiver runs. The service start that the receiver
 * requested is then run, so callers see the widget after its work is done.
 */
package com.zalnero.spyexpertcamlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Starts the clock widget as a launcher would, under Robolectric: mvn -q test -Dtest=WidgetHost.
 * It plays the launcher's and Android's part only (placing the widget, delivering broadcasts,
 * running the service starts and alarms, drawing the widget); the tests drive the widget through it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetHost {
	static final int WIDGET_ID = 1;
	Application app;
	AppWidgetManager widgets;
	AlarmManager alarms;
	ComponentName receiver;
	private ServiceController<spycamwidget> service;
	private int startId;

	/** A fresh process of the app, and the widget placed on the home screen. */
	void placeWidget() {
		// processBA is static and outlives a test, so clearing it keeps an earlier run's runtime
		// from reaching this one.
		spycamwidget.processBA = null;
		app = RuntimeEnvironment.getApplication();
		widgets = AppWidgetManager.getInstance(app);
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		receiver = new ComponentName(app, spycamwidget.spycamwidget_BR.class);
		// Binding makes getAppWidgetIds report this id for the receiver, and removeWidget counts
		// on that.
		shadowOf(widgets).bindAppWidgetId(WIDGET_ID, receiver);
	}

	void broadcast(String action) {
		// Only WIDGET_ID is named, even when a test has bound more ids.
		deliver(new Intent(action).setComponent(receiver)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WIDGET_ID}));
	}

	/** Removes one placed widget as Android does: the id goes, then DELETED, and DISABLED after the last. */
	void removeWidget(int id) {
		shadowOf(widgets).bindAppWidgetId(id, null);
		deliver(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(receiver)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
		if (widgets.getAppWidgetIds(receiver).length == 0)
			broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
	}

	/** Delivers the broadcast to the app's receiver and runs the service start that it asks for. */
	void deliver(Intent broadcast) {
		app.sendBroadcast(broadcast);
		runRequestedStart();
	}

	void runRequestedStart() {
		// Idling runs the queued broadcast or pending intent, which records the service start
		// taken on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		// The controller is built once and reused, so onCreate runs a single time and later starts
		// reach the same service, as on a device.
		if (service == null)
			service = Robolectric.buildService(spycamwidget.class, start).create();
		// Start ids count 1, 2, 3 across the host's life, as Android numbers onStartCommand calls.
		service.withIntent(start).startCommand(0, ++startId);
	}

	ScheduledAlarm nextAlarm() {
		// Gives null when nothing is scheduled, and the tests read null as a cancelled schedule.
		return shadowOf(alarms).peekNextScheduledAlarm();
	}

	void fireAlarm() throws Exception {
		// Sending records a service start. The alarm stays listed until that start schedules the
		// next one, which replaces it because the PendingIntent matches.
		nextAlarm().operation.send();
		runRequestedStart();
	}

	ImageView clock() {
		return shadowOf(widgets).getViewFor(WIDGET_ID).findViewById(R.id.imageview1);
	}

	/** Lays the widget out and draws its clock image, as the launcher shows it. */
	Bitmap render() {
		View widget = shadowOf(widgets).getViewFor(WIDGET_ID);
		// No launcher cell size is given, so the widget takes its own natural size.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		widget.measure(unspecified, unspecified);
		widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
		ImageView clock = clock();
		// createBitmap throws on a zero width or height, so the image view must lay out to a real
		// size.
		Bitmap image = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
		clock.draw(new Canvas(image));
		return image;
	}

	private static void save(Bitmap image, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 is ignored.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("widget image: " + new File(path).getAbsolutePath() + " (" + image.getWidth() + "x"
				+ image.getHeight() + ")");
	}

	@Test
	public void run() throws Exception {
		String path = System.getProperty("widget.png", "target/widget.png");
		placeWidget();
		broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		save(render(), path);

		System.out.println("next redraw: " + new Date(nextAlarm().getTriggerAtMs()));
		fireAlarm();
		// The default target/widget.png becomes target/widget-redrawn.png.
		save(render(), path.replace(".png", "-redrawn.png"));

		clock().performClick();
		runRequestedStart();
		Intent opened = shadowOf(app).getNextStartedActivity();
		// setup takes the activity through create, start and resume, as a real launch would.
		Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
				.setup();
		System.out.println("tap opened: " + opened.getComponent().getClassName());

		removeWidget(WIDGET_ID);
		System.out.println("after removal: alarm " + (nextAlarm() == null ? "gone" : "still set")
				+ ", service " + (shadowOf(app).getNextStoppedService() != null ? "stopped" : "running"));
	}
}
