/*
 * Loads the petition contact list from the server once the view exists, and shows it as one row
 * per entry, each with a share button. onViewCreated sends the PETITION request through execApi.
 * When the reply reaches onResponsed, it stores the entries in infos and attaches a new
 * PetitionAdapter. The inner adapter has no copy of its own and reads the fragment's infos field
 * directly. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.fenrerix.liaojian.jianwu.publicity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseFragment;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.util.ShareUtil;

import java.util.List;

public class PetitionFragment extends BaseFragment {

	private View v;
	private ListView lv;
	/**
	 * Assigned only from a successful reply with at least one entry, and always before an adapter
	 * is created, so the adapter never sees it null.
	 */
	private List<PetitionInfoBean> infos;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_listview, null);
		lv = (ListView) v.findViewById(R.id.lv);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requestData();
	}

	private void requestData() {
		RequestParams pm = new RequestParams();
		execApi(ApiType.PETITION, pm);
	}

	@Override
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.PETITION
				&& req.getData().getCode().equals("1")) {
			PetitionBean result = (PetitionBean) req.getData();
			// A missing or empty list leaves the ListView with whatever adapter it already had, or
			// none.
			if (result.getData() != null && result.getData().size() > 0) {
				infos = result.getData();
				PetitionAdapter adapter = new PetitionAdapter();
				lv.setAdapter(adapter);
			}
		}
	}

	class PetitionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infos.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The entry is final so the share listener below can capture this row's data.
			final PetitionInfoBean info = infos.get(position);
			ViewHolder viewHolder;
			// With no recycled row, a new one is inflated and its child views are looked up once
			// and cached in the tag. A recycled row reuses that cached holder.
			if (convertView == null) {
				convertView = LinearLayout.inflate(getActivity(),
						R.layout.item_petition, null);
				viewHolder = new ViewHolder();
				viewHolder.ibtn_share = (ImageButton) convertView
						.findViewById(R.id.ibtn_share);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_tel = (TextView) convertView
						.findViewById(R.id.tv_tel);
				viewHolder.tv_mail = (TextView) convertView
						.findViewById(R.id.tv_mail);
				viewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				viewHolder.tv_code = (TextView) convertView
						.findViewById(R.id.tv_code);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(info.getName());
			viewHolder.tv_tel.setText("号码 : " + info.getTel());
			// Visibility is set in both branches because a recycled row may still carry the state
			// of the entry it showed before.
			if(info.getEmail()!=null&&!"".equals(info.getEmail())){
				viewHolder.tv_mail.setVisibility(View.VISIBLE);
				viewHolder.tv_mail.setText("邮箱 : " + info.getEmail());
			}else{
				viewHolder.tv_mail.setVisibility(View.GONE);
			}
			viewHolder.tv_address.setText("地址 : " + info.getAddress());
			viewHolder.tv_code.setText("邮编 : " + info.getCode());

			// A new listener is set on every bind, so a recycled button shares the entry now shown
			// rather than the previous one.
			viewHolder.ibtn_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ShareUtil share = new ShareUtil();
					// The shared text is name, phone, address, email and postal code joined by
					// CRLF line breaks.
					share.showShare(getActivity(), null, info.getName()
							+ "\r\n" + info.getTel() + "\r\n"
							+ info.getAddress() + "\r\n" + info.getEmail()
							+ "\r\n" + info.getCode(),
							"信访举报分享", info.getUrl(), null, null, false);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageButton ibtn_share;
			TextView tv_name;
			TextView tv_tel;
			TextView tv_mail;
			TextView tv_address;
			TextView tv_code;
		}
	}
}
