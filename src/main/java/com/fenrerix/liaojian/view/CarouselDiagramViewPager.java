/*
 * Builds a 180 dp banner in code. It is a ViewPager of images loaded by BitmapUtils, with a
 * translucent bar at the bottom holding a one-line title and one dot per item. The page-change
 * listener and the constructor's own call to select keep the title and dots on the current page.
 * While the root is attached to a window, a main-thread Handler reposts the roll runnable every
 * ROLL_MS, moving one page on and wrapping from the last page to the first. Detaching removes it.
 * Callers place the view returned by getView.
 */
package com.fenrerix.liaojian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrerix.liaojian.news.bean.NewsFocuseImageUrlBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Focus pictures that roll every four seconds while shown, with the current picture's title and
 * a dot per picture along the bottom. Tapping a picture calls the listener with its item.
 */
public class CarouselDiagramViewPager {
	/**
	 * Delay between page advances in milliseconds; it is also the wait before the first advance
	 * after attaching.
	 */
	private static final long ROLL_MS = 4000;

	public interface OnRollViewPagerItemClickListener {
		void click(NewsFocuseImageUrlBean carouselDiagram);
	}

	private final FrameLayout root;
	private final ViewPager pager;
	private final TextView title;
	private final LinearLayout dots;
	private final List<NewsFocuseImageUrlBean> items;
	private final List<String> titles;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Advances one page with wrap-around: with 3 items, page 2 goes to (2 + 1) % 3 = 0. The attach
	 * listener only schedules it when there is more than one item.
	 */
	private final Runnable roll = new Runnable() {
		public void run() {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
			handler.postDelayed(this, ROLL_MS);
		}
	};

	/** titles, when given, name the pictures in order; otherwise each item's own title is shown. */
	public CarouselDiagramViewPager(final Context context, List<NewsFocuseImageUrlBean> list, List<String> titles,
			final OnRollViewPagerItemClickListener listener) {
		this.items = list;
		this.titles = titles;
		final BitmapUtils bitmapUtils = new BitmapUtils(context);
		float dp = context.getResources().getDisplayMetrics().density;
		root = new FrameLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * dp)));
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return items.size();
			}

			public boolean isViewFromObject(View v, Object o) {
				// instantiateItem returns the ImageView itself as the page key, so identity is the
				// match.
				return v == o;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				final NewsFocuseImageUrlBean item = items.get(position);
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				bitmapUtils.display(iv, item.getImage_url());
				// The item for this position is captured, so a tap reports the picture actually
				// shown; with a null listener taps are ignored.
				iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (listener != null) {
							listener.click(item);
						}
					}
				});
				container.addView(iv);
				return iv;
			}

			public void destroyItem(ViewGroup container, int position, Object o) {
				// The key is the view added in instantiateItem, so removing it undoes that add.
				container.removeView((View) o);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				select(position);
			}
		});
		root.addView(pager);

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0x88000000);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (6 * dp);
		bar.setPadding(pad, pad, pad, pad);
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setSingleLine(true);
		// Zero width with weight 1 gives the title all the space the dots leave, keeping the dots
		// at the right edge.
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		dots = new LinearLayout(context);
		for (int i = 0; i < items.size(); i++) {
			View dot = new View(context);
			// Each dot gets its own GradientDrawable so select can colour one dot without touching
			// the others.
			GradientDrawable g = new GradientDrawable();
			g.setShape(GradientDrawable.OVAL);
			dot.setBackground(g);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pad, pad);
			lp.leftMargin = pad;
			dots.addView(dot, lp);
		}
		bar.addView(dots);
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Sets the title and dots for page 0 before any page change has been reported.
		select(0);

		root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {
				// Clearing first keeps a second attach from starting a second chain of rolls.
				handler.removeCallbacks(roll);
				if (items.size() > 1) {
					handler.postDelayed(roll, ROLL_MS);
				}
			}

			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(roll);
			}
		});
	}

	public View getView() {
		return root;
	}

	/**
	 * Returns early for a position outside the list, such as select(0) on an empty list. Otherwise
	 * the title comes from titles when it has an entry at that position, else from the item, and
	 * only the dot at that position is white.
	 */
	private void select(int position) {
		if (position >= items.size()) {
			return;
		}
		title.setText(titles != null && position < titles.size() ? titles.get(position) : items.get(position).getTitle());
		for (int i = 0; i < dots.getChildCount(); i++) {
			((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}
}
