/*
 * Binds a list of ItemMineAnswer records to list rows, each showing a submit date, a module name
 * and a status label. getView reuses rows through a ViewHolder kept in the view tag. It then sets
 * the text colors and the label from the record's status code.
 */
package com.fenrerix.liaojian.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.bean.ItemMineAnswer;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("ViewHolder")
class MyselfAnswerAdapter extends BaseAdapter {
	/**
	 * Assigned by reference in the constructor. getCount and getView read it on every call, so the
	 * adapter must be notified after the list changes.
	 */
	private List<ItemMineAnswer> data_list;
	private Context mContext;

	public MyselfAnswerAdapter(Context mContext, List<ItemMineAnswer> data_list) {
		this.mContext = mContext;
		this.data_list = data_list;
	}

	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list hands over no recycled view. The holder stored in
		// the tag lets reused rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myself_answer, null);
			ViewHolder holder = new ViewHolder();
			holder.mineanswer_date = (TextView) convertView
					.findViewById(R.id.mineanswer_date);
			holder.mineanswer_type = (TextView) convertView
					.findViewById(R.id.mineanswer_type);
			holder.mineanswer_sate = (TextView) convertView
					.findViewById(R.id.mineanswer_sate);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		// A new formatter is built for each row. It writes year, month and day joined by dots, in
		// the default time zone and locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		String date = format.format(data_list.get(position).getSubtime());
		holder.mineanswer_date.setText(date);
		String type_name = data_list.get(position).getModule_name();
		holder.mineanswer_type.setText(type_name);

		int status = data_list.get(position).getStatus();
		
		// Status 0 greys all three fields, 1 paints them black and 2 uses an app color resource.
		// Statuses 1 and 2 show the same label.
		switch (status) {
		case 0:
			holder.mineanswer_date.setTextColor(Color.GRAY);
			holder.mineanswer_type.setTextColor(Color.GRAY);
			holder.mineanswer_sate.setTextColor(Color.GRAY);
			holder.mineanswer_sate.setText("\u672a\u56de\u590d");
			break;
		case 1:
			holder.mineanswer_date.setTextColor(Color.BLACK);		
			holder.mineanswer_type.setTextColor(Color.BLACK);
			holder.mineanswer_sate.setTextColor(Color.BLACK);
			holder.mineanswer_sate.setText("\u5df2\u56de\u590d");
			break;
		case 2:
			int answeredColor = mContext.getResources().getColor(R.color.myself_answered_column_bar_textColor);
			holder.mineanswer_date.setTextColor(answeredColor);		
			holder.mineanswer_type.setTextColor(answeredColor);
			holder.mineanswer_sate.setTextColor(answeredColor);
			holder.mineanswer_sate.setText("\u5df2\u56de\u590d");
			break;
		// Any other status sets neither color nor label, so a recycled row keeps whatever its
		// previous record set.
		default:
			break;
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView mineanswer_date;
		private TextView mineanswer_type;
		private TextView mineanswer_sate;
	}

}
