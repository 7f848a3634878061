/*
 * Stand-in for B4A's runtime class ServiceHelper (no registry serves it). The services here need
 * no help from it beyond existing: they are started and stopped through Android directly.
 */
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	/** Nothing is shared between services in this stand-in, so there is nothing to prepare. */
	public static void init() {
	}

	/**
	 * The service argument is dropped, unlike B4A's helper, which serves StartForeground and
	 * StopForeground.
	 */
	public ServiceHelper(Service service) {
	}
}
