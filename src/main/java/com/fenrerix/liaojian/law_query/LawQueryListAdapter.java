/*
 * Feeds law-query results into a list view, one row per LawQueryInfoBean, showing the article
 * title (or the content when the title is null) with the search text marked in red. The caller
 * hands over the rows through setmCaseMsg and the search text through setSerchContent before
 * attaching the adapter. getCount and getView then read that same list, so rows later appended to
 * it show up after notifyDataSetChanged. getView reuses row views through a ViewHolder kept in the
 * view's tag, strips server span markup from the text, and colors the first match itself.
 */
package com.fenrerix.liaojian.law_query;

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

public class LawQueryListAdapter extends BaseAdapter {
	private List<LawQueryInfoBean> mCaseMsg;
	private LayoutInflater mLayoutInflater;
	/**
	 * Rebuilt on each getView call that has search text, so it carries nothing from one row to the
	 * next.
	 */
	private SpannableStringBuilder builder; 
	private Editable edit;
	private String serchContent;
	//查询内容
	
	// 在构造方法中，实例化LayoutInflater对象
	public LawQueryListAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	public List<LawQueryInfoBean> getmCaseMsg() {
		return mCaseMsg;
	}

	/**
	 * The list is kept by reference, so later additions the caller makes to it are what getCount
	 * and getView see.
	 */
	public void setmCaseMsg(List<LawQueryInfoBean> mCaseMsg) {
		this.mCaseMsg = mCaseMsg;
	}
	
	public void setSerchContent(String serchContent) {
		this.serchContent = serchContent;
	}

	@Override
	public int getCount() {
		// Needs setmCaseMsg to have been called with a list first.
		return mCaseMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// 1.判断是否需要实例化布局
		if (convertView == null) {
			// 3.1通过LayoutInflater把布局实例化成一个View对象
			convertView = mLayoutInflater.inflate(
					R.layout.item_case_message_list, null);
			// 3.2 给ListView的每一个条目View都要设置一个ViewHolder, 便于数据重用
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_case_message_title);
			viewHolder.date = (TextView) convertView.findViewById(R.id.tv_case_message_date);
			// 3.3把ViewHolder设置到View上
			convertView.setTag(viewHolder);
		} else {
			// 2.如果不需要实例化布局，就把保存在View上面的ViewHolder拿出来
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 4.获取item的javabean，设置给item的子控件
		LawQueryInfoBean caseMsgInfo = mCaseMsg.get(position);
		
		if (caseMsgInfo != null) {
			String result;
			// Only a null title falls back to the content; an empty title is kept and gives an
			// empty row.
			if (caseMsgInfo.getArticle_title() == null) {
				result = caseMsgInfo.getArticle_content();
			} else {
				result = caseMsgInfo.getArticle_title();
			}
			
			if (result.length()<1) {
				viewHolder.title.setText("");
				return convertView;
			}
			// Server-side highlight markup is removed so the plain text can be colored again below
			// from serchContent.
			result = result.replaceAll("<span style='color:red;'>", "");
			result = result.replaceAll("</span>", "");
			// Drops the first and last character: "xabcx" (length 5) becomes substring(1,4), which
			// is "abc". A result shorter than two characters becomes "".
			result = result.length() < 2 ? "" : result.substring(1,result.length()-1);
			result = result.trim();	
	
			// 获取需要加特殊颜色的字符串的下标
			
			if (serchContent != null &&serchContent.length() != 0) {
				int dwmcLength = serchContent.length();
				// indexOf finds only the first occurrence, so only that one is colored: searching
				// "law" in "law and bylaw" gives start 0 and a span over 0 to 3.
				int start_index = result.indexOf(serchContent);
				// 设置数据
				viewHolder.title.setText(result);
				// 转换成（把数据集成到）SpannableStringBuilder中
				builder = new SpannableStringBuilder(viewHolder.title.getText().toString());
					
				if (start_index > -1) {
					// ForegroundColorSpan 为文字前景色，
					builder = new SpannableStringBuilder(viewHolder.title.getText().toString());
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
					// SPAN_EXCLUSIVE_EXCLUSIVE 谁也不包括两端，任何在起点或终点插入的字符不会被扩展在该标记范围中
					builder.setSpan(span, start_index, start_index+dwmcLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.title.setText(builder);
				}else {
					viewHolder.title.setText(result);
				}
			} else {
				viewHolder.title.setText(result);
			}
		}
		return convertView;
	}

	// viewHolder只是一个用于保存子View对象的容器, 不能传递数据的，也不允许写方法
	class ViewHolder {
		TextView title;
		TextView date;
	}
}
