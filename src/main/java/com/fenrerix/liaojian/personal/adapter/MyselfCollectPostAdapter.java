/*
 * Shows collected posts as rows with their titles. It shares its row layout with the
 * collected-documents adapter.
 */
package com.fenrerix.liaojian.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.personal.bean.MyselfCollectPostInfoBean;

import java.util.List;

/**
 * 收藏的帖子：每行显示帖子标题
 */
public class MyselfCollectPostAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Null until setColleaciInfo runs, so that call must come before the adapter is attached;
	 * getCount would fail otherwise.
	 */
	private List<MyselfCollectPostInfoBean> mList;

	public MyselfCollectPostAdapter(Context context) {
		mContext = context;
	}

	/** 保存列表本身，调用方删除条目后 notifyDataSetChanged 即可刷新 */
	public void setColleaciInfo(List<MyselfCollectPostInfoBean> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. The post title is written into the same text view that the
		// news adapter uses.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_myself_collect, null);
		}
		((TextView) convertView.findViewById(R.id.tv_myself_collect_title))
				.setText(mList.get(position).getPost_title());
		return convertView;
	}
}
