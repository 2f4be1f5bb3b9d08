/*
 * Binds a list of ImageListBean items to list rows in one of three layouts chosen by mTypeID. ID_2
 * gives one large screen-width image per row, ID_1 gives one image-and-text row per bean, and any
 * other value puts two beans side by side per row. getCount and getView branch on the same mTypeID
 * tests, so they must change together. In the paired layout, row p shows beans 2p and 2p+1. Each
 * layout reuses recycled rows through its own holder object, stored as the row view's tag.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 产品/商品 ListView Adapter
 */
public class ProductAdapter extends TsouAdapter<ImageListBean>{

	public ProductAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
	public int getCount() {
		// In paired mode the row count is half the bean count, rounded up. For example, 5 beans
		// give 5/2+1 = 3 rows, and the third row holds only bean 4.
		return TypeConstant.ID_2.equals(mTypeID) ? mData.size() : 
				TypeConstant.ID_1.equals(mTypeID) ? mData.size() : (mData.size() % 2 == 0 ? mData.size() / 2  : mData.size() / 2 + 1);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The branch order must mirror getCount, or the list will ask for rows that map to the
		// wrong bean indexes.
		return TypeConstant.ID_2.equals(mTypeID) ? getView2(position, convertView, parent) : 
			TypeConstant.ID_1.equals(mTypeID) ? getView1(position, convertView, parent) : getView0(position, convertView, parent);
	}

	//两个产品放一个Item的View
	private View getView0(int position, View convertView, ViewGroup parent){
		// The holder is built only when a new row is inflated. A recycled row gets its holder back
		// from the tag, so every field must be reset below for the current beans.
		HolderView0 holder;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.pro_0_item, null);
			
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			
			holder.image_ = (ImageView) convertView.findViewById(R.id.imageViewList_);
			holder.image_1 = (ImageView) convertView.findViewById(R.id.imageViewList_1);
			
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			
			holder.price_old = (TextView) convertView.findViewById(R.id.price_old);
			holder.price_old1 = (TextView) convertView.findViewById(R.id.price_old1);
			
