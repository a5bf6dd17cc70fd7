/*
 * Event component that keeps GameLoadDelegate handlers under one private key and fires them in
 * order, sharing one progress range between them.
 */
package com.framework.core.event;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.DelegateList;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.ComponentBase;

public class GameLoadProgress extends ComponentBase
{
	private static final Object EventGameLoadProgress = new Object();
	
	public void addLoadProgress(GameLoadDelegate gameEventDelegate) { getEvents().addHandler(EventGameLoadProgress, gameEventDelegate); }
	public void removeLoadProgress(GameLoadDelegate gameEventDelegate) { getEvents().removeHandler(EventGameLoadProgress, gameEventDelegate); }

	public int count() { return getEvents().getListDelegate(EventGameLoadProgress).count(); }
	
	public void onDelegate(GameLoadEventHandler eventArgs, float currentProgressLoad, float nextProgressLoad, int loadType)
	{
		onDelegate(GameLoadProgress.EventGameLoadProgress, eventArgs, currentProgressLoad, nextProgressLoad, loadType);
	}

	@Override
    public void notify(DelegateList.ListDelegate listDelegate, Object... params)
    {
		final int count = listDelegate.count();
		GameLoadEventHandler eventArgs = (GameLoadEventHandler)params[0];
		float currentProgressLoad = (Float)params[1];
		float nextProgressLoad = (Float)params[2];
		// The range is split evenly: with 0, 60 and three handlers the step is 20, so the handlers
		// get 0 to 20, 20 to 40 and 40 to 60, and loadProgress is told 20, 40 and 60, truncated to
		// int.
		float stepProgressLoad = (nextProgressLoad - currentProgressLoad) / count;
		
		if(listDelegate.handlers != null)
		{
			for(int i = 0, il = count; i < il; i++)
			{
				float progressLoad = currentProgressLoad + stepProgressLoad;
				// params[3] is forwarded unchanged, so it must be the Integer load type that
				// GameLoadDelegate casts.
				listDelegate.handlers.get(i).delegate(eventArgs, currentProgressLoad, progressLoad, params[3]);
				currentProgressLoad = progressLoad;
				
				if(eventArgs != null)
				{
					eventArgs.loadProgress((int)progressLoad);
				}
			}
		}
    }		
}
