/*
 * Shows a pull-to-refresh, paged list of law-query results and opens an article when a row is
 * tapped. Pulling down resets pageNow to 1 and replaces the list; pulling up increments pageNow
 * and appends. isLoadMore tells onResponsed which of the two a reply belongs to, and
 * onResponsedError undoes the increment. The first load runs once, from onActivityCreated or from
 * setUserVisibleHint once the column id is known, guarded by isFirstLoad. productList is shared by
 * reference with the adapter and the click listener, so the rows read on a tap are the ones
 * displayed.
 */
package com.fenrerix.liaojian.law_query;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.fenrerix.liaojian.BaseFragment;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.activity.NewsDocInfoActivity;
import com.fenrerix.liaojian.news.bean.NewsFocuseImageUrlBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.view.CarouselDiagramViewPager;

import java.util.ArrayList;
import java.util.List;

public class News3Fragment extends BaseFragment {
	private List<NewsFocuseImageUrlBean> newsFocuseImageUrlList;
	private List<String> titleList1;
	private ListView listView;
	private LinearLayout ll_banner_container;
	private PullToRefreshListView pull_listView;
	private CarouselDiagramViewPager carouselDiagramViewPager;
	BitmapUtils bitmapUtils;
	private View v;
	/**
	 * True after a pull-up, false after a pull-down; onResponsed uses it to choose between append
	 * and replace, and onResponsedError uses it to decide whether to roll back pageNow.
	 */
	private boolean isLoadMore = false;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	private boolean isFirstLoad = true;
	private String searchStr;

	/**
	 * Page number sent as pagerNow: 1 on refresh, plus one per pull-up, minus one again when that
	 * pull-up fails.
	 */
	int pageNow = 1;

	LawQueryListAdapter adapter = null;
	private List<LawQueryInfoBean> productList = new ArrayList<LawQueryInfoBean>();
	private ProgressDialog progressDialog;
	private String llbm = "0";
	/**
	 * Null until onActivityCreated reads column_id from the arguments; setUserVisibleHint skips
	 * the first load while it is null.
	 */
	private Integer mColumn_id;

