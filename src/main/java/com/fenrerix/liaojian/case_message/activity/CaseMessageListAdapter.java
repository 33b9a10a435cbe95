/*
 * Backs a ListView with the list given to setmCaseMsg. It inflates item_case_message_list rows and
 * reuses recycled rows, resetting only the title text.
 */
package com.fenrerix.liaojian.case_message.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrerix.liaojian.R;

import java.util.List;

/**
 * CASEMSG 列表：每行显示标题
 */
public class CaseMessageListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<CaseMessageInfoBean> mCaseMsg;

	public CaseMessageListAdapter(Context context) {
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given reference without redrawing; callers need notifyDataSetChanged afterwards.
	 */
	public void setmCaseMsg(List<CaseMessageInfoBean> mCaseMsg) {
		this.mCaseMsg = mCaseMsg;
	}

	@Override
	public int getCount() {
		// Zero rows until a list is set, so the ListView shows nothing instead of failing.
		return mCaseMsg == null ? 0 : mCaseMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return mCaseMsg.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout params are not applied.
			convertView = mLayoutInflater.inflate(R.layout.item_case_message_list, null);
		}
		((TextView) convertView.findViewById(R.id.tv_case_message_title)).setText(mCaseMsg.get(position).getTitle());
		return convertView;
	}
}
