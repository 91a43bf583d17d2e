/*
 * Page with two buttons: apply asks the hosting MainActivity to apply the theme, and the other
 * button opens the system live wallpaper chooser.
 */
package common;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;

import app.theme.R;
import app.theme.beautiful.coral.sky.bicycleandweekend.MainActivity;

public class BeautifyFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.beautify_fragment, container, false);
		view.findViewById(R.id.apply).setOnClickListener(this);
		view.findViewById(R.id.wallpaper).setOnClickListener(this);
		return view;
	}

	public void onClick(View v) {
		// The cast assumes the host is a MainActivity.
		if (v.getId() == R.id.apply) {
			((MainActivity) getActivity()).applyTheme();
		} else {
			// Any click other than apply opens the chooser. It is started from the activity, so
			// the result with request code 111 goes to the activity's onActivityResult.
			getActivity().startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 111);
		}
	}
}
