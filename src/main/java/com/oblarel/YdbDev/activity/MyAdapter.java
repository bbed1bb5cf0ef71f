/*
 * Builds rows for a list, one per InfoSort entry. Each row shows an icon picked by position from a
 * fixed drawable array and the entry's name. The text colour comes from the first settings map
 * when one is given.
 */
package com.oblarel.YdbDev.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.InfoSort;

import java.util.List;
import java.util.Map;

public class MyAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * Rows index this array by position, so at most ten items can be shown; a position of 10 or
	 * more throws ArrayIndexOutOfBoundsException.
	 */
	int[] drawables=new int[]{
			R.drawable.db_12a,
			R.drawable.db_13a,
			R.drawable.db_14a,
			R.drawable.db_15a,
			R.drawable.db_16a,
			R.drawable.db_17a,
			R.drawable.db_18a,
			R.drawable.db_19a,
			R.drawable.db_20a,
			R.drawable.db_21a
	};
	List<InfoSort> mData;
	List<Map<String, String>> receiveDates;
	public MyAdapter(Context context, List<InfoSort> mdata,List<Map<String, String>> receiveDate) {
		mInflater = LayoutInflater.from(context);
		mData = mdata;
		this.receiveDates=receiveDate;
	}
	public int getCount() {
		return mData.size();
	}
	/**
	 * Returns the position itself, not the InfoSort at that position.
	 */
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. A null parent means
		// the root layout params from the XML are not applied.
		View view = mInflater.inflate(R.layout.right_item, null);
		TextView textview = (TextView) view.findViewById(R.id.titleguanyu);
		ImageView image = (ImageView) view.findViewById(R.id.imageguanyu);
		image.setImageResource(drawables[position]);
		textview.setText(mData.get(position).getName());
		if(receiveDates!=null&&receiveDates.size()!=0){
			// RightMenuFontColor must be a colour string Color.parseColor accepts; it is read
			// again for every row.
			textview.setTextColor(Color.parseColor(receiveDates.get(0).get("RightMenuFontColor")));
		}
		return view;
	}
}
