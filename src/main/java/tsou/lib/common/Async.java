/*
 * Runs each server request on AsyncTask's thread pool. A public task method wraps its work in a
 * Job; execute runs the Job in the background against a fresh AsyncResult, marks it SUCCESS or
 * FAILED by whether the Job threw, and hands it to the listener on the main thread. Jobs fetch
 * text through Protocol at URLs built by ServersPort and decode JSON with Gson. Every result
 * reports LoadedFrom.NETWORK, since nothing is cached here.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * Server requests run in the background; each listener is called on the main thread.
 */
public class Async {
	public enum LoadedFrom {
		NETWORK
	}

	/**
	 * The status argument always equals result.type, because execute passes that same value.
	 */
	public interface TaskStatusListener<T> {
		void onResult(ResultType status, T result, LoadedFrom loadedFrom);
	}

	/**
	 * A Job fills in the result it is given and signals failure only by throwing; execute, not the
	 * Job, sets the type.
	 */
	private interface Job<T> {
		void run(AsyncResult<T> result) throws Exception;
	}

	private final Context mContext;
	private final Protocol mProtocol;
	private final ServersPort mServersPort = ServersPort.getInstance();
	private final Gson mGson = new Gson();

	public Async(Context context) {
		mContext = context;
		mProtocol = Protocol.getInstance(context);
	}

	/** The channel tree of the app cid, as ChannelBeans. */
	public void taskGetChannel(final String cid,
			TaskStatusListener<AsyncResult<TsouBean>> listener) {
		execute(new Job<TsouBean>() {
			@Override
			public void run(AsyncResult<TsouBean> result) throws Exception {
				// The tree decodes as a list of ChannelBean, each holding its children under son.
				// The TsouBean element type still fits, because ChannelBean extends it.
				result.list = fromJson(mProtocol.getJsonData(mServersPort.Channel_Json(cid)),
						ChannelBean.class);
			}
		}, listener);
	}

	/** Page page of a channel's items, each as the bean class of the channel's type. */
	public void taskGetList(final String chid, final String type, String typeid,
			final String keyword, final int page,
			TaskStatusListener<AsyncResult<TsouBean>> listener) {
		execute(new Job<TsouBean>() {
			@Override
			public void run(AsyncResult<TsouBean> result) throws Exception {
				// A null keyword is sent as "". beanClass picks the element class, so a news
				// channel yields NewsListBean items.
				result.list = fromJson(mProtocol.getJsonData(mServersPort.List_Json(chid,
						keyword == null ? "" : keyword, page)), beanClass(type));
			}
		}, listener);
	}

	/** Checks a name and password with the server; t is the user when they match. */
	public void taskLogin(final String name, final String pwd,
			TaskStatusListener<AsyncResult<UserInfoBean>> listener) {
		execute(new Job<UserInfoBean>() {
			@Override
			public void run(AsyncResult<UserInfoBean> result) throws Exception {
				String data = mProtocol.getJsonData(mServersPort.Login(name, pwd));
				// Any answer that does not start with "{" counts as a refusal. Throwing
				// IllegalArgumentException makes execute show this message instead of the network
				// one.
				if (!data.trim().startsWith("{")) {
					throw new IllegalArgumentException("用户名或密码错误");
				}
				result.t = mGson.fromJson(data, UserInfoBean.class);
			}
		}, listener);
	}

	/** Adds goods gid to the logged-in user's cart and tells the user how it went. */
	public void taskAddToShoppingCart(final String isGroup, final String gid,
			final TaskStatusListener<AsyncResult<String>> listener) {
		execute(new Job<String>() {
			@Override
			public void run(AsyncResult<String> result) throws Exception {
				// Only a body of exactly "1", after trimming, counts as added. This exception
				// leaves the generic network text in result.msg, but the toast below shows its own
				// failure text.
				if (!"1".equals(mProtocol.getHttpGep(mServersPort.Cart_Add(isGroup, gid)).trim())) {
					throw new IllegalStateException("加入购物车失败");
				}
				result.msg = "已加入购物车";
			}
		}, new TaskStatusListener<AsyncResult<String>>() {
			@Override
			public void onResult(ResultType status, AsyncResult<String> result,
					LoadedFrom loadedFrom) {
				// The toast appears for every outcome, before the caller's listener, which may be
				// null.
				ToastShow.getInstance(mContext).show(status == ResultType.SUCCESS ? result.msg
						: "加入购物车失败");
				if (listener != null) {
					listener.onResult(status, result, loadedFrom);
				}
			}
		});
	}

	/**
	 * Building the runtime type List<cls> makes Gson create elements of the chosen subclass
	 * instead of maps. A JSON null answer gives a null list.
	 */
	private <T> List<T> fromJson(String data, Class<? extends T> cls) {
		return mGson.fromJson(data, TypeToken.getParameterized(List.class, cls).getType());
	}

	/**
	 * Types without a bean of their own decode as ImageListBean, and so do a null type and an
	 * unknown type. That covers product, group, company and image.
	 */
	private static Class<? extends TsouBean> beanClass(String type) {
		if (TypeConstant.NEWS.equals(type)) {
			return NewsListBean.class;
		} else if (TypeConstant.BLOG.equals(type)) {
			return BlogBean.class;
		} else if (TypeConstant.NEEDS.equals(type)) {
			return NeedsBean.class;
		} else if (TypeConstant.SHOW.equals(type)) {
			return ShowBean.class;
		}
		return ImageListBean.class;
	}

	private <T> void execute(final Job<T> job,
			final TaskStatusListener<AsyncResult<T>> listener) {
		// THREAD_POOL_EXECUTOR lets several requests run at once, instead of queueing one after
		// another on the serial executor.
		new AsyncTask<Void, Void, AsyncResult<T>>() {
			@Override
			protected AsyncResult<T> doInBackground(Void... params) {
				// A new result for each run keeps concurrent requests from sharing state.
				AsyncResult<T> result = new AsyncResult<T>();
				try {
					job.run(result);
					result.type = ResultType.SUCCESS;
				} catch (Exception e) {
					result.type = ResultType.FAILED;
					// Only the app's own refusals (IllegalArgumentException) speak to the user as
					// they are; a failed connection or answer gets one short message.
					result.msg = e instanceof IllegalArgumentException ? e.getMessage()
							: "数据加载失败，请检查网络";
				}
				return result;
			}

			@Override
			protected void onPostExecute(AsyncResult<T> result) {
				// With a null listener the result is simply dropped.
				if (listener != null) {
					listener.onResult(result.type, result, LoadedFrom.NETWORK);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
