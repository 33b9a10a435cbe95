/*
 * Turns case records into list rows showing a title, with the first occurrence of the search
 * keyword colored red. The activity hands in the list with setmCaseMsg and the keyword with
 * setSerchContent before attaching the adapter. The adapter keeps that list object, so items the
 * activity appends appear after notifyDataSetChanged. Row views are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.fenrerix.liaojian.case_message.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrerix.liaojian.R;

import java.util.List;

public class CaseMessage2ListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<CaseMessage2InfoBean> mCaseMsg;
	private String serchContent;
	private Editable edit;
	private SpannableStringBuilder builder;
	/**
	 * 构造方法
	 * @param context
	 */
	public CaseMessage2ListAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	public List<CaseMessage2InfoBean> getmCaseMsg() {
		return mCaseMsg;
	}

	public void setmCaseMsg(List<CaseMessage2InfoBean> mCaseMsg) {
		this.mCaseMsg = mCaseMsg;
	}

	public void setSerchContent(String serchContent) {
		this.serchContent = serchContent;
	}

	@Override
	public int getCount() {
		// setmCaseMsg must have been called with a list before the adapter is attached, since the
		// count comes straight from it.
		return mCaseMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions; getItem returns null, so callers index the list themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_case_message_list, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_case_message_title);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.tv_case_message_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Prefers the title and falls back to content when the title is null. An empty string
		// clears the reused row's old text.
		CaseMessage2InfoBean resultInfo = mCaseMsg.get(position);
		if (resultInfo != null) {
			String result ;
			if(resultInfo.getTitle()==null){result=resultInfo.getContent();}else {
				result = resultInfo.getTitle();
			}
			if (result.length() < 1) {
				viewHolder.title.setText("");
				return convertView;
			} else {
				// Strips the red span markup so the keyword is colored locally instead. For
				// example, "<span style='color:red;'>税</span>" becomes "税".
				result = result.replace("<span style='color:red;'>", "")
						.replace("</span>", "");
				// Drops the first and last characters, so "xabcx" becomes "abc". A result shorter
				// than two characters becomes "".
				String resultStr = result.length() < 2 ? "" : result.substring(1, result.length() - 1).trim();
				if (serchContent == null || serchContent.length() == 0) {
					viewHolder.title.setText(resultStr);
				} else {
					int dwmcLength = serchContent.length();
					// 获取关键字的开始位置
					int start_index = resultStr.indexOf(serchContent);
					viewHolder.title.setText(resultStr);
					builder = new SpannableStringBuilder(viewHolder.title.getText()
							.toString());
					if (start_index > -1) {
						builder = new SpannableStringBuilder(viewHolder.title.getText()
								.toString());

						ForegroundColorSpan span = new ForegroundColorSpan(
								Color.parseColor("#FF0000"));

						// Colors characters from start_index up to but not including start_index +
						// dwmcLength, so a start of 3 with length 2 colors indices 3 and 4.
						builder.setSpan(span, start_index, start_index + dwmcLength,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						viewHolder.title.setText(builder);
					} else {
						// With no match, plain text replaces any colored text left from a reused
						// row.
						viewHolder.title.setText(resultStr);
					}
				}
				
			}
			
		}
		return convertView;
	}
	class ViewHolder {
		TextView title;
		TextView date;
	}
}
