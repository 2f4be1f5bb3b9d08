/*
 * Turns navigation requests into activity starts on the context it was built with. A channel opens
 * ChannelListActivity. Every content request, whatever its kind, goes through skip into
 * ContentActivity with an id, type, typeid and one item as extras. The plain and news variants
 * send the TsouBean as that item, and the product, group, company and image variants send their
 * ImageListBean argument instead.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ChannelListActivity;
import tsou.lib.activity.ContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

/** Opens the framework's screens. */
public class Skip {
	/**
	 * Used as both the Intent's source and the starter, so it must be a context that can start
	 * activities.
	 */
	private final Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	/** Opens the list screen of a channel. */
	public void skipToListActivity(ChannelBean channel) {
		// The channel travels whole as an extra under the list screen's own key.
		mContext.startActivity(new Intent(mContext, ChannelListActivity.class).putExtra(
				ChannelListActivity.EXTRA_CHANNEL, channel));
	}

	public void skipToContentActivity(String type, String typeid, TsouBean bean) {
		// The id is read from the bean itself, so a null bean throws here before anything starts.
		skip(bean.getIid(), type, typeid, bean);
	}

	public void skipToNewsContentActivity(String id, String type, String typeid, String title,
			TsouBean bean) {
		skip(id, type, typeid, bean);
	}

	public void skipToProductContentActivity(String id, String type, String typeid,
			String title, TsouBean bean, ImageListBean goods) {
		skip(id, type, typeid, goods);
	}

	public void skipToGroupContentActivity(String id, String type, String typeid,
			String title, TsouBean bean, ImageListBean goods) {
		skip(id, type, typeid, goods);
	}

	public void skipToCompanyContentActivity(String id, String type, String typeid,
			String title, TsouBean bean, ImageListBean company) {
		skip(id, type, typeid, company);
	}

	public void skipToImageContentActivity(String id, String type, String typeid,
			String title, TsouBean bean, ImageListBean image) {
		skip(id, type, typeid, image);
	}

	/** One content screen shows the item handed to it. */
	private void skip(String id, String type, String typeid, TsouBean bean) {
		// Each value goes under a key constant of ContentActivity, so that screen and this class
		// stay in step on the extra names.
		mContext.startActivity(new Intent(mContext, ContentActivity.class)
				.putExtra(ContentActivity.EXTRA_ID, id)
				.putExtra(ContentActivity.EXTRA_TYPE, type)
				.putExtra(ContentActivity.EXTRA_TYPEID, typeid)
				.putExtra(ContentActivity.EXTRA_BEAN, bean));
	}
}
