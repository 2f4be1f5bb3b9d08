/*
 * Binds a list of ImageListBean items to list rows, using one of several row layouts chosen by the
 * adapter's type id mTypeID, and opens an item's detail screen when a row or image is tapped.
 * getCount and getView branch on the same ids. Single-item layouts report one row per item. The
 * three-per-row grid and the two-per-row fallback divide mData.size() and round up, so their row
 * builders find the first item at position times items per row. Rows are recycled through holder
 * objects kept as view tags. Clickable views carry an item index as their tag, and onClick reads
 * it back to look up the bean in mData.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * The adapter is also the shared click listener for layout-2 rows and for the grid and two-cell
 * images, so every tag those views get must be an Integer index into mData.
 */
public class CompanyAdapter extends TsouAdapter<ImageListBean> implements
        OnClickListener {

    public CompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Single-item ids return mData.size(); the grid and two-cell branches round up. For
        // example, with TypeConstant.ID_3 and 7 items, 7 % 3 is 1, so 7 / 3 + 1 gives 3 rows and
        // the last row holds only index 6. In the final branch, 5 items give 3 rows and the last
        // holds only index 4. An empty mData gives 0 in every branch.
        return (HelpClass.isEqual(mTypeID, "1000", "10", "2501", "0", "1")) ?
                mData.size()
                : (HelpClass.isEqual(mTypeID, TypeConstant.ID_2)) ? mData.size()
                : (TypeConstant.ID_400.equals(mTypeID)) ? mData.size()
                : (TypeConstant.ID_3.equals(mTypeID)) ? ((mData.size() % 3 == 0) ?
                mData.size() / 3
                : mData.size() / 3 + 1)
                : (TypeConstant.ID_5.equals(mTypeID)) ? mData.size()
                : (HelpClass.isEqual(mTypeID, TypeConstant.ID_0)) ? ((mData.size() % 2 == 0) ?
                mData.size() / 2
                : mData.size() / 2 + 1)
                : (mData.size() % 2 == 0) ? mData.size() / 2
                : mData.size() / 2 + 1;
    }

    @Override
    public boolean isNeedOnItemClick() {
        // Returns true for the single-item ids and false for TypeConstant.ID_3 and for any id not
        // named. The grid and two-cell rows set listeners on each image instead of relying on a
        // row click.
        return (HelpClass.isEqual(mTypeID, "1000", "10", "2501", "0", "1")) ? true
                : HelpClass.isEqual(mTypeID, "2", "0") ? true
                : TypeConstant.ID_400.equals(mTypeID) ? true
                : TypeConstant.ID_5.equals(mTypeID) ? true
                : (TypeConstant.ID_3.equals(mTypeID)) ? false
                : false;
    }

    /**
     * Any id not matched by a branch falls through to getViewOther, whose two items per row match
     * the round-up count in getCount's last branch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The order of these checks matters. "0" and "1000" are caught here before any later
        // branch can see them; 400 shares their one-item row, as getCount counts it. Keep this
        // dispatch in step with getCount, or rows will index past mData.
        return (HelpClass.isEqual(mTypeID, "1000", "2501", "0", TypeConstant.ID_400)) ? getView1000(position, convertView, parent)
                : (HelpClass.isEqual(mTypeID, TypeConstant.ID_2)) ? getView2(position,
                convertView,
                parent)
                : (TypeConstant.ID_3.equals(mTypeID)) ? getView3(position, convertView,
                parent)
                : (HelpClass.isEqual(mTypeID, "5")) ? getView5(position, convertView, parent)
                : (HelpClass.isEqual(mTypeID, "10", "1")) ? getView10(position, convertView,
                parent)
                : getViewOther(position, convertView, parent);
    }

    /**
     * Shows one item per row. The holder is stored under the keyed tag R.id.ivLogo because the
     * plain tag is overwritten below with the row position that onClick reads.
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        HolderView2 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.company_2_layout, null);
            holder = new HolderView2();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
            convertView.setTag(R.id.ivLogo, holder);
        } else {
            holder = (HolderView2) convertView.getTag(R.id.ivLogo);
        }

        // 初始化控件高度
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.ivLogo
                .getLayoutParams();
        // The image is resized on every bind: StaticConstant.sWidth minus 20 px wide and three
        // fifths of that high. For example, 720 gives a width of 700 and a height of 420.
        mlp.width = StaticConstant.sWidth - 20;
        mlp.height = (int) ((mlp.width * 3) / 5f);
        holder.ivLogo.setLayoutParams(mlp);

        ImageListBean bean = getItem(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.ivLogo.setImageURL(bean.getLogo());
        holder.tvDes.setText(bean.getDes());

        // The position goes in the unkeyed tag, so the holder under R.id.ivLogo is unaffected and
        // onClick can cast this tag to Integer.
        convertView.setTag(position);
        convertView.setOnClickListener(this);

        return convertView;
    }

    /**
     * Shows two items per row, at indices position * 2 and position * 2 + 1. A missing item makes
     * mData.get throw, and the catch blocks below turn that into a hidden cell.
     */
    private View getViewOther(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            holderView.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);
            holderView.image_ = (ImageView) convertView.findViewById(R.id.imageViewList_);
            holderView.image_1 = (ImageView) convertView.findViewById(R.id.imageViewList_1);
            // Sizes are set only when a row is inflated. The same LayoutParams object goes to all
            // four image views. For example, 720 gives (680) / 2 - 10 = 330 wide and 680 / 8 * 3 =
            // 255 high, because the division truncates before the multiply.
            ViewGroup.LayoutParams lp1 = holderView.imageViewList.getLayoutParams();
            lp1.width = (StaticConstant.sWidth - 40) / 2 - 10;
            lp1.height = (StaticConstant.sWidth - 40) / 8 * 3;
            holderView.imageViewList.setLayoutParams(lp1);
            holderView.imageViewList1.setLayoutParams(lp1);
            holderView.image_.setLayoutParams(lp1);
            holderView.image_1.setLayoutParams(lp1);
            holderView.textViewList = (TextView) convertView
                    .findViewById(R.id.textViewList);
            holderView.textViewList1 = (TextView) convertView
                    .findViewById(R.id.textViewList1);
            ViewGroup.LayoutParams lp2 = holderView.textViewList.getLayoutParams();
            // Each title is a little narrower than its image: 680 / 2 - 15 = 325 for a width of
            // 720.
            lp2.width = (StaticConstant.sWidth - 40) / 2 - 15;
            holderView.textViewList.setLayoutParams(lp2);
            holderView.textViewList1.setLayoutParams(lp2);
            holderView.price = (TextView) convertView
                    .findViewById(R.id.price);
            holderView.price1 = (TextView) convertView
                    .findViewById(R.id.price1);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        String image_url;
        int count = position * 2;
        // Both cells are made visible first, because a recycled row may have had one hidden by a
        // catch below when it last showed an odd final item.
        try {
            ((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);// 显示
            ((View) holderView.textViewList1.getParent()).setVisibility(View.VISIBLE);// 显示
        } catch (Exception e) {
        }
        try {
            // 绘制图像上显示的文字
            holderView.textViewList.setText(mData.get(count).getTitle()); // 显示字符
            // 显示图片
            image_url = mData.get(count).getLogo();
            String price = mData.get(count).getPrice2();
            // A recycled cell may show an earlier item's price; an item without one shows none.
            holderView.price.setVisibility(View.GONE);
            if (price != null) {
                holderView.price.setVisibility(View.VISIBLE);
                // A price of exactly "0.0" shows the fixed no-quote text. Any other non-null price
                // is shown with a yuan sign in front.
                if ("0.0".equals(price)) {
                    holderView.price.setText("暂无报价");
                } else {
                    holderView.price.setText("￥" + price);
                }
            }
            holderView.imageViewList.setImageURL8(image_url);
            // The tag is the data index count, not the row position, so onClick opens the exact
            // item that was tapped.
            holderView.imageViewList.setTag(count);
            holderView.imageViewList.setOnClickListener(this);
        } catch (Exception e) {
            // Hiding the container with INVISIBLE keeps its width, so the first cell does not move
            // when it is the only item in the row.
            try {
                ((View) holderView.textViewList.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }

        try {
            // 绘制图像上显示的文字
            holderView.textViewList1.setText(mData.get(count + 1)
                    .getTitle());

            // The second cell follows the same price rules as the first.
            String price1 = mData.get(count + 1).getPrice2();
            holderView.price1.setVisibility(View.GONE);
            if (price1 != null) {
                holderView.price1.setVisibility(View.VISIBLE);
                if ("0.0".equals(price1)) {
                    holderView.price1.setText("暂无报价");
                } else {
                    holderView.price1.setText("￥" + price1);
                }
            }

            image_url = mData.get(count + 1).getLogo();
            holderView.imageViewList1.setImageURL8(image_url);
            // 获得数据项的索引并设置为Tag
            holderView.imageViewList1.setTag(count + 1);
            holderView.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            // For example, with 5 items, row 2 has count 4, and get(5) throws, so the second cell
            // is hidden.
            try {
                ((View) holderView.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }
        // 如果是判断为图集模式，（会出一张一张图片的情况）就把字去掉
        if (TypeConstant.ID_1.equals(mTypeID)
                && TypeConstant.IMAGE.equals(mType)) {
            // This runs after both cells are filled, so it overrides the titles set above for the
            // image-set type.
            holderView.textViewList1.setVisibility(View.GONE);
            holderView.textViewList.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows three items per row. The first item is read without a try, because getCount only
     * creates a row when index position * 3 exists.
     */
    private View getView3(final int position, View convertView, ViewGroup parent) {

        HolderView3 holderView;
        if (convertView == null) {
            holderView = new HolderView3();
            convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
            holderView.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);
            holderView.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
            ViewGroup.LayoutParams lp = holderView.imageViewList.getLayoutParams();
            // Each image is a square a third of StaticConstant.sWidth on each side, for example
            // 240 by 240 for 720.
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holderView.imageViewList.setLayoutParams(lp);
            holderView.imageViewList1.setLayoutParams(lp);
            holderView.imageViewList2.setLayoutParams(lp);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView3) convertView.getTag();
        }
        String image_url;
        // 每行三项
        int count = position * 3;

        // 显示图片
        image_url = mData.get(count)
                .getLogo();
        // Visibility is reset on every bind, because a recycled row may have had cells hidden by
        // the catches below.
        holderView.imageViewList.setVisibility(View.VISIBLE);
        holderView.imageViewList.setImageURL(image_url);
        // 获得数据项的索引并设置为Tag
        holderView.imageViewList.setTag(count);
        holderView.imageViewList.setOnClickListener(this);

        try {

            image_url = mData.get(count + 1).getLogo();
            holderView.imageViewList1.setVisibility(View.VISIBLE);
            holderView.imageViewList1.setImageURL(image_url);
            // 获得数据项的索引并设置为Tag
            holderView.imageViewList1.setTag(count + 1);
            holderView.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            // With 7 items, row 2 has count 6, so get(7) and get(8) throw, and both later cells
            // become INVISIBLE. This keeps the first image in its grid column.
            holderView.imageViewList1.setVisibility(View.INVISIBLE);
        }
        try {
            image_url = mData.get(count + 2).getLogo();

            holderView.imageViewList2.setVisibility(View.VISIBLE);
            holderView.imageViewList2.setImageURL(image_url);
            // 获得数据项的索引并设置为Tag
            holderView.imageViewList2.setTag(count + 2);
            holderView.imageViewList2.setOnClickListener(this);
        } catch (Exception e) {
            holderView.imageViewList2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Shows one item per row. No click listener is set here.
     */
    private View getView5(final int position, View convertView, ViewGroup parent) {
        HolderView5 holderView;
        if (convertView == null) {
            holderView = new HolderView5();
            convertView = View.inflate(mContext, R.layout.company_5_layout, null);
            holderView.image = (XImageView) convertView.findViewById(R.id.item_image);
            holderView.title = (TextView) convertView.findViewById(R.id.item_title);
            holderView.des = (TextView) convertView.findViewById(R.id.item_des);

            ViewGroup.LayoutParams params = holderView.image.getLayoutParams();
            // The height is a quarter of three quarters of StaticConstant.sWidth: 720 / 4f * 3 / 4
            // gives 135. This is computed only when the row is inflated.
            params.height = (int) ((StaticConstant.sWidth / 4f * 3) / 4);
            holderView.image.invalidate();

            convertView.setTag(holderView);

        } else {
            holderView = (HolderView5) convertView.getTag();
        }

        ImageListBean bean = mData.get(position);
        holderView.image.setImageURL(bean.getLogo());// 设置图片
        holderView.title.setText(bean.getTitle());
        // The description is shown after a fixed label prefix.
        holderView.des.setText("主营：" + bean.getDes());// 描述

        return convertView;
    }

    /**
     * Shows one item per row. The row's own listener reads the item index from the llContent tag
     * rather than from the enclosing position.
     */
    private View getView10(final int position, View convertView, ViewGroup parent) {
        HolderView10 holderView;
        if (convertView == null) {
            holderView = new HolderView10();
            convertView = View.inflate(mContext, R.layout.company_list_item_10,
                    null);
            holderView.llContent = (LinearLayout) convertView
                    .findViewById(R.id.llContent);
            holderView.image = (XImageView) convertView.findViewById(R.id.item_image);
            holderView.title = (TextView) convertView
                    .findViewById(R.id.item_title);
            holderView.address = (TextView) convertView
                    .findViewById(R.id.item_address);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView10) convertView.getTag();
        }
        // The tag is set on every bind, so a recycled llContent always points at the position it
        // currently shows.
        holderView.llContent.setTag(position);// 设置索引

        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) { // 判断是否有不同的背景
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) { // 判断背景是否包括图片
                myView = convertView;
            } else {
                myView = holderView.llContent;
            }
            int drawableId;
            // When alternating backgrounds are on, even positions such as 0 and 2 get the even
            // drawable and odd positions get the odd one. The config decides whether the whole row
            // or only llContent is painted.
            if (position % 2 == 0) {
                drawableId = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
            } else {
                drawableId = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
            }
            myView.setBackgroundResource(drawableId);
        }

        // 动态修改控件大小
        holderView.image.getLayoutParams().height = (int) AdapterUtils.getImageHeight(
                AppStart.scaleRate_W, 120);

        // The image height above is recomputed from AppStart.scaleRate_W on every bind, before the
        // bean is read.
        ImageListBean bean = mData.get(position);
        holderView.image.setImageURL(bean.getLogo());// 设置图片
        // findViewById returns null when the inflated layout has no view with that id, so title
        // and address are checked before use.
        if (holderView.title != null)
            holderView.title.setText(bean.getTitle());
        if (holderView.address != null)
            holderView.address.setText(bean.getDes());

        // A new listener is attached on each bind. It resolves the bean at click time from the
        // tag, so it still works after the row is recycled.
        holderView.llContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();

                ImageListBean bean = mData.get(position);
                String id = bean.getIid();
                new Skip(mContext).skipToCompanyContentActivity(id, mType, mTypeID, "", bean, bean);
            }
        });
        return convertView;
    }

    /**
     * Shows one item per row, with address and phone lines. The image size and a call button
     * depend on the bean's chid.
     */
    private View getView1000(int position, View convertView, ViewGroup parent) {
        HolderView1000 holderView;
        if (convertView == null) {
            holderView = new HolderView1000();
            convertView = View.inflate(mContext, R.layout.company_list_item_1, null);
            holderView.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holderView.image = (XImageView) convertView.findViewById(R.id.item_image);
            holderView.title = (TextView) convertView.findViewById(R.id.item_title);
            holderView.address = (TextView) convertView.findViewById(R.id.item_address);
            holderView.tel = (TextView) convertView.findViewById(R.id.item_tel);
            holderView.des = (TextView) convertView.findViewById(R.id.item_describe);
            holderView.item_image_ex = (ImageView) convertView.findViewById(R.id.item_image_ex);
            holderView.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView1000) convertView.getTag();
        }

        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) { // 判断是否有不同的背景
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) { // 判断背景是否包括图片
                myView = convertView;
            } else {
                myView = holderView.llContent;
            }

            int drawableId;
            if (position % 2 == 0) {
                drawableId = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
            } else {
                drawableId = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
            }
            myView.setBackgroundResource(drawableId);
        }

        ImageListBean bean = mData.get(position);
        // For these chid values, the overlay item_image_ex is shown, and the image and the overlay
        // share one LayoutParams object of 100 by 75 dp.
        if (HelpClass.isEqual(bean.getChid(), "68645", "68646", "68647", "68648", "68650")) {
            holderView.item_image_ex.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) holderView.image.getLayoutParams();
            fl.width = DimensionUtility.dip2px(mContext, 100);
            fl.height = DimensionUtility.dip2px(mContext, 75);
            holderView.image.setLayoutParams(fl);
            holderView.item_image_ex.setLayoutParams(fl);
        } else {
            // A recycled row drops the overlay and returns to the layout's 80 x 60 dp image.
            holderView.item_image_ex.setVisibility(View.GONE);
            holderView.image.setLayoutParams(new FrameLayout.LayoutParams(
                    DimensionUtility.dip2px(mContext, 80), DimensionUtility.dip2px(mContext, 60)));
        }
        // The image URL is set after the size choice above, whichever branch ran.
        holderView.image.setImageURL(bean.getLogo());
        if (holderView.des != null)
            holderView.des.setText(bean.getDes());
        if (holderView.title != null)
            holderView.title.setText(bean.getTitle());
        if (holderView.address != null) {
            // An empty address or phone is hidden with GONE so that it takes no space in the row,
            // and shown again when a recycled row gets one.
            if (HelpClass.isEmpty(bean.getAddress())) {
                holderView.address.setVisibility(View.GONE);
            } else {
                holderView.address.setVisibility(View.VISIBLE);
                holderView.address.setText(bean.getAddress());
            }
        }
        if (holderView.tel != null) {
            if (HelpClass.isEmpty(bean.getTel())) {
                holderView.tel.setVisibility(View.GONE);
            } else {
                holderView.tel.setVisibility(View.VISIBLE);
                holderView.tel.setText(bean.getTel());
            }
        }
        // 这些栏目隐藏图片，显示拨号按钮
        if (HelpClass.isEqual(bean.getChid(), "68664", "68665", "68667", "68669", "68671", "68673")) {
            // For these chid values, the image is hidden and the call button is shown. The button
            // is tagged with the bean's phone, which the listener reads when clicked.
            holderView.image.setVisibility(View.GONE);
            holderView.iv_call.setVisibility(View.VISIBLE);
            holderView.iv_call.setTag(bean.getTel());
            holderView.iv_call.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without a phone has nothing to dial.
                    if (v.getTag() == null) {
                        return;
                    }
                    String str = v.getTag().toString().trim();
                    // ACTION_CALL places the call directly. Android requires the CALL_PHONE
                    // permission for it, and without it startActivity throws a SecurityException.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str));
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Both views are restored, because a recycled row may last have shown a call-button
            // item.
            holderView.image.setVisibility(View.VISIBLE);
            holderView.iv_call.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Every view routed here must carry an Integer tag: the row position from getView2 or the item
     * index from the grid and two-cell images. Any other tag makes the cast fail.
     */
    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();

        ImageListBean bean = mData.get(position);
        String id = bean.getIid();
        new Skip(mContext).skipToCompanyContentActivity(id, mType, mTypeID, "", bean, bean);
    }

    /**
     * Holds the views of one two-cell row. They are looked up once at inflate and reused through
     * the row's tag.
     */
    class HolderView {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public ImageView image_;
        public ImageView image_1;
        public TextView price;
        public TextView price1;
        public TextView textViewList;
        public TextView textViewList1;
    }

    /**
     * Holds the three square images of one grid row.
     */
    class HolderView3 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }

    class HolderView5 {
        XImageView image;
        TextView title;
        TextView des;
    }

    /**
     * Holder for getView10 rows, filled once when the row is inflated.
     */
    class HolderView10 {
        LinearLayout llContent;
        XImageView image;
        TextView title;
        TextView address;
        TextView tel;
        TextView des;
        ImageView item_image_ex;
    }

    /**
     * Holder for getView1000 rows. iv_call is the dial button shown for some chid values.
     */
    class HolderView1000 {
        LinearLayout llContent;
        XImageView image;
        TextView title;
        TextView address;
        TextView tel;
        TextView des;
        ImageView item_image_ex;
        ImageView iv_call;
    }

    /**
     * Stored under the keyed tag R.id.ivLogo, not the plain tag, which getView2 uses for the
     * position.
     */
    class HolderView2 {
        XImageView ivLogo;
        TextView tvTitle;
        TextView tvDes;
    }
}
