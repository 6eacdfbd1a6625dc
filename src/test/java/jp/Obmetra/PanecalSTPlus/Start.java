// The start (not a test; the plain test run leaves it out): runs the real activity under
// Robolectric, presses the keys named in -Dkeys with real touch events, prints the tape and every
// dialog shown, and saves the window to target/screen.png.
package jp.Obmetra.PanecalSTPlus;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Builds the activity, presses the keys given in the keys property, prints the tape and the title
 * and message of every dialog shown, then renders the window to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		PanecalSTPlus activity = Touch.start();
		// Keys are comma-separated key names; an empty value presses nothing.
		String keys = System.getProperty("keys", "");
		if (!keys.isEmpty()) {
			Touch.press(activity, keys.split(","));
		}
		System.out.println("Tape:\n" + Touch.tape(activity).getText());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Every shown dialog is cast to AlertDialog, so any other kind of dialog would throw
			// here.
			ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
			System.out.println("Dialog: " + shown.getTitle() + ": " + shown.getMessage());
		}
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; createBitmap throws if that width or
		// height is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
