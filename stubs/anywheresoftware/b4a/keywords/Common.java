/*
 * Stand-in for B4A's runtime class Common (no registry serves it): the keywords that this project
 * calls, doing their work with Android's own classes.
 */
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	/** Files as key=value text (java.util.Properties), so a written map reads back the same. */
	public static class File {
		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static boolean Exists(String dir, String fileName) {
			// B4A's Exists also answers for File.DirAssets, but here only real directories count.
			return new java.io.File(dir, fileName).exists();
		}

		public static void WriteMap(String dir, String fileName, anywheresoftware.b4a.objects.collections.Map map)
				throws IOException {
			Properties properties = new Properties();
			for (java.util.Map.Entry<Object, Object> entry : map.getObject().entrySet())
				properties.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
				properties.store(out, null);
			}
		}

		public static anywheresoftware.b4a.objects.collections.Map ReadMap(String dir, String fileName)
				throws IOException {
			Properties properties = new Properties();
			try (FileInputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
				properties.load(in);
			}
			anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
			map.Initialize();
			for (String key : properties.stringPropertyNames())
				map.Put(key, properties.getProperty(key));
			return map;
		}
	}

	/** Ticks are milliseconds since the epoch, shown in the device's time zone. */
	public static class DateTime {
		public static final long TicksPerMinute = 60 * 1000;

		public static long getNow() {
			return System.currentTimeMillis();
		}

		/** 1 = Sunday to 7 = Saturday. */
		public static int GetDayOfWeek(long ticks) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(ticks);
			return calendar.get(Calendar.DAY_OF_WEEK);
		}

		public static String Time(long ticks) {
			// Uses a fixed HH:mm:ss pattern, whereas B4A's Time follows the settable
			// DateTime.TimeFormat.
			return new SimpleDateFormat("HH:mm:ss").format(ticks);
		}

		public static String Date(long ticks) {
			// Uses a fixed pattern, whereas B4A follows DateTime.DateFormat.
			return new SimpleDateFormat("MM/dd/yyyy").format(ticks);
		}
	}

	public static class Colors {
		public static final int Black = Color.BLACK;
		public static final int Blue = Color.BLUE;
		public static final int Cyan = Color.CYAN;
		public static final int Gray = Color.GRAY;
		public static final int Green = Color.GREEN;
		public static final int LightGray = Color.LTGRAY;
		public static final int Magenta = Color.MAGENTA;
		public static final int Red = Color.RED;
		public static final int Transparent = Color.TRANSPARENT;
		public static final int White = Color.WHITE;
		public static final int Yellow = Color.YELLOW;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return Color.argb(alpha, red, green, blue);
		}
	}

	public static class Typeface {
		public static android.graphics.Typeface LoadFromAssets(String fileName) {
			return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
		}
	}

	/** Activity is a module's class; a service is no activity, so it opens in a new task. */
	public static void StartActivity(BA ba, Object activity) {
		// Only a module class works here, whereas B4A's StartActivity also takes the module's name
		// as a string.
		Intent intent = new Intent(BA.applicationContext, (Class<?>) activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BA.applicationContext.startActivity(intent);
	}

	/** Schedules one start of the service at time; a new schedule replaces the old one. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		AlarmManager alarms = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		alarms.setExact(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, scheduledStart(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) {
		AlarmManager alarms = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		alarms.cancel(scheduledStart(ba, service));
	}

	public static void StopService(BA ba, Object service) {
		BA.applicationContext.stopService(serviceIntent(ba, service));
	}

	/** "" names the calling module's own service; any other service is its module's class. */
	private static Intent serviceIntent(BA ba, Object service) {
		String className = "".equals(service) ? ba.className : ((Class<?>) service).getName();
		return new Intent().setComponent(new ComponentName(BA.applicationContext, className));
	}

	private static PendingIntent scheduledStart(BA ba, Object service) {
		return PendingIntent.getService(BA.applicationContext, 1, serviceIntent(ba, service),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
