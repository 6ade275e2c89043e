/*
 * Draws a vertical wheel of strings and turns touch gestures into a selected index. position holds
 * the scroll offset in pixels and selected holds the settled index. Dragging moves position freely
 * within bounds, while setDefault snaps both to a whole row. onDraw places row i at the center
 * plus i rows minus position, so the row matching position sits between the guide lines. Listeners
 * hear onScrolling during drags and onSelected on release; setData and setDefault change the
 * selection silently.
 */
package com.zx.logistic.view.addresspicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器：显示一列文字，拖动后停在最近的一项，点击上下的项也可选中
 */
public class ScrollerNumberPicker extends View {

	/** 可见行数 */
	private static final int VISIBLE_ITEMS = 5;

	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * Stays within 0..size-1 after setDefault, or at 0 when the list is empty.
	 */
	private int selected = 0;
	/** 滚动位置（像素），selected * itemHeight 时停在该项 */
	private float position = 0;
	/**
	 * lastY tracks the previous move for incremental dragging, and downY keeps the press point to
	 * tell a tap from a drag.
	 */
	private float lastY;
	private float downY;
	/**
	 * Row height in pixels, 40dp; for example, 120 px at density 3.
	 */
	private int itemHeight;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();
	private OnPickerChangeListener onSelectListener;

	public ScrollerNumberPicker(Context context) {
		super(context);
		init();
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Row height and text size scale with density, so rows keep the same physical size across
		// screens.
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
	}

	/** 设置数据（保存一份拷贝），当前选中项超出时停在最后一项 */
	public void setData(ArrayList<String> data) {
		this.data = new ArrayList<String>(data);
		// Also resets position and redraws; for example, selected 7 with a new 5-item list becomes
		// 4.
		setDefault(selected);
	}

	/** 选中第 index 项，不通知监听 */
	public void setDefault(int index) {
		// With an empty list, size-1 is -1, so min gives -1 and max lifts it to 0. selected
		// becomes 0 and getSelectedText returns an empty string.
		selected = Math.max(0, Math.min(index, data.size() - 1));
		// Snaps the scroll to the exact row offset, discarding any partial drag.
		position = selected * itemHeight;
		invalidate();
	}

	public int getSelected() {
		return selected;
	}

	public String getSelectedText() {
		// Guards the empty-list case, where selected is 0 but there is no item.
		return selected < data.size() ? data.get(selected) : "";
	}

	public int getListSize() {
		return data.size();
	}

	public void setOnSelectListener(OnPickerChangeListener listener) {
		this.onSelectListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Requests five rows of height, for example 600 px at 120 px per row, unless the parent
		// imposes its own size.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float top = centerY - itemHeight / 2f;
		// Two guide lines frame the center row, one row height apart.
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		// The row nearest the current offset is drawn black even mid-drag; all others are gray.
		int current = Math.round(position / itemHeight);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		for (int i = 0; i < data.size(); i++) {
			float y = centerY + i * itemHeight - position;
			// Skips rows more than one row beyond the top or bottom edge; the one-row margin keeps
			// partly visible rows drawn.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			textPaint.setColor(i == current ? Color.BLACK : Color.GRAY);
			// 文字过宽时横向压缩
			textPaint.setTextScaleX(1f);
			// The scale was reset to 1 just before, so this measures the natural width. A 300 px
			// string in a 200 px view then draws at about 0.67 scale.
			float textWidth = textPaint.measureText(data.get(i));
			textPaint.setTextScaleX(textWidth > getWidth() ? getWidth() / textWidth : 1f);
			// Shifts the baseline by half of ascent plus descent, where ascent is negative, so the
			// glyphs center vertically on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture once the wheel is touched.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up raises position, bringing later rows toward the center.
			position -= event.getY() - lastY;
			lastY = event.getY();
			// Keeps the first row from moving below center and the last from passing it. With an
			// empty list the upper bound is negative, so position stays 0.
			position = Math.max(0, Math.min(position, (data.size() - 1) * itemHeight));
			invalidate();
			// Reports the nearest row, but selected itself does not change until release.
			if (onSelectListener != null && data.size() > 0) {
				int index = Math.round(position / itemHeight);
				onSelectListener.onScrolling(index, data.get(index));
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release within a quarter row of the press counts as a tap and moves position by
			// the tap's distance from center. With 120 px rows in a 600 px view, a tap at y=540
			// adds 240, so from row 0 it settles on row 2.
			if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
				// 点击：选中手指下的一项
				position += event.getY() - getHeight() / 2f;
			}
			// Rounds to the nearest row; setDefault clamps and snaps it, and onSelected then
			// reports the settled row.
			setDefault(Math.round(position / itemHeight));
			if (onSelectListener != null && data.size() > 0) {
				onSelectListener.onSelected(selected, getSelectedText());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel snaps to the nearest row without notifying the listener.
			setDefault(Math.round(position / itemHeight));
			break;
		}
		// Consumes every event, so the wheel receives the whole gesture, including moves and the
		// release.
		return true;
	}
}
