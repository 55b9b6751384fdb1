/*
 * Each tick refreshes the service's landscape state, rebuilds the fixed or a random effect, then
 * draws the next frame.
 */
package com.dordador.autochanger;

class FrameTicker implements Runnable{

	final WallpaperEngine engine;
	
	FrameTicker(WallpaperEngine w){
		engine = w;
	}
	
	@Override
	public void run() {
		engine.service.updateLandscape();
		if (engine.effect == 7){
		engine.pickRandomEffect();
		} else {
			engine.rebuildEffect(engine.effect);
		}
		
		engine.drawFrame();
		
	}

}
