/*
 * Shows a looping banner: it inflates a layout holding a BannerGallery2 and a dot row, and loads
 * each item's logo with Universal Image Loader into a soft-reference cache. Once every load has
 * answered, attachData builds a BananerItemAdapter2 over the data and cache, selects a far
 * position so the gallery can move both ways, and rebuilds one dot per item. The default listeners
 * reduce gallery positions modulo the data size to light the matching dot, forward selections and
 * open group content on click. The overridden addView keeps one child, so each init replaces the
 * previous container.
 */
package com.sylavik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylavik.adapter.BananerItemAdapter2;
import com.sylavik.meilihuaibei.fhm.ui.R;

import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;

/**
 * 广告列表框<br/>
 * 现在可以使用继承的思路实现自己的列表框, 其中只要扩展{@link BananerItemAdapter2}即可
 */
public class ADLayout2 extends LinearLayout implements View.OnClickListener {
	public interface OnItemSelectedListener {
		/**
		 * 当选中事件发生时
		 * 
		 * @param gallery
		 * @param position
		 * @param obj
		 */
		public void onItemSelected(ADLayout2 gallery, int position,
				TsouBean obj);
	}

	/**
	 * The outer layout inflated by init; the resId constructors replace it only with a non-zero
	 * id.
	 */
	private int resId = R.layout.multi_recommend_item2;

	public List<? extends TsouBean> getmData() {
		return mData;
	}

	public void setmData(List<? extends TsouBean> mData) {
		this.mData = mData;
	}

	public ADLayout2(Context context) {
		this(context, null);
	}

	/**
	 * init runs twice: first through the delegated constructor with the default layout, then with
	 * the chosen one, and addView drops the first container so only the second stays.
	 */
	public ADLayout2(Context context, int resId) {
		this(context, null);

		if (resId != 0) {
			this.resId = resId;
		}

		init();
	}

	/**
	 * The item layout handed to the adapter; field initialisers run before any constructor body,
	 * so this default is set even though the field is declared after a constructor.
	 */
	private int resId_in = R.layout.multi_item2;

	public ADLayout2(Context context, int resId, int resId_in) {
		this(context, null);

		if (resId != 0) {
			this.resId = resId;
		}

		if (resId_in != 0) {
			this.resId_in = resId_in;
		}

		init();
	}

	private Context mContext;
	private int mSelectedPointResource = R.drawable.bg_roll_coloum2;
	private int mUnSelectedPointResource = R.drawable.bg_roll_coloum;
	/** gallery的父级view */
	private View mContainer;
	/** adapter */
	protected BananerItemAdapter2 mAdapter;
	/** 数据 */
	protected List<? extends TsouBean> mData;
	/** 圆点的layout */
	protected LinearLayout mADPointLayout;
	/** 滚动图 */
	protected BannerGallery2 mGallery;
	/** 选中事件的监听器 */
	private OnItemSelectedListener mOnItemSelectedListener;
	/**
	 * The dot row's visibility as inflated, restored by setVisibility for any value but GONE.
	 */
	private int mADPointLayoutVisibility;

	private boolean isSetWidth = false;

