/*
 * Binds a list of AttributesValue to the platform's two-line list row. The display name goes in
 * the first text view in bold Verdana, and the value goes in the second in regular Verdana. Rows
 * are reused through convertView. The list is held by reference, so changes to it appear once the
 * list view refreshes.
 */
package com.dorvimex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.bean.AttributesValue;

import java.util.ArrayList;

/**
 * One row per attribute: its display name above its value.
 */
public class AttributesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AttributesValue> attributes;

	public AttributesAdapter(Context context, ArrayList<AttributesValue> attributes) {
		this.context = context;
		this.attributes = attributes;
	}

	@Override
	public int getCount() {
		return attributes.size();
	}

	@Override
	public Object getItem(int position) {
		return attributes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView value = (TextView) convertView.findViewById(android.R.id.text2);
		name.setText(attributes.get(position).getAttibutesDisplayName());
		// A typeface is created from its asset file on every bind, for both text views.
		name.setTypeface(FontStyle.SetCustomFont(Constants.verBoldTtf, context));
		value.setText(attributes.get(position).getAttibuteValue());
		value.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, context));
		return convertView;
	}
}