	public News3Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_layout, null);
		bitmapUtils = new BitmapUtils(getActivity());
		pull_listView = (PullToRefreshListView) v.findViewById(R.id.pull_listView);

		// BOTH turns on pull-down refresh and pull-up load-more, which go to the two callbacks
		// below.
		pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		pull_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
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
		listView = pull_listView.getRefreshableView();
		listView.setOnItemClickListener(newsListItemListener);
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		if (isVisibleToUser && isFirstLoad) {
			// setUserVisibleHint can arrive before onActivityCreated; the load waits for
			// mColumn_id, and onActivityCreated handles the already-visible case itself.
			if (mColumn_id != null) {
				requestCaseMessageList();
				showProgressingDialog();
				isFirstLoad = false;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("TAG", "------------"+mColumn_id+getArguments().toString());
		// getInt gives 0 when column_id is absent, so mColumn_id is non-null from here on.
		mColumn_id = getArguments().getInt("column_id");
		if (getUserVisibleHint()) {
			requestCaseMessageList();
			showProgressingDialog();
			isFirstLoad = false;
		}
	}

	/**
	 * Any exception while building or attaching the carousel is caught and dropped; tapping a
	 * slide opens NewsDocInfoActivity with the doc id as a string.
	 */
	public void inintDiagram(
			List<NewsFocuseImageUrlBean> newsFocuseImageUrlList) {
		try {
			carouselDiagramViewPager = new CarouselDiagramViewPager(
					getActivity(), newsFocuseImageUrlList, titleList1,
					new CarouselDiagramViewPager.OnRollViewPagerItemClickListener() {

						@Override
						public void click(
								NewsFocuseImageUrlBean carouselDiagram) {
							Intent intent = new Intent(getActivity(),
									NewsDocInfoActivity.class);
							intent.putExtra("doc_id", carouselDiagram
									.getDoc_id()
									+ "");
							startActivity(intent);
						}
					});
			View view = carouselDiagramViewPager.getView();
			view.setFocusable(true);
			ll_banner_container.addView(view);
			listView.setCacheColorHint(0);
		} catch (Exception e) {

		}
	}

	protected void changeTextColor(View view) {
		((TextView) view.findViewById(R.id.tv_news_list_two_title)).setTextColor(Color.GRAY);
	}

	/**
	 * Needs mColumn_id set; asks for 10 rows of page 0 of the column's list, then separately for
	 * its focus images.
	 */
	public void requestProductList() {
		RequestParams params = new RequestParams(getActivity());
		params.put("page", 0);
		params.put("columnId", mColumn_id.intValue());
		params.put("rows", 10);
		params.put("issearch", 0);
		execApi(ApiType.NEWSDOCLIST, params);
		requestFocse();
	}

	public void requestFocse() {
		RequestParams params = new RequestParams(getActivity());
		params.put("columnId", mColumn_id.intValue());
		execApi(ApiType.FOCUSE, params);
	}

	/**
	 * Always restarts from page 1, with 10 rows per page and the current searchStr as searchkey.
	 */
	public void requestCaseMessageList() {
		RequestParams params = new RequestParams();
		pageNow = 1;
		params.put("pagerNow", pageNow);
		params.put("pagerSize", 10);
		params.put("searchkey", searchStr);
		execApi(ApiType.LAWQUERY, params);
	}

	private void requestLoadMore() {
		RequestParams params = new RequestParams();
		// Incremented before sending, e.g. from 2 to 3 after two pages, and rolled back in
		// onResponsedError if the request fails.
		pageNow+=1;
		params.put("pagerNow", pageNow);
		params.put("pagerSize", 10);
		params.put("searchkey", searchStr);
		execApi(ApiType.LAWQUERY, params);
	}

	@Override
	public void onResponsed(Request req) {
		if(req.getApi() == ApiType.LAWQUERY){
            LawQueryListBean listBean = (LawQueryListBean) req.getData();
            // Load-more replies that have rows are appended to productList; an empty or null page
            // leaves the list as it is.
            if (isLoadMore) {
				List<LawQueryInfoBean> mCaseMsgList = listBean.getData();
				if (mCaseMsgList != null && mCaseMsgList.size()> 0 ) {
					// When nothing is shown yet, for example after a refresh that returned no rows
					// and removed the adapter, a new adapter is built around the appended rows.
					if (productList == null || productList.size()==0) {
						productList = new ArrayList<LawQueryInfoBean>();
						productList.addAll(mCaseMsgList);
						adapter = new LawQueryListAdapter(getActivity());
						adapter.setSerchContent(searchStr);
						adapter.setmCaseMsg(productList);
						pull_listView.setAdapter(adapter);
					} else {
						productList.addAll(mCaseMsgList);
						// The adapter holds productList itself, so notifying is enough to show the
						// added rows.
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				// A refresh replaces the list with the new page. The adapter is rebuilt only when
				// that page has rows; an empty page (or none) empties the list.
				productList = listBean.getData();
				if (productList == null) {
					productList = new ArrayList<LawQueryInfoBean>();
				}
				if (productList.size()> 0) {
					adapter = new LawQueryListAdapter(getActivity());
					adapter.setmCaseMsg(productList);
					adapter.setSerchContent(searchStr);
					pull_listView.setAdapter(adapter);
				} else {
					pull_listView.setAdapter(null);
				}	
			}
			pull_listView.onRefreshComplete();// 收起下拉刷新的或者上拉加载更多的
		} 
		// Runs for every response, not only LAWQUERY, closing the progress dialog opened for the
		// first load.
		disMissDialog();
	}

	@Override
	public void onResponsedError(Request req) {
		super.onResponsedError(req);
		if (isLoadMore) {
			// Undo the increment from requestLoadMore so the next pull-up asks for the same page
			// again.
			pageNow -= 1;
		}
		pull_listView.onRefreshComplete();
	}

	AdapterView.OnItemClickListener newsListItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), LawQueryDocInfoActivity.class);
			// The position is shifted by one before indexing productList, so the first data row,
			// at position 1, reads index 0; a row without an article id starts the activity with
			// no articleId extra.
			if (productList.size() != 0 && productList.get(position - 1).getArticle_id() != null) {
				intent.putExtra("articleId", productList.get(position - 1).getArticle_id());
			}
			startActivity(intent);
		}
	};

	@Override
	public void onStop() {
		super.onStop();
	}

}
