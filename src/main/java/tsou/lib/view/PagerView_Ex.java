/*
 * Lays a channel list out as ViewPager pages. initView inflates the pager once. Each data result
 * then cuts the channels into consecutive slices of TsouConfig.PAGER_COUNT and shows each slice as
 * a one-row grid with that many columns.
 */
package tsou.lib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.sylavik.widget.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;

/** Channels in a ViewPager, TsouConfig.PAGER_COUNT to a page. */
public class PagerView_Ex extends BaseView {
	private ViewPager mPager;

	public PagerView_Ex(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.pager_view, null);
		mPager = (ViewPager) mContainer.findViewById(R.id.pager);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
		// The unchecked cast assumes every item in the result is a ChannelBean.
		List<ChannelBean> channels = (List<ChannelBean>) result.list;
		List<View> pages = new ArrayList<View>();
		// With a PAGER_COUNT of 4 and 10 channels, the pages hold items 0-3, 4-7 and 8-9; an empty
		// list gives no pages.
		for (int i = 0; i < channels.size(); i += TsouConfig.PAGER_COUNT) {
			GridView grid = new GridView(mContext);
			grid.setNumColumns(TsouConfig.PAGER_COUNT);
			grid.setAdapter(new HomeGridAdapter(mContext, channels.subList(i,
					Math.min(i + TsouConfig.PAGER_COUNT, channels.size()))));
			pages.add(grid);
		}
		// A new adapter replaces the old pages on each result.
		mPager.setAdapter(new MyViewPagerAdapter(pages));
	}
}
