/*
 * Counts down the days, hours, minutes and seconds to the end of day 355 of the year and shows
 * them in four large text views. The handler keeps the remaining amounts as fields, read once from
 * the clock when the activity is built. Each message of type 0 displays the amounts and then
 * subtracts one second. The tick runnable sends that message and reschedules itself every second
 * until onDestroy removes it.
 */
package your.program.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Calendar;

public class TimeUp extends Activity {
    private TextView hour = null;
    private TextView minute = null;
    private TextView second = null;
    private TextView day = null;
    Handler handler  = new Handler() {
		final Calendar c = Calendar.getInstance();
		// Time left until the end of day 355 of the year
		int secondRemain = 59 - c.get(Calendar.SECOND);
		int minuteRemain = 59 - c.get(Calendar.MINUTE);
		int hourRemain = 23 - c.get(Calendar.HOUR_OF_DAY);
		// For example, at 22:30:15 on day 350 these fields start at 44 seconds, 29 minutes, 1 hour
		// and 5 days.
		int dayRemain = 355 - c.get(Calendar.DAY_OF_YEAR);
		int year = c.get(Calendar.YEAR);
		public void handleMessage(Message msg) {   
		 switch (msg.what) {   
         case 0:   
            // Once the day count is negative or the year is after 2012, all four views show 0 and
            // the counters are no longer decremented.
            if (dayRemain < 0 | year > 2012) {
            	second.setText("0");
        		minute.setText("0");	
        		hour.setText("0");	
        		day.setText("0");
        		break;
            }
       		 
            second.setText(secondRemain+"");
            minute.setText(minuteRemain+"");
            hour.setText(hourRemain+"");
            day.setText(dayRemain+"");
       		// Each tick displays the current values first and only then decrements. A second below
       		// 0 wraps to 59 and borrows a minute, which can borrow an hour, which can borrow a
       		// day.
       		secondRemain = secondRemain - 1;
       		if (secondRemain < 0) {
       			secondRemain = 59;
       			minuteRemain = minuteRemain - 1;
       			if (minuteRemain < 0) {
       				minuteRemain = 59;
       				hourRemain = hourRemain - 1;
       				if (hourRemain < 0) {
       					hourRemain = 23;
       					dayRemain = dayRemain - 1;
       				}
       			}
       		}
            break;   
        }   
    }
    };
    Runnable tick = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();	
			msg.what = 0;
			handler.sendMessage(msg);	
			// The first run happens on a plain thread, but this post queues every later run on the
			// handler's own thread, one second apart.
			handler.postDelayed(TimeUp.this.tick, 1000);
		}
    };
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeup);
        hour = (TextView)findViewById(R.id.times);
        minute = (TextView)findViewById(R.id.minutes);
        second = (TextView)findViewById(R.id.seconds);
        day = (TextView)findViewById(R.id.days);
        Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/yzx.TTF"); 
        hour.setTypeface(typeFace);
        hour.setTextSize(45.0f);
        minute.setTypeface(typeFace);
        minute.setTextSize(45.0f);
        second.setTypeface(typeFace);
        second.setTextSize(45.0f);
        day.setTypeface(typeFace);
        day.setTextSize(64.0f);
        new Thread(tick).start();
    }
    protected void onDestroy() {
    	// Removing the pending tick stops the once-a-second loop from running after the activity
    	// is gone.
    	handler.removeCallbacks(tick);
    	super.onDestroy();
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, R.string.about);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.FIRST + 1, R.string.exit);
		return super.onCreateOptionsMenu(menu);
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only Exit finishes the activity. Any other item opens the About screen.
		if (item.getItemId() == Menu.FIRST + 1) {
			finish();
		}
		else {
			startActivity(new Intent(TimeUp.this, About.class));
		}
		return super.onOptionsItemSelected(item);
	}
}
