/*
 * Items of needs channels decode into this type, with only TsouBean's fields.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NeedsBean extends TsouBean {
	private static final long serialVersionUID = 1L;
}
