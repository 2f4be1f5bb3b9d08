/*
 * OtherView builds a home screen on top of BaseView. initView inflates the layout, finds the
 * widgets and routes their clicks to onClick. onDataAttached later receives the channel list and
 * splits it into a top grid and nine tagged image tiles. It then starts up to three list requests
 * for channels it finds by exact title; their callbacks fill grid3, append a gallery to
 * linear_loupan and fill gv_normal3. A side panel, shown with the more_menu button, holds five
 * navigation buttons and a user header that UserAsync fills when AppShareData.userId is non-empty.
 * initView must run before onDataAttached, because the tiles and adapter1 it writes to are created
 * there.
 */
package com.sylavik.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylavik.meilihuaibei.fhm.ui.R;

import java.lang.reflect.Type;
import java.util.List;

import snippet.LeftSliderLayout;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.LocationSourceActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.tools.UIResize;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.lib.view.PagerView_Ex;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

/**
 * Serves as the click listener for every widget it wires up and as the state listener of the left
 * slider. Ids that onClick does not handle are passed to BaseView's onClick.
 */
public class OtherView extends BaseView implements LeftSliderLayout.OnLeftSliderLayoutStateListener {
	/**
	 * Holds the whole channel list from the latest onDataAttached call; channel(i) reads it, so
	 * channel may only be called after it is assigned.
	 */
	private List<ChannelBean> listbean = null;
	/**
	 * A subList view of listbean that feeds adapter1; it is still null when initView builds
	 * adapter1.
	 */
	private List<ChannelBean> listbean1;
	private List<ChannelBean> listbean3;

	private ImageView mWeatherImage, iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7,
			iv_8, iv_9, more_menu;

	private TextView mWeatherText;

	/**
	 * Filled by initDots with one indicator ImageView per page and read by setCurrentDot.
	 */
	ImageView[] dots;
	private ADLayout2 ll_adlayout2;

	private ViewPager vPager;

	private MyGridView grid1, grid3, gv_normal3;

	private HomeGridAdapter adapter1;

	private LinearLayout linear_shenghuo, linear_loupan;

	private LinearLayout linear_content;

	private List<TsouBean> list_ex = null;
	private List<TsouBean> list_loupan = null;
	private List<TsouBean> list_tuangou = null;
	private Button main_image_bianmin;
	private List<ChannelBean> listbean4;

	/** 左边栏 **/
	private LeftSliderLayout leftSliderLayout;

	private LinearLayout main_other;

	private ImageButton iv_home, iv_search, iv_more, iv_person, iv_map;

	private XImageView iv_personpoto;
	private TextView iv_personname;

	private LinearLayout ll_shenghuo;
	private MyViewPagerAdapter viewpageadapter;
	private ADLayout madLayout;

	private final int GET_USER_END = 1003;

	/**
	 * The three indicator dots and their container for the gallery most recently built by
	 * createView; each call to createView replaces both fields.
	 */
	private ImageView[] imageViews;
	private ViewGroup group;

	/**
	 * Shared singletons fetched in the constructor; UserAsync uses both on its background thread.
	 */
	private Protocol mProtocol;
	private ServersPort mServersPort;

	public OtherView(Context context) {
		super(context);

		mProtocol = Protocol.getInstance(getContext());
		mServersPort = ServersPort.getInstance();

	}

