/*
 * Builds the activity through Robolectric, then drains the main looper after every step, so that
 * work posted by start-up or by a key runs before a test checks any state. Keys are looked up by
 * the name of their resource id and driven with raw down and up touch events, so whatever listens
 * to touches sees both halves of each press.
 */
package jp.Obmetra.PanecalSTPlus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.Robolectric;

// Test helpers: starts the activity and drives its buttons with real touch events
final class Touch {
	static PanecalSTPlus start() {
		PanecalSTPlus activity = Robolectric.buildActivity(PanecalSTPlus.class).setup().get();
		// setup() runs the lifecycle up to a visible, resumed activity, and idle() then runs any
		// messages posted during that start-up.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Button button(PanecalSTPlus activity, String id) {
		// An unknown name gives id 0, which no view has, so this returns null and the later touch
		// fails.
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	static void touch(Button button, int action) {
		long now = SystemClock.uptimeMillis();
		// The touch lands at (1,1) with no meta keys, which is inside any button with a non-zero
		// size.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
		idle();
	}

	// Presses and releases each key in turn
	static void press(PanecalSTPlus activity, String... ids) {
		for (String id : ids) {
			touch(button(activity, id), MotionEvent.ACTION_DOWN);
			touch(button(activity, id), MotionEvent.ACTION_UP);
		}
	}

	static EditText tape(PanecalSTPlus activity) {
		return activity.findViewById(R.id.tape);
	}

	// Whether the button shows the drawable of that name
	static boolean shows(PanecalSTPlus activity, Button button, String image) {
		int id = activity.getResources().getIdentifier(image, "drawable", activity.getPackageName());
		// Drawables loaded from one resource are separate objects that share one constant state,
		// so comparing the states is what tells the images apart.
		return button.getBackground().getConstantState() == activity.getDrawable(id).getConstantState();
	}
}
