/*
 * Gesture detector that also forwards raw input to the Application callbacks. Touch events go
 * through the detector first, then to touchDown, touchMove or touchUp; the back key calls
 * responseBackKey and other keys go to keyPressed and keyReleased. Every touch and key event is
 * consumed, while mouse moves and scrolling are left unhandled.
 */
package com.game.platform.app;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;

public class ApplicationInputProcessor extends GestureDetector
{
	private Application application;

	public ApplicationInputProcessor(Application app, DisplayView view)
	{
		super(view);
		application = app;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// The detector must see the touch before it is forwarded, so taps, flings and pans are
		// still tracked.
		super.touchDown(x, y, pointer, button);
		application.touchDown(x, y, pointer);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		super.touchDragged(x, y, pointer);
		application.touchMove(x, y, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		super.touchUp(x, y, pointer, button);
		application.touchUp(x, y, pointer);
		return true;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if(keycode == Keys.BACK)
		{
			application.responseBackKey();
		}
		else
		{
			application.keyPressed(keycode);
		}
		return true;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		application.keyReleased(keycode);
		return true;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
}
