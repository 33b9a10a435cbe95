/*
 * Draws a wrapping wheel of strings. onDraw paints seven rows around the selection, shifted by the
 * drag offset, and each row is smaller and paler the farther it sits from the centre. onTouchEvent
 * adds vertical movement to the offset and moves the selection one row each time the offset passes
 * half a row. On release the offset resets and the listener receives the selected string.
 */
package com.fenrerix.liaojian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, five rows tall and wrapping round; the middle row is the selection.
 * Dragging turns it; on release it settles on a row and tells the listener.
 */
public class PickerView extends View {
	private List<String> mData = new ArrayList<String>();
	private int mSelected;
	private float mOffset, mLastY;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mListener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mListener = listener;
	}

	/** New items; the selected position stays, moved onto the last item when out of range. */
	public void setData(List<String> data) {
		mData = data;
		// Clamps into range: selected 7 with 3 new items gives 2, and an empty list gives max(0,
		// -1) = 0.
		mSelected = Math.max(0, Math.min(mSelected, data.size() - 1));
		invalidate();
	}

	public void setSelected(int selected) {
		if (selected >= 0 && selected < mData.size()) {
			mSelected = selected;
			invalidate();
		}
	}

	public void setSelected(String text) {
		// indexOf gives -1 for absent text, which the range check rejects, so the selection stays.
		setSelected(mData.indexOf(text));
	}

	private float rowHeight() {
		return getHeight() / 5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mData.size();
		if (n == 0) {
			return;
		}
		float h = rowHeight();
		// Seven rows, one more than needed on each side of the five visible, so partly scrolled
		// rows at the edges are still drawn.
		for (int i = -3; i <= 3; i++) {
			float y = getHeight() / 2f + i * h + mOffset;
			// d is 0 at the centre and 1 at 2.5 rows or farther; text shrinks from 0.6 to 0.4 of a
			// row, and only rows within half a row of the centre are dark.
			float d = Math.min(1f, Math.abs(y - getHeight() / 2f) / (h * 2.5f));
			mPaint.setTextSize(h * (0.6f - 0.2f * d));
			mPaint.setColor(d < 0.2f ? 0xFF222222 : 0xFF999999);
			// Double modulo keeps negative indexes in range: selected 0, i = -2, n = 5 gives (-2 %
			// 5 + 5) % 5 = 3.
			String s = mData.get(((mSelected + i) % n + n) % n);
			canvas.drawText(s, getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int n = mData.size();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getY();
			// Stops an enclosing scroll container from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mOffset += e.getY() - mLastY;
			mLastY = e.getY();
			float h = rowHeight();
			// Example with h = 40: offset +50 steps the selection back one and leaves offset 10.
			// The n and h checks stop the loop on empty data or zero height.
			while (n > 0 && h > 0 && Math.abs(mOffset) > h / 2) {
				int step = mOffset > 0 ? -1 : 1;
				mSelected = ((mSelected + step) % n + n) % n;
				mOffset += step * h;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mOffset = 0;
			invalidate();
			if (mListener != null && n > 0) {
				mListener.onSelect(mData.get(mSelected));
			}
			break;
		}
		return true;
	}
}
