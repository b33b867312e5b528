/*
 * Shows a splash image that fades in over three seconds, then opens the TimeUp countdown from a
 * background thread after a five-second wait. It then finishes itself so the splash is not left
 * behind on the back stack.
 */
package your.program.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class TheendoftheworldActivity extends Activity {
	private ImageView imageView = null;
	private Animation alpha = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		imageView = (ImageView)findViewById(R.id.imageView1);
		// The fade starts at 0.1 opacity rather than 0, so the image is faintly visible from the
		// first frame.
		alpha = new AlphaAnimation(0.1f, 1.0f);
		alpha.setDuration(3000);
		imageView.setAnimation(alpha);
		new Thread(openCountdown).start();
	}

	Runnable openCountdown = new Runnable(){
		@Override
		public void run() {
			alpha.startNow();
			try {
				// The splash is held for five seconds, two seconds longer than the fade. If the
				// sleep is interrupted, the countdown screen is opened early.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			/* Start the countdown Activity after the splash */  
		
            startActivity(new Intent(TheendoftheworldActivity.this, TimeUp.class));
            
         
            TheendoftheworldActivity.this.finish();  

		}
		
	};
}