	@Override
	protected void initView() {
		// Every later findViewById goes through this inflated container rather than through the
		// view itself.
		mContainer = this.inflate(R.layout.view_other, null);

		/** 左边栏 **/
		leftSliderLayout = (LeftSliderLayout) mContainer
				.findViewById(R.id.main_slider_layout);
		// With this registered, the slider reports its state changes to
		// OnLeftSliderLayoutStateChanged below.
		leftSliderLayout.setOnLeftSliderLayoutListener(this);

		linear_content = (LinearLayout) mContainer
				.findViewById(R.id.linear_content);
		more_menu = (ImageView) mContainer.findViewById(R.id.more_menu);
		more_menu.setOnClickListener(this);

		linear_shenghuo = (LinearLayout) mContainer
				.findViewById(R.id.linear_shenghuo);
		// Sizes the block with UIResize from the pair 600×259; each tile below is sized from
		// 118×213.
		UIResize.setLinearResizeUINew2(linear_shenghuo, 600, 259);// 选择部分

		iv_1 = (ImageView) mContainer.findViewById(R.id.iv_1);
		iv_2 = (ImageView) mContainer.findViewById(R.id.iv_2);
		iv_3 = (ImageView) mContainer.findViewById(R.id.iv_3);
		iv_4 = (ImageView) mContainer.findViewById(R.id.iv_4);
		iv_5 = (ImageView) mContainer.findViewById(R.id.iv_5);

		// No onClick case matches iv_1 to iv_9, so a tile click reaches super.onClick, together
		// with the ChannelBean tag that onDataAttached stores on it.
		iv_1.setOnClickListener(this);
		iv_2.setOnClickListener(this);
		iv_3.setOnClickListener(this);
		iv_4.setOnClickListener(this);
		iv_5.setOnClickListener(this);

		UIResize.setLinearResizeUINew2(iv_1, 118, 213);
		UIResize.setLinearResizeUINew2(iv_2, 118, 213);
		UIResize.setLinearResizeUINew2(iv_3, 118, 213);
		UIResize.setLinearResizeUINew2(iv_4, 118, 213);
		UIResize.setLinearResizeUINew2(iv_5, 118, 213);

		// Must run here, because it leaves main_other GONE, and the more_menu case in onClick
		// fills in the user header only when it finds the panel GONE.
		initMoreView();

		grid1 = (MyGridView) mContainer.findViewById(R.id.gv_normal);
		// listbean1 is still null here; onDataAttached hands the real sublist to adapter1 through
		// refresh.
		adapter1 = new HomeGridAdapter(getContext(), listbean1);
		grid1.setAdapter(adapter1);

		grid3 = (MyGridView) mContainer.findViewById(R.id.gv_normal2);
		vPager = (ViewPager) mContainer.findViewById(R.id.vPager);

		ll_shenghuo = (LinearLayout) mContainer
				.findViewById(R.id.linear_shequ);
		UIResize.setLinearResizeUINew2(ll_shenghuo, 640, 260);

		iv_6 = (ImageView) mContainer.findViewById(R.id.iv_6);
		iv_7 = (ImageView) mContainer.findViewById(R.id.iv_7);
		iv_8 = (ImageView) mContainer.findViewById(R.id.iv_8);
		iv_9 = (ImageView) mContainer.findViewById(R.id.iv_9);

		iv_6.setOnClickListener(this);
		iv_7.setOnClickListener(this);
		iv_8.setOnClickListener(this);
		iv_9.setOnClickListener(this);

		UIResize.setLinearResizeUINew2(iv_6, 118, 213);
		UIResize.setLinearResizeUINew2(iv_7, 118, 213);
		UIResize.setLinearResizeUINew2(iv_8, 118, 213);
		UIResize.setLinearResizeUINew2(iv_9, 118, 213);

		mWeatherImage = (ImageView) mContainer.findViewById(R.id.main_weather_img);
		mWeatherText = (TextView) mContainer.findViewById(R.id.main_weather_text);
		// The weather image has no onClick case, so its click also goes to super.onClick.
		mWeatherImage.setOnClickListener(this);

		main_image_bianmin = (Button) mContainer.findViewById(R.id.main_image_bianmin);
		main_image_bianmin.setOnClickListener(this);
		linear_loupan = (LinearLayout) mContainer.findViewById(R.id.linear_loupan);

		gv_normal3 = (MyGridView) mContainer.findViewById(R.id.gv_normal3);

	}

	/**
	 * Creates one bare ImageView per page, with a left margin of 8 raw pixels, and appends it to
	 * R.id.ll. A second call replaces the dots array but leaves the earlier views in the
	 * container.
	 */
	private void initDots(List<View> list) {
		LinearLayout ll = (LinearLayout) mContainer.findViewById(R.id.ll);

		this.dots = new ImageView[list.size()];

		for (int i = 0; i < list.size(); i++) {
			ImageView iv = new ImageView(mContext);

			LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pp.leftMargin = 8;

			dots[i] = iv;

			ll.addView(dots[i], pp);
		}
	}

