/*
 * Supplies an adapter-backed list with one row per string in items, each a freshly inflated
 * item_help_list view whose help_name text is that string. getItem returns null and getItemId
 * returns 0 for every position, so callers can tell rows apart only by position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorretec.mooda.R;

public final class HelpListAdapter extends BaseAdapter {

	public final Context context;
	public final String[] items;

	public HelpListAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is never reused, so every call inflates a new row.
		View view = inflater.inflate(R.layout.item_help_list, parent, false);
		TextView name = (TextView) view.findViewById(R.id.help_name);
		name.setText(items[position]);
		return view;
	}
}
