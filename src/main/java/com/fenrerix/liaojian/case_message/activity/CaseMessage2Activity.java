/*
 * Lists public case records from the CASEMSG2 API in a pull-to-refresh list, with a keyword search
 * and a region picker dialog. The first load, a pull-down, a search and a region pick all go
 * through requestCaseMessageList, which restarts at page 1, while a pull-up goes through
 * requestLoadMore, which advances pageNow. onResponsed reads isLoadMore to either replace
 * productList behind a new adapter or append to it, and it shows the hit count while a keyword is
 * set. searchStr, city, pageNow and isLoadMore are shared by all these paths. Tapping a row opens
 * CaseMeassageDocInfoActivity with that row's slid.
 */
package com.fenrerix.liaojian.case_message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.ShareUtil;
import com.fenrerix.liaojian.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseMessage2Activity extends BaseActivity {
	private Dialog dialog;
	private Context mContext;
	private PullToRefreshListView pull_listView;
	private int page = 1;// 第一页
	/**
	 * Holds the page number sent as pagerNow. It resets to 1 for a fresh list and is incremented
	 * before each load-more request.
	 */
	private int pageNow = 1;// 当前请求的页码
	/**
	 * Tells onResponsed whether to append or replace, and tells onResponsedError whether to give
	 * back a page. Only onPullUpToRefresh sets it to true; requestCaseMessageList always clears
	 * it.
	 */
	private boolean isLoadMore = false;
	CaseMessage2ListAdapter adapter = null;
	private List<CaseMessage2InfoBean> productList = new ArrayList<CaseMessage2InfoBean>();
	private String llbm = "0";
	private EditText et_search;
	private ImageButton
	ibtn_search,
	ibtn_search_del;
	private TextView tv_search_result_num , tv_city;
	/**
	 * searchStr keeps the last submitted keyword. Later refreshes, load-mores and region changes
	 * send it too, until a new search replaces it or the clear button drops it. A null or empty
	 * city means the default region is used.
	 */
	private String searchStr, city;

	/**
	 * city_name and city_code are parallel lists matched by index: the dialog shows a name and
	 * stores the code at the same index. Adding a region needs entries in both lists at the same
	 * position.
	 */
	List<String> city_name = new ArrayList<String>();
	List<String> city_code = new ArrayList<String>();
	private LinearLayout ll_search_result , ll_city;
	/**
	 * Region code used whenever city is null or empty; it equals city_code entries 0 and 1, so
	 * "辽宁" and "沈阳市" send the same code.
	 */
	private String defaultSearchName = "lnsys";

	private String startdate, enddate;

	@Override
	public int getLayout() {

		return R.layout.case_message2_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setUseErrorPage(false);
		setLeftTitle("案件信息公开");
		setRightImage(R.drawable.sliding_menu, this);
		mContext = this;
		initView();
	}

	private void initView() {
		createDialog();
		city_name.add("辽宁");
		city_name.add("沈阳市");
		city_name.add("大连市");
		city_name.add("鞍山市");
		city_name.add("抚顺市");
		city_name.add("本溪市");
		city_name.add("丹东市");
		city_name.add("锦州市");
		city_name.add("营口市");
		city_name.add("阜新市");
		city_name.add("辽阳市");
		city_name.add("盘锦市");
		city_name.add("铁岭市");
		city_name.add("朝阳市");
		city_name.add("葫芦岛市");
		city_name.add("铁路运输分院");
		city_name.add("辽河油田分院");

		city_code.add("lnsys");
		city_code.add("lnsys");
		city_code.add("lndls");
		city_code.add("lnass");
		city_code.add("lnfss");
		city_code.add("lnbxs");
		city_code.add("lndds");
		city_code.add("lnjzs");
		city_code.add("lnyks");
		city_code.add("lnfxs");
		city_code.add("lnlysa");
		city_code.add("lnpjs");
		city_code.add("lntls");
		city_code.add("lncys");
		city_code.add("lnhlds");
		city_code.add("sytlysfy");
		city_code.add("lnslhytfy");

		pull_listView = (PullToRefreshListView) findViewById(R.id.prl_case_message_pull_listView);
		// BOTH enables a pull-down that reloads page 1 and a pull-up that requests the next page.
		pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		pull_listView.setOnItemClickListener(itemListener);
		pull_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						if (city == null || "".equals(city)) {
							requestCaseMessageList(defaultSearchName);
						} else {
							requestCaseMessageList(city);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Must be set before the request so that the reply is appended and a
						// failure returns pageNow.
						isLoadMore = true;
						if (city == null || "".equals(city)) {
							requestLoadMore(defaultSearchName);
						} else {
							requestLoadMore(city);
						}
					}

				});
		// The first load has no keyword yet, so searchStr is still null when it is sent. The
		// progress dialog opened next is closed in onResponsed.
		requestCaseMessageList(defaultSearchName);
		showProgressingDialog();
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				// Returning false leaves the editor's own handling of the action in place.
				return false;
			}
		});
		ibtn_search = (ImageButton) findViewById(R.id.ibtn_search);
		ibtn_search.setOnClickListener(this);
		ibtn_search_del = (ImageButton) findViewById(R.id.ibtn_search_del);
		ibtn_search_del.setOnClickListener(this);

		ll_search_result = (LinearLayout) findViewById(R.id.ll_search_result);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_city.setOnClickListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		// Starts on entry 0, which matches defaultSearchName.
		tv_city.setText(city_name.get(0));
		tv_search_result_num = (TextView) findViewById(R.id.tv_search_result_num);

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {

		case R.id.ibtn_search_del:
			// Clearing the box also drops searchStr, so the next request is no longer filtered.
			et_search.setText("");
			searchStr = null;
			ibtn_search_del.setVisibility(View.INVISIBLE);
			ll_search_result.setVisibility(View.GONE);
			break;
		case R.id.ibtn_search:

			search();
			break;
		case R.id.ll_city:
			dialog.show();
			break;
		case R.id.iv_title_right_image:
			Intent intent = new Intent(mContext, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	private void createDialog() {
		dialog = new Dialog(mContext, R.style.custom_dialog);
		View view = View.inflate(mContext, R.layout.activity_listview, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		MyAdapter myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		Util.setDialogWidth(dialog, mContext, 70);
	}

	private void search() {
		// An empty box still overwrites searchStr with "", so later refreshes send an empty
		// searchkey. In that case only the toast appears and no request is sent.
		searchStr = et_search.getText().toString().trim();
		if (TextUtils.isEmpty(searchStr)) {
			ShowToast("关键字不能为空");
		} else {
			if (city == null || "".equals(city)) {
				requestCaseMessageList(defaultSearchName);
			} else {
				requestCaseMessageList(city);
			}
			pull_listView.onRefreshComplete();
		}
		// The keyboard is hidden whether or not a request went out.
		ToolUtil.hideSoftInput(this);
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext,
					CaseMeassageDocInfoActivity.class);
			// Maps the tapped position to productList with position - 1, so position 3 reads index
			// 2. The first record is expected at position 1. A row without a slid opens the detail
			// screen with no extra.
			if (productList.size() != 0 && productList.get(position - 1).getSlid() != null) {
				intent.putExtra("slid", productList.get(position - 1).getSlid());
			}
			startActivity(intent);

		}
	};

	public void requestCaseMessageList(String name) {
		RequestParams params = new RequestParams();
		// Starts over at page 1 and replaces the list. Unlike load-more, this request sends "type"
		// and no "rows".
		isLoadMore = false;
		pageNow = 1;
		params.put("searchkey", searchStr);
		params.put("type", 1);
		params.put("pagerNow", pageNow);
		params.put("name", name);

		execApi(ApiType.CASEMSG2, params);
	}

	/**
	 * 加载更多
	 */
	private void requestLoadMore(String name) {
		RequestParams params = new RequestParams(mContext);
		// Incremented before sending, so after page 1 the first pull-up asks for pagerNow=2.
		// onResponsedError brings it back to 1 if that request fails.
		pageNow++;
		params.put("searchkey", searchStr);
		params.put("pagerNow", pageNow);
		// Load-more sends "rows" of 10 and "typeid", where the page-1 request sends "type".
		params.put("rows", 10);
		params.put("typeid", 1);
		params.put("name", name);
		execApi(ApiType.CASEMSG2, params);
	}

	@Override
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.CASEMSG2) {
			CaseMessage2ListBean listBean = (CaseMessage2ListBean) req.getData();
			// The result bar shows only while a keyword is set and the reply's count is above
			// zero. A count of 25 reads "搜索到相关内容25条".
			if (searchStr == null || "".equals(searchStr) || listBean.getCount() == 0) {
				ll_search_result.setVisibility(View.GONE);
			} else {
				ibtn_search_del.setVisibility(View.VISIBLE);
				ll_search_result.setVisibility(View.VISIBLE);
				tv_search_result_num.setText("搜索到相关内容" + listBean.getCount() + "条");
			}

			if (isLoadMore) {// 加载更多
				List<CaseMessage2InfoBean> mCaseMsgList = listBean.getData();
				if (mCaseMsgList != null && mCaseMsgList.size() > 0) {
					// When the list is empty, for example after a page-1 reply with no rows
					// detached the adapter, the first appended page gets a new adapter instead of
					// a notify call.
					if (productList == null || productList.size() == 0) {
						productList = new ArrayList<CaseMessage2InfoBean>();
						productList.addAll(mCaseMsgList);
						adapter = new CaseMessage2ListAdapter(mContext);
						adapter.setSerchContent(searchStr);
						adapter.setmCaseMsg(productList);
						pull_listView.setAdapter(adapter);
					} else {
						productList.addAll(mCaseMsgList);
						adapter.notifyDataSetChanged();
					}
				} else {
					// pageNow keeps its incremented value on an empty page, unlike the error path.
					ShowToast("没有更多数据了..");
				}
			} else {// 下拉刷新
				// The new adapter holds this same list object, so a later addAll in the load-more
				// branch also updates what is shown. A reply without data counts as an empty page.
				productList = listBean.getData();
				if (productList == null) {
					productList = new ArrayList<CaseMessage2InfoBean>();
				}
				if (productList.size() > 0) {
					adapter = new CaseMessage2ListAdapter(mContext);
					adapter.setmCaseMsg(productList);
					adapter.setSerchContent(searchStr);
					pull_listView.setAdapter(adapter);
				} else {
					// Detaching the adapter clears the rows shown from an earlier reply.
					pull_listView.setAdapter(null);
					ShowToast("未获取到数据");
				}
			}
			// Ends the pull animation for both branches.
			pull_listView.onRefreshComplete();
		}
		// Runs for every reply, including those from other APIs.
		disMissDialog();
	}

	@Override
	public void onResponsedError(Request req) {
		super.onResponsedError(req);
		// A failed load-more gives its page back, so the next pull-up asks for it again.
		if (isLoadMore) {
			pageNow--;
		}
		pull_listView.onRefreshComplete();
	}

	@JavascriptInterface
	public void finishActivity() {
		finish();
	}

	@JavascriptInterface
	public void showToast() {
		ShowToast("当前无网络访问");
	}

	class mSearchWebClient extends WebViewClient {

		String searchStr;

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}

	@JavascriptInterface
	public void GetShare(String title, String imageUrl, String content,
			String url, String doc_id) {

		// Forwards the caller's fields to ShareUtil, reordered to imageUrl, content, title, with
		// doc_id in the id position.
		new ShareUtil().showShare(mContext, imageUrl, content, title, url,
				doc_id, "1", false);

	}

	/**
	 * Rows for the region dialog, one new TextView per name from city_name. getItem and getItemId
	 * return placeholders, so row data is reached only through position.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return city_name.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(mContext);
			view.setPadding(5, ToolUtil.dip2px(mContext, 5), 5, ToolUtil.dip2px(mContext, 5));
			view.setTextSize(19);
			view.setText(city_name.get(position));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is final so that each row's listener keeps its own index. Picking a
					// region reloads page 1 and keeps the current keyword.
					city = city_code.get(position);
					requestCaseMessageList(city);
					tv_city.setText(city_name.get(position));
					dialog.dismiss();
				}
			});
			return view;
		}
	}

}
