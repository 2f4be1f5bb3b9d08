/*
 * Shows the items of the channel passed in the intent. It picks an adapter class by the channel's
 * type, builds it reflectively with this Context, then asks Async for page 1 of the channel's
 * items and hands the list to the adapter on success. Row clicks, when the adapter allows them,
 * open the tapped item through Skip.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;

/** The items of one channel, in the adapter that TsouConfig names for the channel's type. */
public class ChannelListActivity extends Activity {
	public static final String EXTRA_CHANNEL = "ChannelBean";

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_list);
		// The caller must put a ChannelBean under EXTRA_CHANNEL; without one, the title line fails
		// with a NullPointerException.
		final ChannelBean channel = (ChannelBean) getIntent().getSerializableExtra(EXTRA_CHANNEL);
		((TextView) findViewById(R.id.list_title)).setText(channel.getTitle());
		final TsouAdapter<TsouBean> adapter;
		// Each configured class needs a public (Context) constructor. Any reflective failure,
		// including the null class of an unset TsouConfig field, is rethrown as
		// IllegalStateException out of onCreate.
		try {
			adapter = adapterClass(channel.getType()).getConstructor(Context.class)
					.newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException("no adapter for " + channel.getType(), e);
		}
		// Type and type id are set before any click, because content is routed by them.
		adapter.setType(channel.getType(), channel.getTypeid());
		ListView list = (ListView) findViewById(R.id.list_view);
		list.setAdapter(adapter);
		if (adapter.isNeedOnItemClick()) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					new Skip(ChannelListActivity.this).skipToContentActivity(channel.getType(),
							channel.getTypeid(), adapter.getItem(position));
				}
			});
		}
		// The keyword is empty and the page is fixed at 1, so only the first page loads. The
		// listener runs on the main thread, where refreshing the adapter is allowed.
		new Async(this).taskGetList(channel.getChid(), channel.getType(), channel.getTypeid(),
				"", 1, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<TsouBean> result,
							LoadedFrom loadedFrom) {
						if (status == ResultType.SUCCESS) {
							adapter.refresh(result.list);
						} else {
							ToastShow.getInstance(ChannelListActivity.this).show(result.msg);
						}
					}
				});
	}

	/**
	 * An unknown or null type throws, since equals is called on the constants. For example, "news"
	 * returns ADAPTER_NEWS.
	 */
	private static Class<? extends TsouAdapter> adapterClass(String type) {
		if (TypeConstant.NEWS.equals(type)) {
			return TsouConfig.ADAPTER_NEWS;
		} else if (TypeConstant.PRODUCT.equals(type)) {
			return TsouConfig.ADAPTER_PRODUCT;
		} else if (TypeConstant.COMPANY.equals(type)) {
			return TsouConfig.ADAPTER_COMPANY;
		} else if (TypeConstant.GROUP.equals(type)) {
			return TsouConfig.ADAPTER_GROUP;
		} else if (TypeConstant.IMAGE.equals(type)) {
			return TsouConfig.ADAPTER_IMAGE;
		} else if (TypeConstant.BLOG.equals(type)) {
			return TsouConfig.ADAPTER_BLOG;
		} else if (TypeConstant.NEEDS.equals(type)) {
			return TsouConfig.ADAPTER_NEEDS;
		} else if (TypeConstant.SHOW.equals(type)) {
			return TsouConfig.ADAPTER_SHOW;
		}
		throw new IllegalArgumentException("unknown channel type " + type);
	}
}
