/*
 * Feeds a list of SpeedModel records to a list widget, one record_raw row per record, showing its
 * speed, average speed, distance and time strings. getView inflates a row only when no recycled
 * view is passed in, keeps its four TextViews in a ViewHolder stored as the view's tag, and
 * refills them on every call so recycled rows never show old text. Count, items and ids all come
 * straight from the list given to the constructor.
 */
package com.lantavel.gpsspeedmeter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavel.gpsspeedmeter.R;
import com.lantavel.gpsspeedmeter.model.SpeedModel;

import java.util.List;

public class RecordListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * Static, so every adapter instance shares the inflater set by the most recently constructed
	 * one.
	 */
	private static LayoutInflater inflater = null;
	private List<SpeedModel> array;
	

	public RecordListAdapter(Context context, List<SpeedModel> array) {
		this.context = context;
		this.array = array;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	@Override
	public int getCount() {

		return array.size();
	}

	@Override
	public SpeedModel getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SpeedModel record;
		ViewHolder holder;

		record = array.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_raw, null);
			holder = new ViewHolder();
			holder.Max_text = (TextView) convertView.findViewById(R.id.Max_text);
			holder.Avg_text = (TextView) convertView.findViewById(R.id.Avg_text);
			holder.Dist_text = (TextView) convertView.findViewById(R.id.Dist_text);
			holder.Time_text = (TextView) convertView.findViewById(R.id.Time_text);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.Max_text.setText(record.getSpeed());
		holder.Avg_text.setText(record.getAvgspeed());
		holder.Dist_text.setText(record.getDistance());
		holder.Time_text.setText(record.getTime());

		// A new listener is attached on each bind so a recycled row carries its current position,
		// not the one it was first built for.
		convertView.setOnClickListener(new OnItemClickListener(position));
		
		return convertView;
	}

	private class OnItemClickListener implements View.OnClickListener {
		private int pos = 0;

		OnItemClickListener(int position) {
			pos = position;
		}
		
		@Override
		public void onClick(View arg0) {
			
		}
	}

	static class ViewHolder {
        TextView Max_text, Avg_text, Time_text, Dist_text;
    }

	@Override
	public void onClick(View v) {
		
	}
}
