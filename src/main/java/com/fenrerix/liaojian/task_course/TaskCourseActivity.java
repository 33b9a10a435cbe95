/*
 * Shows a list of entries fetched from the server, each row with a name and three buttons: one
 * opens a web link, one opens a weibo link and one shares an image to WeChat favourites.
 * OnActCreate sends the WZLIST request and shows a progress dialog. onResponsed swaps in the
 * response list, attaches a fresh WZAdapter and dismisses the dialog. Tapping a row's name area or
 * body calls updatePositions, which records which row slides open and which slides closed, then
 * redraws the list. getView plays each slide animation once, guarded by isOpened and isClose.
 */
package com.fenrerix.liaojian.task_course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.fenrerix.liaojian.BaseActivity;
import com.fenrerix.liaojian.HomeActivity;
import com.fenrerix.liaojian.R;
import com.fenrerix.liaojian.protocol.ApiType;
import com.fenrerix.liaojian.protocol.Request;
import com.fenrerix.liaojian.protocol.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TaskCourseActivity extends BaseActivity {
	private ListView wz;
	/**
	 * Replaced wholesale by the response list; the adapter reads it on every getCount, getItem and
	 * getView call.
	 */
	private List<TaskCourseInfoBean> mResultWZList = new ArrayList<TaskCourseInfoBean>();
	private TaskCourseBean mTaskCourseBean;
	
	@Override
	public int getLayout() {
		return R.layout.activity_task_course;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		this.setUseErrorPage(true);
		this.setLeftTitle("检察网阵");
		this.setRightImage(R.drawable.sliding_menu, this);
		
		initView();
		requestWZList();
		// The dialog is dismissed in onResponsed whatever the response was.
		showProgressDialog("正在努力获取信息");
	}

	private void initView() {
		wz = (ListView)this.findViewById(R.id.lv_wz);
	}

	@Override
	public void OnViewClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.iv_title_right_image:
			intent = new Intent( mContext, HomeActivity.class);
			startActivity(intent);
			// Finishing here removes this screen, so going back from HomeActivity does not return
			// to it.
			finish();
			
			break;

		default:
			break;
		}
	}

	private void requestWZList() {
		RequestParams pm = new RequestParams();
		execApi(ApiType.WZLIST, pm);
	}

	@Override
	public void onResponsed(Request req) {
		// Only a WZLIST response whose code is the string "1" fills the list; any other response
		// leaves the previous list and adapter in place.
		if (req.getApi() == ApiType.WZLIST && req.getData().getCode().equals("1")) {
			mTaskCourseBean = (TaskCourseBean) req.getData();
			mResultWZList = mTaskCourseBean.getData();
			// A new adapter is created for each successful response, so the open and close state
			// held in the old adapter's fields is dropped.
			WZAdapter adapter = new WZAdapter();
			wz.setAdapter(adapter);
		}

		disMissDialog();
	}

	class WZAdapter extends BaseAdapter {
		/**
		 * Measured from the first inflated row and kept for later rows; 0 means not yet measured.
		 */
		private int frameWidth, layoutWidth;
		private float startX;
		/**
		 * Row indices, -1 meaning none. positionOpenNow is the row whose name layer is hidden
		 * after sliding away, positionCloseNow is the row sliding back, and positionOpenLast is
		 * the row now open, which decides whether a tap closes it.
		 */
		private int positionOpenNow = -1, positionCloseNow = -1, positionOpenLast = -1;
		/**
		 * Set once the animation has started for the current target row, so later redraws of that
		 * row, such as while scrolling, do not replay it; updatePositions resets them.
		 */
		private boolean isOpened = false, isClose = false;
		
		@Override
		public int getCount() {
			return mResultWZList.size();
		}

		@Override
		public Object getItem(int position) {
			return mResultWZList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			final TaskCourseInfoBean info = mResultWZList.get(position);
			ViewHolder viewHolder;
			// A row view is inflated only when no recycled view is offered; its children are
			// looked up once and stored in a ViewHolder tag, which a recycled view reuses.
			if (convertView == null) {
				view = View.inflate(mContext, R.layout.test_item_wz, null);
				viewHolder = new ViewHolder();
				viewHolder.ll_task_course = (RelativeLayout) view.findViewById(R.id.ll_task_course);
				viewHolder.ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
				viewHolder.ll_task_course_frame = (LinearLayout) view.findViewById(R.id.ll_task_course_frame);
				viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				viewHolder.ibtn_web = (ImageButton) view.findViewById(R.id.ibtn_web);
				viewHolder.ibtn_weixin = (ImageButton) view.findViewById(R.id.ibtn_weixin);
				viewHolder.ibtn_weibo = (ImageButton) view.findViewById(R.id.ibtn_weibo);
				
				view.setTag(viewHolder);
				
				//获得布局的宽度
				if (frameWidth == 0) {
					// measure(0, 0) passes an unspecified size spec for both axes, so the layout
					// reports its preferred width before it is attached to the list.
					viewHolder.ll_task_course_frame.measure(0, 0);
					frameWidth = viewHolder.ll_task_course_frame.getMeasuredWidth();
				}
				
				if (layoutWidth == 0) {
					viewHolder.ll_name.measure(0, 0);
					layoutWidth = viewHolder.ll_name.getMeasuredWidth();
				}
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			
			// Listeners are set on every call, not only on inflation, because a recycled view must
			// report the position it now shows.
			viewHolder.ll_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updatePositions(position);
				}
			});
			
			viewHolder.ll_task_course.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updatePositions(position);
				}
			});
			
			// Example: after tapping row 2 and then row 5, positionOpenNow is 5 and
			// positionCloseNow is 2. Row 5 hides its name layer and slides it out, row 2 shows it
			// and slides it back, and every other row shows it with no animation.
			if (position == positionOpenNow) {
				// INVISIBLE rather than GONE keeps the row's layout the same size while the name
				// layer is hidden.
				viewHolder.ll_name.setVisibility(View.INVISIBLE);
				
				if (!isOpened) {
					isOpened = true;
					startOpenTranAnim(viewHolder.ll_name);
				}
			} else if (position == positionCloseNow){
				viewHolder.ll_name.setVisibility(View.VISIBLE);
				if (!isClose) {
					isClose = true;
					startCloseTranAnim(viewHolder.ll_name);
				}
			} else {
				viewHolder.ll_name.setVisibility(View.VISIBLE);
			}
			
			// A null name shows the fixed sample label; an empty name is shown as it is.
			if (info.getName() == null) {
				viewHolder.tv_name.setText("示例单位");
			} else {
				viewHolder.tv_name.setText(info.getName());
			}
			
			//网页url路径
			String webUrl;
			// Each link falls back on null or an empty string, and a non-null value is trimmed.
			if (info.getWeb() == null || "".equals(info.getWeb().trim())) {
				webUrl = "http://www.portal.example";
			} else {
				webUrl = info.getWeb().trim();
			}
			
			//微博路径
			String weiboUrl;
			if (info.getWeibo() == null || "".equals(info.getWeibo().trim())) {
				weiboUrl = "http://weibo.com/u/example";
			} else {
				weiboUrl = info.getWeibo().trim();
			}
			
			//微信URl
			String wxUrl;
			// The fallback is an image path on ApiType.my_host, because this value is shared as an
			// image rather than opened.
			if (info.getWeixin() == null || "".equals(info.getWeixin())) {
				wxUrl = ApiType.my_host + "file/pic/shenyang.jpg";
			} else {
				wxUrl = info.getWeixin().trim();
			}
			
			//打开网页路径
			final String finalWebUrl = webUrl;
			viewHolder.ibtn_web.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The placeholder text is shown as a toast instead of being parsed and opened
					// as a URI.
					if ("暂未开通".equals(finalWebUrl)) {
						ShowToast(finalWebUrl);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalWebUrl));
						startActivity(intent);
					}
				}
			});
			
			//微信收藏分享
			final String finalWxUrl = wxUrl;
			viewHolder.ibtn_weixin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getShareParams runs before the placeholder check because it is what shows
					// the placeholder toast.
					Platform.ShareParams sp = getShareParams(v, finalWxUrl);
					// The placeholder text only shows its toast; nothing is shared.
					if ("暂未开通".equals(finalWxUrl)) {
						return;
					}
					// The platform is looked up by name on each tap, after getShareParams has
					// initialised ShareSDK.
					Platform platform = ShareSDK.getPlatform("WechatFavorite");
					platform.share(sp);
				}
			});
			
			//打开微博页面
			final String finalWeiboUrl = weiboUrl;
			viewHolder.ibtn_weibo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("暂未开通".equals(finalWeiboUrl)) {
						ShowToast(finalWeiboUrl);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalWeiboUrl));
						startActivity(intent);
					}
				}
			});
			return view;
		}

		/**
		 * 设置微信收藏的分享属性
		 */
		private Platform.ShareParams getShareParams(View v, String url) {
			// ShareSDK is initialised on each call, before the caller looks up a platform.
			ShareSDK.initSDK(mContext);
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(mContext.getString(R.string.app_name));
			sp.setText("你值得拥有");
			sp.setShareType(Platform.SHARE_IMAGE);
			// For the placeholder text a toast is shown and no image URL is set, and the caller
			// shares nothing.
			if ("暂未开通".equals(url)) {
				ShowToast(url);
			} else {
				sp.setImageUrl(url);
			}
			
			
			return sp;
			
		}
		
		//记录打开的、关闭的项和上一次打开项的记录
		protected void updatePositions(int position) {
			// No row is open: the tapped row opens and nothing closes.
			if (positionOpenLast == -1) {
				positionOpenNow = position;
				positionOpenLast = position;
				positionCloseNow = -1;
				isOpened = false;
			} else if (position == positionOpenLast){
				positionOpenNow = -1;
				positionOpenLast = -1;
				positionCloseNow = position;
				isClose = false;
			} else {
				positionOpenNow = position;
				positionCloseNow = positionOpenLast;
				positionOpenLast = positionOpenNow;
				isOpened = false; 
				isClose = false;
			}
			
			// Redraws the visible rows so that getView applies the new state and starts the
			// animations.
			notifyDataSetChanged();
		}

		class ViewHolder {
			RelativeLayout ll_task_course;
			LinearLayout ll_name;
			LinearLayout ll_task_course_frame;
			TextView tv_name;
			ImageButton ibtn_web;
			ImageButton ibtn_weixin;
			ImageButton ibtn_weibo;
		}
		/**
		 * 项打开动画
		 */
		private void startOpenTranAnim(View layoutMore) {
			// Slides the view from its own place to one full width of itself to the right, over
			// 300 ms.
			TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, 
					Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, 0); 
			animator.setDuration(300);
			layoutMore.startAnimation(animator);        
		}
		
		/**
		 * 透明动画
		 * @param layoutMore
		 */
		private void startOpenAlphaAnim(View layoutMore) {
			// Fades from fully transparent to opaque over 300 ms.
			AlphaAnimation animator = new AlphaAnimation(0, 1.0f);
			animator.setDuration(300);
			layoutMore.startAnimation(animator);
		}
		
		/**
		 * 关闭动画
		 * @param layoutMore
		 */
		private void startCloseTranAnim(View layoutMore) {
			// Reverse of the open animation: slides the view back from one width to the right into
			// its place, over 300 ms.
			TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, 0); 
			animator.setDuration(300);
			layoutMore.startAnimation(animator);
		}
		
		/**
		 * 透明动画
		 * @param layoutMore
		 */
		private void startCloseAlphaAnim(View layoutMore) {
			// Fades from opaque to half transparency over 300 ms.
			AlphaAnimation animator = new AlphaAnimation(1.0f, 0.5f);
			animator.setDuration(300);
			layoutMore.startAnimation(animator);
		}
		
	}
	

}
