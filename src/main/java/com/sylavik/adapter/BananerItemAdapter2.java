/*
 * Shows a list of items as an endless gallery carousel, where getCount reports a huge count and
 * getView maps each position back into the list with a modulo. Each new cell is inflated and sized
 * from the screen width. Cells for ImageListBean items get an image, a title, a struck-through
 * first price, a second price and a sold count. Images come from a map of soft bitmap references
 * keyed by logo name, and a loaded bitmap is written back to it. That map may be passed in by the
 * caller and so shared with other code.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylavik.meilihuaibei.fhm.ui.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

public class BananerItemAdapter2 extends TsouAdapter {
	/**
	 * Maps a logo name to its bitmap. The garbage collector may clear an entry, so getView checks
	 * each one before using it.
	 */
	private Map<String, SoftReference<Bitmap>> bitmapCache;
	private Gallery.LayoutParams params;
	/**
	 * Set only by the four-argument constructor. Zero selects the default multi_item2 layout.
	 */
	private int resId_in;

	/**
	 * Without a given bitmap cache, the adapter keeps one of its own, which getView reads for every
	 * ImageListBean item.
	 */
	public BananerItemAdapter2(Context context, List bannerInfos) {
		super(context);
		refresh(bannerInfos);
		this.bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * The cache must be non-null, because getView reads it for every ImageListBean item.
	 */
	public BananerItemAdapter2(Context context, List bannerInfos, Map<String, SoftReference<Bitmap>> cache) {
		super(context);
		refresh(bannerInfos);
		this.bitmapCache = cache;
	}

	public BananerItemAdapter2(Context context, List bannerInfos, Map<String, SoftReference<Bitmap>> cache, int resId) {
		super(context);
		refresh(bannerInfos);
		this.bitmapCache = cache;
		this.resId_in = resId;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the gallery scroll without an end; each position is reduced
		// modulo the list size in getView. An empty list has no position to show.
		return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView0 holder = null;
		if (convertView == null) {
			holder = new HolderView0();
			if (resId_in != 0) {
				convertView = View.inflate(mContext, resId_in, null);
			} else {
				convertView = View.inflate(mContext, R.layout.multi_item2, null);
			}
			// Cells fill the gallery width at a 0.625 height ratio. For example, sWidth 720 gives
			// 720 by 450.
			params = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
			params.width = StaticConstant.sWidth;
			params.height = (int) (StaticConstant.sWidth * 0.625f);
			convertView.setLayoutParams(params);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.imageViewBg = (XImageView) convertView.findViewById(R.id.news_item_image_bg);
			holder.text_price1 = (TextView) convertView.findViewById(R.id.text_price1);
			holder.text_price2 = (TextView) convertView.findViewById(R.id.text_price2);
			holder.groupSale = (TextView) convertView.findViewById(R.id.groupSale);

			holder.ll_gallery2 = (RelativeLayout) convertView.findViewById(R.id.ll_gallery2);

			ViewGroup.LayoutParams params_g2 = holder.ll_gallery2.getLayoutParams();
			// The container and background span five ninths of the width plus 2. For example, 720
			// gives 402.
			params_g2.width = StaticConstant.sWidth * 5 / 9 + 2;
			holder.ll_gallery2.setLayoutParams(params_g2);

			ViewGroup.LayoutParams params_img = holder.imageViewBg.getLayoutParams();
			params_img.width = StaticConstant.sWidth * 5 / 9 + 2;
			holder.imageViewBg.setLayoutParams(params_img);

			ViewGroup.LayoutParams params_img2 = holder.imageView.getLayoutParams();
			// The image is five ninths wide and five twelfths high, a 4:3 box. For example, 720
			// gives 400 by 300.
			params_img2.width = StaticConstant.sWidth * 5 / 9;
			params_img2.height = StaticConstant.sWidth * 5 / 12;
			holder.imageView.setLayoutParams(params_img2);

			ViewGroup.LayoutParams params_title = holder.title.getLayoutParams();
			// The title is 10 pixels narrower than the image. For example, 720 gives 390.
			params_title.width = StaticConstant.sWidth * 5 / 9 - 10;
			holder.title.setLayoutParams(params_title);

			convertView.setTag(holder);
		} else {
			holder = (HolderView0) convertView.getTag();
		}
		// This must precede getItem below.
		position %= this.mData.size();
		// This index is already wrapped. For example, with 3 items, position 1000 becomes 1.
		TsouBean bean = (TsouBean) mData.get(position);
		if (bean instanceof ImageListBean) {
			final String logo = getItem(position).getLogo();
			SoftReference<Bitmap> bitmap = bitmapCache.get(logo);
			// The image is reloaded when there is no cache entry, when the reference was cleared,
			// or when the bitmap was recycled.
			if (bitmap == null || bitmap.get() == null || bitmap.get().isRecycled()) {
				ImageLoader.getInstance().displayImage("http://appserver.example/MobiSoftManage/upload/" + logo, holder.imageView, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The cache is only filled when a load completes, so a failed load is
						// retried on the next bind.
						bitmapCache.put(logo, new SoftReference<Bitmap>(loadedImage));
					}
				});
			} else {
				holder.imageView.setImageBitmap(bitmap.get());
			}
			if (!TextUtils.isEmpty(bean.getTitle())) {
				holder.title.setText(bean.getTitle());
			} else {
				holder.title.setText("");
			}

			TextPaint tp = holder.text_price1.getPaint();
			tp.setAntiAlias(true);
			//设置删除线
			tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.text_price1.setText("¥" + ((ImageListBean) bean).getPrice1() + "元");
			holder.text_price2.setText("¥" + ((ImageListBean) bean).getPrice2());

			// A null sold count is shown as zero.
			if (((ImageListBean) bean).getNumsale() == null) {
				holder.groupSale.setText("已售 0个");
			} else {
				holder.groupSale.setText("已售 " + ((ImageListBean) bean).getNumsale() + "个");
			}
		}

		return convertView;
	}

	class HolderView {
		XImageView imageView;
	}

	/**
	 * Holds child views looked up once per inflated cell, so recycled cells skip findViewById.
	 */
	class HolderView0 {
		RelativeLayout rl_img;
		LinearLayout llContent;
		XImageView imageView;
		XImageView imageViewBg;
		TextView title;
		TextView text_price1;
		TextView text_price2;
		TextView groupSale;
		ImageView img_arrow;
		RelativeLayout ll_gallery2;
	}

}
