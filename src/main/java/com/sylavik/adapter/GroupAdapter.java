/*
 * Binds a list of ImageListBean sales to list rows in one of two layouts, chosen by mTypeID. When
 * mTypeID is ID_1 or ID_0 each row shows one sale with a countdown and a buy button; otherwise
 * each row pairs two sales side by side. getCount, getView and onClick all apply the same mTypeID
 * test, so the row count, the layout and the way a click finds its item stay consistent. The buy
 * button's listener reads the bean from the button tag set in getView1 and passes it to
 * addToShoppingCart, which checks login and price before posting an async cart request.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import java.util.Calendar;
import java.util.Date;

import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class GroupAdapter extends TsouAdapter<ImageListBean> {

	/**
	 * Created on the first zero-price purchase attempt and then reused.
	 */
	private ToastShow mToastShow;
	/**
	 * Created on the first allowed purchase and then reused for every later cart request.
	 */
	private Async mCommonAsyncTask;

	public GroupAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// In the one-per-row layout the row count equals the item count. In the paired layout it
		// is the item count divided by two, rounded up: 5 items give 5/2 + 1 = 3 rows, and 4 items
		// give 2 rows.
		if (TypeConstant.ID_1.equals(mTypeID)
				|| TypeConstant.ID_0.equals(mTypeID)) {
			return mData.size();
		} else {
			return (mData.size() % 2 == 0) ? (mData.size() / 2)
					: (mData.size() / 2 + 1);
		}
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Rows of two sales open each sale from its picture; a row click would open item `row`.
		return TypeConstant.ID_1.equals(mTypeID) || TypeConstant.ID_0.equals(mTypeID);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (TypeConstant.ID_1.equals(mTypeID)
				|| TypeConstant.ID_0.equals(mTypeID)) {
			return getView1(position, convertView, parent);
		} else {
			return getView0(position, convertView, parent);
		}
	}

	/**
	 * Here position is a row index, not an item index. Each row shows items position*2 and
	 * position*2+1.
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView0 holder = null;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.group_0_item, null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView0) convertView.getTag();
		}
		String image_url;
		String price;
		// For example, row 2 shows items 4 and 5.
		int i = position * 2;
		// Both cells are first made visible again, because a recycled row may have had a cell
		// hidden by an earlier call.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);// 设置View是有效的
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		try {

			// The view tag of each image is set to its item index, and onClick reads that plain
			// tag in this layout.
			holder.textViewList.setText(mData.get(i).getTitle());
			image_url = mData.get(i).getLogo();
			price = mData.get(i).getPrice2();
			if (price != null) {
				holder.price.setVisibility(View.VISIBLE);
				if ("0.0".equals(price)) {
					holder.price.setText("暂无报价");
				} else {
					holder.price.setText("￥" + price);
				}
				holder.price.setVisibility(View.GONE);
			}
			holder.imageViewList.setImageURL(image_url, true);
			holder.imageViewList.setTag(i);
			holder.imageViewList.setOnClickListener(GroupAdapter.this);
		} catch (Exception e) {
			// Any failure in filling the cell, such as an out-of-range index, hides the whole
			// cell. This happens for the second cell of the last row when the item count is odd.
			try {
				((View) holder.textViewList.getParent())
						.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		try {
			holder.textViewList1.setText(mData.get(i + 1).getTitle());
			price = mData.get(i + 1).getPrice2();
			if (price != null) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(price)) {
					holder.price1.setText("暂无报价");
				} else {
					holder.price1.setText("￥" + price);
				}
				holder.price1.setVisibility(View.GONE);
			}
			image_url = mData.get(i + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url, true);
			holder.imageViewList1.setTag(i + 1);
			holder.imageViewList1.setOnClickListener(GroupAdapter.this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent())
						.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		// Titles are hidden in both cells for image lists of type ID_1.
		if (TypeConstant.ID_1.equals(mTypeID)
				&& TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Here position is the item index itself.
	 */
	public View getView1(int position, View convertView, ViewGroup parent) {
		final HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.group_1_item, null);
			holder.groupLogo = (XImageView) convertView
					.findViewById(R.id.groupLogo);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.groupTitle);
			holder.groupPriceNow = (TextView) convertView
					.findViewById(R.id.groupPriceNow);
			holder.groupPriceOld = (TextView) convertView
					.findViewById(R.id.groupPriceOld);
			holder.groupPriceOldTag = (TextView) convertView
					.findViewById(R.id.groupPriceOldTag);
			holder.tvTime = (TimeView) convertView
					.findViewById(R.id.tvTime);
			holder.btnQiang = (Button) convertView.findViewById(R.id.btnQiang);
			holder.group_number = (TextView) convertView
					.findViewById(R.id.group_number_1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		convertView.setOnClickListener(this);
		// The position is stored under a key so that it does not replace the holder stored as the
		// plain tag. onClick reads it under the same key.
		convertView.setTag(R.id.groupLogo, position);

		final ImageListBean bean = mData.get(position);
		holder.groupLogo.setImageURL(bean.getLogo(), true);
		holder.groupTitle.setText(bean.getTitle());
		holder.groupPriceNow.setText(bean.getPrice2() + "元");
		holder.groupPriceOld.setText(bean.getPrice1() + "元");


		// Colours the view's own current label text red from index 2 up to, but not including, the
		// last character. The label must hold at least three characters, or setSpan rejects the
		// range.
		String number = holder.group_number.getText().toString();
		SpannableString ss = new SpannableString(number);
		ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(tsou.lib.R.color.red)),2, number.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.group_number.setText(ss);

		// The bean travels on the button tag, and the listener installed by startQiang reads it
		// back on click.
		holder.btnQiang.setTag(bean);
		// A sale is in one of three states. If both the start time and the end time have passed,
		// the sale is over. If only the start time has passed, the sale is running and counts down
		// to the end. If neither has passed, the row counts down to the start.
		if (isOver(bean.getRegtime())) {
			if (isOver(bean.getEndtime())) {
				holder.tvTime.setSeed(bean.getEndtime(),2);
				endQiang(holder.btnQiang);
			} else {
				holder.tvTime.setSeed(bean.getEndtime(),2);
				startQiang(holder.btnQiang);
				// When the countdown to the end finishes, the button is disabled without the list
				// being refreshed.
				TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
					
					@Override
					public void over() {
						endQiang(holder.btnQiang);
					}
				};
				holder.tvTime.setOverListener(overListener);
				holder.tvTime.setTextColor(Color.RED);
			}
		} else {
			holder.tvTime.setTextColor(Color.GRAY);
			holder.tvTime.setSeed(bean.getRegtime(),1);
			holder.btnQiang.setBackgroundResource(R.drawable.qiang_not);
			// Before the start, tapping the button only shows a "not started yet" toast.
			holder.btnQiang.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastShow.getInstance(mContext).show("抢购还未开始，敬请期待！");
				}
			});
			// When the countdown to the start finishes, the row moves to the running state in
			// place. It counts down to the end time, enables buying, and chains a second listener
			// that disables the button when the sale ends.
			TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
				
				@Override
				public void over() {
					holder.tvTime.setSeed(bean.getEndtime(),2);
					startQiang(holder.btnQiang);
					TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
						
						@Override
						public void over() {
							endQiang(holder.btnQiang);
						}
					};
					holder.tvTime.setOverListener(overListener);
					holder.tvTime.setTextColor(Color.RED);
				}
			};
			holder.tvTime.setOverListener(overListener);
		}
		return convertView;
	}

	/**
	 * Opens the detail screen for the clicked item. In the one-per-row layout the whole row is the
	 * click target; in the paired layout each image is.
	 */
	@Override
	public void onClick(View v) {
		int position;
		if (TypeConstant.ID_1.equals(mTypeID)
				|| TypeConstant.ID_0.equals(mTypeID)) {
			position = (Integer) v.getTag(R.id.groupLogo);
		} else {
			position = (Integer) v.getTag();
		}
		ImageListBean bean = mData.get(position);
		String id = bean.getIid();
		new Skip(mContext).skipToGroupContentActivity(id, mType, mTypeID, "", bean, bean);
	}

	private void addToShoppingCart(ImageListBean bean) {
		if (!isUserLogin()) {
			// A user who is not logged in is sent to the login or register screen, and nothing is
			// added to the cart.
			mContext.startActivity(new Intent(mContext, LoadOrRegister.class)
					.putExtra("Extra",
							LoadOrRegister.TASK_FINISH).putExtra(
							"ExtraHasBack", true));
		} else {
			// A price of "0", or the "0.0" that the lists show as no quote, blocks the purchase;
			// bean.getPrice2() must not be null here.
			if (bean.getPrice2().equals("0") || bean.getPrice2().equals("0.0")) {
				if (mToastShow == null) {
					mToastShow = new ToastShow(mContext);
				}
				mToastShow.show("暂无报价，不能购买，敬请期待！");
			} else {

				// The cart request receives "1" when mType is GROUP and "0" otherwise, together
				// with the bean's gid as a string.
				int isGroup = 0;
				if (TypeConstant.GROUP.equals(mType)) {
					isGroup = 1;
				}
				if (mCommonAsyncTask == null) {
					mCommonAsyncTask = new Async(mContext);
				}
				mCommonAsyncTask.taskAddToShoppingCart(isGroup + "",
						bean.getGid() + "", null);
			}
		}
	}

	/**
	 * Login state is judged only by whether the shared userId is empty.
	 */
	protected boolean isUserLogin() {
		if (HelpClass.isEmpty(AppShareData.userId)) {
			return false;
		} else {
			return true;
		}
	}

	class HolderView0 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
		public LinearLayout llFather;
		public LinearLayout llFather1;

	}

	class HolderView1 {
		public XImageView groupLogo;
		public TextView groupTitle;
		public TextView groupPriceNow;
		public TextView groupPriceOld;
		public TextView groupPriceOldTag;
		public TimeView tvTime;
		public TextView group_number;
		public Button btnQiang;
	}
	
	/**
	 * 判断给定时间是否已过
	 */
	private boolean isOver(String str) {
		// A time counts as over when it is earlier than or equal to the current moment, measured
		// in milliseconds.
		Date date = HelpClass.getDateByString(str);
		Calendar c = Calendar.getInstance();
		long currentM = c.getTimeInMillis();
		c.setTime(date);
		long m = c.getTimeInMillis();
		if (m <= currentM) {
			return true;
		}
		return false;
	}
	/**
	 * Removes the click listener, so taps on the button do nothing, and shows the disabled
	 * background.
	 */
	private void endQiang(Button btnQiang){
		btnQiang.setOnClickListener(null);
		btnQiang.setBackgroundResource(R.drawable.qiang_not);
	}
	/**
	 * The listener reads the bean from the button's tag at click time, so it always uses the item
	 * the recycled button is currently bound to.
	 */
	private void startQiang(Button btnQiang){
		btnQiang.setBackgroundResource(R.drawable.qiang);
		btnQiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageListBean bean = (ImageListBean) v.getTag();
				addToShoppingCart(bean);
			}
		});
	}
}
