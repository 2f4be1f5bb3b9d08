package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import tsou.lib.config.NetworkConstant;

/** An ImageView that shows an image uploaded to the app server, by its name. */
public class XImageView extends ImageView {

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String name) {
		setImageURL(name, true);
	}

	/** cache: whether the loaded image is kept in memory for the next row that shows it. */
	public void setImageURL(String name, boolean cache) {
		loader().displayImage(url(name), this, new DisplayImageOptions.Builder()
				.cacheInMemory(cache).build());
	}

	public void setImageURL8(String name) {
		setImageURL(name, true);
	}

	public void setBackgroundURL(String name) {
		// loadImage keys its target by the URL, so two loads of one image at once (two
		// backgrounds, or a banner's logo) cancel one another: each load gets a target of its own.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		loader().displayImage(url(name), new NonViewAware(new ImageSize(dm.widthPixels,
				dm.heightPixels), ViewScaleType.CROP), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
			}
		});
	}

	public void setBlogBackgroundURL(String name) {
		setBackgroundURL(name);
	}

	private static String url(String name) {
		return NetworkConstant.sPortServe() + "upload/" + name;
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getContext()));
		}
		return loader;
	}
}
