/*
 * Binds channels from the list given at construction to grid cells. Each cell shows the channel's
 * logo and title, holds its ChannelBean as the view tag, and uses this adapter as its click
 * listener, which opens the tagged channel's list through Skip.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/** A channel's icon and title; a click opens that channel's list. */
public class HomeGridAdapter extends TsouAdapter<ChannelBean> {

	public HomeGridAdapter(Context context, List<ChannelBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.home_grid_item, null);
		}
		ChannelBean bean = getItem(position);
		((XImageView) convertView.findViewById(R.id.grid_icon)).setImageURL(bean.getLogo());
		((TextView) convertView.findViewById(R.id.grid_title)).setText(bean.getTitle());
		// The tag is reset on every bind, so a recycled cell opens its current channel and not the
		// one it showed before.
		convertView.setTag(bean);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// This replaces the base onClick, which only acts on Integer tags; here the tag is a
		// ChannelBean.
		new Skip(mContext).skipToListActivity((ChannelBean) v.getTag());
	}
}
