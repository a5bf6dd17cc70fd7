/*
 * Keeps animations, the MLG objects their frame modules point to, and sound players their frames
 * point to, each in an array indexed by ID and sized from a header read once by the constructor.
 * The load methods fill empty animation slots for the requested IDs. They then walk every loaded
 * animation's frames to collect the MLG and media IDs still referenced, dispose of slots no longer
 * referenced, and create the missing ones. An ID whose animation does not ask for that resource is
 * stored as -(id + 1), so the loading loops skip it, and the removal step may keep it or drop it
 * depending on the decode flag. Single-resource load and dispose methods, and a full release, act
 * on the same arrays.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DevicePlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.common.util.Disposable2;
import com.framework.core.sprite.MLG;
import com.game.pathfinding.Calculator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AnimationProject implements Disposable2
{
	/**
	 * Slot i holds the MLG with ID i. The array length comes from the header, and a null slot
	 * means not loaded.
	 */
	private MLG[]					animMLGs;
	/**
	 * Slot i holds the animation with ID i; null means not loaded or already disposed.
	 */
	private Animation[]				animations;

	/**
	 * Parallel to animMediaNames: slot i is the player built from name i. Both arrays stay null
	 * when the header's media count is -1.
	 */
	private IPlayer[]				animMedias;
	private String[]				animMediaNames;

	public AnimationProject(String filePathName)
	{
		try {
			// The header must be read before any load call, because every later method indexes
			// into the arrays sized here.
			loadGlobalData(filePathName);
		} catch (Exception e) {}
	}
	public MLG[] getAnimMLGs()
	{
		return animMLGs;
	}
	public IPlayer[] getAnimMedias()
	{
		return animMedias;
	}

	private void loadGlobalData(String fileName) throws IOException
	{
		// Header layout: a short MLG count, then the media block read by loadAnimMedias, then a
		// short animation count. Only the two counts and the media names are kept.
		InputStream is = ResourceMaster.getResourceAsStream(fileName);
		DataInputStream dis = new DataInputStream(is);
		// read the global data
		short mlgsAmount = dis.readShort();
		loadAnimMedias(dis);
		short animsAmount = dis.readShort();
		dis.close();

		animMLGs = new MLG[mlgsAmount];
		animations = new Animation[animsAmount];
	}
	private void loadAnimMedias(DataInputStream dis) throws IOException
	{
		// A count of -1 leaves both media arrays null. The loop below then runs zero times, since
		// 0 < -1 is false.
		short audioAmount = dis.readShort();
		if(audioAmount != -1)
		{
			animMediaNames = new String[audioAmount];
			animMedias = new IPlayer[audioAmount];
		}

		for (int i = 0; i < audioAmount; i++) {
			// Names are read in order, so the position of a name in the header is its media ID.
			animMediaNames[i] = dis.readUTF();
		}
	}

	private void loadMLGAndMedias(String filePathName, boolean clearUnload, StringBuilder sb) throws Exception
	{
		// get load medias and mlgs 's id
		List<Integer> loadMlgIDs = new ArrayList<Integer>();
		List<Integer> loadMediaIDs = new ArrayList<Integer>();
		// The lists are rebuilt from all loaded animations, not just the ones just requested, so
		// resources shared with animations still cached are kept.
		getMlgAndMediaLoadIDs(animations, loadMlgIDs, loadMediaIDs);

		// remove no used MLG
		if(clearUnload) removeMLGsExceptLoadMlgIDs(animMLGs, loadMlgIDs, true);

		// load 'loadMlgIDs' 's mlgs
		int mlgCount = loadMlgIDs.size();
		// The MLG path is built from an empty builder plus the ID, without filePathName in front,
		// so the builder must be cleared first. filePathName goes to MLG.load as a separate
		// argument.
		sb.delete(0, sb.length());
		for (int i = 0; i < mlgCount; i++)
		{
			int mlgID = loadMlgIDs.get(i).intValue();
			// Negative entries are encoded IDs of MLGs their animation does not want loaded, so
			// they are skipped. Slots that are already filled are not reloaded.
			if(mlgID>-1 && animMLGs[mlgID]==null)
			{
				sb = ResourceMaster.getFile_MLG(sb, mlgID);
				animMLGs[mlgID] = MLG.load(filePathName, sb);
				sb.delete(0, sb.length());
			}
		}
		loadMlgIDs.clear();

		// remove no used AUDIO
		if(clearUnload) removeMediasExceptLoadMediaIDs(animMedias, loadMediaIDs);

		// load 'loadMediaIDs' 's medias
		int mediaCount = loadMediaIDs.size();
		for (int i = 0; i < mediaCount; i++)
		{
			int mediaID = loadMediaIDs.get(i).intValue();
			if (mediaID>-1 && animMedias[mediaID]==null) {
				// Unlike MLGs, the media path starts with filePathName, and the name comes from
				// the header list, not from the ID.
				sb.append(filePathName);
				sb = ResourceMaster.getFile_media(sb, animMediaNames[mediaID]);
				animMedias[mediaID] = DevicePlayer.createSound(sb);
				sb.delete(0, sb.length());
				// Each new player is set to a loop count of 1 right after it is created.
				animMedias[mediaID].setLoopCount(1);
			}
		}
		loadMediaIDs.clear();
	}
	
	public void load(String filePathName, List<Short> animationIDs, boolean clearUnload) throws Exception
	{
		// Runs before loading, so animations that were dropped or only partly loaded leave null
		// slots, and the loop below reloads them.
		if(clearUnload) removeAnimationsExceptLoadAnimIDs(animations, animationIDs);

		StringBuilder pathName = new StringBuilder();
		for(int i=0; i<animationIDs.size(); i++)
		{
			short animID = animationIDs.get(i).shortValue();
	
			if(animID != -1)
			{
				// load animation
				if(animations[animID] == null)
				{
					pathName.append(filePathName);
					// The builder returned by ResourceMaster is used from here on, and it is
					// cleared after each load so the next ID starts from an empty path.
					pathName = ResourceMaster.getFile_animation(pathName, animID);
					animations[animID] = Animation.load(filePathName, pathName.toString(), this);
					pathName.delete(0, pathName.length());
				}
			}
		}

		loadMLGAndMedias(filePathName, clearUnload, pathName);
	}


	/**
	 * Same as the overload above, except that the caller's builder is reused and also passed on to
	 * loadMLGAndMedias.
	 */
	public void load(String filePathName, List<Short> animationIDs, boolean clearUnload, StringBuilder pathName) throws Exception
	{
		if(clearUnload) removeAnimationsExceptLoadAnimIDs(animations, animationIDs);

		for(int i=0; i<animationIDs.size(); i++)
		{
			short animID = animationIDs.get(i).shortValue();
	
			if(animID != -1)
			{
				// load animation
				if(animations[animID] == null)
				{
					// Clears the builder before appending, because the caller may hand it over
					// with content still in it.
					pathName.delete(0, pathName.length());
					pathName.append(filePathName);
					pathName = ResourceMaster.getFile_animation(pathName, animID);
					animations[animID] = Animation.load(filePathName, pathName.toString(), this);
				}
			}
		}

		loadMLGAndMedias(filePathName, clearUnload, pathName);
	}
	
	// 'actionsInfo' holds, per entry of 'animationIDs', the action flags passed to Animation.load; it may be null
	public void load(String filePathName, List<Short> animationIDs, List<boolean[]> actionsInfo, boolean clearUnload, StringBuilder pathName) throws Exception
	{
		if(clearUnload) removeAnimationsExceptLoadAnimIDs(animations, animationIDs);

		for(int i=0; i<animationIDs.size(); i++)
		{
			short animID = animationIDs.get(i).shortValue();
			if(animID != -1)
			{
				// load animation
				if(animations[animID] == null)
				{
					pathName.delete(0, pathName.length());
					pathName.append(filePathName);
					pathName = ResourceMaster.getFile_animation(pathName, animID);
					boolean[] actions = null;
					// actionsInfo is indexed by position in animationIDs, not by animation ID. For
					// example, IDs [7, 2] use actionsInfo.get(0) for animation 7.
					if(actionsInfo != null) actions = actionsInfo.get(i);
					animations[animID] = Animation.load(filePathName, pathName.toString(), actions, this);
				}
			}
		}

		loadMLGAndMedias(filePathName, clearUnload, pathName);
	}
	
	/**
	 * Loads the given animations, then, only when at least one of them was new, refreshes the MLG
	 * and media caches; the flags decide whether missing resources are created.
	 */
	public void load(String filePathName, boolean loadMLG, boolean loadMedia, short... animIDs) throws Exception
	{
		StringBuilder pathName = new StringBuilder();
		boolean loadAnim = false;
		for(int i=0; i<animIDs.length; i++)
		{
			short animID = animIDs[i];
			if(animID != -1)
			{
				if(animations[animID] == null)
				{
					// load animation
					pathName.append(filePathName);
					pathName = ResourceMaster.getFile_animation(pathName, animID);
					animations[animID] = Animation.load(filePathName, pathName.toString(), this);
					pathName.delete(0, pathName.length());
					loadAnim = true;
				}
			}
		}
		// When every ID was -1 or already loaded, the method returns here, so no cleanup and no
		// resource loading take place.
		if(!loadAnim) return;

		// get load animations medias and mlgs 's id
		List<Integer> loadMlgIDs = new ArrayList<Integer>();
		List<Integer> loadMediaIDs = new ArrayList<Integer>();
		getMlgAndMediaLoadIDs(animations, loadMlgIDs, loadMediaIDs);

		// remove no used MLG
		removeMLGsExceptLoadMlgIDs(animMLGs, loadMlgIDs, false);
		
		if(loadMLG)
		{
			// load 'loadMlgIDs' 's mlgs
			int mlgCount = loadMlgIDs.size();
			for (int i = 0; i < mlgCount; i++)
			{
				int mlgID = loadMlgIDs.get(i).intValue();
				if(mlgID>-1 && animMLGs[mlgID]==null)
				{
					// The builder is empty at this point because every animation load above
					// cleared it after use.
					pathName = ResourceMaster.getFile_MLG(pathName, mlgID);
					animMLGs[mlgID] = MLG.load(filePathName, pathName);
					pathName.delete(0, pathName.length());
				}
			}
			loadMlgIDs.clear();
		}

		removeMediasExceptLoadMediaIDs(animMedias, loadMediaIDs);
		
		if(loadMedia)
		{
			// load 'loadMediaIDs' 's medias
			int mediaCount = loadMediaIDs.size();
			for (int i = 0; i < mediaCount; i++)
			{
				int mediaID = loadMediaIDs.get(i).intValue();
				if (mediaID>-1 && animMedias[mediaID]==null)
				{
					pathName.append(filePathName);
					pathName = ResourceMaster.getFile_media(pathName, animMediaNames[mediaID]);
					animMedias[mediaID] = DevicePlayer.createSound(pathName);
					pathName.delete(0, pathName.length());
					animMedias[mediaID].setLoopCount(1);
				}
			}
			loadMediaIDs.clear();
		}
	}
	
	/**
	 * Single-ID form. Unlike the varargs form it always refreshes the caches, even when the
	 * animation was already loaded, and it decodes MLG IDs, so encoded references keep their MLGs.
	 */
	public void load(String filePathName, short animID, boolean loadMLG, boolean loadMedia) throws Exception
	{
		StringBuilder pathName = new StringBuilder();
		if(animID != -1)
		{
			if(animations[animID] == null)
			{
				// load animation
				pathName.append(filePathName);
				pathName = ResourceMaster.getFile_animation(pathName, animID);
				animations[animID] = Animation.load(filePathName, pathName.toString(), this);
				pathName.delete(0, pathName.length());
			}
		}

		// get load animations medias and mlgs 's id
		List<Integer> loadMlgIDs = new ArrayList<Integer>();
		List<Integer> loadMediaIDs = new ArrayList<Integer>();
		getMlgAndMediaLoadIDs(animations, loadMlgIDs, loadMediaIDs);

		// remove no used MLG
		removeMLGsExceptLoadMlgIDs(animMLGs, loadMlgIDs, true);
		
		if(loadMLG)
		{
			// load 'loadMlgIDs' 's mlgs
			int mlgCount = loadMlgIDs.size();
			for (int i = 0; i < mlgCount; i++)
			{
				int mlgID = loadMlgIDs.get(i).intValue();
				if(mlgID>-1 && animMLGs[mlgID]==null)
				{
					pathName = ResourceMaster.getFile_MLG(pathName, mlgID);
					animMLGs[mlgID] = MLG.load(filePathName, pathName);
					pathName.delete(0, pathName.length());
				}
			}
			loadMlgIDs.clear();
		}

		removeMediasExceptLoadMediaIDs(animMedias, loadMediaIDs);
		
		if(loadMedia)
		{
			// load 'loadMediaIDs' 's medias
			int mediaCount = loadMediaIDs.size();
			for (int i = 0; i < mediaCount; i++)
			{
				int mediaID = loadMediaIDs.get(i).intValue();
				if (mediaID>-1 && animMedias[mediaID]==null)
				{
					pathName.append(filePathName);
					pathName = ResourceMaster.getFile_media(pathName, animMediaNames[mediaID]);
					animMedias[mediaID] = DevicePlayer.createSound(pathName);
					pathName.delete(0, pathName.length());
					animMedias[mediaID].setLoopCount(1);
				}
			}
			loadMediaIDs.clear();
		}
	}
	
	/**
	 * Loads the given MLG IDs directly. There is no -1 check here, so each ID must be a valid
	 * index into animMLGs.
	 */
	public void loadMLGs(String filePathName, int... mlgID) throws Exception
	{
		if(mlgID == null) return;
		StringBuilder pathName = new StringBuilder();
		for(int i=0; i<mlgID.length; i++)
		{
			if (animMLGs[mlgID[i]]==null)
			{
				pathName = ResourceMaster.getFile_MLG(pathName, mlgID[i]);
				animMLGs[mlgID[i]] = MLG.load(filePathName, pathName);
				pathName.delete(0, pathName.length());
			}
		}
	}
	public void disposeMLGs(int... mlgID)
	{
		if(mlgID == null) return;
		for(int i=0; i<mlgID.length; i++)
		{
			// Already empty slots are skipped, so disposing the same ID twice does nothing the
			// second time.
			if(animMLGs[mlgID[i]] != null)
			{
				animMLGs[mlgID[i]].dispose();
				animMLGs[mlgID[i]] = null;
			}
		}
	}
	
	public void loadMedias(String filePathName, int... mediaID) throws Exception
	{
		if(mediaID == null) return;
		StringBuilder pathName = new StringBuilder();
		for(int i=0; i<mediaID.length; i++)
		{
			// Unlike loadMLGs, negative media IDs are skipped here.
			if (mediaID[i]>-1 && animMedias[mediaID[i]]==null)
			{
				pathName.append(filePathName);
				pathName = ResourceMaster.getFile_media(pathName, animMediaNames[mediaID[i]]);
				animMedias[mediaID[i]] = DevicePlayer.createSound(pathName);
				pathName.delete(0, pathName.length());
				animMedias[mediaID[i]].setLoopCount(1);
			}
		}		
	}
	public void disposeMedias(int... mediaID)
	{
		if(mediaID == null) return;
		for(int i=0; i<mediaID.length; i++)
		{
			if(animMedias[mediaID[i]] != null)
			{
				// Players are stopped before they are closed, the same order used everywhere else
				// in this class.
				animMedias[mediaID[i]].stop();
				animMedias[mediaID[i]].close();
				animMedias[mediaID[i]] = null;
			}
		}
	}

	public void disposeAnimation(short animID, boolean clearUnload)
	{
		// animations is null only after dispose(), so this call becomes a no-op then.
		if(animations==null) return;

		if (animations[animID] != null)
		{
			animations[animID].dispose();
			animations[animID] = null;
		}
		
		// Rescans the animations that are left and drops MLGs and media none of them references.
		// Encoded references do not protect an MLG here, because no decoding is done.
		if(clearUnload)
		{
			List<Integer> loadMlgIDs = new ArrayList<Integer>();
			List<Integer> loadMediaIDs = new ArrayList<Integer>();
			getMlgAndMediaLoadIDs(animations, loadMlgIDs, loadMediaIDs);
			removeMLGsExceptLoadMlgIDs(animMLGs, loadMlgIDs, false);
			removeMediasExceptLoadMediaIDs(animMedias, loadMediaIDs);
			loadMlgIDs.clear();
			loadMediaIDs.clear();
		}
	}	
	public void disposeAnimations(boolean clearUnload, short... animID)
	{
		if(animations==null) return;

		for (int i = 0; i < animID.length; i++)
		{
			if (animations[animID[i]] != null)
			{
				animations[animID[i]].dispose();
				animations[animID[i]] = null;
			}
		}

		if(clearUnload)
		{
			List<Integer> loadMlgIDs = new ArrayList<Integer>();
			List<Integer> loadMediaIDs = new ArrayList<Integer>();
			getMlgAndMediaLoadIDs(animations, loadMlgIDs, loadMediaIDs);
			removeMLGsExceptLoadMlgIDs(animMLGs, loadMlgIDs, false);
			removeMediasExceptLoadMediaIDs(animMedias, loadMediaIDs);
			loadMlgIDs.clear();
			loadMediaIDs.clear();
		}
	}

	private void removeAnimationsExceptLoadAnimIDs(Animation[] animations, List<Short> animationIDs)
	{
		// The length is cast to short to match the short IDs checked against the list, so array
		// lengths are expected to fit in a short.
		short length = (short) animations.length;
		for (short i = 0; i < length; i++)
		{
			if (animations[i] != null)
			{
				// An animation is dropped if it is not in the requested list or if not all of its
				// actions are loaded. A partly loaded animation is therefore always reloaded in
				// full.
				if (!animations[i].isAllActionsLoaded() || !Calculator.contains(animationIDs, (short) i))
				{
					animations[i].dispose();
					animations[i] = null;
				}
			}
		}
	}

	private void removeMLGsExceptLoadMlgIDs(MLG[] animMLGs, List<Integer> loadMlgIDs, boolean bDecodeID)
	{
	    int length = animMLGs.length;

	    if (bDecodeID)
	    {
	        for (int i = 0; i < length; i++)
	        {
	            if (animMLGs[i] != null)
	            {
	                boolean found = false;
	                for (int j = 0; j < loadMlgIDs.size(); j++)
	                {
	                	// 先進行判定，轉化為原ID基礎後開始判定
	                	int id = loadMlgIDs.get(j).intValue();
	                	// Reverses the encoding: -(id + 1) maps back to id, so -4 becomes 3 and -1
	                	// becomes 0. Non-negative IDs stay as they are.
	                	if(id<0)
	                		id = -(id+1);
	                	
	                    if (id == i)
	                    {
	                        found = true;
	                        break;
	                    }
	                }
	                if (!found)
	                {
	                    animMLGs[i].dispose();
	                    animMLGs[i] = null;
	                }
	            }
	        }
	    }
	    else
	    {
	        for (int i = 0; i < length; i++)
	        {
	            if (animMLGs[i] != null && !Calculator.contains(loadMlgIDs, i))
	            {
	                animMLGs[i].dispose();
	                animMLGs[i] = null;
	            }
	        }
	    }
	}

	private void removeMediasExceptLoadMediaIDs(IPlayer[] medias, List<Integer> loadMediaIDs)
	{
		// The media arrays are null when the header had no media block, so there is nothing to
		// remove.
		if(medias == null) return;
		
		int mediaCount = medias.length;
		for (int i = 0; i < mediaCount; i++)
		{
			if (medias[i] != null) 
			{
				if(!Calculator.contains(loadMediaIDs, i))
				{
					medias[i].stop();
					medias[i].close();
					medias[i] = null;
				}
				else medias[i].stop();
			}
		}
	}

	private void getMlgAndMediaLoadIDs(Animation[] animations, List<Integer> loadMlgIDs, List<Integer> loadMediaIDs)
	{
		for(int i=0; i<animations.length; i++)
		{
			if(animations[i] == null)
				continue;
			
			// Null animations, action arrays and actions are skipped. The frames and modules
			// arrays are used without null checks.
			Action[] actions = animations[i].getActions();
			if(actions == null)
				continue;

			for(int j=0; j<actions.length; j++)
			{
				if(actions[j] == null)
					continue;
				
				Frame[] frames = actions[j].getFrames();
				for(int k=0; k<frames.length; k++)
				{
					com.framework.core.sprite.Module[] modules = frames[k].getModules();
					
					// frame media; -1 is a frame without sound, which -(mediaID + 1) would turn into
					// media 0
					short mediaID = frames[k].getMediaID();
					// The duplicate check compares the raw ID, so one ID can appear once in plain
					// form and once encoded when two animations disagree about loading it.
					if(mediaID != -1 && !loadMediaIDs.contains((int) mediaID))
					{
						if(animations[i].isLoadMedias())
							loadMediaIDs.add((int) mediaID);
						else
							loadMediaIDs.add((int) (-(mediaID + 1)));
					}

					// modules
					for(int m=0; m<modules.length; m++)
					{
						short mlgID = modules[m].getMLGID();
						// Every module's MLG ID is collected, with no -1 filter. In encoded form,
						// -1 becomes 0.
						if(!loadMlgIDs.contains((int) mlgID))
						{
							if(animations[i].isLoadMLGs())
								loadMlgIDs.add((int) mlgID);
							else
								loadMlgIDs.add((int) (-(mlgID + 1)));
						}
					}
				}
			}
		}
	}
	
	public Animation[] getAnimations(){
		return animations;
	}

	/**
	 * Disposes of every loaded MLG, animation and player but keeps the arrays, so later load calls
	 * can fill them again.
	 */
	public void releaseAllResource()
	{
		if(animMLGs != null)
		{
			for(int i=0; i<animMLGs.length; i++)
			{
				if(animMLGs[i] != null)
				{
					animMLGs[i].dispose();
					animMLGs[i] = null;
				}
			}
		}
		if(animations != null)
		{
			for(int i=0; i<animations.length; i++)
			{
				if(animations[i] != null)
				{
					animations[i].dispose();
					animations[i] = null;
				}
			}
		}
		if(animMedias != null)
		{
			for(int i=0; i<animMedias.length; i++)
			{
				if(animMedias[i] != null)
				{
					animMedias[i].stop();
					animMedias[i].close();
					animMedias[i] = null;
				}
			}
		}
	}
	
	@Override
	public void dispose() {
		releaseAllResource();
		// Nulling the arrays after the release means disposeAnimation and disposeAnimations return
		// at once from then on.
		animMLGs			= null;
		animations			= null;
		animMedias			= null;
		animMediaNames		= null;
	}
}
