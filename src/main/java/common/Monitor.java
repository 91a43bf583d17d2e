/*
 * Base broadcast receiver that registers for a fixed set of actions and passes them to a listener.
 * Subclasses get one instance per class from a static map. start and stop are guarded by started,
 * so repeated calls do nothing. stop also removes the instance from the map, so the next
 * getInstance builds a new one.
 */
package common;

import android.content.*;

import java.util.*;
import java.util.function.Supplier;

public abstract class Monitor<L> extends BroadcastReceiver {

	private static final Map<Class<?>, Monitor<?>> instances = new HashMap<>();
	private final Context context;
	private final IntentFilter filter = new IntentFilter();
	private boolean started;
	L listener;

	protected Monitor(Context context, String... actions) {
		this.context = context;
		for (String action : actions) {
			filter.addAction(action);
		}
	}

	@SuppressWarnings("unchecked")
	static <M extends Monitor<?>> M instance(Class<M> kind, Supplier<M> create) {
		// The first caller's context and supplier win; later calls return that same object.
		return (M) instances.computeIfAbsent(kind, key -> create.get());
	}

	public void setListener(L listener) { this.listener = listener; }

	public void start() {
		if (!started) {
			context.registerReceiver(this, filter);
		}
		started = true;
	}

	public void stop() {
		if (started) {
			context.unregisterReceiver(this);
		}
		started = false;
		instances.remove(getClass(), this);
	}
}
