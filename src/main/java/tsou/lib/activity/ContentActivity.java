/*
 * Renders the TsouBean passed under EXTRA_BEAN. Title, logo image and description are always set;
 * the price line shows only for ImageListBean items that carry price2. The other EXTRA_ keys are
 * declared for callers but not read here.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ImageListBean;
import tsou.widget.XImageView;

/** Shows the item handed to it: title, image, description, and the price of goods. */
public class ContentActivity extends Activity {
	public static final String EXTRA_ID = "ExtraId";
	public static final String EXTRA_TYPE = "ExtraType";
	public static final String EXTRA_TYPEID = "ExtraTypeId";
	public static final String EXTRA_BEAN = "ExtraBean";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		TsouBean bean = (TsouBean) getIntent().getSerializableExtra(EXTRA_BEAN);
		((TextView) findViewById(R.id.content_title)).setText(bean.getTitle());
		((XImageView) findViewById(R.id.content_image)).setImageURL(bean.getLogo());
		((TextView) findViewById(R.id.content_des)).setText(bean.getDes());
		TextView price = (TextView) findViewById(R.id.content_price);
		// Any other bean type, or an ImageListBean with no price2, leaves this null and hides the
		// price view.
		String price2 = bean instanceof ImageListBean ? ((ImageListBean) bean).getPrice2() : null;
		if (price2 != null) {
			// Only the exact string "0.0" shows 暂无报价. For example, "12.5" shows ￥12.5.
			price.setText("0.0".equals(price2) ? "暂无报价" : "￥" + price2);
		} else {
			price.setVisibility(View.GONE);
		}
	}
}
