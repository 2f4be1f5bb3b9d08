package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sylavik.meilihuaibei.fhm.ui.R;
import com.sylavik.widget.ADLayout2;

/** The ad banner: ADLayout2 with item titles that can be hidden and dots that navigate. */
public class ADLayout extends ADLayout2 {

	public ADLayout(Context context) {
		super(context);
	}

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Hides the title of every item the banner shows from now on. */
	public void hideTitle() {
		mGallery.setOnHierarchyChangeListener(new Added() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				View title = child.findViewById(R.id.news_item_title);
				if (title != null) {
					title.setVisibility(View.GONE);
				}
			}
		});
	}

	/** A tap on a dot shows that dot's item. */
	public void openNavigator() {
		mADPointLayout.setOnHierarchyChangeListener(new Added() {
			@Override
			public void onChildViewAdded(View parent, final View dot) {
				dot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int selected = mGallery.getSelectedItemPosition();
						mGallery.setSelection(selected - selected % mData.size() + dot.getId());
					}
				});
			}
		});
	}

	private abstract static class Added implements ViewGroup.OnHierarchyChangeListener {
		@Override
		public void onChildViewRemoved(View parent, View child) {
		}
	}
}
