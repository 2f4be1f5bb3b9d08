/*
 * Type strings must match the server's channel type exactly, since ChannelListActivity and Async
 * compare them with case-sensitive equals. ID_ values are type ids kept as strings.
 */
package tsou.lib.config;

/** Channel types and type ids as the server writes them. */
public class TypeConstant {
	public static final String NEWS = "news";
	public static final String PRODUCT = "product";
	public static final String GROUP = "group";
	public static final String IMAGE = "image";
	public static final String COMPANY = "company";
	public static final String BLOG = "blog";
	public static final String NEEDS = "needs";
	public static final String SHOW = "show";

	/**
	 * Type ids are strings, matching ChannelBean.getTypeid, which returns a String.
	 */
	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_3 = "3";
	public static final String ID_5 = "5";
	public static final String ID_10 = "10";
	public static final String ID_11 = "11";
	public static final String ID_400 = "400";
	public static final String ID_1000 = "1000";
}
