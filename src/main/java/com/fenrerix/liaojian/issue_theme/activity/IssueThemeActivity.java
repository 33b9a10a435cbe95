/*
 * Sets up the posting screen. getLayout returns the issue_theme layout, and OnActCreate runs
 * inintView, which sets the title text and the left-side style. It also adds a right-hand text
 * button that is bound to btnListener.
 */
package com.fenrerix.liaojian.issue_theme.activity;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.Request;

public class IssueThemeActivity extends BaseActivity {
	
	
	View.OnClickListener btnListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			

		}
	};
	
	@Override
	public int getLayout() {
		return R.layout.issue_theme;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		
		inintView();
	}

	private void inintView() {
	
		setTitle("发帖");
		setLeftLayoutBlack();
		setRightText("确定", btnListener);
	}

	@Override
	public void OnViewClick(View v) {
		
	}

	@Override
	public void onResponsed(Request req) {
		
	}
}
