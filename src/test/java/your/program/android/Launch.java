/*
 * Steps the app through simulated seconds under Robolectric, following each activity it starts and
 * printing its texts and images as one flat line. Each second it sleeps in real time so worker
 * threads can run, then moves the main looper on by one second.
 */
package your.program.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Not a test: starts the app as a launcher does and prints its screen once a second,
// for -Dseconds=N seconds (10 by default): mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("your.program.android");
		Activity activity = null;
		// Runs seconds + 1 passes, from 0 through N inclusive, so the default prints 11 lines.
		for (int second = 0; second <= Integer.getInteger("seconds", 10); second++) {
			// Opens each activity that the app starts, as Android does
			if (intent != null) {
				// An activity is built only when a new one was started; otherwise the previous
				// activity is printed again.
				activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
			}
			StringBuilder screen = new StringBuilder(second + "s " + activity.getClass().getSimpleName() + ":");
			print(activity.findViewById(android.R.id.content), screen);
			System.out.println(screen);
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// This is null when nothing was started during the second, which keeps the current
			// activity.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	/**
	 * Walks the view tree depth first; a view that is not a text, image or group adds nothing.
	 */
	private static void print(View view, StringBuilder screen) {
		if (view instanceof TextView) {
			screen.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view instanceof ImageView) {
			screen.append(" [image]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
