package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.util.Skip;

/**
 * The base of every list adapter: holds the items of one channel and its type and type id.
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements
		View.OnClickListener {
	protected Context mContext;
	protected List<T> mData = new ArrayList<T>();
	protected String mType;
	protected String mTypeID;

	public TsouAdapter(Context context) {
		mContext = context;
	}

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		refresh(list);
	}

	/** Replaces the items and redraws; null empties the list. */
	public void refresh(List<T> list) {
		mData = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public TsouAdapter<T> setType(String type, String typeid) {
		mType = type;
		mTypeID = typeid;
		return this;
	}

	/** Whether the list screen opens an item's content on a row click. */
	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A view tagged with an Integer index opens that item's content. */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			new Skip(mContext).skipToContentActivity(mType, mTypeID,
					getItem((Integer) v.getTag()));
		}
	}
}
