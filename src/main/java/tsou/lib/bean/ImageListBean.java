/*
 * Async decodes items of every channel type other than news, blog, needs and show into this class,
 * which adds price, sale, contact and end-time fields. ContentActivity reads only price2: null
 * hides the price, and "0.0" means no quote.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A product, group sale, company or picture item. */
public class ImageListBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String price1;
	private String price2;
	private String des1;
	private String isHot;
	private String isNew;
	private String numsale;
	private String gid;
	private String endtime;
	private String address;
	private String tel;

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getDes1() {
		return des1;
	}

	public String getIsHot() {
		return isHot;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getNumsale() {
		return numsale;
	}

	public String getGid() {
		return gid;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}
}
