package com.game.engine.state;

/**
 * Free play (state 0): the scene runs its whole logic, actors' AI included. Scripts take over by
 * switching to state 1 from inside that logic.
 */
public class GameRunState extends State {

	@Override
	public void init() {
		// entering free play needs nothing beyond the scene the state already holds
	}

	@Override
	public void exit() {
		// leaving free play keeps the scene as it is for the next state
	}

	@Override
	public void logic() {
		scene.logic();
	}

	@Override
	public void dispose() {
		scene = null;
	}
}