	public ADLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor reaches this one, so mContext is set before init runs.
		mContext = context;
		init();
	}

	public void setIsSetWidth(boolean isSetWidth) {
		this.isSetWidth = isSetWidth;
	}

	/**
	 * 先加载布局再进行一些初始化的设置
	 */
	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The layout must hold a BannerGallery2 with id gallery and a LinearLayout with id
		// viewGroup; if a lookup or cast fails, the exception is printed and swallowed and those
		// fields stay unset.
		try {

			mContainer = inflate(getContext(), resId, null);

			addView(mContainer, params);

			mGallery = (BannerGallery2) findViewById(R.id.gallery);

			mADPointLayout = (LinearLayout) findViewById(R.id.viewGroup);
			mADPointLayoutVisibility = mADPointLayout.getVisibility();
			mGallery.setOnItemSelectedListener(mDefaultOnSelectedListener);
			mGallery.setOnItemClickListener(mDefaultOnItemClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setGalleryBgNull() {
		mGallery.setBackgroundDrawable(null);

	}

	public void setGalleryPadding(int left, int top, int right, int bottom) {
		mGallery.setPadding(left, top, right, bottom);
	}

	public void openAutoScroll() {
		mGallery.openAutoScroll();
	}

	public void openAutoScroll(boolean ifScroll) {
		mGallery.setAutoScroll(ifScroll);
	}

	/**
	 * 循环的周期<br/>
	 * 如果小于3000,会抛出 {@link IllegalArgumentException}
	 * 
	 * @param period
	 */
	public void setPeriod(long period) {
		if (period < 3000) {
			throw new IllegalArgumentException("请输入大于3000的整数");
		} else {
			// Only stored; the running loop reads mDelay when it reposts, so the new period
			// applies from the next tick.
			mGallery.setDelay(period);
		}
	}

	public void setSelectRescource(int selected, int unSelected) {
		mSelectedPointResource = selected;
		mUnSelectedPointResource = unSelected;
	}

	/**
	 * 针对广告数据的填充, 所有图片加载完成(或失败)后才绑定到gallery
	 * 
	 * @param list
	 *            广告的数据,其中 {@link TsouBean#getLogo()}是必须要有的
	 */
	public void setDataSource(final List<? extends TsouBean> list) {
		// The data is attached once every logo of this list has loaded or failed, counted per
		// call; an empty list is attached at once. A list that a later call replaced is not.
		this.mData = list;
		// A one-element array lets the listeners of this call share one mutable counter, since
		// captured locals cannot be reassigned.
		final int[] answered = { 0 };
		if (list.isEmpty()) {
			attachData();
		}

		for (final TsouBean bean : list) {
			String logo = bean.getLogo();
			ImageLoader loader = ImageLoader.getInstance();
			// The shared loader is configured here on first use if nothing configured it before.
			if (!loader.isInited()) {
				ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
						getContext()).threadPriority(Thread.NORM_PRIORITY - 2)
						.denyCacheImageMultipleSizesInMemory()
						.memoryCacheSizePercentage(10)
						.discCacheFileNameGenerator(new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.LIFO)
						.threadPoolSize(30)
						.build();
				loader.init(configuration);
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half width and height, so an 800x400 logo is held as 400x200, a quarter
			// of the pixels.
			options.inSampleSize = 2;
			DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisc(true)
					.decodingOptions(options).cacheInMemory(true).build();
			// Each logo is a path appended to a fixed server prefix; the cache key is the raw
			// logo, not the full URL.
			loader.loadImage("http://appserver.example/MobiSoftManage/upload/" + logo,
					defaultDisplayImageOptions, new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							cache.put(logo, new SoftReference<Bitmap>(
									loadedImage));
							// With three logos where two load and one fails, whichever callback
							// comes third brings the count to 3 and attaches.
							if (++answered[0] == list.size() && list == mData) {
								attachData();
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							if (++answered[0] == list.size() && list == mData) {
								attachData();
							}
						}

					});

		}
	}

	/**
	 * Written from loader callbacks and from AsyncLogo's worker thread, hence the synchronized
	 * Hashtable. Soft references let the collector drop bitmaps under memory pressure. Hashtable
	 * rejects null keys, so each logo must be non-null.
	 */
	private Hashtable<String, SoftReference<Bitmap>> cache = new Hashtable<String, SoftReference<Bitmap>>();

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mGallery.setOnItemClickListener(l);
	}

	/**
	 * 行为与View的保持一致<br/>
	 * 使用此方法时一定要保证此ADLayout下只有一个View,否则此方法就是用在了错误的地方
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// After hidePoint, VISIBLE here still leaves the dots hidden, because the recorded
		// visibility is GONE.
		int adPointVisibility = (visibility == View.GONE ? View.GONE
				: mADPointLayoutVisibility);
		mADPointLayout.setVisibility(adPointVisibility);
		for (int i = 0; i < this.getChildCount(); i++) {
			View v = this.getChildAt(i);
			v.setVisibility(visibility);
		}
	}

	/**
	 * 隐藏圆点
	 */
	@Deprecated
	@SuppressWarnings("all")
	public void hidePoint() {
		// Recording GONE keeps later setVisibility calls from showing the dots again.
		mADPointLayoutVisibility = View.GONE;
		mADPointLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置选中事件的监听器
	 * 
	 * @param l
	 */
	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		mOnItemSelectedListener = l;
	}

	/**
	 * 获得ADLayout圆点的layout
	 * 
	 * @return
	 */
	public LinearLayout getADPointLayout() {
		return mADPointLayout;
	}

	/**
	 * 快捷设置ViewPager的方法
	 * 
	 * @param pager
	 *            需要绑定的viewPager
	 */
	public void setPager(ViewPager pager) {
		mGallery.setPager(pager);
	}

	/**
	 * Fetches every logo of mData one by one on a worker thread through Protocol and caches each
	 * bitmap, then attaches on the UI thread in onPostExecute.
	 */
	class AsyncLogo extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			int size = mData.size();
			Protocol p = new Protocol(mContext);
			for (int i = 0; i < size; i++) {
				TsouBean bean = mData.get(i);
				String logo = bean.getLogo();
				Bitmap bitmap = p.getBitmapFromNet(logo);
				cache.put(logo, new SoftReference<Bitmap>(bitmap));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			attachData();
		}
	}

	/**
	 * Replaces the adapter and dots on each call, reading mData rather than a list argument.
	 */
	private void attachData() {
		if (this.resId_in != 0) {
			mAdapter = new BananerItemAdapter2(getContext(), mData, cache,
					this.resId_in);

		} else {
			mAdapter = new BananerItemAdapter2(getContext(), mData, cache);
		}

		mGallery.setAdapter(mAdapter);
		try {
			// With 4 items this selects 12000, and 12000 % 4 = 0 is the first item, so dot 0 set
			// below matches; if the call throws, the middle of the adapter is used instead.
			mGallery.setSelection(mData.size() * 3000);
		} catch (Exception e) {
			mGallery.setSelection(mAdapter.getCount() / 2);
		}

		mADPointLayout.destroyDrawingCache();
		// Old dots are removed first so repeated attaches do not pile them up.
		mADPointLayout.removeAllViews();
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(8, 0, 8, 0);
		for (int i = 0; i < mData.size(); i++) {
			ImageView point = new ImageView(getContext());
			// Each dot's id equals its data index.
			point.setId(i);
			point.setLayoutParams(params);
			if (i == 0) {
				point.setImageResource(mSelectedPointResource);
			} else {
				point.setImageResource(mUnSelectedPointResource);
			}
			mADPointLayout.addView(point);
		}
	}

	public Object getGallery() {
		return mGallery;
	}

	/**
	 * 只保留一个child, 添加前先移除已有的view
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every ViewGroup addView overload ends here, so any child added replaces all others.
		removeAllViews();
		super.addView(child, index, params);
	}

	@Override
	public void onClick(View v) {

	}

	private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// 设置选中
			int pos = position % mData.size();
			// Position 12005 with 4 items gives pos 1: the second dot lights up, and the listener
			// gets bean 1 with the raw position 12005.
			TsouBean data = mData.get(pos);
			for (int i = 0; i < mADPointLayout.getChildCount(); i++) {
				ImageView v = (ImageView) mADPointLayout.getChildAt(i);
				if (i == pos) {
					v.setImageResource(mSelectedPointResource);
				} else {
					v.setImageResource(mUnSelectedPointResource);
				}
			}

			if (mOnItemSelectedListener != null) {
				mOnItemSelectedListener.onItemSelected(ADLayout2.this,
						position, data);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	private AdapterView.OnItemClickListener mDefaultOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Nothing happens when Utils.isConnect reports no connection.
			if (Utils.isConnect(getContext())) {

				final int position2 = position % mData.size();

				TsouBean tb = mData.get(position2);
				String chid = tb.getChid();
				// The bean is cast to ImageListBean, so each item must be one or the cast throws
				// ClassCastException.
				new Skip(mContext).skipToGroupContentActivity(chid, TypeConstant.GROUP, TypeConstant.ID_0, "", tb, (ImageListBean) tb);

			}

		}
	};

}
