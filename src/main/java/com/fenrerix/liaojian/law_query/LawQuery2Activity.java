/*
 * Shows a paged, searchable list of law articles with pull-to-refresh. A pull-down or a search
 * calls requestCaseMessageList, which resets pageNow to 1. A pull-up calls requestLoadMore, which
 * raises pageNow by one. Both send a LAWQUERY request with a page size of 10 and the current
 * searchStr. Each listener sets isLoadMore before it sends, and onResponsed reads that flag to
 * decide whether to append to productList or replace it. A failed page turn is rolled back, and
 * tapping a row opens the detail screen for that article.
 */
package com.fenrerix.liaojian.law_query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.ShareUtil;
import com.fenrerix.liaojian.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class LawQuery2Activity extends BaseActivity {
	// 分页
	private int page = 1;
	/**
	 * The page most recently requested. It is 1 after a fresh load and is lowered again when a
	 * pull-up request fails.
	 */
	private int pageNow = 1;
	// 是否是加载更多
	private boolean isLoadMore = false;
	PullToRefreshListView pull_listView;
	LawQueryListAdapter adapter = null;
	private List<LawQueryInfoBean> productList = new ArrayList<LawQueryInfoBean>();

	private ImageButton ibtn_search, ibtn_search_del;
	private EditText et_search;
	private String searchStr;
	private LinearLayout ll_search_result, ll_city;
	private String llbm = "0";
	private TextView tv_search_result_num;
	private Context mContext;
	public int getLayout() {
		return R.layout.case_message2_layout;
	}

	public void OnActCreate(Bundle savedInstanceState) {
		setUseErrorPage(false);
		setLeftTitle("法律法规查询");
		setRightImage(R.drawable.sliding_menu, this);
		mContext=this;
		initView();
	}

	private void initView() {
		pull_listView = (PullToRefreshListView) findViewById(R.id.prl_case_message_pull_listView);
		// BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
		pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		pull_listView.setOnItemClickListener(itemListener);
		pull_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The flag must be set before the request is sent, because the reply
						// handler reads it to choose between replacing and appending.
						isLoadMore = false;
						requestCaseMessageList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						requestLoadMore();
					}

				});
		// The first load runs with searchStr still unset, so it lists articles without a keyword.
		requestCaseMessageList();// 请求数据列表信息
		showProgressingDialog();

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				// Returning false lets the editor's default handling of the action continue.
				return false;
			}

		});
		ibtn_search = (ImageButton) findViewById(R.id.ibtn_search);
		ibtn_search.setOnClickListener(this);
		ibtn_search_del = (ImageButton) findViewById(R.id.ibtn_search_del);
		ibtn_search_del.setOnClickListener(this);
		ll_search_result = (LinearLayout) findViewById(R.id.ll_search_result);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_city.setVisibility(View.GONE);
		tv_search_result_num = (TextView) findViewById(R.id.tv_search_result_num);
	}

	public void OnViewClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.ibtn_search_del:
				et_search.setText("");
				// Clearing the keyword does not reload the list by itself. It only makes the next
				// pull-down fetch without a keyword.
				searchStr = null;
				ibtn_search_del.setVisibility(View.INVISIBLE);
				ll_search_result.setVisibility(View.GONE);
				break;
			case R.id.ibtn_search:
				search();
				break;
			case R.id.iv_title_right_image:
				Intent intent = new Intent(mContext,HomeActivity.class);
				startActivity(intent);
				finish();
				break;
		}
	}

	private void search() {
		// 点击“搜索”
		searchStr = et_search.getText().toString().trim();
		// A keyword that is empty after trimming only shows a toast and sends nothing. The
		// keyboard is hidden in both cases.
		if (TextUtils.isEmpty(searchStr)) {
			ShowToast("关键字不能为空");
		} else {
			isLoadMore = false;
			requestCaseMessageList();
			pull_listView.onRefreshComplete();
		}
		// 隐藏键盘
		ToolUtil.hideSoftInput(this);
	}

	// 请求数据列表信息
	public void requestCaseMessageList() {
		RequestParams params = new RequestParams();
		pageNow = 1;
		params.put("pagerNow", pageNow);
		params.put("pagerSize", 10);
		params.put("searchkey", searchStr);
		execApi(ApiType.LAWQUERY, params);
	}

	private void requestLoadMore() {
		RequestParams params = new RequestParams(mContext);
		// The page number is raised before sending. For example, after pages 1 and 2 have loaded,
		// pageNow goes from 2 to 3 and page 3 is requested. If that reply is refused or errors,
		// pageNow drops back to 2.
		++pageNow;
		params.put("pagerNow", pageNow);
		params.put("pagerSize", 10);
		params.put("searchkey", searchStr);
		execApi(ApiType.LAWQUERY, params);
	}

	// 处理返回的数据
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.LAWQUERY && req.getData().getCode().equals("1")) {
			LawQueryListBean listBean = (LawQueryListBean) req.getData();
			// The result banner appears only for a keyword search that reports a count above zero.
			if (TextUtils.isEmpty(searchStr) || listBean.getCount() == 0) {
				ll_search_result.setVisibility(View.GONE);
			} else {
				ibtn_search_del.setVisibility(View.VISIBLE);
				ll_search_result.setVisibility(View.VISIBLE);
				tv_search_result_num.setText("搜索到相关内容" + listBean.getCount()
						+ "条");
			}
			if (isLoadMore) {
				List<LawQueryInfoBean> mCaseMsgList = listBean.getData();
				if (mCaseMsgList != null && mCaseMsgList.size() > 0) {
					// When nothing is shown yet, for example because the first load came back
					// empty, a fresh adapter is built. Otherwise notifyDataSetChanged would run on
					// an adapter that may be null.
					if (productList == null || productList.size() == 0) {
						productList = new ArrayList<LawQueryInfoBean>();
						productList.addAll(mCaseMsgList);
						adapter = new LawQueryListAdapter(mContext);
						adapter.setSerchContent(searchStr);
						adapter.setmCaseMsg(productList);
						pull_listView.setAdapter(adapter);
					} else {
						productList.addAll(mCaseMsgList);
						adapter.notifyDataSetChanged();
					}

				} else {
					ShowToast("没有更多数据了..");
				}
			} else {
				// A reply without data counts as an empty page.
				productList = listBean.getData();
				if (productList == null) {
					productList = new ArrayList<LawQueryInfoBean>();
				}
				if (productList.size() > 0) {
					adapter = new LawQueryListAdapter(mContext);
					adapter.setmCaseMsg(productList);
					adapter.setSerchContent(searchStr);
					pull_listView.setAdapter(adapter);
				} else {
					// Setting a null adapter clears rows left over from an earlier search.
					pull_listView.setAdapter(null);
					ShowToast("未获取到数据");
				}
			}
		} else if (isLoadMore) {
			// A refused load-more gives its page back, so the next pull-up asks for it again.
			pageNow--;
		}
		// The refresh spinner stops and the dialog closes after every reply.
		pull_listView.onRefreshComplete();
		disMissDialog();
	}

	@Override
	public void onResponsedError(Request req) {
		super.onResponsedError(req);
		if (isLoadMore) {
			// Undoes the increment from requestLoadMore, so the same page is asked for again on
			// the next pull-up.
			pageNow--;
		}
		pull_listView.onRefreshComplete();
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			Intent intent = new Intent(mContext,
					LawQueryDocInfoActivity.class);
			// The clicked position is treated as one past its index in productList. Without an
			// article id, the detail screen opens with no articleId extra.
			if (productList.size() != 0
					&& productList.get(position - 1).getArticle_id() != null) {
				intent.putExtra("articleId",
						productList.get(position - 1).getArticle_id());
			}
			startActivity(intent);
		}
	};

	class mSearchWebClient extends WebViewClient {
		String searchStr;

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * These annotated methods can be called from JavaScript in a WebView that has this activity
	 * registered as a JavaScript interface.
	 */
	@JavascriptInterface
	public void finishActivity() {
		finish();
	}

	@JavascriptInterface
	public void showToast() {
		ShowToast("当前无网络访问");
	}

	@JavascriptInterface
	public void GetShare(String title, String imageUrl, String content,
						 String url, String doc_id) {
		ShareUtil share = new ShareUtil();
		// Forwards the page's share data to ShareUtil, with title and content swapped into
		// ShareUtil's own argument order.
		share.showShare(mContext, imageUrl, content, title,url, doc_id, "1", false);
	}

}
