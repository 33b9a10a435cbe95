/*
 * Keyword search over news documents. The search button resets to page 1, turns on pull-from-end
 * and asks NEWSDOCLIST for ten rows with issearch set; each later pull asks for the next page.
 * onResponsed replaces the list after a new search and appends to it after a pull. An item click
 * opens NewsDocInfoActivity with that row's doc_id. pageNow and isLoadMore are shared between the
 * pull listener, the button and the response handlers.
 */
package com.fenrerix.liaojian.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsDocInfoActivity;
import com.fenrerix.liaojian.news.adapter.NewsListAdapter;
import com.fenrerix.liaojian.news.bean.NewsDocInfoBean;
import com.fenrerix.liaojian.news.bean.NewsDocListBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索：按关键字查找文档，上拉加载下一页
 */
public class SearchResultActivity extends BaseActivity {
	private EditText et_search;
	private PullToRefreshListView pull_listView;
	private NewsListAdapter adapter;
	private List<NewsDocInfoBean> productList = new ArrayList<NewsDocInfoBean>();
	private String searchStr;
	/**
	 * Page last requested. A pull raises it before asking, and an empty or failed pull lowers it
	 * again, so the next pull retries the same page.
	 */
	private int pageNow = 1;
	/**
	 * Tells onResponsed whether to keep the rows already shown.
	 */
	private boolean isLoadMore = false;

	@Override
	public int getLayout() {
		return R.layout.case_message2_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("搜索");
		setLeftLayoutBlack();
		hideLeftText();
		findViewById(R.id.ll_city).setVisibility(View.GONE);
		et_search = (EditText) findViewById(R.id.et_search);
		setViewClick(R.id.ibtn_search);
		pull_listView = (PullToRefreshListView) findViewById(R.id.prl_case_message_pull_listView);
		// 搜索之前不能上拉
		pull_listView.setMode(PullToRefreshBase.Mode.DISABLED);
		pull_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Set before requestSearch, which reads pageNow, and before the reply arrives,
				// which reads isLoadMore.
				isLoadMore = true;
				pageNow += 1;
				requestSearch();
			}
		});
		adapter = new NewsListAdapter(mContext, productList);
		pull_listView.setAdapter(adapter);
		pull_listView.setOnItemClickListener(itemListener);
	}

	@Override
	public void OnViewClick(View v) {
		if (v.getId() == R.id.ibtn_search) {
			searchStr = et_search.getText().toString().trim();
			if (TextUtils.isEmpty(searchStr)) {
				ShowToast("关键字不能为空");
			} else {
				isLoadMore = false;
				pageNow = 1;
				// Pulling is enabled only once a non-empty keyword has been searched.
				pull_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				requestSearch();
				showProgressingDialog();
			}
			// This also runs when the keyword is empty.
			ToolUtil.hideSoftInput(this);
		}
	}

	private void requestSearch() {
		RequestParams params = new RequestParams(mContext);
		params.put("page", pageNow);
		params.put("rows", 10);
		params.put("issearch", 1);
		params.put("searchkey", searchStr);
		execApi(ApiType.NEWSDOCLIST, params);
	}

	@Override
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.NEWSDOCLIST) {
			List<NewsDocInfoBean> list = ((NewsDocListBean) req.getData()).getData();
			if (!isLoadMore) {
				productList.clear();
			}
			if (list != null && list.size() > 0) {
				productList.addAll(list);
			} else if (isLoadMore) {
				// Example: pages 1 and 2 held rows, so a pull asks for page 3. Page 3 comes back
				// empty, pageNow returns to 2, and the next pull asks for page 3 again.
				pageNow -= 1;
				ShowToast("没有更多数据了");
			} else {
				ShowToast("没有找到相关内容");
			}
			adapter.notifyDataSetChanged();
			pull_listView.onRefreshComplete();
		}
		// Runs for every api and closes the dialog shown by the search button.
		disMissDialog();
	}

	@Override
	public void onResponsedError(Request req) {
		super.onResponsedError(req);
		// Only a pull undoes its increment; a failed first search keeps pageNow at 1.
		if (isLoadMore) {
			pageNow -= 1;
		}
		pull_listView.onRefreshComplete();
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表头部（上拉刷新的头）不算在数据里
			int index = position - ((ListView) parent).getHeaderViewsCount();
			// Positions outside the data, such as footer rows, open nothing.
			if (index >= 0 && index < productList.size()) {
				Intent intent = new Intent(mContext, NewsDocInfoActivity.class);
				intent.putExtra("doc_id", productList.get(index).getDoc_id());
				startActivity(intent);
			}
		}
	};
}
