/*
 * State behind a form: logic refreshes active actors and draw info, and setUIForm makes closing
 * the form switch the engine to state 1.
 */
package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventHandler;

public class UIFormState extends ScriptRunState {

	private boolean pauseGame;

	/** While paused, the scene behind the form stands still. */
	public void setPauseGame(boolean pauseGame) {
		this.pauseGame = pauseGame;
	}

	@Override
	public void logic() {
		// Skipped while paused or once the scene is disposed, so no actor logic runs on a
		// torn-down scene.
		if (!this.pauseGame && !this.scene.isDisposed()) {
			this.scene.updateActivateActors();
			this.scene.activateActorsLogic(false);
			this.scene.updateDrawItemInfo();
		}
	}

	public void setUIForm(Form form) {
		form.addFormClosing(new FormClosingEventHandler() {
			public void onFormClosing(Object sender, FormClosingEventArgs args) {
				EngineFacade.getInstance().setState(1);
			}
		});
	}
}
