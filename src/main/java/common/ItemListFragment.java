/*
 * List page that fetches a JSON array of items for its type from the server, shows each item's
 * name and opens the store page of the tapped item's package. The request is tagged with the
 * fragment, so destroying the view cancels it and no response arrives for a view that no longer
 * exists.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.*;

import com.android.volley.*;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.util.*;

import app.theme.R;
import app.theme.beautiful.coral.sky.bicycleandweekend.ThemeApplication;

public class ItemListFragment extends ListFragment implements Response.Listener<JSONArray>, Response.ErrorListener {

	private JSONArray items;

	/**
	 * The type goes into the arguments so it survives when the fragment is re-created.
	 */
	public static ItemListFragment newInstance(int type) {
		ItemListFragment fragment = new ItemListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String url = UrlConfig.ITEM_LIST_URL + DeviceParams.toQuery(getActivity()) + "&type=" + getArguments().getInt("type");
		// A type of 1, for example, adds "&type=1" after the device query.
		ThemeApplication.getRequestQueue().add(new JsonArrayRequest(url, this, this)).setTag(this);
	}

	@Override
	public void onDestroyView() {
		ThemeApplication.getRequestQueue().cancelAll(this);
		super.onDestroyView();
	}

	public void onResponse(JSONArray items) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			// An entry with no "name" field shows as an empty row.
			names.add(items.optJSONObject(i).optString("name"));
		}
		// Kept so that a click at position i reads entry i of the same array, matching the
		// adapter's order.
		this.items = items;
		setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	public void onErrorResponse(VolleyError error) {
		// Shows the failure text as the list's empty view and replaces the progress spinner.
		setEmptyText(getString(R.string.load_failed));
		setListShown(true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + items.optJSONObject(position).optString("pkg"))));
	}
}