			convertView.setTag(holder);
			// On Android, setting even a null listener marks the row as clickable, so taps are
			// taken only by the inner views that are given listeners below.
			convertView.setOnClickListener(null);
		}else {
			holder = (HolderView0) convertView.getTag();
		}
		
		// This is the index of the left bean; row 2, for example, shows beans 4 and 5.
		int count = position * 2;
		// Both cells are shown again first, because a recycled row may still have a cell hidden by
		// an earlier catch below.
		try {
			((View)holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View)holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e1) {}
		
		ImageListBean bean = null;
		try {
			// When the index is past the end, or any bean getter returns null, the exception skips
			// the rest of this block and the catch hides this cell.
			bean = mData.get(count);
			// The hot badge takes priority over the new badge; a bean that is neither gets the
			// default badge.
			if(bean.getIsHot().equals("1")){//热销产品
				holder.image_.setBackgroundResource(R.drawable.classify28);
			}else if(bean.getIsNew().equals("1")){//新品
				holder.image_.setBackgroundResource(R.drawable.classify27);
			}else{
				holder.image_.setBackgroundResource(R.drawable.classfiy29_1);
			}
			// The bean index is kept in the tag, so the click listener looks up the bean at click
			// time from the same list.
			holder.image_.setTag(count);
			holder.image_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int count = (Integer) v.getTag();
					ImageListBean bean = mData.get(count);
						//转向购档页面
					String id = bean.getIid();
					new Skip(mContext).skipToProductContentActivity(id, mType, mTypeID, "", bean, bean);
				}
			});
			holder.textViewList.setText(bean.getTitle());
			String image_url = bean.getLogo();
			//显示现价
			String price = bean.getPrice2();
			// A recycled cell may show an earlier bean's prices; a bean without one shows none.
			holder.price.setVisibility(View.GONE);
			holder.price_old.setVisibility(View.GONE);
			if(price !=null){
				holder.price.setVisibility(View.VISIBLE);
				// The check is an exact string match, so only "0.0" shows the no-quotation text; a
				// value such as "0" is shown as a price.
				if("0.0".equals(price))
					holder.price.setText(R.string.no_quotation);
				else
					holder.price.setText("￥"+price);
			}
			//显示原价
			if(bean.getChid().equals("68620")){
				String priceOld = bean.getPrice1();
				if(priceOld !=null){
					holder.price_old.setVisibility(View.VISIBLE);
					holder.price_old.setText("￥"+priceOld+"元");
					TextPaint p = holder.price_old.getPaint();
					p.setAntiAlias(true);
					// These paint flags stay on this TextView after recycling. That causes no
					// harm, because the view is hidden whenever a bean has no original price.
					p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				}
			}
			holder.imageViewList.setImageURL(image_url,false);
			holder.imageViewList.setTag(count);
			// The adapter itself is the click listener here, and it receives the bean index
			// through the tag set just above.
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {// 没有数据时隐藏
			try {
				((View)holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {}
		}
		
		try {
			// The right cell repeats the left cell's steps at count + 1. On the last row of an
			// odd-sized list this get throws, and the catch hides the right cell.
			bean = mData.get(count + 1);
			if(bean.getIsHot().equals("1")){//热销产品
				holder.image_1.setBackgroundResource(R.drawable.classify28);
			}else if(bean.getIsNew().equals("1")){//新品
				holder.image_1.setBackgroundResource(R.drawable.classify27);
			}else{
				holder.image_1.setBackgroundResource(R.drawable.classfiy29_1);
			}
			holder.image_1.setTag(count + 1);
			holder.image_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int count = (Integer) v.getTag();
					ImageListBean bean = mData.get(count);
						//转向购档页面
					String id = bean.getIid();
					new Skip(mContext).skipToProductContentActivity(id, mType, mTypeID, "", bean, bean);
				}
			});
			holder.textViewList1.setText(bean.getTitle());
			
			//显示现价
			String price1 = bean.getPrice2();
			holder.price1.setVisibility(View.GONE);
			holder.price_old1.setVisibility(View.GONE);
			if(price1 !=null){
				holder.price1.setVisibility(View.VISIBLE);
				if("0.0".equals(price1))
					holder.price1.setText(R.string.no_quotation);
				else
					holder.price1.setText("￥"+price1);
			}
			//显示原价
			if(bean.getChid().equals("68620")){
				String priceOld = bean.getPrice1();
				if(priceOld !=null){
					holder.price_old1.setVisibility(View.VISIBLE);
					holder.price_old1.setText("￥"+priceOld+"元");
					TextPaint p = holder.price_old1.getPaint();
					p.setAntiAlias(true);
					p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				}
			}
			String image_url1 = bean.getLogo();
			holder.imageViewList1.setImageURL(image_url1,false);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {// 没有数据时隐藏
			try {
				((View)holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {}
		}
		
		if(TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)){
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	//单列大图的产品Item, 图片按屏幕宽度缩放
	public View getView2(final int position, View convertView, ViewGroup parent){
		// Scales the image to the screen width minus its margins while keeping the layout's aspect
		// ratio. With a 200x100 layout, sWidth 720 and 10 px margins, the width becomes 700 and
		// the height 350. This is done only at inflation because the params stay with the recycled
		// view. The layout must declare a fixed width and height, or the ratio is meaningless.
		HolderView2 holder;
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext, R.layout.pro_2_item, null);
			holder.proLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.proLogo.getLayoutParams();
			float scale = (float)params.height / params.width;
			params.width  = StaticConstant.sWidth - params.leftMargin - params.rightMargin;
			params.height = (int) (params.width*scale);
			holder.proTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.proPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		}else {
			holder = (HolderView2) convertView.getTag();
		}
		//position存入到convertView的tag中
		convertView.setTag(R.id.proLogo, position);
		
		//取出数据
		final ImageListBean bean = mData.get(position);
		holder.proLogo.setImageURL(bean.getLogo());
		holder.proTitle.setText(bean.getTitle());
		// The price is shown as the raw string, without the currency sign the other layouts add.
		holder.proPrice.setText(bean.getPrice2());
		
		return convertView;
	}
	
	/**
	 * 图文List的View
	 */
	public View getView1(final int position, View convertView, ViewGroup parent){
		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.product_item,null);
			holder.proLogo = (XImageView) convertView.findViewById(R.id.proLogo);
			holder.proTitle = (TextView) convertView.findViewById(R.id.proTitle);
			holder.proPrice = (TextView) convertView.findViewById(R.id.proPrice);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		// position存入到convertView的tag中
		convertView.setTag(R.id.proLogo, position);

		final ImageListBean bean = mData.get(position);
		
		holder.proLogo.setImageURL(bean.getLogo(),true);
		holder.proTitle.setText(bean.getTitle());
		//CID为886时不显示价格
		if(TsouConfig.APP_CID.equals("886")){
			// The price is cleared rather than left alone, so a recycled row never keeps another
			// bean's price.
			holder.proPrice.setText("");
		}else{
			holder.proPrice.setText("￥:"+bean.getPrice2());
		}
		
		
		return convertView;
	}
	
	/**
	 * Root 产品ListView专用的 HolderView
	 * */
	class HolderView0{
		public LinearLayout llFather;
		public LinearLayout llFather1;
		/**
		 * Fields without the suffix 1 belong to the left cell (bean 2p), and fields ending in 1
		 * belong to the right cell (bean 2p+1).
		 */
		public XImageView imageViewList;
		public XImageView imageViewList1;
		
		/**
		 * Each cell has its own badge image, which gets the hot, new or default background and
		 * opens the product on click.
		 */
		public ImageView image_;
		public ImageView image_1;
		
		public TextView textViewList;
		public TextView textViewList1;
		
		public TextView price;
		public TextView price1;
		
		public TextView price_old;
		public TextView price_old1;
	}
	
	
	/**
	 * 产品ListView专用的 HolderView
	 * */
	class HolderView2{
		public XImageView proLogo;
		public TextView proTitle;
		public TextView proPrice;
	}
	
	/**
	 * 图文列表 HolderView
	 * */
	class HolderView1{
		public XImageView proLogo;
		public TextView proTitle;
		public TextView proPrice;
		public ImageView proArrow;
	}
	
}
