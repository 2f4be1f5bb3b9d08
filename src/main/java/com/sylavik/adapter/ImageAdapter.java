/*
 * Binds ImageListBean items to rows of an AdapterView, choosing one of several row layouts from
 * the mTypeID value inherited from TsouAdapter. getCount, getView and isNeedOnItemClick branch on
 * the same type values. A type that packs several items into one row (three for ID_3, two for any
 * unlisted type) therefore reports fewer rows than items and builds each row from consecutive
 * items. Each clickable image gets the adapter itself as its click listener and a tag holding the
 * item's index in mData. onClick reads that tag to open the detail screen through Skip.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

/**
 * Implements View.OnClickListener so a single listener instance serves the images of every layout
 * and needs no per-row allocation.
 */
public class ImageAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

    public ImageAdapter(Context context) {
        super(context);
    }

    /**
     * Returns rows, not items, and must agree with the branches of getView. One-per-row types
     * return mData.size(). For ID_3 with 7 items, 7 % 3 = 1, so the count is 7 / 3 + 1 = 3 rows,
     * the last one holding a single item.
     */
    @Override
    public int getCount() {
        int nSize = 0;
        if (TypeConstant.ID_0.equals(mTypeID) || (TypeConstant.ID_1000.equals(mTypeID))) {
            nSize = mData.size();
        } else if (TypeConstant.ID_400.equals(mTypeID)) {
            // Counting under ID_400 also sets mShowType to 1, so this happens as a side effect of
            // each getCount call.
            setShowType(1);
            nSize = mData.size();
        } else if (TypeConstant.ID_3.equals(mTypeID)) {
            // three images per row
            nSize = mData.size() % 3 == 0 ? mData.size() / 3 : mData.size() / 3 + 1;
        } else if (TypeConstant.ID_10.equals(mTypeID)) {
            nSize = mData.size();
        } else if (TypeConstant.ID_11.equals(mTypeID)) {
            nSize = mData.size();
        } else if (TypeConstant.ID_2.equals(mTypeID)) {

            nSize = mData.size();
        } else nSize = mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
        return nSize;
    }

    /**
     * Show mode, written by setShowType and forced to 1 by getCount for ID_400.
     */
    private int mShowType;

    /**
     * Returns this so the call can be chained, for example right after construction.
     */
    public ImageAdapter setShowType(int nShowType) {
        mShowType = nShowType;
        return this;
    }

    /**
     * Item clicks are wanted only for ID_0, ID_1000, ID_400 and ID_2. All other types return false
     * and rely on the click listeners set on their images.
     */
    @Override
    public boolean isNeedOnItemClick() {
        if (TypeConstant.ID_0.equals(mTypeID) || (TypeConstant.ID_1000.equals(mTypeID)) || TypeConstant.ID_400.equals(mTypeID)) {
            return true;
        } else if (TypeConstant.ID_2.equals(mTypeID)) {
            return true;
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            return false;
        } else if (TypeConstant.ID_3.equals(mTypeID)) return false;
        return false;
    }

    /**
     * Must branch on the same types as getCount. ID_0, ID_400 and ID_1000 share the one-item
     * layout of getView0, and any type not listed here falls to the two-per-row getViewOther,
     * matching the default branch of getCount.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (TypeConstant.ID_0.equals(mTypeID) || (TypeConstant.ID_400.equals(mTypeID)) || TypeConstant.ID_1000.equals
                (mTypeID)) {
            view = getView0(position, convertView, parent);
        } else if (TypeConstant.ID_3.equals(mTypeID)) {
            view = getView3(position, convertView, parent);
        } else if (TypeConstant.ID_10.equals(mTypeID)) {
            view = getView10(position, convertView, parent);
        } else if (TypeConstant.ID_11.equals(mTypeID)) {
            view = getView11(position, convertView, parent);
        } else if (TypeConstant.ID_2.equals(mTypeID)) {
            view = getView2(position, convertView, parent);
        } else view = getViewOther(position, convertView, parent);
        return view;
    }

    /**
     * Caches the views of image_list_item_11 so a recycled row skips findViewById.
     */
    class HolderView11 {
        XImageView ivLogo;
        TextView tvTitle;
    }

    /**
     * One item per row: a logo and a title. The title width is set to half of
     * StaticConstant.sWidth only when the row is first inflated, because a recycled row keeps its
     * layout params.
     */
    private View getView11(int position, View convertView, ViewGroup parent) {
        HolderView11 holderView = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.image_list_item_11, null);
            holderView = new HolderView11();
            holderView.ivLogo = (XImageView) convertView.findViewById(R.id.item_image);
            holderView.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
            ViewGroup.LayoutParams lp = holderView.tvTitle.getLayoutParams();
            lp.width = StaticConstant.sWidth / 2;
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView11) convertView.getTag();
        }
        // The tag is the item index that onClick reads back; here the row position and the item
        // index are the same.
        holderView.ivLogo.setTag(position);

        holderView.ivLogo.setImageURL(getItem(position).getLogo(), true);
        holderView.ivLogo.setOnClickListener(this);
        holderView.tvTitle.setText(getItem(position).getTitle());

        return convertView;
    }

    class HolderView10 {
        XImageView ivLogo;
        TextView tvTitle;
    }

    /**
     * One item per row with a wide image: 95% of StaticConstant.sWidth wide and half as tall. For
     * example, 720 gives 684 by 342.
     */
    private View getView10(int position, View convertView, ViewGroup parent) {
        HolderView10 holderView = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.image_list_item_10, null);
            holderView = new HolderView10();
            holderView.ivLogo = (XImageView) convertView.findViewById(R.id.item_image);
            ViewGroup.LayoutParams lp = holderView.ivLogo.getLayoutParams();
            lp.width = (int) (StaticConstant.sWidth * 0.95);
            lp.height = lp.width / 2;
            holderView.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView10) convertView.getTag();
        }
        holderView.ivLogo.setTag(position);
        holderView.ivLogo.setImageURL(getItem(position).getLogo());
        holderView.ivLogo.setOnClickListener(this);
        holderView.tvTitle.setText(getItem(position).getTitle());
        return convertView;
    }

    /**
     * Holds the left and right cell of a two-item row. Fields ending in 1 belong to the right
     * cell.
     */
    class HolderView {
        public XImageView imageViewList;

        public XImageView imageViewList1;

        public TextView price;

        public TextView price1;

        public TextView textViewList;

        public TextView textViewList1;

    }

    /**
     * Row position p shows items 2p and 2p+1. Both images get the same LayoutParams object sized
     * from StaticConstant.sWidth: with 720, the width is (680 / 2) - 10 = 330 and the height is
     * (680 / 8) * 3 = 255. Both titles get that same width.
     */
    private View getViewOther(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item1111111, null);

            holderView.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            ViewGroup.LayoutParams lp1 = holderView.imageViewList.getLayoutParams();
            lp1.width = ((StaticConstant.sWidth - 40) / 2) - 10;
            lp1.height = ((StaticConstant.sWidth - 40) / 8) * 3;
            holderView.imageViewList.setLayoutParams(lp1);
            holderView.imageViewList1.setLayoutParams(lp1);

            holderView.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            holderView.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
            ViewGroup.LayoutParams lp2 = holderView.textViewList.getLayoutParams();
            lp2.width = ((StaticConstant.sWidth - 40) / 2) - 10;
            holderView.textViewList.setLayoutParams(lp2);
            holderView.textViewList1.setLayoutParams(lp2);

            holderView.price = (TextView) convertView.findViewById(R.id.price);
            holderView.price1 = (TextView) convertView.findViewById(R.id.price1);
            convertView.setTag(holderView);

        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // two items per row; a missing item hides its cell
        int count = position * 2;
        // Each cell's parent is made VISIBLE first because a recycled row may have had that cell
        // hidden for a short last row.
        try {
            ((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);
            holderView.textViewList.setText(mData.get(count).getTitle());
            String image_url = mData.get(count).getLogo();
            String price = mData.get(count).getPrice2();
            // A recycled cell may show an earlier item's price; an item without one shows none.
            holderView.price.setVisibility(View.GONE);
            if (price != null) {
                holderView.price.setVisibility(View.VISIBLE);
                // A price of exactly "0.0" shows a fixed placeholder text instead of a number. Any
                // other non-null price is prefixed with the currency sign, so "12.5" is shown as
                // "￥12.5".
                if ("0.0".equals(price)) {
                    holderView.price.setText("暂无报价");
                } else {
                    holderView.price.setText("￥" + price);
                }
            }
            holderView.imageViewList.setImageURL(image_url);
            // The tag is the item index 2p, not the row position, because onClick looks the item
            // up in mData directly.
            holderView.imageViewList.setTag(count);
            holderView.imageViewList.setOnClickListener(this);
        } catch (Exception e) {
            // The inner try keeps a failure while hiding the cell from escaping getView.
            try {
                ((View) holderView.textViewList.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }
        // When the last row has one item, mData.get(count + 1) throws and the catch makes the
        // right cell INVISIBLE rather than GONE, so its space is kept and the left cell stays at
        // half width. For example, 5 items at row 2 give count 4, and index 5 throws.
        try {
            ((View) holderView.textViewList1.getParent()).setVisibility(View.VISIBLE);
            holderView.textViewList1.setText(mData.get(count + 1).getTitle());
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
            String image_url1 = mData.get(count + 1).getLogo();
            holderView.imageViewList1.setImageURL(image_url1);
            holderView.imageViewList1.setTag(count + 1);
            holderView.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) holderView.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }

        return convertView;
    }

    class HolderView3 {
        public XImageView imageViewList;

        public XImageView imageViewList1;

        public XImageView imageViewList2;
    }

    /**
     * Row position p shows items 3p, 3p+1 and 3p+2 in square cells a third of the screen width
     * wide; 720 gives 240 by 240. The first item is read outside any try because getCount creates
     * a row only when it holds at least one item. For 7 items at row 2, count is 6 and indices 7
     * and 8 throw, so those two cells are hidden.
     */
    private View getView3(int position, View convertView, ViewGroup parent) {
        HolderView3 holderView = null;
        if (convertView == null) {
            holderView = new HolderView3();
            convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);

            holderView.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holderView.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
            ViewGroup.LayoutParams lp = holderView.imageViewList.getLayoutParams();
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holderView.imageViewList.setLayoutParams(lp);
            holderView.imageViewList1.setLayoutParams(lp);
            holderView.imageViewList2.setLayoutParams(lp);
            convertView.setTag(holderView);

        } else {
            holderView = (HolderView3) convertView.getTag();
        }

        int count = position * 3;
        String image_url = mData.get(count).getLogo();
        holderView.imageViewList.setVisibility(View.VISIBLE);
        holderView.imageViewList.setImageURL(image_url);
        holderView.imageViewList.setTag(count);
        holderView.imageViewList.setOnClickListener(this);
        try {
            String image_url1 = mData.get(count + 1).getLogo();
            holderView.imageViewList1.setVisibility(View.VISIBLE);
            holderView.imageViewList1.setImageURL(image_url1);
            holderView.imageViewList1.setTag(count + 1);
            holderView.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            holderView.imageViewList1.setVisibility(View.INVISIBLE);
        }
        try {
            String image_url2 = mData.get(count + 2).getLogo();
            holderView.imageViewList2.setVisibility(View.VISIBLE);
            holderView.imageViewList2.setImageURL(image_url2);
            holderView.imageViewList2.setTag(count + 2);
            holderView.imageViewList2.setOnClickListener(this);
        } catch (Exception e) {
            holderView.imageViewList2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class HolderView0 {
        XImageView leftImageView, rightImageView;

        TextView title, describe;
    }

    /**
     * One item per row with an image, a title and a description. On inflation the image height is
     * set to a quarter of the screen width times 3/4; for example, 720 / 4 * 3 / 4 = 135.
     */
    private View getView0(int position, View convertView, ViewGroup parent) {
        HolderView0 holderView = null;
        if (convertView == null) {
            holderView = new HolderView0();
            convertView = View.inflate(mContext, R.layout.image_list_item_0, null);
            holderView.leftImageView = (XImageView) convertView.findViewById(R.id.item_image);

            holderView.title = (TextView) convertView.findViewById(R.id.item_title);
            holderView.describe = (TextView) convertView.findViewById(R.id.item_describe);
            ViewGroup.LayoutParams lp = holderView.leftImageView.getLayoutParams();
            lp.height = (int) (StaticConstant.sWidth / 4f * 3f / 4f);
            holderView.leftImageView.invalidate();

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView0) convertView.getTag();
        }
        ImageListBean bean = mData.get(position);
        // A logo value of "0.gif" means no picture here: the image is collapsed with GONE and
        // given zero width.
        if (bean.getLogo().equals("0.gif")) {
            holderView.leftImageView.getLayoutParams().width = 0;
            holderView.leftImageView.setVisibility(View.GONE);
        } else {
            holderView.leftImageView.setVisibility(View.VISIBLE);

            holderView.leftImageView
                    .setBackgroundURL(bean.getLogo());
            UIResize.setRelativeResizeUINew3(holderView.leftImageView, 170, 130);

        }
        // Empty or null texts are cleared so a recycled row does not keep the previous item's
        // title or description.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holderView.title.setText(bean.getTitle());
        } else {
            holderView.title.setText("");
        }

        if (!TextUtils.isEmpty(bean.getDes())) {
            holderView.describe.setText(bean.getDes());
        } else {
            holderView.describe.setText("");
        }
        return convertView;
    }

    /**
     * The tag is an index into mData, not a row position. That is why the multi-item layouts tag
     * each image with 2p or 3p plus its offset in the row.
     */
    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        ImageListBean bean = mData.get(position);
        String id = bean.getIid();
        new Skip(mContext).skipToImageContentActivity(id, mType, mTypeID, "", bean, bean);

    }

    class HolderView2 {
        TextView tvTitle, tvDes;
        XImageView ivLogo;
    }

    /**
     * The holder is stored under the key R.id.ivLogo so the row's plain tag is free to hold the
     * position read by onClick. Here the whole row, not only the image, is the click target.
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        HolderView2 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.image_2_layout, null);
            holder = new HolderView2();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
            convertView.setTag(R.id.ivLogo, holder);
        } else {
            holder = (HolderView2) convertView.getTag(R.id.ivLogo);
        }
        ImageListBean bean = getItem(position);
        holder.tvTitle.setText(bean.getTitle());
        if (bean.getLogo().equals("0.gif")) {
            holder.ivLogo.setVisibility(View.GONE);
        } else {
            holder.ivLogo.setVisibility(View.VISIBLE);
            holder.ivLogo.setBackgroundURL(bean.getLogo());
        }
        holder.tvDes.setText(bean.getDes());
        convertView.setTag(position);
        convertView.setOnClickListener(this);
        // Size and margins are reapplied on every bind. The width is the screen width minus the 2
        // and 7 pixel side margins, and the height is three quarters of that; 720 gives 711 by
        // 533. The cast requires the image's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.ivLogo.getLayoutParams();
        lp.leftMargin = 2;
        lp.rightMargin = 7;
        lp.topMargin = 1;
        lp.width = StaticConstant.sWidth - lp.leftMargin - lp.rightMargin;
        lp.height = (int) (lp.width * 0.75f);
        return convertView;
    }

}
