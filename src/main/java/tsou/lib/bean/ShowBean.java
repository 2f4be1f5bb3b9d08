/*
 * Items of show channels decode into this class. Besides TsouBean's fields, it adds an address,
 * start and end times, and a status, all kept as strings.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An exhibition. */
public class ShowBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String address;
	private String starttime;
	private String endtime;
	private String status;

	public String getAddress() {
		return address;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getStatus() {
		return status;
	}
}
