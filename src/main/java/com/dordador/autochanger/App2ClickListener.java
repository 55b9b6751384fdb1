/*
 * Store-page listener bound to the app2_package string resource.
 */
package com.dordador.autochanger;

class App2ClickListener extends App1ClickListener{
	
	App2ClickListener(StartActivity a){
		super(a, R.string.app2_package);
	}

}
