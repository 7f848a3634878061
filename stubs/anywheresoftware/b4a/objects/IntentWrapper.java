/*
 * Stand-in for B4A's runtime class IntentWrapper (no registry serves it).
 */
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Only Action is offered here; B4A's IntentWrapper also has Initialize, PutExtra and GetExtra.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** The intent's action, or "" when it has none, such as a scheduled start. */
	public String getAction() {
		String action = getObject().getAction();
		return action == null ? "" : action;
	}
}
