/*
 * Lists the user's collected news items in a swipe-to-delete list. On view creation it reads the
 * session key and requests the collection while a progress dialog shows. It also wires item clicks
 * to open a news detail screen. Each row's swipe menu has one delete button, which sends a delete
 * request and removes the item from the local list at once, without waiting for the reply.
 * onResponsed builds a fresh adapter from each list response.
 */
package com.fenrerix.liaojian.personal.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.topnews.tool.ToolUtil;
import com.fenrerix.liaojian.BaseFragment;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsDocInfoActivity;
import com.fenrerix.liaojian.personal.adapter.MyselfCollectNewsAdapter;
import com.fenrerix.liaojian.personal.bean.MyselfCollectNewsBean;
import com.fenrerix.liaojian.personal.bean.MyselfCollectNewsInfoBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.PreferenceUtil;

import java.util.List;

public class MyselfCollectNewsFragment extends BaseFragment {

	private SwipeMenuListView mCollextNewsList;// 收藏新闻
	private View view;
	private ProgressDialog progressDialog;
	private List<MyselfCollectNewsInfoBean> myselfCollectList;
	private PreferenceUtil mPreferenceUtil;
	private MyselfCollectNewsAdapter adapter;
	private Context mContext;
	/**
	 * Read from the state_code preferences in onCreateView. It is null when no key is stored and
	 * is sent as is with every request.
	 */
	String sessionKey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.myself_collect_news_fragment, null);
		mContext = getActivity();

		mPreferenceUtil = new PreferenceUtil();
		mPreferenceUtil.init(getActivity(), "state_code");
		sessionKey = mPreferenceUtil.getString("sessionKey", null);
		inintView(view);
		return view;
	}

	private void inintView(View view) {
		mCollextNewsList = (SwipeMenuListView) view
				.findViewById(R.id.lv_myself_collect_news_list);
		// The list request goes out before the listeners below are set up. Rows only appear once
		// onResponsed attaches an adapter.
		RequestColleactList();
		
		mCollextNewsList.setOnItemClickListener(itemListener);

		// The swipe list calls this to build each row's menu. The single delete item sits at index
		// 0, which the click handler below relies on.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						mContext.getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(ToolUtil.dip2px(mContext, 90));
				// set item title
				deleteItem.setTitle("\u5220\u9664");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mCollextNewsList.setMenuCreator(creator);

		// listener for menu item click
		mCollextNewsList
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 0 is the only menu item, so every menu click here is a delete.
						switch (index) {
						case 0:
							// delete
							if (myselfCollectList != null) {
								
								// The doc_id is read before the row is removed, because removal
								// shifts later rows down one place. The adapter is given the list
								// again, and notifyDataSetChanged then redraws the rows.
								RequestDeleteColleact(myselfCollectList
										.get(position).getDoc_id());
								adapter.setColleaciInfo(myselfCollectList);
								myselfCollectList.remove(position);
								adapter.notifyDataSetChanged();
								
							}
							break;
						}
						// Returning false lets the swipe list close the opened menu.
						return false;
					}
				});

		// set SwipeListener
		mCollextNewsList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		mCollextNewsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}

		});
	}

	public void RequestColleactList() {
		showProgressingDialog();
		RequestParams params = new RequestParams();
		params.put("sessionKey", sessionKey);
		// Type 1 marks news, both in this list request and in the delete request.
		params.put("type", "1");
		execApi(ApiType.MYCOLLECTNEWS, params);
	}

	public void RequestDeleteColleact(int doc_id) {

		RequestParams params = new RequestParams();
		params.put("sessionKey", sessionKey);
		params.put("type", "1");
		params.put("doc_id", doc_id);
		execApi(ApiType.DELETECOLLECTNEWS, params);
	}

	/**
	 * The click position indexes myselfCollectList directly. The doc_id is passed on as a String
	 * extra.
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(mContext, NewsDocInfoActivity.class);
			intent.putExtra("doc_id", myselfCollectList.get(arg2).getDoc_id()+"");
			startActivity(intent);
		}
	};


	@Override
	public void onResponsed(Request req) {
		if (ApiType.MYCOLLECTNEWS == req.getApi()) {
			// A null payload returns here, after the progress dialog is closed.
			if (req.getData() == null) {
				disMissDialog();
				return;
			}
			MyselfCollectNewsBean result = (MyselfCollectNewsBean) req
					.getData();
			// A fresh adapter is built on every list response but attached only when the list is
			// non-null. Otherwise the list view keeps its previous adapter.
			myselfCollectList = result.getData();
			adapter = new MyselfCollectNewsAdapter(getActivity());
			if (myselfCollectList != null) {
				adapter.setColleaciInfo(myselfCollectList);
				mContext = getActivity();
				mCollextNewsList.setAdapter(adapter);
			}
		}
		// Runs for every response type, delete replies included.
		disMissDialog();

	}
}
