package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProjectManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.ParticleAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.ai.debug.AIAddin;
import com.app.core.addin.particle.ParticleEffectAddin;
import com.app.core.addin.path.PathAddin;
import com.app.core.world.building.MapLoaderAddin;
import com.app.engine.addin.guide.GuideAddin;
import com.app.engine.addin.js.JsAddin;
import com.framework.core.addin.net.NetAddin;
import com.soldazo.engine.addin.Addin;
import com.soldazo.engine.addin.IAddinFactory;
import com.studio.client.engine.postprocess.PostProcessorAddin;
import com.studio.client.engine.script.ScriptAddin;
import com.studio.engine.addin.text.TextAddin;
import com.studio.engine.addin.timer.TimerAddin;

/**
 * Creates the 16 engine addins. The array index of each addin is fixed: GameEngine casts
 * gameAddins[n] and scripts call getGameAddin(n) with these numbers.
 */
public class DefaultAddinFactory implements IAddinFactory {

	private Addin[] addins;

	public Addin[] createAddins() {
		return new Addin[] {
				new TextAddin(),				// 0
				new AnimationProjectManager(),	// 1: before 4 and 6, which build their projects from it
				new UIAddin(),					// 2
				new MapLoaderAddin(),			// 3
				new GameDataAddin(),			// 4
				new ScriptAddin(),				// 5
				new SceneAddin(),				// 6
				new AIAddin(),					// 7
				new PathAddin(),				// 8
				new ParticleAddin(),			// 9
				new JsAddin(),					// 10
				new NetAddin(),					// 11
				new ParticleEffectAddin(),		// 12
				new GuideAddin(),				// 13
				new PostProcessorAddin(),		// 14
				new TimerAddin() };				// 15
	}

	/**
	 * Every addin observes every other one, so the notifyObservers call in each onLoad (and
	 * SceneAddin's animation project) reaches each addin that waits for it in update().
	 */
	public void attachAddin(Addin[] addins) {
		this.addins = addins;
		for (int i = 0; i < addins.length; i++) {
			for (int j = 0; j < addins.length; j++) {
				if (i != j && addins[i] != null && addins[j] != null) {
					addins[i].addObserver(addins[j]);
				}
			}
		}
	}

	/** Drops the reference only; the engine keeps and disposes the addins. */
	public void dispose() {
		this.addins = null;
	}
}
