/*
 * Runs the app under Robolectric and checks four things: the splash fade and its hand-off to the
 * countdown, the countdown's per-second display, the About and Exit menu items, and the back key.
 * The countdown sends its updates through the main looper, so the tests move time forward with
 * idle and idleFor rather than waiting. To reach chosen moments, the tests overwrite counter
 * fields on the countdown's handler by reflection.
 */
package your.program.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void splashFadesInThenOpensCountdown() throws Exception {
		// Starts the splash with the same intent a launcher would use for this package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("your.program.android");
		TheendoftheworldActivity splash = Robolectric
				.buildActivity(TheendoftheworldActivity.class, launch).setup().get();
		ImageView image = splash.findViewById(R.id.imageView1);
		assertNotNull(image.getDrawable());
		assertTrue(image.getAnimation() instanceof AlphaAnimation);
		assertEquals(3000, image.getAnimation().getDuration());
		Intent next = null;
		// Polls for up to 80 × 100 ms, about 8 s of real time, because the hand-off comes after
		// the 3000 ms fade. If nothing starts, next stays null and the assertion below throws.
		for (int i = 0; i < 80 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(TimeUp.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void countdownTicksAndWrapsThenShowsZeroWhenPast() throws Exception {
		TimeUp timeUp = Robolectric.buildActivity(TimeUp.class).setup().get();
		// The first message comes from a worker thread; today, past 2012, it shows 0 everywhere.
		while (text(timeUp, R.id.days).isEmpty()
				|| shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
			// The loop ends only when the display has text and the looper has a task pending, so
			// assertTicks always has a tick to run.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTicks(timeUp, "0 0 0 0");
		// year, days, hours, minutes, seconds
		set(timeUp, 2012, 1, 0, 0, 1);
		// The expected screens trace one day plus one second counting down: first 1 0 0 1, then 1
		// 0 0 0, then the day is borrowed into 23 59 59.
		assertTicks(timeUp, "1 0 0 1", "1 0 0 0", "0 23 59 59");
		set(timeUp, 2012, -1, 0, 0, 1);
		// A negative day count is expected to show all zeros.
		assertTicks(timeUp, "0 0 0 0");
	}

	@Test
	public void aboutMenuOpensAbout() {
		TimeUp timeUp = Robolectric.buildActivity(TimeUp.class).setup().get();
		// In the options menu, Menu.FIRST is the About item and Menu.FIRST + 1 is the Exit item.
		assertEquals("About", shadowOf(timeUp).getOptionsMenu().findItem(Menu.FIRST).getTitle().toString());
		shadowOf(timeUp).clickMenuItem(Menu.FIRST);
		// About is built from the intent that the menu click started, as Android would launch it.
		About about = Robolectric.buildActivity(About.class, shadowOf(timeUp).getNextStartedActivity()).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("day 355 of 2012"));
	}

	@Test
	public void exitMenuAndBackKeyFinish() throws Exception {
		ActivityController<TimeUp> exit = Robolectric.buildActivity(TimeUp.class).setup();
		TimeUp timeUp = exit.get();
		// Waits in real time for the worker thread to post tick, so that destroy has a pending
		// callback to remove.
		while (!timeUp.handler.hasCallbacks(timeUp.tick)) {
			Thread.sleep(10);
		}
		assertEquals("Exit", shadowOf(timeUp).getOptionsMenu().findItem(Menu.FIRST + 1).getTitle().toString());
		shadowOf(timeUp).clickMenuItem(Menu.FIRST + 1);
		assertTrue(timeUp.isFinishing());
		assertNull(shadowOf(timeUp).getNextStartedActivity());
		// Once destroyed, the countdown no longer reposts itself.
		exit.destroy();
		assertFalse(timeUp.handler.hasCallbacks(timeUp.tick));
		TimeUp back = Robolectric.buildActivity(TimeUp.class).setup().get();
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
	}

	private static String text(TimeUp timeUp, int id) {
		return ((TextView) timeUp.findViewById(id)).getText().toString();
	}

	/** Lets one second pass, then checks "days hours minutes seconds" as shown, for each screen. */
	private static void assertTicks(TimeUp timeUp, String... screens) {
		for (String screen : screens) {
			// idleFor moves the main looper clock on by one second and runs every task due by
			// then, so each expected screen matches one tick.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(screen, text(timeUp, R.id.days) + " " + text(timeUp, R.id.times) + " "
					+ text(timeUp, R.id.minutes) + " " + text(timeUp, R.id.seconds));
		}
	}

	private static void set(TimeUp timeUp, int... values) throws Exception {
		String[] counters = {"year", "dayRemain", "hourRemain", "minuteRemain", "secondRemain"};
		for (int i = 0; i < counters.length; i++) {
			// Each field is looked up on the handler's runtime class, so it must be declared there
			// and not inherited. values must hold five numbers in the same order as counters.
			java.lang.reflect.Field field = timeUp.handler.getClass().getDeclaredField(counters[i]);
			field.setAccessible(true);
			field.setInt(timeUp.handler, values[i]);
		}
	}
}
