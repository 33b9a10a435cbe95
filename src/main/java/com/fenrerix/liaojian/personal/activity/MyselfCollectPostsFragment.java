/*
 * Lists the user's collected posts in a swipe-to-delete list, following the news tab's flow but
 * with type 2 and post ids. View setup requests the collection with a progress dialog, gives each
 * row one delete menu item and opens a post detail screen on item click. A delete sends the
 * request and drops the row locally at once. onResponsed swaps in a new adapter built from each
 * list reply.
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
import com.fenrerix.liaojian.personal.adapter.MyselfCollectPostAdapter;
import com.fenrerix.liaojian.personal.bean.MyselfCollectPostBean;
import com.fenrerix.liaojian.personal.bean.MyselfCollectPostInfoBean;
import com.fenrerix.liaojian.procuratorial.community.PostInfoActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyselfCollectPostsFragment extends BaseFragment {

	private SwipeMenuListView mCollectPosts;// 收藏帖子
	private View view;
	private ProgressDialog progressDialog;
	private PreferenceUtil mPreferenceUtil;
	/**
	 * Starts as an empty list, not null. Each list response replaces it with what the server
	 * returned.
	 */
	private List<MyselfCollectPostInfoBean> myselfCollectList = new ArrayList<MyselfCollectPostInfoBean>();
	private MyselfCollectPostAdapter adapter;
	private Context mContext;
	String sessionKey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.myself_collect_posts_fragment, null);

		mPreferenceUtil = new PreferenceUtil();
		mPreferenceUtil.init(getActivity(), "state_code");
		sessionKey = mPreferenceUtil.getString("sessionKey", null);

		inintView(view);
		return view;
	}

	private void inintView(View view) {

		// mContext has to be set before the menu creator runs, because the creator builds its
		// items from it.
		mContext = getActivity();
		mCollectPosts = (SwipeMenuListView) view
				.findViewById(R.id.lv_myself_collect_posts_list);
		RequestColleactList();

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
		mCollectPosts.setMenuCreator(creator);

		//设置点击事件
		mCollectPosts.setOnItemClickListener(itemListener);
		
		mCollectPosts
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// The post id is read before remove shifts later rows down. The
							// adapter then gets the list again and redraws.
							RequestDeleteColleact(myselfCollectList.get(
									position).getPost_id());
							adapter.setColleaciInfo(myselfCollectList);
							myselfCollectList.remove(position);
							adapter.notifyDataSetChanged();
							break;

						}
						// Returning false lets the swipe list close the menu after the click.
						return false;
					}
				});

	}

	public void RequestColleactList() {
		showProgressingDialog();
		RequestParams params = new RequestParams();
		params.put("sessionKey", sessionKey);
		// Type 2 marks posts, both for listing and for deleting.
		params.put("type", "2");
		execApi(ApiType.MYCOLLECTPOST, params);

	}

	/**
	 * Callers pass a post id, which is sent under the doc_id key together with type 2.
	 */
	public void RequestDeleteColleact(int doc_id) {
		RequestParams params = new RequestParams();
		params.put("sessionKey", sessionKey);
		params.put("type", "2");
		params.put("doc_id", doc_id);
		execApi(ApiType.DELETECOLLECTPOST, params);
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(mContext, PostInfoActivity.class);
			// The position indexes myselfCollectList directly, and the post id goes as a String
			// extra.
			intent.putExtra("post_id", myselfCollectList.get(arg2).getPost_id()+"");
			startActivity(intent);
		}
	};
	
	@Override
	public void onResponsed(Request req) {

		// Any response other than the list reply, such as a delete reply, goes straight to closing
		// the dialog.
		if (ApiType.MYCOLLECTPOST == req.getApi()) {
			MyselfCollectPostBean result = (MyselfCollectPostBean) req
					.getData();
			// If the reply's list is null, no adapter is attached and the view keeps its previous
			// one, while myselfCollectList becomes null.
			myselfCollectList = result.getData();
			adapter = new MyselfCollectPostAdapter(getActivity());
			if (myselfCollectList != null) {
				adapter.setColleaciInfo(myselfCollectList);
				mContext = getActivity();
				mCollectPosts.setAdapter(adapter);

			}
		}
		disMissDialog();
	}
}
