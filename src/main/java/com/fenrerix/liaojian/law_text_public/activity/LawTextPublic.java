/*
 * Shows a pull-to-refresh list of case messages requested with typeid 54, fifteen rows per page,
 * through execApi with ApiType.CASEMSG, and opens LawTextPublicIfnoActivity for a tapped row.
 * Pulling down reloads page 1 and replaces the list, while pulling up asks for the next page and
 * appends it. The refresh listener sets isLoadMore before each request, and onResponsed reads it
 * to choose between replacing and appending. A response is therefore handled according to the
 * latest pull gesture.
 */
package com.fenrerix.liaojian.law_text_public.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.case_message.activity.CaseMessageInfoBean;
import com.fenrerix.liaojian.case_message.activity.CaseMessageListAdapter;
import com.fenrerix.liaojian.case_message.activity.CaseMessageListBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LawTextPublic extends BaseActivity {
	private Context mContext;
	private PullToRefreshListView pull_listView;
	/**
	 * Page last requested; RequestCaseMessageList resets it to 1 and requestLoadMore advances it,
	 * so after two pull-ups it is 3.
	 */
	private int pageNow = 1;

	private List<CaseMessageInfoBean> mCaseMsgList = new ArrayList<CaseMessageInfoBean>();

	/**
	 * Starts false, so the response to the initial request takes the replace branch of
	 * onResponsed.
	 */
	private boolean isLoadMore = false;
	CaseMessageListAdapter adapter = null;
	/**
	 * Rows handed to the adapter and indexed by row clicks; the append path adds to it and then
	 * calls notifyDataSetChanged.
	 */
	private List<CaseMessageInfoBean> productList = new ArrayList<CaseMessageInfoBean>();
	private List<Fragment> mListFragment;
	private Button pW_search_cancel;
	private EditText sv_title_center;
	private Button pW_searchview_search;
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext,
					LawTextPublicIfnoActivity.class);
			// Rows are indexed at position - 1, one below the reported position; the id is sent as
			// a String because LawTextPublicIfnoActivity reads it with getStringExtra.
			intent.putExtra("doc_id",productList.get(position - 1).getId()+"");
			startActivity(intent);
		}
	};

	@Override
	public int getLayout() {
		return R.layout.law_text_public_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle(getString(R.string.law_text_public));
		mContext = this;
		inintView();
	}

	private void inintView() {
		pull_listView = (PullToRefreshListView) findViewById(R.id.prl_law_text_pull_listView);
		RequestCaseMessageList();
		showProgressDialog();
		pull_listView.setOnItemClickListener(itemListener);
		// BOTH enables the pull-down reload and the pull-up next-page gestures handled by the
		// listener below.
		pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		pull_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						RequestCaseMessageList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						requestLoadMore();
					}
				});
		setLeftImage(R.drawable.sliding_menu,this);
	
	}

	@Override
	public void OnViewClick(View v) {

	}

	/** 获取网络数据源 */
	public void RequestCaseMessageList() {
		RequestParams params = new RequestParams();
		// Always restarts at page 1, so a pull-down after paging discards the later pages in
		// onResponsed's replace branch.
		pageNow = 1;
		params.put("typeid", 54);
		params.put("page", pageNow);
		params.put("rows", 15);
		// 执行API操作
		execApi(ApiType.CASEMSG, params);
	}

	// 上拉加载更多网络数据
	private void requestLoadMore() {
		RequestParams params = new RequestParams(mContext);
		// Advanced before sending, e.g. from 1 to 2 after the first page; otherwise the params
		// match the first-page request.
		pageNow++;
		params.put("page", pageNow);
		params.put("rows", 15);
		params.put("typeid", 54);
		// 执行API操作
		execApi(ApiType.CASEMSG, params);

	}

	@Override
	public void onResponsed(Request req) {
		if (ApiType.CASEMSG == req.getApi()) {
			CaseMessageListBean result = (CaseMessageListBean) req.getData();
			// Append branch, reached only after a pull-up; an empty page shows the no-more-data
			// toast and leaves the list unchanged.
			if (isLoadMore) {
				mCaseMsgList = result.getResults();
				if (mCaseMsgList != null && mCaseMsgList.size() > 0) {
					// When nothing is shown yet there may be no adapter to notify, so a new one is
					// built and attached.
					if (productList != null && productList.size() != 0) {
						productList.addAll(mCaseMsgList);
						adapter.notifyDataSetChanged();
					} else {
						productList = new ArrayList<CaseMessageInfoBean>();
						productList.addAll(mCaseMsgList);
						adapter = new CaseMessageListAdapter(mContext);
						adapter.setmCaseMsg(productList);
						pull_listView.setAdapter(adapter);
					}
				} else {
					ShowToast("没有更多数据了..");
				}
			} else {
				// Replace branch: the page-1 results become productList and a fresh adapter is
				// attached.
				productList = result.getResults();
				adapter = new CaseMessageListAdapter(mContext);
				adapter.setmCaseMsg(productList);
				pull_listView.setAdapter(adapter);
			}
			pull_listView.onRefreshComplete();
		}
		// Runs for every response, including other API types.
		disMissDialog();
	}
}
