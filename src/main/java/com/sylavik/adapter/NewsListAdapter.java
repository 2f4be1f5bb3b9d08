/*
 * Binds NewsListBean items to rows of news_list_item with a title, an optional type icon, one of
 * two image frames and a bottom line of text. The item's chid, matched against fixed lists,
 * decides which frame shows and whether the bottom line holds the time, the description or
 * nothing. The icon depends on the adapter's mType and mTypeID. The view holder is kept under the
 * key R.id.llContent instead of the plain tag.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {

    public NewsListAdapter(Context context) {
        super(context);
    }

    class HolderView {
        LinearLayout llContent;

        ImageView news_arrow;

        ImageView news_item_image_ex;

        XImageView news_item_image_2;

        ImageView news_item_image_ex_2;

        FrameLayout frame_1, frame_2;

        TextView title, date;

        XImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.news_list_item, null);
            holderView.frame_1 = (FrameLayout) convertView.findViewById(R.id.frame_1);
            holderView.frame_2 = (FrameLayout) convertView.findViewById(R.id.frame_2);
            holderView.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holderView.title = (TextView) convertView.findViewById(R.id.news_item_title);
            holderView.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
            holderView.date = (TextView) convertView.findViewById(R.id.news_item_time);
            holderView.news_arrow = (ImageView) convertView.findViewById(R.id.news_arrow);
            holderView.news_item_image_ex = (ImageView) convertView.findViewById(R.id.news_item_image_ex);
            holderView.news_item_image_2 = (XImageView) convertView.findViewById(R.id.news_item_image_2);
            holderView.news_item_image_ex_2 = (ImageView) convertView.findViewById(R.id.news_item_image_ex_2);
            convertView.setTag(R.id.llContent, holderView);
        } else {
            holderView = (HolderView) convertView.getTag(R.id.llContent);
        }


        // When mType is one of the configured icon types, mTypeID must parse as an integer index
        // into ICON_ARRAY; for example, mTypeID "3" reads ICON_ARRAY[3]. An entry of -1 means no
        // icon and hides the image view.
        if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
            int id = TsouRescourse.drawable.ICON_ARRAY[Integer
                    .parseInt(mTypeID)];
            if (id == -1)
                holderView.imageView.setVisibility(View.GONE);
            else {
                holderView.imageView.setVisibility(View.VISIBLE);
                holderView.imageView.setImageResource(id);
            }
        }
        NewsListBean newsListBean = mData.get(position);
        if (newsListBean.getLogo() != null) {
            // A logo other than "0.gif" or empty shows a picture. Chid "60836" uses frame_2 with
            // the second image pair, and every other chid uses frame_1, both sized from
            // AppStart.scaleRate_W with base 120. Each branch sets all six visibilities because a
            // recycled row may come from the other branch.
            if (!newsListBean.getLogo().equals("0.gif") && !newsListBean.getLogo().equals("")) {
                if (newsListBean.getChid().equals("60836")) {
                    holderView.frame_1.setVisibility(View.GONE);
                    holderView.frame_2.setVisibility(View.VISIBLE);
                    holderView.imageView.setVisibility(View.GONE);
                    holderView.news_item_image_ex.setVisibility(View.GONE);
                    holderView.news_item_image_2.setVisibility(View.VISIBLE);
                    holderView.news_item_image_ex_2.setVisibility(View.VISIBLE);
                    holderView.news_item_image_2.getLayoutParams().height
                            = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
                    holderView.news_item_image_2.setImageURL8(newsListBean.getLogo());
                    holderView.news_item_image_ex_2.getLayoutParams().height
                            = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
                } else {
                    holderView.frame_1.setVisibility(View.VISIBLE);
                    holderView.frame_2.setVisibility(View.GONE);
                    holderView.imageView.setVisibility(View.VISIBLE);
                    holderView.news_item_image_ex.setVisibility(View.VISIBLE);
                    holderView.news_item_image_2.setVisibility(View.GONE);
                    holderView.news_item_image_ex_2.setVisibility(View.GONE);
                    holderView.imageView.setImageURL8(newsListBean.getLogo());
                    holderView.imageView.getLayoutParams().height
                            = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
                    holderView.news_item_image_ex.getLayoutParams().height
                            = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
                    // For these chids the image is loaded but both frames are then hidden, so the
                    // row shows no picture.
                    if (HelpClass.isEqual(newsListBean.getChid(), "68613", "68614", "68617")) {
                        holderView.frame_1.setVisibility(View.GONE);
                        holderView.frame_2.setVisibility(View.GONE);
                    }
                }
            } else {
                // No logo: every image view and both frames are hidden.
                holderView.frame_1.setVisibility(View.GONE);
                holderView.frame_2.setVisibility(View.GONE);
                holderView.imageView.setVisibility(View.GONE);
                holderView.news_item_image_ex.setVisibility(View.GONE);
                holderView.news_item_image_2.setVisibility(View.GONE);
                holderView.news_item_image_ex_2.setVisibility(View.GONE);
            }

        }
        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON)
                myView = convertView;
            else
                myView = holderView.llContent;
            myView.setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG
                    : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
        }

        holderView.news_arrow.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
            holderView.title.setText(mData.get(position).getTitle());
        }
        // The date view is filled only when the description is non-empty. A recycled row may still
        // show an earlier item's date, or have it hidden, so it is cleared and shown first.
        holderView.date.setText("");
        holderView.date.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mData.get(position).getDes())) {
            // these channels show the description instead of the time
            if (HelpClass.isEqual(mData.get(position).getChid(), "68685", "68705", "68706", "68710", "68708", "68712", "68679", "68680", "68617")) {
                holderView.date.setText(mData.get(position).getDes());
            } else {
                // Otherwise the part of regtime before the first dot is shown, so "12:30:45.0"
                // becomes "12:30:45". split takes a regular expression, hence the escaped dot.
                String strTime[] = mData.get(position).getRegtime().split("\\.");
                if (strTime[0] != null)
                    holderView.date.setText(strTime[0]);
            }
            // For these chids the line is hidden whatever it was filled with. The VISIBLE set
            // before this check undoes that when the row is reused.
            if (HelpClass.isEqual(mData.get(position).getChid(), "63370", "63379", "63372", "63380", "63381")) {
                holderView.date.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
