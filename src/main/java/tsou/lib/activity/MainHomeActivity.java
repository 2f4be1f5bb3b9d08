/*
 * Builds the home view from the class in TsouConfig.VIEW_OTHER through its (Context) constructor
 * and shows it. It then loads the channel tree for TsouConfig.APP_CID and passes the result to the
 * view on success. A failed load leaves the view without data and tells the user nothing.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.config.TsouConfig;
import tsou.lib.view.BaseView;

/** The home: shows TsouConfig.VIEW_OTHER filled with the app's channel tree. */
public class MainHomeActivity extends Activity {
	private BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any failure here, including an unset VIEW_OTHER, is rethrown as
			// IllegalStateException out of onCreate.
			mView = TsouConfig.VIEW_OTHER.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException("cannot build " + TsouConfig.VIEW_OTHER, e);
		}
		setContentView(mView.getView());
		new Async(this).taskGetChannel(TsouConfig.APP_CID,
				new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<TsouBean> result,
							LoadedFrom loadedFrom) {
						if (status == ResultType.SUCCESS) {
							mView.setDataSource(result);
						}
					}
				});
	}
}
