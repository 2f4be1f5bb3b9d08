package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** 搜索: a destination that the app opens; it shows its name. */
public class MainSearchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("搜索");
		setContentView(title);
	}
}
