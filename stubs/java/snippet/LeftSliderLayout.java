/*
 * Stand-in for the sliding side-menu library the app is written on: the first child is the menu,
 * the second the content, which moves right by the menu's width while the menu is open. No drag
 * or animation; the listener hears only of real changes between open and closed.
 */
package snippet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class LeftSliderLayout extends ViewGroup {
	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	private boolean mOpen;
	private OnLeftSliderLayoutStateListener mListener;

	public LeftSliderLayout(Context context) {
		super(context);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLeftSliderLayoutListener(OnLeftSliderLayoutStateListener listener) {
		mListener = listener;
	}

	public boolean isOpen() {
		return mOpen;
	}

	public void open() {
		setOpen(true);
	}

	public void close() {
		setOpen(false);
	}

	private void setOpen(boolean open) {
		if (mOpen == open) {
			return;
		}
		mOpen = open;
		requestLayout();
		if (mListener != null) {
			mListener.OnLeftSliderLayoutStateChanged(open);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		View content = getChildAt(1);
		int offset = 0;
		if (menu.getVisibility() != GONE) {
			menu.layout(0, 0, menu.getMeasuredWidth(), b - t);
			offset = mOpen ? menu.getMeasuredWidth() : 0;
		}
		content.layout(offset, 0, offset + r - l, b - t);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mListener != null && mListener.OnLeftSliderLayoutInterceptTouch(ev);
	}
}
