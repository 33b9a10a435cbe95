/*
 * Help screen that lists three fixed question-and-answer pairs. inintView fills mUseHelpList with
 * UseHelpBean entries and then attaches the inner UseAdapter, which reads that list for its count,
 * its items and its row views. Rows reuse inflated views through a ViewHolder kept as the view
 * tag. Clicks and network replies are ignored.
 */
package com.fenrerix.liaojian.settings_activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

import java.util.ArrayList;
import java.util.List;

public class UseHelpActivity extends BaseActivity {
	/**
	 * Filled once in inintView before the adapter is attached; the adapter reads this list
	 * directly, so later changes would need notifyDataSetChanged to appear.
	 */
	List<UseHelpBean> mUseHelpList = new ArrayList<UseHelpBean>();
	private ListView mUseHelpLv;

	@Override
	public int getLayout() {
		return R.layout.use_help_layout;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		inintView();
	}

	private void inintView() {
		setLeftLayoutBlack();
		setTitle("使用帮助");
		UseHelpBean useHeleBean1 = new UseHelpBean();
		UseHelpBean useHeleBean2 = new UseHelpBean();
		UseHelpBean useHeleBean3 = new UseHelpBean();
		useHeleBean1.setIssue("我必须注册才能使用本APP吗？");
		useHeleBean1
				.setAnswer("只有在使用部分功能时（如控告、申诉等），要求用户必须登录，所以在使用这些功能之前您必须注册。使用其他功能（如浏览新闻等）无需注册即可使用。");
		mUseHelpList.add(useHeleBean1);

		useHeleBean2.setIssue("在使用控告等功能时，能否上传证物？");
		useHeleBean2.setAnswer("可以，使用上传照片的方式，可以上传证物。");
		mUseHelpList.add(useHeleBean2);
		
		useHeleBean3.setIssue("手机不方便输入大量文字。有没有简便的输入方式？");
		useHeleBean3
		.setAnswer("有。在使用控告等功能时，可以上传录音来代替文字的输入。");
		mUseHelpList.add(useHeleBean3);
		mUseHelpLv = (ListView) findViewById(R.id.lv_use_help_list);
		UseAdapter adapter = new UseAdapter();
		// Attached only after all three entries are added, so the first layout already shows every
		// row.
		mUseHelpLv.setAdapter(adapter);
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	public void onResponsed(Request req) {

	}

	class UseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mUseHelpList.size();
		}

		@Override
		public Object getItem(int position) {
			return mUseHelpList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, because the entries carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Only new rows inflate the layout and look up the two TextViews; recycled rows take
			// the holder back from the tag and skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the item root's layout parameters are not
				// resolved against the ListView.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_use_help, null);
				viewHolder.answer = ((TextView) convertView
						.findViewById(R.id.tv_use_help_answer));
				viewHolder.issuse = ((TextView) convertView
						.findViewById(R.id.tv_use_help_issue));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The text is set on every call, so a recycled row does not keep the previous row's
			// contents.
			UseHelpBean useHelpBean = mUseHelpList.get(position);
			viewHolder.answer.setText(useHelpBean.getAnswer());
			viewHolder.issuse.setText(useHelpBean.getIssue());
			return convertView;
		}

		class ViewHolder {
			TextView answer, issuse;
		}
	}
}
