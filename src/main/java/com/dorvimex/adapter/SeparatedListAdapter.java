/*
 * Flattens several sections into one list. Each section takes a header row followed by its
 * adapter's rows, so a section of n rows spans n + 1 positions. getItem, getItemViewType and
 * getView each walk the sections, subtracting every span from the position until it falls on a
 * header (offset 0) or on a row of that section. Headers come from an ArrayAdapter over titles, so
 * titles and sections must stay the same length and in the same order.
 */
package com.dorvimex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.cydaRa.R;
import com.dorvimex.bean.Favourite;

import java.util.ArrayList;

/**
 * A list of sections: each a header row with its title, followed by the rows of the section's own
 * adapter, which keeps its views and their click listeners.
 */
public class SeparatedListAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;

	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();
	private final ArrayAdapter<String> headers;

	public SeparatedListAdapter(Context context) {
		// The ArrayAdapter works over the titles list itself, so the header view of section s is
		// the view for title index s.
		headers = new ArrayAdapter<String>(context, R.layout.list_header, titles);
	}

	public void addSection(String title, Adapter adapter) {
		titles.add(title);
		sections.add(adapter);
	}

	public void clearAdapter() {
		titles.clear();
		sections.clear();
		notifyDataSetChanged();
	}

	/** Removes the section that holds the favourite: its header and its row. */
	public void deleteHeaderAndRow(Favourite favourite, int position) {
		for (int s = 0; s < sections.size(); s++) {
			Adapter adapter = sections.get(s);
			// Matches by identity against the row at the same index inside each section. The first
			// matching section is removed whole, header included.
			if (position < adapter.getCount() && adapter.getItem(position) == favourite) {
				titles.remove(s);
				sections.remove(s);
				return;
			}
		}
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (int s = 0; s < sections.size(); s++) {
			int size = sections.get(s).getCount() + 1;
			if (position == 0) {
				return titles.get(s);
			}
			// Example: sections of 2 and 3 rows span 3 and 4 positions. Position 4 passes the
			// first span, drops to 1, and returns row 0 of the second section.
			if (position < size) {
				return sections.get(s).getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 belongs to the headers, and each section gets its own block of types after it, so
		// types from different sections do not collide.
		int total = 1;
		for (Adapter adapter : sections) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (int s = 0; s < sections.size(); s++) {
			Adapter adapter = sections.get(s);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				// The row's own type is shifted by 1 plus the type counts of all earlier sections.
				// Example: if section 0 has 2 types, section 1's type 0 becomes 3.
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int s = 0; s < sections.size(); s++) {
			Adapter adapter = sections.get(s);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return headers.getView(s, convertView, parent);
			}
			if (position < size) {
				return adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
