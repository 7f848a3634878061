/*
 * Stand-in for B4A's runtime class BA, which no registry serves: the members that this project
 * calls, doing their work with Android's own classes.
 */
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/** The runtime state of one module: its context, its subs and whether it may raise events. */
public class BA {
	public @interface ShortName { String value(); }

	public @interface Author { String value(); }

	public @interface Version { float value(); }

	public static Context applicationContext;
	/** The module's class name; its service and its receiver are named after it. */
	public final String className;
	/** The module's subs, keyed by lower-case name without the leading underscore. */
	public final HashMap<String, Method> htSubs = new HashMap<String, Method>();
	public Service service;
	private boolean activityPaused;

	public BA(Context context, Object unusedActivity, Object unusedSender, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.className = className;
	}

	public void loadHtSubs(Class<?> module) {
		for (Method sub : module.getDeclaredMethods()) {
			if (sub.getName().startsWith("_") && Modifier.isStatic(sub.getModifiers()))
				htSubs.put(sub.getName().substring(1).toLowerCase(), sub);
		}
	}

	public void setActivityPaused(boolean value) {
		activityPaused = value;
	}

	/** Calls the sub named by the event, when the module has it and is not paused. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		Method sub = htSubs.get(event.toLowerCase());
		if (sub == null || activityPaused)
			return null;
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The index of the first value equal to test, or -1 when none is. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test.equals(values[i]))
				return i;
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
		return Enum.valueOf(type, name);
	}
}
