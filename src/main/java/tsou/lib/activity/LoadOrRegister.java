/*
 * Logs the user in. The click handler checks both fields, shows a progress dialog and calls
 * Async.taskLogin. On success it stores the user's id in AppShareData.userId, then either just
 * closes or also opens PersonalCenterActivity, as the int "Extra" in the launching intent says.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;

/**
 * The login screen. After a good login it finishes (TASK_FINISH) or opens the personal centre
 * (TASK_TO_PERSONAL_CENTER), as its "Extra" says.
 */
public class LoadOrRegister extends Activity implements View.OnClickListener {
	/**
	 * These are the values of the "Extra" intent int; a missing extra counts as TASK_FINISH.
	 */
	public static final int TASK_FINISH = 0;
	public static final int TASK_TO_PERSONAL_CENTER = 1;

	private EditText mName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mName = (EditText) findViewById(R.id.login_name);
		mPassword = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed but the password is not, so spaces in a password are sent as typed.
		// A blank field stops here, before any request.
		String name = mName.getText().toString().trim();
		String password = mPassword.getText().toString();
		if (HelpClass.isEmpty(name) || HelpClass.isEmpty(password)) {
			ToastShow.getInstance(this).show("请输入用户名和密码");
			return;
		}
		Utils.onCreateDialog(this, "登录中…");
		new Async(this).taskLogin(name, password,
				new Async.TaskStatusListener<AsyncResult<UserInfoBean>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<UserInfoBean> result,
							LoadedFrom loadedFrom) {
						// The dialog is dismissed first on both paths, so it does not stay up
						// after an answer.
						Utils.onfinishDialog();
						if (status != ResultType.SUCCESS) {
							ToastShow.getInstance(LoadOrRegister.this).show(result.msg);
							return;
						}
						// The id is stored before finish, so the screen opened next already sees
						// the user as logged in.
						AppShareData.userId = result.t.getId();
						if (getIntent().getIntExtra("Extra", TASK_FINISH) == TASK_TO_PERSONAL_CENTER) {
							startActivity(new Intent(LoadOrRegister.this,
									PersonalCenterActivity.class));
						}
						finish();
					}
				});
	}
}
