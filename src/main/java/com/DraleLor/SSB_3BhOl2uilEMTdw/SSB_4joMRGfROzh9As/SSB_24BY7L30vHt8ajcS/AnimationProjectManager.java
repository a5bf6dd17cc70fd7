/*
 * Creates animation projects from file names and keeps each one in a list, so that dispose can
 * release them all together; onLoad only passes this manager to its observers, and update ignores
 * what it observes.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for animation projects.
 */
public final class AnimationProjectManager extends Addin {
	
    private List <AnimationProject> animationProjects;
    
    public AnimationProjectManager() {
    	animationProjects = new ArrayList<AnimationProject>();
    }
    
    
    public AnimationProject createAnimationProject(String animationProjectFilename) {
    	AnimationProject game = new AnimationProject(animationProjectFilename);
    	animationProjects.add(game);
    	return game;
    }
    
    @Override
    public void onLoad(GameEngine engine) {
        this.notifyObservers(this);
    }
    
    @Override
    public void dispose() {
        for(AnimationProject game : animationProjects) {
        	game.dispose();
        }
        animationProjects.clear();
        // The list itself is dropped here, so dispose must be the last call made on this manager.
        animationProjects = null;
    }

	@Override
	public void update(Observable o, Object arg) {
	}
}