	/**
	 * Called with the newly selected page index; dots must already be set by initDots, or reading
	 * dots.length throws.
	 */
	private void setCurrentDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			if (i == position) {

			} else {

			}// end if
		}// end for

	}

	/**
	 * 天气
	 */
	private void loadNewWeatherInfo() {

		// Asks WeatherUtil for the current weather; the callback below fills mWeatherText and
		// mWeatherImage from the bean it receives.
		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {

			@Override
			public void back(WeatherJsonBean bean) {
				// Two-line label: the temperature on the first line and the city name on the
				// second.
				mWeatherText.setText(bean.getWeather0().getTemperature() + "\n"
						+ bean.getCity().getCity());

				// Looks up a raw resource whose name equals the bean's logo string; getIdentifier
				// returns 0 when no such resource exists.
				int resId = mContext.getResources().getIdentifier(
						bean.getWeather0().getLogo(), "raw",
						mContext.getPackageName());

				Uri uriPath = Uri
						.parse("android.resource://" + mContext.getPackageName()
								+ "/" + resId);
				mWeatherImage.setImageURI(uriPath);

				// Chained assignment: the width gets the pixel value of 28 dp first, and the
				// height then gets the same value, which makes the icon square.
				mWeatherImage.getLayoutParams().height = mWeatherImage
						.getLayoutParams().width = DimensionUtility.dip2px(
						mContext, 28);

				mWeatherImage.invalidate();

			}
		});

	}

	/**
	 * The list is cast unchecked to ChannelBean. A null or empty list skips all the splitting and
	 * requests, but adapter1.refresh at the end still runs with whatever listbean1 held before.
	 */
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		listbean = (List<ChannelBean>) result.list;
		ChannelBean channelBean = null;
		if (listbean != null && listbean.size() > 0) {
			ChannelBean focus_bean = null;
			ChannelBean loupan_bean = null;
			ChannelBean tuangou_bean = null;
			// The channel list has two layouts. With 12 or more entries, the first three feed the
			// top grid and entries 3 to 11 are tagged onto the nine image tiles. Otherwise the
			// first two feed the grid and entries 2 to 10 go to the tiles; with fewer entries the
			// later tiles get no channel. Each tile's click reads its channel back from the tag.
			if (listbean.size() > 11) {
				listbean1 = listbean.subList(0, 3);
				iv_1.setTag(listbean.get(3));
				iv_2.setTag(listbean.get(4));
				iv_3.setTag(listbean.get(5));
				iv_4.setTag(listbean.get(6));
				iv_5.setTag(listbean.get(7));
				iv_6.setTag(listbean.get(8));
				iv_7.setTag(listbean.get(9));
				iv_8.setTag(listbean.get(10));
				iv_9.setTag(listbean.get(11));
				// Titles are compared exactly, and a later channel with the same title replaces an
				// earlier match. Every channel needs a non-null title, or equals is called on
				// null.
				for (ChannelBean bean : listbean) {
					if (bean.getTitle().equals("淮北热点")) {
						focus_bean = bean;
					} else if (bean.getTitle().equals("房屋租售")) {
						loupan_bean = bean;
					} else if (bean.getTitle().equals("淘•优惠")) {
						tuangou_bean = bean;
					}
				}
				// Takes the first child of the matched channel, so that channel must have at least
				// one son.
				channelBean = focus_bean == null ? null : focus_bean.getSon().get(0);// 关注中的关注
			} else {
				// Math.min keeps the sublist in bounds for a one-entry list: a size of 1 gives
				// subList(0, 1), and a size of 5 gives subList(0, 2).
				listbean1 = listbean.subList(0, Math.min(2, listbean.size()));
				// Example: with 5 channels, iv_1 to iv_3 get entries 2 to 4, and channel returns
				// null for iv_4 to iv_9.
				iv_1.setTag(channel(2));
				iv_2.setTag(channel(3));
				iv_3.setTag(channel(4));
				iv_4.setTag(channel(5));
				iv_5.setTag(channel(6));
				iv_6.setTag(channel(7));
				iv_7.setTag(channel(8));
				iv_8.setTag(channel(9));
				iv_9.setTag(channel(10));
				for (ChannelBean bean : listbean) {
					// This branch looks for a different title for the focus channel, so which
					// channel feeds grid3 depends on whether the list has more than eleven
					// entries.
					if (bean.getTitle().equals("淮北旅游")) {
						focus_bean = bean;
					} else if (bean.getTitle().equals("房屋租售")) {
						loupan_bean = bean;
					} else if (bean.getTitle().equals("淘•优惠")) {
						tuangou_bean = bean;
					}
				}
				// Takes the second child here, so the matched channel needs at least two sons.
				channelBean = focus_bean == null ? null : focus_bean.getSon().get(1);// 关注中的关注
			}
			if (channelBean != null) {
				// The first request loads the focus child's list; on success grid3 gets a
				// GridAdapter1 that holds only the first item.
				mCommonAsyncTask.taskGetList(channelBean.getChid(),
						channelBean.getType(), channelBean.getTypeid(), "", 1,
						new TaskStatusListener<AsyncResult<TsouBean>>() {

							@Override
							public void onResult(ResultType status,
									AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
								if (status == ResultType.SUCCESS) {
									if (result.list.size() != 0) {
										list_ex = result.list.subList(0, 1);
										grid3.setAdapter(new GridAdapter1(mContext,
												list_ex));
									}
								}
							}
						});
			}

			if (loupan_bean != null) {
				// Requests the third child (index 2) of the matched channel, so that channel needs
				// at least three sons.
				mCommonAsyncTask.taskGetList(loupan_bean.getSon().get(2).getChid(),
						loupan_bean.getSon().get(2).getType(),
						loupan_bean.getSon().get(2).getTypeid(), "", 1,
						new TaskStatusListener<AsyncResult<TsouBean>>() {

							@Override
							public void onResult(ResultType status,
									AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
								if (status == ResultType.SUCCESS) {
									if (result.list.size() != 0) {
										// Keeps at most 3 items, which matches the three indicator
										// dots createView always makes. Example: 5 items become 3,
										// and 2 items stay 2.
										if (result.list.size() > 3) {
											list_loupan = result.list.subList(0, 3);
										} else {
											list_loupan = result.list;
										}
										// Each successful response appends another gallery view to
										// linear_loupan; earlier ones are not removed.
										View view = createView(list_loupan);
										if (view != null) {
											linear_loupan.addView(view);
										}
									}
								}
							}
						});

			}
			if (tuangou_bean != null) {
				mCommonAsyncTask.taskGetList(tuangou_bean.getChid(),
						tuangou_bean.getType(), tuangou_bean.getTypeid(), "", 1,
						new TaskStatusListener<AsyncResult<TsouBean>>() {

							@Override
							public void onResult(ResultType status,
									AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
								if (status == ResultType.SUCCESS) {
									if (result.list.size() != 0) {
										// Keeps at most four items for gv_normal3. Example: 6
										// items become 4.
										if (result.list.size() > 4) {
											list_tuangou = result.list.subList(0, 4);
										} else {
											list_tuangou = result.list;
										}
										gv_normal3.setAdapter(new GridAdapter_tuangou(
												mContext, list_tuangou));
									}
								}
							}
						});

			}
		}

		// Runs on every call, including when listbean is null or empty.
		adapter1.refresh(listbean1);

	}

	/** The channel at index i, or null past the end of the list. */
	private ChannelBean channel(int i) {
		return i < listbean.size() ? listbean.get(i) : null;
	}

	/**
	 * Inflates a gallery, creates three indicator dots with the first one highlighted, and binds
	 * the list through GridAdapter. Selecting an item highlights its dot, and clicking an item
	 * opens the news content screen for that item.
	 */
	private View createView(final List<TsouBean> list) {
		View view = View.inflate(mContext, R.layout.multi_recommend_item2, null);
		Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
		group = (ViewGroup) view.findViewById(R.id.viewGroup);
		// Sets 50 pixels between gallery items.
		gallery.setSpacing(50);
		imageViews = new ImageView[3];

		// Always creates exactly three dots, whatever the list size.
		for (int i = 0; i < 3; i++) {
			ImageView iv = new ImageView(mContext);
			LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pp.leftMargin = 8;
			imageViews[i] = iv;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.bg_roll_coloum2);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.bg_roll_coloum);
			}
			group.addView(iv, pp);
		}

		gallery.setAdapter(new GridAdapter(getContext(), list).setType(null, ""));
		// The gallery opens on index 1 rather than index 0.
		gallery.setSelection(1);
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {
				// The loop is bounded by list.size(), so it stays inside the three-dot array only
				// because onDataAttached caps the list at 3.
				for (int i = 0; i < list.size(); i++) {
					if (i == pos) {
						imageViews[i]
								.setBackgroundResource(R.drawable.bg_roll_coloum2);
					} else {
						imageViews[i].setBackgroundResource(R.drawable.bg_roll_coloum);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The gallery position indexes the captured list directly, and the item's iid is
				// passed on together with the bean.
				String iid = list.get(position).getIid();
				Skip skip = new Skip(mContext);
				skip.skipToNewsContentActivity(iid, TypeConstant.NEWS, TypeConstant.ID_0, "",
						list.get(position));
			}
		});
		return view;
	}

	/**
	 * Wraps the channel list into an AsyncResult through BaseView.sArray, hands it to a new
	 * PagerView_Ex and returns that pager's view.
	 */
	public View typePager(final List<ChannelBean> tempList) {
		PagerView_Ex mPagerView = new PagerView_Ex(mContext);
		AsyncResult<TsouBean> result = new AsyncResult<TsouBean>();
		result.list = BaseView.sArray(tempList);
		mPagerView.setDataSource(result);
		return mPagerView.getView();
	}

	/**
	 * Sends only page selection on to setCurrentDot; scroll callbacks are ignored.
	 */
	private class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			setCurrentDot(position);
		}

	}

	/**
	 * Returns without doing anything for a null or empty list, or when AD_COMPATIBLE is false.
	 * Otherwise it hands the list to madLayout and applies the title, point, navigator and
	 * auto-scroll switches from TsouConfig. The point gravity is applied only when the point
	 * layout's params are FrameLayout params.
	 */
	private void typeAd(List<ADBean> list) {
		if ((null != list) && (list.size() > 0)) {
			if (!TsouConfig.AD_COMPATIBLE) {
				return;
			}

			madLayout.setDataSource(list);

			if (!TsouConfig.AD_HAS_TITLE) {
				madLayout.hideTitle();
			}

			if (!TsouConfig.AD_HAS_POINTS) {
				madLayout.hidePoint();
			}

			if (TsouConfig.AD_NAV_ABLE) {
				madLayout.openNavigator();
			}

			if (TsouConfig.AD_AUTO_SCROLL) {
				madLayout.openAutoScroll();
			}

			ViewGroup.LayoutParams pp = madLayout.getADPointLayout()
					.getLayoutParams();

			if (pp instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) pp).gravity = TsouConfig.AD_POINTS_POSITION;
			}
		}
	}

	/**
	 * Adapter for gv_normal3. Each row is full screen width, and the image is 5/12 of that width
	 * tall; for example, an sWidth of 720 gives a 720×300 image.
	 */
	public class GridAdapter_tuangou<T extends TsouBean> extends TsouAdapter<TsouBean> {
		private List<TsouBean> list;

		private LayoutInflater inflater;

		public GridAdapter_tuangou(Context context, List<TsouBean> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView_tuangou holder;

			// Holder pattern: the views are found and sized only when a row is first inflated, and
			// recycled rows reuse the holder from the tag.
			if (convertView == null) {
				holder = new HolderView_tuangou();
				convertView = View.inflate(mContext, R.layout.multi_tuangou, null);

				holder.title = (TextView) convertView
						.findViewById(R.id.news_item_title);

				holder.imageView = (XImageView) convertView
						.findViewById(R.id.news_item_image);
				holder.imageViewBg = (XImageView) convertView
						.findViewById(R.id.news_item_image_bg);
				holder.text_price1 = (TextView) convertView
						.findViewById(R.id.text_price1);
				holder.text_price2 = (TextView) convertView
						.findViewById(R.id.text_price2);
				holder.groupSale = (TextView) convertView
						.findViewById(R.id.groupSale);
				holder.ll_gallery2 = (RelativeLayout) convertView
						.findViewById(R.id.ll_gallery2);
				ViewGroup.LayoutParams params2 = holder.ll_gallery2.getLayoutParams();
				params2.width = StaticConstant.sWidth;

				holder.ll_gallery2.setLayoutParams(params2);

				ViewGroup.LayoutParams params3 = holder.imageViewBg.getLayoutParams();
				params3.width = StaticConstant.sWidth;

				holder.imageViewBg.setLayoutParams(params3);

				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.width = StaticConstant.sWidth;
				params.height = StaticConstant.sWidth * 5 / 12;
				holder.imageView.setLayoutParams(params);

				ViewGroup.LayoutParams params1 = holder.title.getLayoutParams();
				params1.width = StaticConstant.sWidth;
				holder.title.setLayoutParams(params1);
				convertView.setTag(holder);
			} else {
				holder = (HolderView_tuangou) convertView.getTag();
			}

			// Only ImageListBean items are bound; for any other bean, a recycled row keeps
			// whatever it showed last.
			TsouBean bean = list.get(position);
			if (bean instanceof ImageListBean) {
				String logourl = bean.getLogo();
				// A logo of exactly "0.gif" means no image: the view is hidden and its width set
				// to 0.
				if (logourl.equals("0.gif")) {
					holder.imageView.setVisibility(View.GONE);
					holder.imageView.getLayoutParams().width = 0;
				} else {
					holder.imageView.setVisibility(View.VISIBLE);
					holder.imageView.setBackgroundURL(logourl);
				}
				// An empty title, price or description leaves the text view as it was, which on a
				// recycled row is the previous item's text.
				if (!TextUtils.isEmpty(bean.getTitle())) {
					holder.title.setText(bean.getTitle());
				}
				if (!TextUtils.isEmpty(((ImageListBean) bean).getPrice1())) {
					holder.text_price1.setText("￥"
							+ ((ImageListBean) bean).getPrice1());
					// Strikes through the first price; setFlags replaces the paint's flags with
					// strike-through plus anti-alias.
					TextPaint p = holder.text_price1.getPaint();
					p.setAntiAlias(true);
					p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

				}
				if (!TextUtils.isEmpty(((ImageListBean) bean).getPrice2())) {

					holder.text_price2.setText("￥"
							+ ((ImageListBean) bean).getPrice2());
				}
				if (!TextUtils.isEmpty(((ImageListBean) bean).getDes1())) {
					holder.groupSale.setText(((ImageListBean) bean).getDes1());
				}
				// The bean is stored on the image so that the click handler reads the row's
				// current item from the clicked view.
				holder.imageView.setTag(bean);
				holder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TsouBean bean = (TsouBean) v.getTag();
						if (bean instanceof ImageListBean) {
							// Sets the bean's type to PRODUCT before passing it to the product
							// screen, so the shared bean itself is changed.
							bean.setType(TypeConstant.PRODUCT);
							Skip skip = new Skip(mContext);
							skip.skipToProductContentActivity(bean
									.getChid(), TypeConstant.PRODUCT, TypeConstant.ID_0, "",
									bean, (ImageListBean) bean);
						}
					}
				});
			}

			return convertView;
		}
	}

	class HolderView_tuangou {
		public TextView title;
		public XImageView imageView;
		public ImageView img_arrow;
		XImageView imageViewBg;
		TextView text_price1;
		TextView text_price2;
		TextView groupSale;
		RelativeLayout ll_gallery2;
		RelativeLayout rl_img;

		LinearLayout llContent;
	}

	/**
	 * Gallery adapter used by createView. For an sWidth of 720, the image is 400 wide and 300
	 * tall, the container and background are 402 wide, and the title is 390 wide.
	 */
	public class GridAdapter<T extends TsouBean> extends TsouAdapter<TsouBean> {
		private List<TsouBean> list;

		private LayoutInflater inflater;

		public GridAdapter(Context context, List<TsouBean> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView0 holder;

			if (convertView == null) {
				holder = new HolderView0();
				convertView = View.inflate(mContext, R.layout.multi_item2, null);

				holder.title = (TextView) convertView
						.findViewById(R.id.news_item_title);

				holder.imageView = (XImageView) convertView
						.findViewById(R.id.news_item_image);
				holder.imageViewBg = (XImageView) convertView
						.findViewById(R.id.news_item_image_bg);

				holder.text_price1 = (TextView) convertView
						.findViewById(R.id.text_price1);
				holder.text_price2 = (TextView) convertView
						.findViewById(R.id.text_price2);
				holder.groupSale = (TextView) convertView
						.findViewById(R.id.groupSale);

				holder.ll_gallery2 = (RelativeLayout) convertView
						.findViewById(R.id.ll_gallery2);
				ViewGroup.LayoutParams params2 = holder.ll_gallery2.getLayoutParams();
				params2.width = StaticConstant.sWidth * 5 / 9 + 2;

				holder.ll_gallery2.setLayoutParams(params2);

				ViewGroup.LayoutParams params3 = holder.imageViewBg.getLayoutParams();
				params3.width = StaticConstant.sWidth * 5 / 9 + 2;

				holder.imageViewBg.setLayoutParams(params3);

				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.width = StaticConstant.sWidth * 5 / 9;
				params.height = StaticConstant.sWidth * 5 / 12;
				holder.imageView.setLayoutParams(params);

				ViewGroup.LayoutParams params1 = holder.title.getLayoutParams();
				params1.width = StaticConstant.sWidth * 5 / 9 - 10;

				holder.title.setLayoutParams(params1);
				convertView.setTag(holder);
			} else {
				holder = (HolderView0) convertView.getTag();
			}

			TsouBean bean = this.list.get(position);
			String logourl = bean.getLogo();
			if (logourl.equals("0.gif")) {
				holder.imageView.setVisibility(View.GONE);
				holder.imageView.getLayoutParams().width = 0;
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setBackgroundURL(logourl);
			}
			if (!TextUtils.isEmpty(bean.getTitle())) {
				holder.title.setText(bean.getTitle());

			}

			// Puts the bean's description into text_price2; the other price views are not bound
			// here.
			holder.text_price2.setText(bean.getDes());

			return convertView;
		}
	}

	/**
	 * True exactly when AppShareData.userId is not the empty string; a null userId would throw.
	 */
	private boolean isUserLogin() {
		if (!AppShareData.userId.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adapter for grid3, which onDataAttached fills with a single item; items come from
	 * TsouAdapter.getItem.
	 */
	public class GridAdapter1<T extends TsouBean> extends TsouAdapter<T> {

		public GridAdapter1(Context context, List<T> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView1 holder;
			if (convertView == null) {
				holder = new HolderView1();
				convertView = View.inflate(mContext, R.layout.group_1_item_ex, null);
				holder.groupLogo = (XImageView) convertView
						.findViewById(R.id.groupLogo);
				holder.groupTitle = (TextView) convertView
						.findViewById(R.id.groupTitle);

				convertView.setTag(holder);
			} else {
				holder = (HolderView1) convertView.getTag();
			}

			// The cast requires the logo's parent in group_1_item_ex to be a FrameLayout. Width is
			// the full screen and height two thirds of it: 720 gives 480.
			FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) holder.groupLogo
					.getLayoutParams();
			fl.width = StaticConstant.sWidth;
			fl.height = (int) (fl.width * 2f / 3f);

			holder.groupLogo.setLayoutParams(fl);

			// A view holds one click listener, so this one is replaced by the listener set below.
			convertView.setOnClickListener(this);
			// The position is stored under a key, so it sits alongside the holder kept in the
			// plain tag.
			convertView.setTag(R.id.groupLogo, position);

			TsouBean bean = getItem(position);
			if (bean instanceof NewsListBean) {
				String imgLogo = bean.getLogo();

				// A null logo or "0.gif" hides the image.
				if ((null != imgLogo) && !imgLogo.equals("0.gif")) {
					holder.groupLogo.setImageURL(imgLogo,
							false);
				} else {
					holder.groupLogo.setVisibility(View.GONE);
				}

				holder.groupTitle.setText(bean.getTitle());
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the position from the keyed tag at click time, so a recycled row opens
					// the item it shows now.
					int position = (Integer) v.getTag(R.id.groupLogo);
					TsouBean bean = getItem(position);
					if (bean instanceof NewsListBean) {
						bean.setType(TypeConstant.NEWS);
						Skip skip = new Skip(mContext);
						skip.skipToNewsContentActivity(bean
								.getIid(), bean.getType(), TypeConstant.ID_0, "",
								bean);

					}
				}
			});
			return convertView;
		}

	}

	class HolderView0 {
		public TextView title;

		public XImageView imageView;
		public ImageView img_arrow;

		LinearLayout llContent;

		XImageView imageViewBg;
		TextView text_price1;
		TextView text_price2;
		TextView groupSale;
		RelativeLayout ll_gallery2;
		RelativeLayout rl_img;
	}

	class HolderView1 {
		public XImageView groupLogo;
		public TextView groupTitle;
		public TextView groupdes;
	}

	/**
	 * Mirrors the state the slider reports by calling open or close on it.
	 */
	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {
		if (bIsOpen) {
			leftSliderLayout.open();
		} else {
			leftSliderLayout.close();
		}
	}

	@Override
	public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
		return false;
	}

	/**
	 * Dispatches on the view id. Cases that end in return skip super.onClick; cases that end in
	 * break, and ids with no case, go on to super.onClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more_menu :
				// The visibility is read before the slider is toggled, and each branch below acts
				// on this value.
				int visibility = main_other.getVisibility();
				if (leftSliderLayout.isOpen()) {
					leftSliderLayout.close();
					// The panel is hidden 500 ms after the slider starts closing, not at once.
					if (visibility == View.VISIBLE) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								main_other.setVisibility(View.GONE);
							}
						}, 500);
					}
				} else {
					leftSliderLayout.open();
					// The header is filled only when the panel was hidden: logged-in users get
					// UserAsync, and others get the default icon and a login prompt.
					if (visibility == View.GONE) {
						main_other.setVisibility(View.VISIBLE);
						if (isUserLogin()) {

							new UserAsync()
									.execute(GET_USER_END);
						} else {
							iv_personpoto.setImageResource(R.drawable.logo_icon);
							iv_personname.setText("请登录");
						}

					}
				}
				break;
			// Does nothing for a logged-in user; otherwise opens the login screen with the
			// personal-center task and a back button.
			case R.id.iv_personpoto :
				if (isUserLogin()) {
					return;
				}
				startActivity(
						new Intent(getContext(), LoadOrRegister.class)
								.putExtra("Extra",
										LoadOrRegister.TASK_TO_PERSONAL_CENTER)
								.putExtra("ExtraHasBack", true));

				// After 700 ms, hides the panel, closes the slider and restores the button
				// backgrounds; every navigation case below schedules the same runnable.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						main_other.setVisibility(View.GONE);
						leftSliderLayout.close();
						reSetResource();
					}
				}, 700);
				return;
			case R.id.iv_home :
				// The tapped button gets its "2" drawable and the other four get their plain
				// drawables.
				iv_home.setBackgroundResource(R.drawable.bt_home2);
				iv_search.setBackgroundResource(R.drawable.bt_search);
				iv_more.setBackgroundResource(R.drawable.bt_more);
				iv_person.setBackgroundResource(R.drawable.bt_person);
				iv_map.setBackgroundResource(R.drawable.bt_map);

				startActivity(new Intent(mContext, MainHomeActivity.class)
						.putExtra("ExtraTitleBarAble", false));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						main_other.setVisibility(View.GONE);
						leftSliderLayout.close();
						reSetResource();
					}
				}, 700);
				break;
			case R.id.iv_search :
				iv_home.setBackgroundResource(R.drawable.bt_home);
				iv_search.setBackgroundResource(R.drawable.bt_search2);
				iv_more.setBackgroundResource(R.drawable.bt_more);
				iv_person.setBackgroundResource(R.drawable.bt_person);
				iv_map.setBackgroundResource(R.drawable.bt_map);

				mContext.startActivity(new Intent(getContext(),
						MainSearchActivity.class).putExtra("ExtraHasBack", true));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						main_other.setVisibility(View.GONE);
						leftSliderLayout.close();
						reSetResource();
					}
				}, 700);
				break;

			case R.id.iv_map :
				iv_home.setBackgroundResource(R.drawable.bt_home);
				iv_search.setBackgroundResource(R.drawable.bt_search);
				iv_more.setBackgroundResource(R.drawable.bt_more);
				iv_map.setBackgroundResource(R.drawable.bt_map2);
				iv_person.setBackgroundResource(R.drawable.bt_person);

				mContext.startActivity(new Intent(getContext(),
						LocationSourceActivity.class).putExtra("ExtraHasBack", true));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						main_other.setVisibility(View.GONE);
						leftSliderLayout.close();
						reSetResource();
					}
				}, 700);
				break;
			case R.id.iv_more :
				iv_home.setBackgroundResource(R.drawable.bt_home);
				iv_search.setBackgroundResource(R.drawable.bt_search);
				iv_more.setBackgroundResource(R.drawable.bt_more2);
				iv_person.setBackgroundResource(R.drawable.bt_person);
				iv_map.setBackgroundResource(R.drawable.bt_map);

				Intent intent = new Intent(mContext, MainSettingActivity.class);
				intent.putExtra("ExtraHasBack", true);
				startActivity(intent);

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						main_other.setVisibility(View.GONE);
						leftSliderLayout.close();
						reSetResource();
					}
				}, 700);
				break;
			case R.id.iv_person :
				if (isUserLogin()) {
					startActivity(new Intent(getContext(),
							PersonalCenterActivity.class).putExtra("ExtraHasBack",
							true));
				} else {
					startActivity(new Intent(getContext(),
							LoadOrRegister.class).putExtra("Extra",
							LoadOrRegister.TASK_TO_PERSONAL_CENTER).putExtra(
							"ExtraHasBack", true));
				}
				iv_home.setBackgroundResource(R.drawable.bt_home);
				iv_search.setBackgroundResource(R.drawable.bt_search);
				iv_more.setBackgroundResource(R.drawable.bt_more);
				iv_person.setBackgroundResource(R.drawable.bt_person2);
				iv_map.setBackgroundResource(R.drawable.bt_map);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						main_other.setVisibility(View.GONE);
						leftSliderLayout.close();
						reSetResource();
					}
				}, 700);
				return;
			// Starts MipcaActivityCapture with a back button and flag "0", and returns before
			// super.onClick.
			case R.id.main_image_bianmin :
				mContext.startActivity(new Intent(getContext(),
						MipcaActivityCapture.class).putExtra("ExtraHasBack", true)
						.putExtra("flag", "0"));
				return;
		}
		super.onClick(v);
	}

	/**
	 * Restores the same backgrounds as the iv_home case: home highlighted and the others plain.
	 */
	private void reSetResource() {
		iv_home.setBackgroundResource(R.drawable.bt_home2);
		iv_search.setBackgroundResource(R.drawable.bt_search);
		iv_more.setBackgroundResource(R.drawable.bt_more);
		iv_person.setBackgroundResource(R.drawable.bt_person);
		iv_map.setBackgroundResource(R.drawable.bt_map);
	}

	/**
	 * The user info from the most recent successful UserAsync run.
	 */
	private UserInfoBean bean;
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};
	/**
	 * Written in doInBackground and read in onPostExecute on the UI thread, which AsyncTask runs
	 * after the background step has finished.
	 */
	private String loadImg = null;

	/**
	 * Makes two blocking requests in the background, one for the avatar string and one for the
	 * user JSON, then shows both on the panel header.
	 */
	class UserAsync extends AsyncTask<Integer, Void, AsyncResult<UserInfoBean>> {
		private Integer mTask;

		@Override
		@SuppressLint("NewApi")
		protected AsyncResult<UserInfoBean> doInBackground(Integer... params) {
			AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
			try {
				// Builds the avatar request by appending the current userId to the server base
				// followed by "User_Logo?id=".
				String url_head = NetworkConstant.sPortServe()
						+ "User_Logo?id=";
				loadImg = mProtocol.getHttpGep(url_head + AppShareData.userId);
				String data = mProtocol
						.getJsonData(mServersPort.User_Json());
				// An empty body or "[]" gives FAILED with msg "0". Any exception, including a null
				// body or a failed avatar request, gives FAILED and leaves msg unset.
				if (data.isEmpty() || data.equals("[]")) {
					result.type = ResultType.FAILED;
					result.msg = "0";
				} else {
					// The TypeToken describes a single UserInfoBean object, so the JSON must be an
					// object and not an array.
					Type listType = new TypeToken<UserInfoBean>() {
					}.getType();
					Gson gson = new Gson();
					result.t = gson.fromJson(data, listType);
					result.type = ResultType.SUCCESS;
					result.msg = "1";
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.type = ResultType.FAILED;
			}

			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<UserInfoBean> result) {
			// The dialog is dismissed whatever the outcome.
			Utils.onfinishDialog();
			// Requires both SUCCESS and msg "1"; the exception path never sets msg, so it is
			// skipped as well.
			if (result.type == ResultType.SUCCESS && "1".equals(result.msg)) {
				bean = result.t;
				try {
					if (loadImg != null && !loadImg.equals("")) {
						// Decodes the Base64 avatar into a bitmap. Any exception thrown while
						// decoding or setting it is swallowed, which leaves the previous photo in
						// place, and the name is set either way.
						byte[] bItem = Base64.decode(loadImg, Base64.DEFAULT);
						Bitmap bitmap_head = BitmapFactory.decodeByteArray(bItem, 0,
								bItem.length);
						iv_personpoto.setImageBitmap(bitmap_head);
					}
				} catch (Exception e) {
				}
				iv_personname.setText(bean.getRealname());

			}

		}

	}

	/**
	 * Binds the side panel, its five navigation buttons and the user header, all routed to
	 * onClick.
	 */
	private void initMoreView() {

		main_other = (LinearLayout) mContainer.findViewById(R.id.main_other);
		// Starting the panel GONE is the state that the more_menu case checks before it shows the
		// panel and loads the user.
		main_other.setVisibility(View.GONE);

		iv_home = (ImageButton) mContainer.findViewById(R.id.iv_home);
		iv_search = (ImageButton) mContainer.findViewById(R.id.iv_search);
		iv_more = (ImageButton) mContainer.findViewById(R.id.iv_more);
		iv_person = (ImageButton) mContainer.findViewById(R.id.iv_person);
		iv_map = (ImageButton) mContainer.findViewById(R.id.iv_map);

		iv_personpoto = (XImageView) mContainer.findViewById(R.id.iv_personpoto);
		iv_personname = (TextView) mContainer.findViewById(R.id.iv_personname);

		iv_home.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		iv_person.setOnClickListener(this);
		iv_map.setOnClickListener(this);

		iv_personpoto.setOnClickListener(this);

	}
}
