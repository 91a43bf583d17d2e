/*
 * Runs the theme's main screen: a tab strip over a ViewPager of one or three pages, plus the link
 * to a home launcher's remote service that applies this package as the theme. onCreate reads the
 * launching Intent's extras and saves the home package it names, or asks for one over the network
 * through Volley when none is given. It then builds the pager, binds the launcher service and
 * updates the stored version code. Once connected, the service is held in themeService, and
 * applyTheme and onActivityResult call it only when it is non-null. Static accessors near the end
 * let helper classes read and write the private fields.
 */
package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.theme.R;
import app.theme.view.PagerSlidingTabStrip;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import common.BaseFragmentActivity;
import common.BeautifyFragment;
import common.DeviceParams;
import common.DisplayUtil;
import common.EventReporter;
import common.FragmentManagerCompat;
import common.FragmentPagerAdapterCompat;
import common.HomePackageErrorListener;
import common.HomePackageResponseListener;
import common.HomePackageStore;
import common.ItemListFragment;
import common.LaunchHelper;
import common.LauncherRemoteService;
import common.LauncherServiceConnection;
import common.LauncherUtil;
import common.LogUtil;
import common.MainHandler;
import common.NotificationHelper;
import common.PackageUtil;
import common.StatsConfig;
import common.TabPageChangeListener;
import common.UrlConfig;

public class MainActivity extends BaseFragmentActivity {
	
	private static final String TAG = "VOhiyuAOyActivity";
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private String[] tabTitles;
	private String[] appTitles;
	private String appName;
	/**
	 * Set from initialTab only when that is non-zero, then clamped to the pager's page range in
	 * setupViews.
	 */
	private int selectedTab;
	/**
	 * Taken from the "currenttab" extra. On each resume, 1 sends the themes tab notification and 2
	 * sends the icons tab notification.
	 */
	private int initialTab;
	private String ownPackage;
	private String homePackage;
	private WallpaperInfo wallpaperInfo;
	private ThemePagerAdapter pagerAdapter;
	private String themePackage;
	private String pendingPackage;
	/**
	 * Starts null. Every remote call in this class checks it first, and applyTheme falls back to
	 * the set-home guide while it is null.
	 */
	public LauncherRemoteService themeService = null;
	private boolean launchedFromLauncher = false;
	private boolean onLauncherFlag = false;
	/**
	 * Lets onResume skip the reconnect message on the resume that directly follows onCreate.
	 */
	private boolean firstResume = true;
	private BeautifyFragment homeFragment;
	private static boolean debugEnabled = false;
	/**
	 * Read by getTabIndex and post-incremented by nextTabIndex.
	 */
	private int tabIndex = 0;
	public Object lock = new Object();

	private Handler handler = new MainHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatsConfig.setAppKey("YOUR_APP_KEY");
		StatsConfig.setPackageName(this.getPackageName());
		LaunchHelper.init(this);
		firstResume = true;
		setContentView(R.layout.main_activity);
		Intent intent = getIntent();
		// Calling equals on the literal makes a missing "from" extra count as false instead of
		// throwing.
		if("launcher".equals(intent.getStringExtra("from"))){
			launchedFromLauncher = true;
		}
		// Decides in applyTheme whether to start the home screen or just set result 5 before
		// finishing.
		onLauncherFlag = intent.getBooleanExtra("onlauncher", false);
		homePackage = intent.getStringExtra("home");
		appName = getString(R.string.app_name);
		initialTab = intent.getIntExtra("currenttab", 0);
		// With no home package in the Intent, the package is fetched from the server. Otherwise it
		// is saved at once.
		if(TextUtils.isEmpty(homePackage)){
			String url = UrlConfig.HOME_PACKAGE_URL + DeviceParams.toQuery(this);
			requestHomePackageInfo(url);
		}else{
			HomePackageStore.save(getApplicationContext(), homePackage);
		}
		
