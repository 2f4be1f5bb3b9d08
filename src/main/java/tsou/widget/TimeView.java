package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import tsou.lib.util.HelpClass;

/** Counts down each second to a time and tells a listener when it reaches it. */
public class TimeView extends TextView {
	public interface OnTimeOverListener {
		void over();
	}

	private OnTimeOverListener mOverListener;
	private long mTarget;
	private int mKind;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts counting down to time, replacing the countdown and listener before it. kind 1 counts
	 * to the start of something, 2 to its end.
	 */
	public void setSeed(String time, int kind) {
		removeCallbacks(mTick);
		mOverListener = null;
		Date date = HelpClass.getDateByString(time);
		mTarget = date == null ? 0 : date.getTime();
		mKind = kind;
		tick();
	}

	public void setOverListener(OnTimeOverListener listener) {
		mOverListener = listener;
	}

	private void tick() {
		long left = (mTarget - System.currentTimeMillis() + 999) / 1000;
		if (left <= 0) {
			setText(mKind == 1 ? "已开始" : "已结束");
			if (mOverListener != null) {
				OnTimeOverListener listener = mOverListener;
				mOverListener = null;
				listener.over();
			}
			return;
		}
		setText(String.format("%s%d天%02d:%02d:%02d", mKind == 1 ? "距开始 " : "距结束 ",
				left / 86400, left / 3600 % 24, left / 60 % 60, left % 60));
		postDelayed(mTick, 1000);
	}
}
