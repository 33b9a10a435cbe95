/*
 * Home screen: a grid of module tiles, each opening another screen, plus a row of share buttons.
 * OnActCreate builds the grid and requests GETVERSIONCODE; when the response code is "1", its data
 * is kept in info and supplies the link used for sharing. The Wechat and WechatMoments buttons
 * share directly through ShareSDK with parameters from getShareParams, while QQ, QZone and
 * SinaWeibo go through showShare, which shows a toast instead until info has arrived. Both paths
 * attach the local image share.png under filepath.
 */
package com.fenrerix.liaojian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.fenrerix.liaojian.bean.UpdateCode;
import com.fenrerix.liaojian.bean.UpdateCodeBean;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2Activity;
import com.fenrerix.liaojian.jiancha.culture.JianChaCultureActivity;
import com.fenrerix.liaojian.jianwu.publicity.JianWuPublicityActivity;
import com.fenrerix.liaojian.law_query.LawQuery2Activity;
import com.fenrerix.liaojian.law_text_public.activity.LawTextPublic2;
import com.fenrerix.liaojian.news.activity.NewsActivity;
import com.fenrerix.liaojian.our_summarize.OurSummarizeActivity;
import com.fenrerix.liaojian.procuratorial_map.activity.ProcuratorialMapListActivity;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;
import com.fenrerix.liaojian.supervisor.InformCenterActivity;
import com.fenrerix.liaojian.task_course.TaskCourseActivity;
import com.fenrerix.liaojian.util.FilePathUtil;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private GridView gv_home;
	private MyAdapter adapter;
	private UpdateCodeBean info;
	/**
	 * names and images are parallel arrays: grid position p shows names[p] with images[p], so both
	 * must keep the same length (11) and order.
	 */
	private String[] names = new String[] { "本院概述", "检务公开", "检察文化",
			"法律法规", "案件信息", "法律文书", "检察网阵", "检察地图","举报中心" ,"" , "工作动态"};
	private int[] images = new int[] { R.drawable.menu_our_summarize,
			R.drawable.menu_jianwu_public, R.drawable.menu_jiancha_culture,
			R.drawable.menu_law_query, R.drawable.menu_task_info_public,
			R.drawable.menu_law_txt_public, R.drawable.menu_task_course,
			R.drawable.menu_task_map, R.drawable.menu_inform_center ,R.color.transparent,
			R.drawable.menu_work_news};
	
	/**
	 * Only read in showShare; while null or empty, the local share.png is attached instead of a
	 * remote image.
	 */
	String imageUrl = null;
	/**
	 * Both share paths point at share.png inside this directory.
	 */
	String filepath = FilePathUtil.getFilePath() + "/recoder/";
	String title="辽宁检察";	
	@Override
	public int getLayout() {
		return R.layout.activity_home;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
		getVersionCode();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {		

		setViewClick(R.id.title_iv_left_image);
		setViewClick(R.id.iv_share_wechat);
		setViewClick(R.id.iv_share_wechatmoments);
		setViewClick(R.id.iv_share_qq);
		setViewClick(R.id.iv_share_qqzone);
		setViewClick(R.id.iv_share_sinaweibo);
		
		gv_home = (GridView) findViewById(R.id.gv_home);
		adapter = new MyAdapter();
		gv_home.setAdapter(adapter);
		gv_home.setOnItemClickListener(this);
	}

	@Override
	public void OnViewClick(View v) {
		// Built before the switch, so every click, including the title back image, initializes
		// ShareSDK; only the two Wechat cases use sp.
		Platform.ShareParams sp=getShareParams(v);
		switch(v.getId()){
		case R.id.title_iv_left_image:
			finish();
			break;
			
		case R.id.iv_share_wechat:
			Platform plat = ShareSDK.getPlatform("Wechat"); // 接口微信分享
			plat.share(sp);
			break;
		case R.id.iv_share_wechatmoments:
			Platform plat1 = ShareSDK.getPlatform("WechatMoments"); // 接口微信朋友圈
			plat1.share(sp);
			break;
		case R.id.iv_share_qq:
			showShare(false, QQ.NAME);
			break;
		case R.id.iv_share_qqzone:
			showShare(false, QZone.NAME);
			break;
		case R.id.iv_share_sinaweibo:
			showShare(false, SinaWeibo.NAME);
			break;
		
		}
		
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The tile count comes from names; if images were shorter, getView would throw for the
			// last positions.
			return names.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated and its holder stored as the tag only when no view is
			// recycled; a recycled view brings its holder back, so only the icon and text are
			// reset.
			if (convertView == null) {
				convertView = LinearLayout.inflate(mContext,
						R.layout.item_gv_home, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.iv_icon.setImageResource(images[position]);
			viewHolder.tv_name.setText(names[position]);
			return convertView;
		}

		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Positions follow the names array: position 3 opens LawQuery2Activity and position 10
		// opens NewsActivity, while position 9, the blank tile with a transparent image, matches
		// no case and does nothing.
		switch (position) {
		case 0:
			intent.setClass(mContext, OurSummarizeActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(mContext, JianWuPublicityActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(mContext, JianChaCultureActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(mContext, LawQuery2Activity.class);
			startActivity(intent);
			break;
		case 4:
			intent.setClass(mContext, CaseMessage2Activity.class);
			startActivity(intent);
			break;
		case 5:
			intent.setClass(mContext, LawTextPublic2.class);
			startActivity(intent);
			break;
		case 6:
			intent.setClass(mContext, TaskCourseActivity.class);
			startActivity(intent);
			break;
		case 7:
			intent.setClass(mContext, ProcuratorialMapListActivity.class);
			startActivity(intent);
			break;
		case 8:
			intent.setClass(mContext, InformCenterActivity.class);
			startActivity(intent);
			break;
		case 10:
			intent.setClass(mContext, NewsActivity.class);
			startActivity(intent);
			
			break;
		}
		
		
	}
	private Platform.ShareParams getShareParams(View v){
		ShareSDK.initSDK(mContext);
		Platform.ShareParams sp = new Platform.ShareParams();
		
		sp.setTitle(mContext.getString(R.string.app_name));
		sp.setText("你值得拥有");
		sp.setShareType(4);
		// Until the version response has set info, the Wechat shares go out without a URL.
		if(info!=null){
			sp.setUrl(info.getPath());
		}
		sp.setImagePath(filepath + "share.png");
		
		return sp;
	}
	private void showShare(boolean silent, String platform) {
		// info is the only source of the share link, so QQ, QZone and Weibo sharing waits for a
		// successful GETVERSIONCODE response.
		if (info == null) {
			ShowToast("网络连接失败，请稍后再试！");
		} else {

			ShareSDK.initSDK(mContext);
			final OnekeyShare oks = new OnekeyShare();

			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();

			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(title);
			// titleUrl QQ和QQ空间跳转链接
			oks.setTitleUrl(info.getPath());
			// text是分享文本，所有平台都需要这个字段
			oks.setText("你值得拥有" + info.getPath());
			oks.setFilePath(filepath + "share.png");
			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			oks.setComment("1");
			oks.setVenueName("2");
			
			oks.setVenueDescription("3");
			// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
			if (imageUrl != null && !imageUrl.equals("")) {
				oks.setImageUrl(imageUrl);
			} else {
				oks.setImagePath(filepath + "share.png");
			}
			oks.setUrl(info.getPath());
			// url仅在微信（包括好友和朋友圈）中使用

			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			oks.setComment("我是测试评论文本");
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite(getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl(info.getPath());
			// Every caller in this class passes a platform name, so this branch is taken for each
			// of them.
			if (platform != null) {
				oks.setPlatform(platform);
			}
			
			oks.show(this);
		}
	}


	/**
	 * Sent with empty parameters; the reply is handled in onResponsed.
	 */
	public void getVersionCode() {
		RequestParams params = new RequestParams();
		execApi(ApiType.GETVERSIONCODE, params);
	}
	
	@Override
	public void onResponsed(Request req) {
		if (req.getApi() == ApiType.GETVERSIONCODE) {
			// Any other code leaves info null, which keeps showShare on its toast and the Wechat
			// shares without a link.
			if (req.getData().getCode().equals("1")) {
				// The cast relies on GETVERSIONCODE responses carrying an UpdateCode.
				UpdateCode code_bean = (UpdateCode) req.getData();
				info = code_bean.getData();
			}
		}		
	}

}
