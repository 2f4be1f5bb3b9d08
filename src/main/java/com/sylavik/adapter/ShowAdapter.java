/*
 * Binds ShowBean items to list rows that show a logo, title, location, date range and coloured
 * status, reusing recycled rows through a holder kept in the view tag. Image heights are sized
 * from the screen width once, when a row is inflated.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShowBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

/**
 * 展会动态列表适配器
 */
public class ShowAdapter extends TsouAdapter<ShowBean> {

	public ShowAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.show_list_item,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
			holder.item_image_ex = (ImageView) convertView.findViewById(R.id.item_image_ex);
			holder.master = (TextView) convertView.findViewById(R.id.item_master);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.status = (TextView) convertView.findViewById(R.id.item_status);
			// The height is three quarters of a quarter of the screen width. For example, sWidth
			// 720 gives 720/4 = 180, and 180*3/4 = 135 px.
			holder.imageView.getLayoutParams().height = (int)(StaticConstant.sWidth/4f/4*3);
			holder.item_image_ex.getLayoutParams().height =  (int)(StaticConstant.sWidth/4f/4*3);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		ShowBean showBean = mData.get(position);
		holder.imageView.setImageURL(showBean.getLogo());
		holder.title.setText(showBean.getTitle());
		// Location is shown only when an address exists.
		if(showBean.getAddress()!=null)
			holder.master.setText("参展地点："+showBean.getAddress());
		else
			holder.master.setText("");
		// A null start or end time is printed as the text "null", because it is concatenated
		// directly.
		holder.time.setText("参展时间：" + showBean.getStarttime()+"至"+showBean.getEndtime());
		String status  = showBean.getStatus();
		// The status must not be null, or equals throws. Only the exact in-progress text turns
		// red, and every other value is grey. The colour is set on every bind because recycled
		// rows keep their earlier colour.
		if(status.equals("进行中")){
			holder.status.setTextColor(Color.RED);
		}else{
			holder.status.setTextColor(Color.GRAY);
		}
		holder.status.setText(status);
		
		return convertView;
	}
	
	// 展会列表HolderView
	class HolderView {
		XImageView imageView;
		ImageView item_image_ex;
		TextView title;
		TextView master;
		TextView time;
		TextView status;
	}
}
