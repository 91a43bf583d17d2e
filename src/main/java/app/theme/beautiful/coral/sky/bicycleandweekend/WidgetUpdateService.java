/*
 * A background service that keeps the home-screen widgets current. Static helpers start it with
 * one of two action intents or stop it. onStartCommand sends each action to the matching widget
 * providers and then always refreshes the notification. onCreate starts the config syncer, the
 * state monitor and the update checker. startMonitoring and stopMonitoring start and release the
 * first two separately, while the update checker stops only in onDestroy.
 */
package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import common.ConfigSyncer;
import common.LauncherUtil;
import common.NotificationHelper;
import common.ServiceBinder;
import common.StateChangeListener;
import common.StateMonitor;
import common.SyncListener;
import common.UpdateCheckListener;
import common.UpdateChecker;
import common.WidgetTimer;

public class WidgetUpdateService extends Service {
	
	private ServiceBinder binder = new ServiceBinder();
	private UpdateChecker updateChecker;
	private ConfigSyncer configSync;
	private StateMonitor stateMonitor;
	
	/**
	 * Holds the last state read from the monitor. After a release it keeps its previous value.
	 */
	private int lastState = 0;
	
	public static void startMonitoring(WidgetUpdateService service) {
		service.initServices();
	}
	
	public static void stopMonitoring(WidgetUpdateService service) {
		service.releaseServices();
	}
	
	public static void startWorker(Context context) {
		if (context != null) {
			Intent intent = new Intent("app.theme.beautiful.coral.sky.bicycleandweekend.ACTION_WudXnlEgvGr");
			intent.setComponent(new ComponentName(context, WidgetUpdateService.class));
			context.startService(intent);
		}
	}
	
	public static void requestUpdate(Context context) {
		if (context != null) {
			Intent intent = new Intent("app.theme.beautiful.coral.sky.bicycleandweekend.ACTION_UPKvAkpCfBL");
			intent.setComponent(new ComponentName(context, WidgetUpdateService.class));
			context.startService(intent);
		}
	}
	
	public static void stopWorker(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, WidgetUpdateService.class);
			context.stopService(intent);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initServices();
		//init update
		updateChecker = UpdateChecker.getInstance(this);
		updateChecker.setListener(new UpdateCheckListener(this));
		updateChecker.start();
		
		LauncherUtil.init(this);
	}
	
	/**
	 * Existing instances are reused, but start() is called each time, even when they were already
	 * running.
	 */
	private void initServices(){
		//init sync
		if (configSync == null) {
			configSync = ConfigSyncer.getInstance(this);
			configSync.setListener(new SyncListener(this));
		}
		configSync.start();
		
		//init state monitor
		if (stateMonitor == null) {
			stateMonitor = StateMonitor.getInstance(getApplication());
			stateMonitor.setListener(new StateChangeListener(this));
		}
		stateMonitor.start();
	}
	
	/**
	 * References are set to null so that a later initServices gets fresh instances and listeners.
	 */
	private void releaseServices(){
		if (configSync != null) {
			configSync.stop();
			configSync = null;
		}
		if (stateMonitor != null) {
			stateMonitor.stop();
			stateMonitor = null;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = null;
		// A sticky restart can deliver a null Intent. No branch then matches, and only the
		// notification is updated.
		if (intent != null) {
			action = intent.getAction();
		}
		
		if ("app.theme.beautiful.coral.sky.bicycleandweekend.ACTION_WudXnlEgvGr".equals(action)) {
			PrimaryWidgetProvider.refresh(this, true);
			WidgetTimer.start(this);
		} else if ("app.theme.beautiful.coral.sky.bicycleandweekend.ACTION_THqvqntRBGz".equals(action)) {
			SecondaryWidgetProvider.update(this);
		} else if ("app.theme.beautiful.coral.sky.bicycleandweekend.ACTION_UPKvAkpCfBL".equals(action)) {
			// With the monitor released, the last known state is passed to the state widget.
			if (stateMonitor != null) {
				lastState = stateMonitor.getState();
			}
			SecondaryWidgetProvider.update(this);
			PrimaryWidgetProvider.update(this);
			StateWidgetProvider.update(this, lastState);
		}
		
		NotificationHelper.getInstance(getApplicationContext()).update();
		
		// START_STICKY asks the system to recreate the service after it is killed, usually with a
		// null Intent.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseServices();
		if (updateChecker != null) {
			updateChecker.stop();
			updateChecker = null;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
