package tsou.lib.base;

import java.io.Serializable;

/** What every item and channel from the server has; Gson fills the fields by name. */
public class TsouBean implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String chid;
	protected String iid;
	protected String title;
	protected String logo;
	protected String des;
	protected String type;
	protected String regtime;

	public String getChid() {
		return chid;
	}

	public String getIid() {
		return iid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getDes() {
		return des;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRegtime() {
		return regtime;
	}
}
