/*
 * Sends a COLLECT request carrying the session key, document id and type, and shows a one-button
 * confirmation dialog whenever a COLLECT response reaches onResponsed.
 */
package com.fenrerix.liaojian;

import android.os.Bundle;
import android.view.View;

import com.fenrerix.liaojian.net.util.Util;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

public class CollectActivity extends BaseActivity{
	
	@Override
	public int getLayout() {
		// Layout id 0 and an empty OnActCreate leave this screen with no content of its own.
		return 0;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		
	}

	@Override
	public void OnViewClick(View v) {
		
	}

	public void colleactActivity(String doc_id,String type){
	
		RequestParams params = new RequestParams();
		
		params.put("sessionKey", getSessionKey());
		params.put("doc_id", doc_id);
		params.put("type", type);
		
		execApi(ApiType.COLLECT, params);
	
	}
	
	@Override
	public void onResponsed(Request req) {
		if(ApiType.COLLECT == req.getApi()){
			Util.createOneBtnBigDialog("收藏成功", "确认", mContext);
			
		}
	}
	
}
