/*
 * Stand-in for B4A's runtime class RemoteViewsWrapper (no registry serves it): a module's widget
 * views, pushed through AppWidgetManager, with taps and widget broadcasts routed to the module's
 * subs through its receiver and service.
 */
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
	private static final String CLICKED_VIEW = "b4a_widget_click";
	private int layoutId;
	private String eventPrefix;
	private RemoteViews views;

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventPrefix) {
		RemoteViewsWrapper wrapper = new RemoteViewsWrapper();
		wrapper.layoutId = layoutId;
		wrapper.eventPrefix = eventPrefix;
		wrapper.views = wrapper.newViews(ba);
		return wrapper;
	}

	/** The layout's views with a click intent on each view that the module has a _click sub for. */
	private RemoteViews newViews(BA ba) {
		Context context = BA.applicationContext;
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
		for (String sub : ba.htSubs.keySet()) {
			if (!sub.endsWith("_click"))
				continue;
			String viewName = sub.substring(0, sub.length() - "_click".length());
			int viewId = viewId(viewName);
			if (viewId == 0)
				continue;
			Intent click = new Intent().setComponent(receiver(ba)).putExtra(CLICKED_VIEW, viewName);
			remoteViews.setOnClickPendingIntent(viewId,
					PendingIntent.getBroadcast(context, viewId, click, PendingIntent.FLAG_IMMUTABLE));
		}
		return remoteViews;
	}

	private static int viewId(String viewName) {
		Context context = BA.applicationContext;
		return context.getResources().getIdentifier(viewName.toLowerCase(), "id", context.getPackageName());
	}

	private static ComponentName receiver(BA ba) {
		String module = ba.className.substring(ba.className.lastIndexOf('.') + 1);
		return new ComponentName(BA.applicationContext, ba.className + "$" + module + "_BR");
	}

	public void SetImage(BA ba, String viewName, Bitmap image) {
		views.setImageViewBitmap(viewId(viewName), image);
	}

	/** Pushes the views to every widget of the module, then starts afresh for the next update. */
	public void UpdateWidget(BA ba) {
		AppWidgetManager manager = AppWidgetManager.getInstance(BA.applicationContext);
		manager.updateAppWidget(manager.getAppWidgetIds(receiver(ba)), views);
		views = newViews(ba);
	}

	/** Raises the event that the intent stands for, and tells whether it was a widget event. */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		if (intent == null)
			return false;
		String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
			ba.raiseEvent(this, eventPrefix + "_requestupdate");
		else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
			ba.raiseEvent(this, eventPrefix + "_disabled");
		else if (intent.hasExtra(CLICKED_VIEW))
			ba.raiseEvent(this, intent.getStringExtra(CLICKED_VIEW) + "_click");
		else
			return false;
		return true;
	}
}
