/*
 * A Gallery that ADLayout2 drives as a banner. It advances itself on a timer, turns each fling
 * into a one-item key step, jumps from position 0 to a far position so left moves can continue,
 * and can clip itself to a circle or rounded rectangle set through XImageView attributes. The
 * timer is a Runnable that reposts itself with mDelay and steps right while isAutoScroll is true;
 * clearing the flag stops the loop at its next tick. When a ViewPager is bound, each touch asks it
 * not to intercept, so horizontal drags stay with the gallery.
 */
package com.sylavik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.sylavik.meilihuaibei.fhm.ui.R;

/**
 * 用来自定义幻灯片式的展示<br/>
 * 详细介绍请参考 {@link ADLayout2 }
 */
public class BannerGallery2 extends Gallery {
	/** 是否需要循环 */
	private boolean isAutoScroll = true;
	/** 循环的周期,毫秒 */
	private long mDelay;
	/** 循环的动作 */
	private Runnable mAction;
	/**
	 * Cached margin params read by the auto-scroll step, filled on the first tick where the layout
	 * params are margin params.
	 */
	private ViewGroup.MarginLayoutParams params;
	/**
	 * Mirrors the spacing passed to setSpacing so the auto-scroll distance can include it.
	 */
	private int mSpacing;

	private boolean isRound = false;// 圆图还是方框
	private boolean isRoundCorner;
	private float radiiTopLeft;
	private float radiiTopRight;
	private float radiiBottomLeft;
	private float radiiBottomRight;
	private float radii;

	private int mRoundColor = Color.BLACK;

	public BannerGallery2(Context context) {
		this(context, null);
	}

