package tsou.lib.bean;

/** A user as the server describes them. */
public class UserInfoBean {
	private String id;
	private String realname;

	public String getId() {
		return id;
	}

	public String getRealname() {
		return realname;
	}
}
