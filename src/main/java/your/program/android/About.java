/*
 * Inflates the about layout as this activity's content when it is created, with no other
 * behaviour.
 */
package your.program.android;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
