/*
 * Full-panel dialog that shows a centred frame animation from the custome_dialog layout; create
 * builds it, and the animation starts when the window's focus changes.
 */
package com.dordador.autochanger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context, String title,
			String message) {

		LoadingDialog dialog;

		if (title.length() == 0 || title == null) {
			dialog = new LoadingDialog(context,
					android.R.style.Theme_Panel);

		} else {
			dialog = new LoadingDialog(
					context, android.R.style.Theme_Panel);
		}
		dialog.setContentView(R.layout.custome_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The image's background must be an AnimationDrawable or the cast throws; starting it here
		// runs it once the window is up.
		ImageView image = (ImageView) findViewById(R.id.loadingImageView);
		AnimationDrawable frameAnimation = (AnimationDrawable) image
				.getBackground();
		frameAnimation.start();
	}

}
