package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/** A channel of the app's channel tree. */
public class ChannelBean extends TsouBean {
	private static final long serialVersionUID = 1L;

	private String typeid;
	private List<ChannelBean> son;

	public String getTypeid() {
		return typeid;
	}

	/** The child channels. */
	public List<ChannelBean> getSon() {
		return son;
	}
}
