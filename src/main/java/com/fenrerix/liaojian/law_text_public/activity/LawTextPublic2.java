/*
 * Lists legal documents for a chosen jurisdiction, requested through execApi with ApiType.CASEMSG2
 * and shown in a pull-to-refresh list that opens CaseMeassageDocInfoActivity for a tapped row. The
 * jurisdiction code comes from city, set by the picker dialog, or from defaultSearchName until a
 * city is picked; the keyword comes from searchStr; every request sends both.
 * requestCaseMessageList restarts at page 1 and clears isLoadMore, requestLoadMore advances
 * pageNow, and onResponsed uses isLoadMore to replace or append productList and also updates the
 * search-result banner. onResponsedError rolls back a failed page advance.
 */
package com.fenrerix.liaojian.law_text_public.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.fenrerix.liaojian.case_message.activity.CaseMeassageDocInfoActivity;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2InfoBean;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2ListAdapter;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2ListBean;
import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律文书公开
 * 
 */
public class LawTextPublic2 extends BaseActivity {

	private Context mContext;

	private PullToRefreshListView pull_listView;

	private int page = 1;

	private boolean isLoadMore = false;
	CaseMessage2ListAdapter adapter = null;
	private List<CaseMessage2InfoBean> productList = new ArrayList<CaseMessage2InfoBean>();
	/**
	 * Page last requested; requestLoadMore increments it and onResponsedError decrements it again
	 * when that request fails.
	 */
	private int pageNow = 1;
	/**
	 * Keyword from the search box, set to null by the clear button; sent as searchkey with every
	 * request, so paging and city changes keep filtering by it.
	 */
	private String searchStr;
	private EditText et_search;
	private ImageButton ibtn_search;
	private ImageButton ibtn_search_del;
	private LinearLayout ll_search_result;
	private TextView tv_search_result_num;
	private String llbm = "0";
	private LinearLayout ll_city;
	private Dialog dialog;
	/**
	 * Names shown in the city dialog; city_code holds the request code at the same index, so both
	 * lists must keep the same length and order.
	 */
	List<String> city_name = new ArrayList<String>();
	List<String> city_code = new ArrayList<String>();
	private TextView tv_city;
	/**
	 * Code of the picked city, null until the dialog is used; until then requests fall back to
	 * defaultSearchName.
	 */
	String city;
	/**
	 * Equals city_code's first entry, matching the initial tv_city label city_name.get(0).
	 */
	private String defaultSearchName = "lnsys";
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext,
					CaseMeassageDocInfoActivity.class);
			// Row is read at position - 1; the size check skips the lookup on an empty list, and
			// the intent is started even without a slid extra.
			if (productList.size() != 0) {
				if (productList.get(position - 1).getSlid() != null) {
					intent.putExtra("slid", productList.get(position - 1).getSlid());
				}
			}
			startActivity(intent);
		}
	};

	public int getLayout() {
		return R.layout.case_message2_layout;
	}

	public void OnActCreate(Bundle savedInstanceState) {
		setUseErrorPage(false);
		setLeftTitle("法律文书公开");
		setRightImage(R.drawable.sliding_menu, this);
		mContext = this;
		initView();
	}

	private void initView() {
		// The dialog's adapter reads city_name and city_code, which are filled just below.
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
		
		// Parallel to city_name: index 0 (the province) and index 1 share one code.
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
		pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		pull_listView.setOnItemClickListener(itemListener);
		pull_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						if(city!=null&&!"".equals(city)){
							requestCaseMessageList(city);
						}else{
							requestCaseMessageList(defaultSearchName);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						if(city!=null&&!"".equals(city)){
							requestLoadMore(city);
						}else{
							requestLoadMore(defaultSearchName);
						}
					}
				});
		
		// Initial load uses the default code, matching the label set on tv_city further down.
		requestCaseMessageList(defaultSearchName);
		showProgressingDialog();
		
		et_search = (EditText) findViewById(R.id.et_search);
		et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the IME search action starts a search; returning false leaves the
						// event unconsumed so default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							search();
						}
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
		tv_city.setText(city_name.get(0));
		tv_search_result_num = (TextView) findViewById(R.id.tv_search_result_num);
	}

	public void OnViewClick(View view) {
		int id = view.getId();
		Intent intent = new Intent();
		switch (id) {
		// Clearing resets the keyword and hides the banner but does not reload; the next request
		// is sent without a keyword.
		case R.id.ibtn_search_del:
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
			// The title's right image returns to HomeActivity and closes this screen.
			intent= new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void search() {
		// Trimmed, so whitespace-only input counts as empty and triggers the empty-keyword toast.
		searchStr = et_search.getText().toString().trim();
		if (TextUtils.isEmpty(searchStr)) {
			ShowToast("关键字不能为空");
		} else {
			// A new search always reloads page 1 for the current city or the default code.
			if(city!=null&&!"".equals(city)){
				requestCaseMessageList(city);
			}else{
				requestCaseMessageList(defaultSearchName);
			}
			pull_listView.onRefreshComplete();
		}
		// The keyboard is hidden whether or not the keyword was accepted.
		ToolUtil.hideSoftInput(this);
	}

	/** 获取网络数据源 */
	public void requestCaseMessageList(String name) {
		RequestParams params = new RequestParams();
		// a fresh first-page request replaces the list instead of appending
		isLoadMore = false;
		pageNow = 1;
		// The page-1 request sends no rows count, unlike requestLoadMore, which sends rows 10.
		params.put("type",2);
		params.put("pagerNow", pageNow);
		params.put("name",name);
		params.put("searchkey", searchStr);
		// 执行API操作
		execApi(ApiType.CASEMSG2, params);
	}

	// 上拉加载更多网络数据
	private void requestLoadMore(String name) {
		RequestParams params = new RequestParams(mContext);
		// Advanced before sending, e.g. from 1 to 2; onResponsedError moves it back if the request
		// fails.
		pageNow++;
		params.put("pagerNow", pageNow);
		params.put("rows", 10);
		params.put("type",2);
		params.put("name",name);
		params.put("searchkey", searchStr);
		execApi(ApiType.CASEMSG2, params);
	}
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.CASEMSG2) {
			CaseMessage2ListBean listBean = (CaseMessage2ListBean) req.getData();
			List<CaseMessage2InfoBean> mCaseMsgList;
			// The banner is shown only for a non-empty keyword with a non-zero count, e.g. count
			// 12 puts 12 into the result text; otherwise it is hidden.
			if (searchStr != null && !"".equals(searchStr)) {
				if(listBean.getCount()!=0){
					// The clear button becomes visible only here, once a keyword search returns
					// results.
					ibtn_search_del.setVisibility(View.VISIBLE);

					ll_search_result.setVisibility(View.VISIBLE);
					tv_search_result_num.setText("搜索到相关内容" + listBean.getCount() + "条");
				}else{
					ll_search_result.setVisibility(View.GONE);
				}
			} else {
				ll_search_result.setVisibility(View.GONE);
			}

			// Append branch after a pull-up; an empty page shows the no-more-data toast and keeps
			// the current rows.
			if (isLoadMore) {
				mCaseMsgList = listBean.getData();
				if (mCaseMsgList != null && mCaseMsgList.size() > 0) {
					// With nothing shown yet a new adapter is built, carrying the keyword, instead
					// of notifying one that may not exist.
					if (productList != null && productList.size() !=0) {
						productList.addAll(mCaseMsgList);
						adapter.notifyDataSetChanged();
					} else {

						productList = new ArrayList<CaseMessage2InfoBean>();
						productList.addAll(mCaseMsgList);
						adapter = new CaseMessage2ListAdapter(mContext);
						adapter.setSerchContent(searchStr);
						adapter.setmCaseMsg(productList);
						pull_listView.setAdapter(adapter);
					}
				} else {
					ShowToast("没有更多数据了..");
				}
			} else {
				// Replace branch: a null result becomes an empty list, so productList stays
				// non-null for row clicks.
				productList = listBean.getData();
				if (productList == null) {
					productList = new ArrayList<CaseMessage2InfoBean>();
				}
				if(productList.size()>0){
					adapter = new CaseMessage2ListAdapter(mContext);
					adapter.setmCaseMsg(productList);
					adapter.setSerchContent(searchStr);
					pull_listView.setAdapter(adapter);
				}else{
					// No results clears the list view and shows the no-data toast.
					pull_listView.setAdapter(null);
					ShowToast("未获取到数据");
				}
			}
			pull_listView.onRefreshComplete();
		}
		disMissDialog();
	}

	@Override
	public void onResponsedError(Request req) {
		super.onResponsedError(req);
		// A failed pull-up undoes its increment: pageNow went from 3 to 4, returns to 3, and the
		// next pull-up asks for 4 again.
		if (isLoadMore) {
			pageNow--;
		}
		pull_listView.onRefreshComplete();
	}
	
	/**
	 * Builds the city picker once; touching outside closes it, and Util.setDialogWidth sizes it.
	 */
	private void createDialog(){
		dialog = new Dialog(mContext,R.style.custom_dialog);
		View view = View.inflate(mContext, R.layout.activity_listview, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		MyAdapter myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		Util.setDialogWidth(dialog,  mContext, 70);
		
	}
	
	/**
	 * Picker rows: one new TextView per city_name entry on every getView, and selection goes
	 * through each row's click listener rather than getItem or getItemId.
	 */
	class MyAdapter extends BaseAdapter{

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
			view.setPadding(5, ToolUtil.dip2px(mContext, 5),5,ToolUtil.dip2px(mContext, 5));
			view.setTextSize(19);
			view.setText(city_name.get(position));
			view.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					// Picking a row stores its code, reloads page 1 for it with the current
					// keyword, updates the label and closes the dialog.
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
