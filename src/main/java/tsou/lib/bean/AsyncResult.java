package tsou.lib.bean;

import java.util.List;

/** The outcome of a server request: a list or one object, and a message. */
public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, FAILED
	}

	public List<T> list;
	public T t;
	public ResultType type;
	public String msg;
}
