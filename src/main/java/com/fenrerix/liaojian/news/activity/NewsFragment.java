/*
 * Shows one column's documents as a paged list with a row of focus pictures as its list header,
 * and opens a document page on a tap. The column id is read from the arguments in
 * onActivityCreated. firstLoad runs once, from whichever of onActivityCreated and
 * setUserVisibleHint first finds both the column id set and the page visible, and it requests page
 * 1 and the focus pictures. Pull-down and pull-up set isLoadMore and pageNow before calling
 * requestDocList. onResponsed reads those same two fields back to decide whether to replace or
 * extend productList, which the adapter holds by reference.
 */
package com.fenrerix.liaojian.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrerix.liaojian.BaseFragment;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.news.adapter.NewsListAdapter;
import com.fenrerix.liaojian.news.bean.NewsDocInfoBean;
import com.fenrerix.liaojian.news.bean.NewsDocListBean;
import com.fenrerix.liaojian.news.bean.NewsFocuseBean;
import com.fenrerix.liaojian.news.bean.NewsFocuseImageUrlBean;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.view.CarouselDiagramViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目新闻列表：顶部轮播焦点图，下面是文档列表。下拉重新加载第1页，上拉加载下一页。
 * 第一页在该页第一次可见时加载。
 */
public class NewsFragment extends BaseFragment {
	private PullToRefreshListView pull_listView;
	private ListView listView;
	private LinearLayout ll_banner_container;
	private CarouselDiagramViewPager carouselDiagramViewPager;
	private NewsListAdapter adapter;
	/**
	 * Shared with NewsListAdapter by reference. It is cleared for page 1 and appended to for later
	 * pages.
	 */
	private List<NewsDocInfoBean> productList = new ArrayList<NewsDocInfoBean>();
	/**
	 * True while the pending list request is a pull-up for the next page, and false for page 1.
	 */
	private boolean isLoadMore = false;
	/**
	 * firstLoad clears this, so the first page and the focus pictures are requested only once per
	 * fragment instance.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Page number sent with the next list request, starting at 1. It is stepped back after an
	 * empty or failed pull-up, so the next pull-up asks for the same page again.
	 */
	private int pageNow = 1;
	/**
	 * Null until onActivityCreated reads it, which is how setUserVisibleHint tells that the
	 * arguments have not been read yet.
	 */
	private Integer mColumn_id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_layout, null);
		pull_listView = (PullToRefreshListView) v.findViewById(R.id.pull_listView);
		// BOTH enables pull-down and pull-up, which go to the two callbacks below.
		pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		pull_listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						// Setting page 1 with isLoadMore false makes onResponsed clear the list
						// before adding the reply.
						pageNow = 1;
						requestDocList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						// Example: after pages 1 and 2 are shown, a pull-up asks for page 3; if
						// page 3 comes back empty, pageNow returns to 2.
						pageNow += 1;
						requestDocList();
					}
				});
		listView = pull_listView.getRefreshableView();
		// 焦点图放在列表头部
		ll_banner_container = new LinearLayout(getActivity());
		// The banner container is attached as a header now and filled later by inintDiagram, so
		// list positions are offset by the header count.
		listView.addHeaderView(ll_banner_container);
		adapter = new NewsListAdapter(getActivity(), productList);
		pull_listView.setAdapter(adapter);
		listView.setOnItemClickListener(newsListItemListener);
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 栏目id在onActivityCreated中读取，之前不加载
		if (isVisibleToUser && isFirstLoad && mColumn_id != null) {
			firstLoad();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Bundle.getInt returns 0 when the key is missing, so mColumn_id is never null after this
		// line.
		mColumn_id = getArguments().getInt("column_id");
		if (getUserVisibleHint() && isFirstLoad) {
			firstLoad();
		}
	}

	/**
	 * Sends the list and focus requests back to back. Each reply ends in disMissDialog in
	 * onResponsed.
	 */
	private void firstLoad() {
		isFirstLoad = false;
		isLoadMore = false;
		pageNow = 1;
		requestDocList();
		requestFocse();
		showProgressingDialog();
	}

	public void requestDocList() {
		RequestParams params = new RequestParams(getActivity());
		// Ten rows per page for the current column.
		params.put("page", pageNow);
		params.put("columnId", mColumn_id.intValue());
		params.put("rows", 10);
		params.put("issearch", 0);
		execApi(ApiType.NEWSDOCLIST, params);
	}

	public void requestFocse() {
		RequestParams params = new RequestParams(getActivity());
		params.put("columnId", mColumn_id.intValue());
		execApi(ApiType.FOCUSE, params);
	}

	/**
	 * Builds a carousel from the focus pictures and swaps it into the header container.
	 * removeAllViews keeps repeated calls from stacking carousels. A tap opens the picture's
	 * document, with its int doc_id turned into the string form that openDoc passes on.
	 */
	public void inintDiagram(List<NewsFocuseImageUrlBean> newsFocuseImageUrlList) {
		// 标题为null时轮播图显示每张图自己的标题
		carouselDiagramViewPager = new CarouselDiagramViewPager(getActivity(),
				newsFocuseImageUrlList, null,
				new CarouselDiagramViewPager.OnRollViewPagerItemClickListener() {

					@Override
					public void click(NewsFocuseImageUrlBean carouselDiagram) {
						openDoc(carouselDiagram.getDoc_id() + "");
					}
				});
		ll_banner_container.removeAllViews();
		ll_banner_container.addView(carouselDiagramViewPager.getView());
	}

	private void openDoc(String doc_id) {
		Intent intent = new Intent(getActivity(), NewsDocInfoActivity.class);
		intent.putExtra("doc_id", doc_id);
		startActivity(intent);
	}

	@Override
	public void onResponsed(Request req) {
		// Both requests report here, so the reply is routed by API type.
		if (req.getApi() == ApiType.NEWSDOCLIST) {
			List<NewsDocInfoBean> list = ((NewsDocListBean) req.getData()).getData();
			// Page 1 replaces the list, even when the reply is empty; a later page is appended.
			if (!isLoadMore) {
				productList.clear();
			}
			if (list != null && list.size() > 0) {
				productList.addAll(list);
			} else if (isLoadMore) {
				// An empty later page undoes the increment made in onPullUpToRefresh.
				pageNow -= 1;
				Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			pull_listView.onRefreshComplete();// 收起下拉刷新或上拉加载
		} else if (req.getApi() == ApiType.FOCUSE) {
			List<NewsFocuseImageUrlBean> list = ((NewsFocuseBean) req.getData()).getData();
			if (list != null && list.size() > 0) {
				// An empty or missing focus list leaves any existing carousel in place.
				inintDiagram(list);
			}
		}
		disMissDialog();
	}

	@Override
	public void onResponsedError(Request req) {
		super.onResponsedError(req);
		// Only a failed pull-up rolls the page back; a failed page 1 leaves pageNow at 1.
		if (req.getApi() == ApiType.NEWSDOCLIST && isLoadMore) {
			pageNow -= 1;
		}
		// Closes the pull indicator when either request fails.
		pull_listView.onRefreshComplete();
	}

	AdapterView.OnItemClickListener newsListItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 列表有下拉头和焦点图两个头部
			int index = position - listView.getHeaderViewsCount();
			// Taps on the headers give a negative index and are ignored. Example: with two
			// headers, position 2 opens productList.get(0).
			if (index >= 0 && index < productList.size()) {
				openDoc(productList.get(index).getDoc_id());
			}
		}
	};
}
