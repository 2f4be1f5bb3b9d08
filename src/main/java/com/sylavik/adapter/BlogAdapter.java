/*
 * Binds BlogBean items to list rows, choosing between two row layouts by the inherited mTypeID. In
 * the usual layout, the image frame is hidden when the logo is empty or "0.gif", and the time
 * shows only the part of the registration time before its first dot. The ID_1000 layout shows a
 * screen-scaled logo, a title and a detail button. The button opens the content screen for its
 * bean through Skip, using the inherited mType and mTypeID.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class BlogAdapter extends TsouAdapter<BlogBean> {

	public BlogAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With the constant on the left, a null mTypeID selects getViewOther instead of throwing.
		if(TypeConstant.ID_1000.equals(mTypeID)){
			return getView1000(position, convertView, parent);
		}else{
			return getViewOther(position, convertView, parent);
		}
	}
	
	/**
	 * 判断 ImageUrl 是否为空
	 */
	public View getViewOther(int position, View convertView, ViewGroup par) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.blog_list_item, null);			
			
			holder.frame_1 =(FrameLayout) convertView.findViewById(R.id.frame_1);			
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.img = (XImageView) convertView.findViewById(R.id.news_item_image);
			
			holder.news_item_image_ex = (ImageView) convertView.findViewById(R.id.news_item_image_ex);
			
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.news_item_time);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		String url = getItem(position).getLogo();

		// An empty logo and the literal "0.gif" both count as no image. The frame and the fallback
		// image are hidden, and the image view is resized to 130 by 130.
		if (TextUtils.isEmpty(url) || url.equals("0.gif")) {
			holder.frame_1.setVisibility(View.GONE);
			//隐藏全局缺省图
			holder.news_item_image_ex.setVisibility(View.GONE);
			UIResize.setFrameResizeUINew3(holder.img, 130, 130);
		} else {
			holder.frame_1.setVisibility(View.VISIBLE);
			holder.news_item_image_ex.setVisibility(View.VISIBLE);
			holder.img.setBlogBackgroundURL(getItem(position).getLogo());
		}
						
		holder.title.setText(getItem(position).getTitle());
		// The dot is escaped because split takes a regex, and an unescaped "." would match every
		// character. For example, "12:30:00.0" gives "12:30:00", and a value with no dot is kept
		// whole.
		String[] new_date = getItem(position).getRegtime().split("\\.");
		if(new_date[0] != null){
			holder.time.setText(new_date[0]);
		}		
		holder.time.setSingleLine();
		holder.time.setEllipsize(TextUtils.TruncateAt.END);
		return convertView;
	}
	
	private View getView1000(int position, View convertView, ViewGroup parent) {
		HolderView1000 holder = null;
		if (convertView == null) {
			holder = new HolderView1000();
			convertView = View.inflate(mContext, R.layout.blog_1000_item, null);
			
			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			// The title id comes from a different R class than the other ids in this row.
			holder.title = (TextView) convertView.findViewById(um.tsou.share.lib.R.id.title);
			ViewGroup.LayoutParams para = holder.logo.getLayoutParams();
			// The logo height is half of six sevenths of the screen width. For example, 700 gives
			// 300.
			para.height = (int) ((StaticConstant.sWidth*6f/7f)/2f);
			holder.tvDes = (TimeView) convertView.findViewById(R.id.tvDes);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView1000) convertView.getTag();
		}
		
		// Stores the row position under the R.id.logo key, separate from the holder kept in the
		// default tag.
		convertView.setTag(R.id.logo, position); //项ID
		BlogBean bean = mData.get(position);
		
		// The bean is re-tagged on every bind, so the listener reads the item currently shown in a
		// recycled row rather than the one it was first created for.
		holder.btnDetail.setTag(bean);
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TsouBean info = (TsouBean) v.getTag();
				Skip skip = new Skip(mContext);
				skip.skipToContentActivity(mType, mTypeID, info);
			}
		});
		
		holder.logo.setBlogBackgroundURL(bean.getLogo());
		holder.title.setText(bean.getTitle());
		
		return convertView;
	}
	
	/**
	 * Child views of the usual row layout, looked up once at inflation.
	 */
	class HolderView {
		FrameLayout frame_1;
		LinearLayout llContent;
		XImageView img;
		TextView title;
		TextView time;
		ImageView news_item_image_ex;
	}
	
	/**
	 * Child views of the ID_1000 row layout.
	 */
	class HolderView1000{
		public Button btnDetail;
		public XImageView logo;
		public TextView title;
		public TimeView tvDes;
	}
}
