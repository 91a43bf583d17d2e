package common;

import android.content.*;

public abstract class Monitor<L> extends BroadcastReceiver {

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
	}
}
