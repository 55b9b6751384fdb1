/*
 * Store-page listener bound to the app4_package string resource.
 */
package com.dordador.autochanger;

class App4ClickListener extends App1ClickListener{
	
	App4ClickListener(StartActivity a){
		super(a, R.string.app4_package);
	}

}
