/*
 * Stand-in for B4A's runtime (no registry serves it): the base of the wrappers that hold one
 * Android object.
 */
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	/**
	 * Returns null when unset, whereas B4A's getObject throws for an object not yet initialized.
	 */
	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
