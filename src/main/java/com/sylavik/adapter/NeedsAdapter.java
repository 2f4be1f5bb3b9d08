/*
 * Binds NeedsBean items to rows of needs_list_item, each showing an image, a title and a shortened
 * registration time. getView reuses recycled rows through a view holder kept in the row's tag. It
 * picks a built-in image when an item has no logo and can stripe row backgrounds by position
 * according to TsouConfig flags.
 */
package com.sylavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.meilihuaibei.fhm.ui.R;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.AdapterUtils;
import tsou.widget.XImageView;

public class NeedsAdapter extends TsouAdapter<NeedsBean> {

    protected String mNeedsType;

    public void setNeedsType(String needsType) {
        mNeedsType = needsType;
    }

    public NeedsAdapter(Context context) {
        super(context);
    }

    class HolderView {
        LinearLayout llContent;

        TextView itemtext_info, title;

        XImageView img;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(mContext, R.layout.needs_list_item, null);
            holderView.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            holderView.img = (XImageView) convertView.findViewById(R.id.imageViewList);
            holderView.title = (TextView) convertView.findViewById(R.id.ItemText);
            holderView.itemtext_info = (TextView) convertView.findViewById(R.id.ItemText_Info);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        NeedsBean needsBean = mData.get(position);
        if (needsBean.getLogo() != null) {

            if (needsBean.getLogo().equals("0.gif") || needsBean.getLogo().equals("")) {
                // no logo: show a default image depending on the channel
                holderView.img.setVisibility(View.VISIBLE);
                holderView.img.getLayoutParams().height
                        = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 140);
                // Chid "67835" selects one built-in drawable and every other chid selects the
                // other. In both logo branches the image gets the same height, computed from
                // AppStart.scaleRate_W with the base value 140.
                if (needsBean.getChid().equals("67835"))
                    holderView.img.setImageResource(R.drawable.needs_gongying);
                else holderView.img.setImageResource(R.drawable.needs_qiugou);
            } else {
                holderView.img.setVisibility(View.VISIBLE);
                holderView.img.setBlogBackgroundURL(needsBean.getLogo());
                holderView.img.getLayoutParams().height
                        = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 140);
            }
        }
        // With striping on, even positions get LIST_VIEW_EVEN_BG and odd ones LIST_VIEW_ODD_BG.
        // LISTVIEW_HAS_BG_INCLUDE_ICON decides whether the whole row, image included, or only
        // llContent is painted.
        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON)
                myView = convertView;
            else myView = holderView.llContent;
            myView.setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG
                    : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
        }
        holderView.title.setText(mData.get(position).getTitle());
        // Only the first 16 characters of regtime are shown, so the value must hold at least 16
        // characters.
        String newDate = mData.get(position).getRegtime().substring(0, 16);
        holderView.itemtext_info.setText(newDate);
        return convertView;
    }

}
