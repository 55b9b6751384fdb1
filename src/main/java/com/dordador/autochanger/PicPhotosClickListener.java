/*
 * Opens the photo picker when the browse preference is clicked.
 */
package com.dordador.autochanger;

import android.content.Intent;
import android.preference.Preference;

class PicPhotosClickListener implements
Preference.OnPreferenceClickListener {
final LWallSettings owner;

PicPhotosClickListener(LWallSettings settings) {
this.owner = settings;
}

@Override
public boolean onPreferenceClick(Preference preference) {
Intent intent=new Intent(owner, PicPhotos.class);
this.owner.startActivity(intent);
// Returning false leaves the click unhandled, so the preference's default handling still runs.
return false;
}
}
