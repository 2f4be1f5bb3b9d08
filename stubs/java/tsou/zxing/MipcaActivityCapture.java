/*
 * Stand-in for the camera QR-code scanner, which needs a device's camera: a plain screen that
 * says what it stands for and the "flag" it was opened with.
 */
package tsou.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MipcaActivityCapture extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("扫一扫 (flag " + getIntent().getStringExtra("flag") + ")");
		setContentView(text);
	}
}
