/*
 * Turns a list of documents into rows that each show the document title, for the news list view.
 */
package com.fenrerix.liaojian.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.bean.NewsDocInfoBean;

import java.util.List;

/**
 * 新闻列表适配器：每行显示文档标题
 */
public class NewsListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list itself, not a copy. The caller must call notifyDataSetChanged after
	 * changing it, as NewsFragment does.
	 */
	private List<NewsDocInfoBean> mList;

	public NewsListAdapter(Context context, List<NewsDocInfoBean> list) {
		mContext = context;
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
		// The position doubles as the row id, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only new rows are inflated. The title is set on every
		// call, so a reused row never keeps an old title.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_news_list, null);
		}
		((TextView) convertView.findViewById(R.id.tv_news_list_two_title))
				.setText(mList.get(position).getDoc_title());
		return convertView;
	}
}
