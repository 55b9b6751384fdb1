/*
 * Store-page listener bound to the app3_package string resource.
 */
package com.dordador.autochanger;

class App3ClickListener extends App1ClickListener{
	
	App3ClickListener(StartActivity a){
		super(a, R.string.app3_package);
	}

}