		tabTitles = new String[] {getString(R.string.beautify), 
				getString(R.string.themes), getString(R.string.icons) };
		appTitles = new String[] {getString(R.string.app_name)};
		setupViews();
		bindHomeService();
		// Sent after the bind call, so the handler runs it on a later loop pass, after onCreate
		// returns.
		handler.sendEmptyMessage(3);
		loadWallpaperInfo();
		checkVersionUpgrade(getApplicationContext());
	}

	private void requestHomePackageInfo(String url){
		LogUtil.d(TAG, "request pkg url:" + url);
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null, 
            new HomePackageResponseListener(this),
            new HomePackageErrorListener(this));
		// The tag lets the queue's cancelAll("obj") drop this request.
		jsObjRequest.setTag("obj");
		// A 3500 ms first timeout with 3 retries. Volley adds the current timeout times the
		// multiplier on each retry, so the attempts wait about 3500, 7000, 14000 and 28000 ms.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(3500, 3, 1.0f));
		// Marks the request as in flight before it is queued. The result reaches the two
		// listeners, which hold this activity.
		HomePackageStore.onRequestStart();
		ThemeApplication.getRequestQueue().add(jsObjRequest);
	}
	
	public String getHomePackageName() {
		return homePackage;
	}

	public void bindHomeService() {
		LogUtil.d(TAG, "bindHomeService pkg:" + homePackage);
		// With no home package known, a fixed launcher package is adopted and saved, if that
		// package is installed.
		if(TextUtils.isEmpty(homePackage) && LauncherUtil.isInstalled(this, 
				"app.cobo.launcher")){
			homePackage = "app.cobo.launcher";
			HomePackageStore.save(getApplicationContext(), homePackage);
		}
		Intent service = null;
		if(!TextUtils.isEmpty(homePackage)){
			service = new Intent("app.cobo.launcher.remote_service");
			service.setPackage(homePackage);
			// setPackage limits the bind to the service with this action inside homePackage.
			bindService(service, connection, Context.BIND_AUTO_CREATE);
		}else{
			service = new Intent("app.cobo.launcher.remote_service");
			// Binds by action alone, since no package is known here.
			bindService(service, connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	private void loadWallpaperInfo(){
		// Snapshot taken at start. It is null when the current wallpaper is not a live one, and
		// onActivityResult compares against it.
		wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
	}
	
	private void setupViews() {
		viewPager = findViewById(R.id.view_pager);
		tabStrip = findViewById(R.id.tabs);
		tabStrip.setTabMetrics(DisplayUtil.dpToPx(20.0f), DisplayUtil.dpToPx(20.0f), DisplayUtil.dpToPx(3.0f));
		tabStrip.setTextSize(DisplayUtil.spToPx(14.0f));
		tabStrip.setTextColorStateList(R.color.theme_tab_title_text_selector);
		String internal=this.getResources().getString(R.string.internal);
		// The "internal" resource picks between a single page titled with the app name and the
		// three tabs.
		if(internal!=null && internal.equals("true")){
			pagerAdapter = new ThemePagerAdapter(getFragmentManagerCompat(), appTitles);		
			viewPager.setAdapter(pagerAdapter);
			tabStrip.setTextSize(DisplayUtil.spToPx(16.0f));
			tabStrip.setIndicatorColor(getResources().getColor(R.color.transparent));
			tabStrip.setShouldExpand(false);
		}
		else if(internal.equals("false")){
			pagerAdapter = new ThemePagerAdapter(getFragmentManagerCompat(), tabTitles);		
			viewPager.setAdapter(pagerAdapter);
			tabStrip.setIndicatorColor(getResources().getColor(R.color.white));
			tabStrip.setShouldExpand(true);
		}
		// A limit of 3 keeps every page of the three-tab layout alive as the user swipes.
		viewPager.setOffscreenPageLimit(3);
		if (initialTab != 0) {
			selectedTab = initialTab;
		}
		// The strip is hidden only when there is at most one page and "internal" is "false". With
		// "true" it stays shown even for one page.
		if(pagerAdapter.getCount()<=1 && internal.equals("false")){
			tabStrip.setVisibility(View.GONE);
			
		}else{		
			tabStrip.setViewPager(viewPager);
			// Clamps the start page. For example, selectedTab 5 with three pages gives min(2, 5) =
			// 2, and any tab with the one-page layout gives 0.
			int current = Math.min(pagerAdapter.getCount() - 1, Math.max(0, selectedTab));
			LogUtil.d(TAG,"current:"+current);
			viewPager.setCurrentItem(current);
		}
		tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions are ignored, so onDestroy finishes even when no binding is active.
		try{
			unbindService(connection);
		}catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(debugEnabled)
			Log.d(TAG, "onResume");
		// On later resumes, a still-null service makes the handler get message 2.
		if(!firstResume && themeService == null){
			handler.sendEmptyMessage(2);
		}
		firstResume = false;
		NotificationHelper.getInstance(getApplicationContext()).attach(this);
		NotificationHelper.getInstance(getApplicationContext()).refresh();
		sendTabNotification();
	}

	/**
	 * Only initialTab 1 or 2 sends anything. This runs on every resume, not just the first.
	 */
	private void sendTabNotification() {
		if (initialTab == 1) {
			NotificationHelper.getInstance(getApplicationContext()).sendTabNotificationToThemes();
			LogUtil.i(TAG, "--------------sendTabNotificationToThemes");
		} else if (initialTab == 2) {
			NotificationHelper.getInstance(getApplicationContext()).sendTabNotificationToIcons();
			LogUtil.i(TAG, "--------------sendTabNotificationToIcons");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 111 acts only when the live wallpaper now set is non-null and differs in
		// component from the snapshot. For example, static before (null) and live after qualifies.
		if(requestCode == 111){
			// apply the theme when the live wallpaper has changed
			WallpaperInfo newInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
			if(null != newInfo && (wallpaperInfo == null || !wallpaperInfo.getComponent().
					equals(newInfo.getComponent()))){
				LauncherUtil.startHome(this, homePackage);
				ownPackage = this.getPackageName();
				try {
					// The home screen is started and the activity finishes even when the service
					// is null and no theme is applied.
					if(themeService != null)
					themeService.applyTheme(ownPackage);
				} catch (RemoteException e) {
					if(debugEnabled)
					e.printStackTrace();
				}
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tells listeners, on every pause, that this package's screen was open, passing the
		// package name in "pkg".
		Intent intent = new Intent("app.cobo.launcher.theme.apk_action.OPENED");
		intent.putExtra("pkg", this.getPackageName());
		this.sendBroadcast(intent);
		NotificationHelper.getInstance(getApplicationContext()).detach(this);
		
	}
	
	public void setAsHomeLauncher() {
		LogUtil.d(TAG, "mHomePkg:" + homePackage);
		// The default home is cleared before the guide, so the user can choose homePackage afresh.
		LauncherUtil.clearDefaultHome(this);
		LauncherUtil.showSetHomeGuide(this, appName, homePackage);
	}
	
	public void applyTheme() {
		try {
			ownPackage = this.getPackageName();
			ComponentName defaultHome = LauncherUtil.getDefaultHome(this);
			if(themeService != null){
				// Compares the launcher's current theme with this package to choose between
				// reporting that it is in use and applying it.
				if(themeService.getCurrentTheme().equals(ownPackage)){ //already applied
					if(defaultHome == null){
						// The theme is active but no default home is set, so the service is asked
						// to request one.
						themeService.requestDefaultHome();
					}
					Toast.makeText(getApplicationContext(), R.string.theme_is_using, Toast.LENGTH_SHORT).show();
					if(!onLauncherFlag)
						LauncherUtil.startHome(this, homePackage);
					else
						setResult(5);
					finish();
				}else{ //apply current theme
					// When the launch came from the launcher, it is not restarted. This branch
					// sets result 5 in either case.
					if(!onLauncherFlag)
						LauncherUtil.startHome(this, homePackage);
					themeService.applyTheme(ownPackage);
					setResult(5);
					finish();
				}
			}else{
				setAsHomeLauncher();
				NotificationHelper.getInstance(getApplicationContext()).onLauncherMissing();
			}
			// Reached on every path without a RemoteException, since finish() does not end the
			// method.
			NotificationHelper.getInstance(getApplicationContext()).onApplyTheme();
		} catch (RemoteException e) {
			if(debugEnabled)
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares the version code stored in shared preferences with the
	 * installed one, stores the newer value and reports new or upgraded users.
	 * Returns true only on a fresh install.
	 */
	public static boolean checkVersionUpgrade(Context context) {
		boolean newUser = false;
		int savedVersionCode = getSavedVersionCode(context);
		// 0 is the default from getSavedVersionCode, so an absent key counts as a new install.
		if (savedVersionCode == 0) {//new installed
			int curVc = PackageUtil.getVersionCode(context, context.getPackageName());
			saveVersionCode(context, curVc);
			EventReporter.report(context, "new_user");
			newUser = true;
		}else{//upgrade or old version
			int curVc = PackageUtil.getVersionCode(context, context.getPackageName());
			// Equal or lower codes change nothing. For example, saved 12 and installed 13 stores
			// 13 and reports "up_user".
			if (curVc > savedVersionCode) {//upgrade
				saveVersionCode(context, curVc);
				EventReporter.report(context, "up_user");
			}
		}
		return newUser;
	}
	
	/**
	 * Both helpers lock on the class. apply() updates the in-memory prefs at once and writes to
	 * disk in the background.
	 */
	public synchronized static void saveVersionCode(Context context, int versionCode){
		SharedPreferences prefs = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("versioncode", versionCode);
		edit.apply();
	}
	
	public synchronized static int getSavedVersionCode(Context context){
		SharedPreferences prefs = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
		return prefs.getInt("versioncode", 0);
	}
	
	/**
	 * Its page count is the length of the title array, so the array chosen in setupViews fixes the
	 * number of tabs.
	 */
	class ThemePagerAdapter extends FragmentPagerAdapterCompat {

		private final String[] tabTitles;

		public ThemePagerAdapter(FragmentManagerCompat fm, String[] tabTitles) {
			super(fm);
			this.tabTitles = tabTitles;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Page 0 creates a new BeautifyFragment on each call and keeps it as homeFragment.
			// Pages 1 and 2 use list types 101 and 102.
			// Any other position falls back to 101.
			if(position == 0){
				homeFragment = new BeautifyFragment();
				return homeFragment;
			}else if(1 == position)
				return ItemListFragment.newInstance(101);
			else if(2 == position)
				return ItemListFragment.newInstance(102);
			return ItemListFragment.newInstance(101);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}
	
	/**
	 * The same connection object is passed to bindService and unbindService.
	 */
	private ServiceConnection connection = new LauncherServiceConnection(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The static accessors take the activity as an argument so that code outside it can reach its
	 * private fields.
	 */
	public static String getHomePackage(MainActivity activity) {
		return activity.homePackage;
	}

	public static String setHomePackage(MainActivity activity, String homePackage) {
		activity.homePackage = homePackage;
		return activity.homePackage;
	}

	public static Handler getHandler(MainActivity activity) {
		return activity.handler;
	}

	public static int getTabIndex(MainActivity activity) {
		return activity.tabIndex;
	}

	public static String setPendingPackage(MainActivity activity, String pendingPackage) {
		activity.pendingPackage = pendingPackage;
		return activity.pendingPackage;
	}

	public static BeautifyFragment getHomeFragment(MainActivity activity) {
		return activity.homeFragment;
	}

	public static String getPendingPackage(MainActivity activity) {
		return activity.pendingPackage;
	}

	public static String setThemePackage(MainActivity activity, String themePackage) {
		activity.themePackage = themePackage;
		return activity.themePackage;
	}

	public static String getThemePackage(MainActivity activity) {
		return activity.themePackage;
	}

	public static int nextTabIndex(MainActivity activity) {
		// Returns the value before incrementing. Calls on a fresh activity return 0, then 1.
		return activity.tabIndex++;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}
}
