/*
 * Checks that the app's launch intent resolves to StartActivity and that the started screen shows
 * six labelled buttons and an AdView banner.
 */
package com.dordador.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherStartsStartScreenWithItsButtonsAndBanner() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		// Starting from the launch intent matches the way a launcher opens the app.
		StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch)
				.setup().get();
		int[] buttons = { R.id.btn_setlive, R.id.btn_setting, R.id.btn_app1,
				R.id.btn_app2, R.id.btn_app3, R.id.btn_app4 };
		for (int id : buttons) {
			Button button = (Button) activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			// Non-empty text shows that each button's label was set.
			assertTrue(button.getText().length() > 0);
		}
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
	}
}
