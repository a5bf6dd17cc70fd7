/*
 * Wraps a group of libGDX particle emitters as one effect that can be loaded, copied, placed,
 * flipped, drawn and disposed. create(sb, path) builds an original: it reads every emitter from a
 * resource and then gives each emitter a sprite loaded under the path prefix. create(effect)
 * clones the emitters of an existing effect. The sign of uniqueId tells which effect owns the
 * textures. paint places each emitter from the effect's position, the graphics translation and an
 * optional binding object, then advances and draws it with the frame delta.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_46sgc.SSB_32xahrVgP5mC;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceImage;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.graphics.particle.IParticleEffect;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ParticleEffect implements IParticleEffect {

	/**
	 * Shared by all instances; each loaded effect takes the next positive id, so the first one is
	 * 1.
	 */
	private static int counter = 0;
	private CompleteListener listener = null;
	private IParticleEffectBindingObject sender = null;
	private int x = 0;
	private int y = 0;
	/**
	 * Positive for loaded effects; clones hold the negated magnitude of their source, so equals
	 * and dispose can tell a clone from the effect that owns the textures.
	 */
	private int uniqueId = 0;
	private boolean isAlive = false;
	private boolean needRestart = false;
	private boolean flipX = false;
	private boolean flipY = false;
	
	/**
	 * With a binding object set, paint offsets by screen position minus world position instead of
	 * by the full screen position; for example, X 100 and screen X 40 give an offset of -60.
	 */
	private boolean stayInPlace = false;
	
	private Array<ParticleEmitter> emitters = null;
	
	
	private ParticleEffect() {
		uniqueId = ++counter;
		emitters = new Array<ParticleEmitter>(8);
	}
	
	/**
	 * The parameter must be a ParticleEffect or the cast throws. The clone starts alive, does not
	 * take a new counter id, and copies each emitter with the ParticleEmitter copy constructor.
	 * Source id 3 gives -3, and a clone of that clone stays at -3.
	 */
	private ParticleEffect(IParticleEffect parameter) {
		ParticleEffect effect = (ParticleEffect) parameter;
		isAlive = true;
		uniqueId = -Math.abs(effect.uniqueId);
		
		emitters = new Array<ParticleEmitter>(true, effect.emitters.size);
		int count = effect.emitters.size;
		for (int i = 0; i < count; ++i) {
			emitters.add(new ParticleEmitter(effect.emitters.get(i)));
		}
	}
	
	/**
	 * sb holds the effect resource name and is then reused as a scratch buffer, so its contents
	 * are overwritten; path is the prefix used for image files.
	 */
	public static IParticleEffect create(StringBuilder sb,String path) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(sb,path);
		return effect;
	}
	
	public static IParticleEffect create(IParticleEffect parameter) {
		ParticleEffect effect = new ParticleEffect(parameter);
		return effect;
	}
	
	@Override
	public boolean equals(IParticleEffect parameter) {
        if (null == parameter) {
            return false;
        }

        ParticleEffect effect = (ParticleEffect) parameter;
		if (Math.abs(uniqueId) == Math.abs(effect.uniqueId)) {
			return true;
		}

		return false;
	}
	
	@Override
	public void paint(IGraphics parameter) {
		DeviceGraphics g = (DeviceGraphics) parameter;
		SpriteBatch sb = g.getSpriteBatch();
        int xFinal = parameter.getTranslateX();
        int yFinal = parameter.getTranslateY();
        int x_offset;
        int y_offset;
        if(this.sender != null) {
        	// The binding object's offset is added on top of the effect's own position and the
        	// graphics translation.
        	if(stayInPlace) {
        		x_offset = this.sender.getXOnScreen() - this.sender.getX();
            	y_offset = this.sender.getYOnScreen() - this.sender.getY();
        	}
        	else {
        		x_offset = this.sender.getXOnScreen();
            	y_offset = this.sender.getYOnScreen();
        	}
        	
        }
        else {
        	x_offset = y_offset = 0;
        }
        
        
		float deltaTime = Gdx.graphics.getDeltaTime();
		
		float x = (float)(this.x+xFinal+x_offset);
		// libGDX draws with y growing upward, so the top-down game y is mirrored against
		// VIRTUAL_HEIGHT; y 10 with no offsets lands at VIRTUAL_HEIGHT - 10.
		float y = (float)(DeviceGraphics.VIRTUAL_HEIGHT-(this.y+yFinal+y_offset));
		
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			// Emitters are only moved when the computed point differs from their current one.
			if(x != emitter.getX() || y != emitter.getY()) {
				emitter.setPosition(x, y);
			}	
			
			// ParticleEmitter.draw with a delta also advances the emitter by that time before
			// drawing it.
			emitter.draw(sb, deltaTime);
		}
	}
	
	@Override
	public void setBindingObject(IParticleEffectBindingObject object) {
		sender = object;		
	}

	@Override
	public void setPosition(int posX, int posY) {
		x = posX;
		y = posY;
	}
	
	@Override
	public void setListener(CompleteListener parameter) {
		listener = parameter;	
	}

	@Override
	public CompleteListener getListener() {
		return listener;
	}

	@Override
	public boolean isAlive() {
		return isAlive;
	}

	@Override
	public void close() {
		isAlive = false;	
	}

	@Override
	public void setNeedRestart(boolean parameter) {
		needRestart = parameter;
	}

	@Override
	public boolean needRestart() {
		return needRestart;
	}

	@Override
	public void setStayInPlace(boolean parameter) {
		stayInPlace = parameter;
	}
	
	@Override
	public void dispose() {
		// Only an original disposes textures; clones skip this step. Only the first sprite is
		// checked because loading gives each emitter one sprite. Once emitters is nulled, any
		// later call that loops over emitters throws.
		if(uniqueId > 0) {
			for(int i=0; i<emitters.size; ++i) {
				if(emitters.get(i).getSprites().size > 0) {
					emitters.get(i).getSprites().first().getTexture().dispose();
				}
			}
		}
		listener = null;
		emitters.clear();
		emitters  = null;
	}
	
	@Override
	public void start() {
		isAlive = true;
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.start();
		}
	}

	@Override
	public void reset() {
		isAlive = true;
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.reset();
		}
	}

	@Override
	public void update(float deltaTime) {
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.update(deltaTime);
		}
	}

	@Override
	public void allowCompletion() {
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.allowCompletion();
		}
	}

	@Override
	public boolean isComplete() {
		// An effect with no emitters counts as complete.
		boolean isComplete = true;
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			if(!emitter.isComplete()) {
				isComplete = false;
				break;
			}
		}
		
		return isComplete;
	}

	@Override
	public void setDuration(int duration) {
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			// Continuous mode is turned off so the emitter stops once the new duration has run
			// out, and the timer is reset to measure from now.
			emitter.setContinuous(false);
			emitter.duration = duration;
			emitter.durationTimer = 0;
		}
	}

	@Override
	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
		
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.setFlip(flipX, flipY);
		}
	}

	@Override
	public void flipY() {
		// Toggles the stored flag and flips every emitter, so the two stay in step only if they
		// started in step.
		this.flipY = !this.flipY;
		
		int count = emitters.size;
		for (int i = 0; i < count; ++i) {
			ParticleEmitter emitter = emitters.get(i);
			emitter.flipY();
		}	
	}
	
	@Override
	public boolean getFlipX() {
		return flipX;
	}

	@Override
	public boolean getFlipY() {
		return flipY;
	}
		
	private void load(StringBuilder sb,String path) {
		loadEmitters(sb.toString());
        loadEmitterImages(sb,path);
	}

    /**
     * Reads one emitter after another from the stream until readLine reports the end. An
     * IOException is wrapped and thrown only once the reader has been closed.
     */
    private void loadEmitters (String filePath) {
        BufferedReader reader = null;
        RuntimeException ioException = null;
        InputStream resourceAsStream = ResourceMaster.getResourceAsStream(filePath);
        // Cleared first so that loading again replaces the emitters instead of adding to them.
        emitters.clear();

        try {
        	reader = new BufferedReader(new InputStreamReader(resourceAsStream), 512);
            // Emitters are parted by two blank lines; since libGDX 1.9.7 the emitter itself reads
            // the first one after its image paths, so one is left here.
            do {
                ParticleEmitter emitter = new ParticleEmitter(reader);
                emitters.add(emitter);
            } while (reader.readLine() != null);
        } catch (IOException e) {
            ioException = new RuntimeException("Error loading effect: " + filePath, e);
        } finally {
            if (reader != null) {
                try {
					reader.close();
				} catch (IOException e) {
					// Failure to close is ignored.
				}
            }
            
            if (ioException != null) {
                throw ioException;
            }
        }
    }

    private void loadEmitterImages (StringBuilder sb,String path) {
        int count = emitters.size;
        for (int i = 0; i < count; i++) {
            ParticleEmitter emitter = emitters.get(i);
            // Only the first image path of each emitter is used; emitters without one keep no
            // sprite.
            String imagePath = emitter.getImagePaths().isEmpty() ? null : emitter.getImagePaths().first();
            if (imagePath == null) {
				continue;
			}
            // Backslashes become slashes so getName drops the directories; for example
            // fx\spark.png gives spark.png.
            imagePath = imagePath.replace('\\', '/');
            File imageFile = new File(imagePath);
            String noext = imageFile.getName();
            // The buffer is emptied, filled with the file name from ResourceMaster (any name not
            // ending in .png goes the jpg way), then prefixed with path.
            sb.delete(0, sb.length());
            if (noext.endsWith(".png")) {
                sb = ResourceMaster.getFile_png(sb,noext);
            } else {
                sb = ResourceMaster.getFile_jpg(sb,noext);
            }
            sb.insert(0, path);
            DeviceImage image = DeviceImage.createImage(sb.toString());
            Sprite sprite = new Sprite(image.getAndroidImage());
            emitter.setSprites(Array.with(sprite));
        }
    }
}
