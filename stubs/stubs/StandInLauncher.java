package stubs;

import android.os.IInterface;

import common.LauncherRemoteService;

/** Stand-in for the launcher's theme service. */
public class StandInLauncher extends LauncherRemoteService.Stub {

	public String currentTheme = "default";

	public void applyTheme(String pkg) { currentTheme = pkg; }

	public String getCurrentTheme() { return currentTheme; }

	public void requestDefaultHome() { }

	// as from the launcher's own process
	@Override
	public IInterface queryLocalInterface(String descriptor) { return null; }
}
