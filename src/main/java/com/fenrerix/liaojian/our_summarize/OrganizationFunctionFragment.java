/*
 * Lists named entries returned by the ZNPOINT api and opens a tapped entry in
 * OrganizationFunctionInfoActivity. onCreateView finds the ListView, onActivityCreated sends the
 * request, and onResponsed stores the returned list in info and attaches a new OFListAdapter,
 * which reads info directly. A null response body leaves the ListView without an adapter.
 */
package com.fenrerix.liaojian.our_summarize;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseFragment;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

import java.util.List;

public class OrganizationFunctionFragment extends BaseFragment {
	private View v;
	private ListView lv_list;
	private List<OrganizationFunctionInfoBean> info;
	private OFListAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v=inflater.inflate(R.layout.organization_function, null);
		lv_list=(ListView) v.findViewById(R.id.lv_list);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestList();
	}
	private void requestList() {
		RequestParams params=new RequestParams(getActivity());
		execApi(ApiType.ZNPOINT, params);
	}
	@Override
	public void onResponsed(Request req) {
		if(req.getApi()==ApiType.ZNPOINT){
			OrganizationFunctionBean result = (OrganizationFunctionBean) req
					.getData();
			if(result!=null) {
				info=result.getData();
				adapter=new OFListAdapter();
				lv_list.setAdapter(adapter);
			}
		}
	}
	
	class OFListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return info.size();
		}

		@Override
		public Object getItem(int position) {
			return info.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The entry is final so the click listener made below keeps this row's own entry,
			// whatever position the row shows later.
			final OrganizationFunctionInfoBean infoBean = info.get(position);
			LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
			ViewHolder viewHolder;
			// Rows are recycled: a row is inflated only when convertView is null, and the
			// ViewHolder stored as its tag spares repeated findViewById calls.
			if(convertView==null) {
				viewHolder=new ViewHolder();
				convertView=mLayoutInflater.inflate(R.layout.item_organization_task, null);
				viewHolder.tr=(TableRow) convertView.findViewById(R.id.tr);
				viewHolder.tv_11=(TextView) convertView.findViewById(R.id.tv_11);
				convertView.setTag(viewHolder);
			} else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.tv_11.setText(infoBean.getName());
			// The listener is set again on every bind, so a recycled row opens the entry it shows
			// now rather than the one it showed before.
			viewHolder.tr.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), OrganizationFunctionInfoActivity.class);
					// The extra keys "name" and "webUrl" must match the keys
					// OrganizationFunctionInfoActivity reads.
					intent.putExtra("name", infoBean.getName());
					intent.putExtra("webUrl", infoBean.getWeb());
					startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder{
			TableRow tr;
			TextView tv_11;
		}
	}
	
}