	public BannerGallery2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerGallery2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.XImageView);
		isRound = a.getBoolean(R.styleable.XImageView_is_round, false);
		isRoundCorner = a
				.getBoolean(R.styleable.XImageView_is_round_corner, false);
		mRoundColor = a.getColor(R.styleable.XImageView_round_color, Color.BLACK);

		radii = a.getFloat(R.styleable.XImageView_radii, 0f);

		radiiTopLeft = a.getFloat(R.styleable.XImageView_radii_top_left, 0f);
		radiiTopRight = a.getFloat(R.styleable.XImageView_radii_top_right, 0f);
		radiiBottomLeft = a.getFloat(R.styleable.XImageView_radii_bottom_left, 0f);
		radiiBottomRight = a.getFloat(R.styleable.XImageView_radii_bottom_right,
				0f);

		a.recycle();
		// A non-zero radii attribute overrides all four per-corner values and turns corner
		// clipping on.
		if (radii != 0) {
			radiiTopLeft = radiiTopRight = radiiBottomLeft = radiiBottomRight = radii;
			isRoundCorner = true;
		}
		if (isRound || isRoundCorner) {
			invalidate();
		}
		this.setSoundEffectsEnabled(false);
	}

	/**
	 * The adapter count at the last setAdapter; zero before any adapter is set.
	 */
	private int mDataSourceCount;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int kEvent;
		// A finger moving right (e2 to the right of e1) means going back, so it maps to DPAD_LEFT;
		// the fling itself is replaced by this single step.
		if (isScrollingLeft(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		// At position 0, this jumps to count * 1000 - 1 so moving left can continue, where the
		// adapter holds that position; a gallery of a few items stays at its first.
		if (this.getSelectedItemPosition() == 0 && mDataSourceCount * 1000L - 1 < getCount()) {
			// With 4 items the jump goes to 3999, and 3999 % 4 = 3 is the last item, so ADLayout2
			// shows the item to the left of the first.
			this.setSelection(mDataSourceCount * 1000 - 1);
		}

		return false;
	}

	@Override
	public void setSpacing(int spacing) {
		mSpacing = spacing;
		super.setSpacing(spacing);
	}

	public void setAutoScroll(boolean isAutoScroll) {
		this.isAutoScroll = isAutoScroll;
		// Turning on cancels any pending tick and restarts; turning off only clears the flag, and
		// the pending tick then neither steps nor reposts.
		if (isAutoScroll) {
			if (mAction != null)
				this.removeCallbacks(mAction);
			openAutoScroll();
		}
	}

	public void setDelay(long period) {
		mDelay = period;
	}

	/**
	 * 打开自动循环<br/>
	 * 未设置周期时为{@code DateUtils#SECOND_IN_MILLIS * 5},即五秒
	 * 
	 * @see DateUtils
	 */
	public void openAutoScroll() {
		// Afterwards mDelay holds the period used, so a zero delay becomes 5000 for later ticks.
		openAutoScroll(mDelay == 0 ? DateUtils.SECOND_IN_MILLIS * 5 : mDelay);
	}

	/**
	 * 打开自动循环
	 * 
	 * @param delay
	 *            循环的周期
	 */
	public void openAutoScroll(long delay) {
		// A loop already running is replaced, so repeated calls keep a single loop.
		removeCallbacks(mAction);
		mAction = new Runnable() {
			@Override
			public void run() {
				if (isAutoScroll) {
					// Reposting first keeps the loop going with the current mDelay, which setDelay
					// may have changed since the last tick.
					openAutoScroll(mDelay);
					if (params == null
							&& getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
						params = (ViewGroup.MarginLayoutParams) getLayoutParams();
					}
					if (params != null) {
						ViewGroup parent = (ViewGroup) getParent();
						// Nudges by the sum of horizontal paddings, spacing and margins plus one
						// pixel before the key step. With parent padding 0 and 0, spacing 10, own
						// padding 0 and margins 5 and 5, that gives 21. The parent must be a
						// ViewGroup for the cast.
						onScroll(null, null, parent.getPaddingLeft()
								+ parent.getPaddingRight() + mSpacing
								+ getPaddingLeft() + getPaddingRight()
								+ params.leftMargin + params.rightMargin + 1, 0);
					}
					BannerGallery2.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
							null);
				}
			}
		};
		mDelay = delay;
		postDelayed(mAction, delay);
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
		// The count is stored for the wrap in onFling; a null adapter has none.
		mDataSourceCount = adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the children's touches with them, while the request keeps the
		// pager from taking the gesture.
		if (mPager != null) {
			mPager.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	ViewPager mPager;

	public ViewPager getPager() {
		return mPager;
	}

	/**
	 * 快捷设置ViewPager的方法
	 * 
	 * @param pager
	 *            需要绑定的viewPager
	 */
	public void setPager(ViewPager pager) {
		mPager = pager;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		float width = getWidth();
		float cx = width / 2;
		float cy = height / 2;
		if (isRound) {
			Path path = new Path();
			// The circle has radius min(cx, cy): a 400x200 view gets a circle of radius 100
			// centred at (200, 100).
			path.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
			canvas.clipPath(path);
		} else if (isRoundCorner) {
			try {
				Path path = new Path();
				RectF rect = new RectF(0, 0, (int) width, (int) height);
				// Each corner's y radius is its x radius * height / width. A radius of 20 on a
				// 400x200 view gives a y radius of 10.
				float topLeftY = radiiTopLeft / width * height;
				float topRightY = radiiTopRight / width * height;
				float bottomRightY = radiiBottomRight / width * height;
				float bottomLeftY = radiiBottomLeft / width * height;
				path.addRoundRect(rect, new float[] { radiiTopLeft, topLeftY,
						radiiTopRight, topRightY, radiiBottomRight, bottomRightY,
						radiiBottomLeft, bottomLeftY }, Path.Direction.CW);
				canvas.clipPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDraw(canvas);

		// The ring stroke is centred on the clip edge, so with the clip still set only its inner
		// half, 5 pixels, shows; its colour is round_color, black by default.
		if (isRound) {
			Paint paint = new Paint();
			paint.setColor(mRoundColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10);
			canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPager != null) {
			// Sent on every event because a ViewGroup clears this request when a new gesture
			// starts.
			mPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPager != null) {
			mPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 离开窗口时重置自动循环的标志
	 * 
	 * @see android.widget.AbsSpinner#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A tick still pending, or the next openAutoScroll, advances again even if
		// setAutoScroll(false) was called before detaching.
		isAutoScroll = true;
	}
}
