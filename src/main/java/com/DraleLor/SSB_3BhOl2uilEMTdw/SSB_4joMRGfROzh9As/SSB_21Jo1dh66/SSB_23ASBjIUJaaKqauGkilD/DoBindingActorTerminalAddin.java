/*
 * Binds nearby scene actors to an actor as binding objects, as a step whose settings come from a
 * binary stream. read loads the filters and an optional fixed box, initialize resolves which actor
 * the step acts on, and execute collects every active actor whose be-binding box overlaps the
 * binding box and that passes the priority and flag checks. Matches are bound in scan order, or
 * gathered into a shared static list and bound after a random pick or a sort by priority. The
 * static rectangle and list are scratch space shared by every instance, and each use rebuilds them
 * first.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;
import java.util.ArrayList;

public class DoBindingActorTerminalAddin extends AITerminal implements IInput {
    /**
     * Ways matches are ordered before binding: scan order, highest priority first, lowest priority
     * first, or a random pick.
     */
    private static final byte SORT_NONE = 0;
    private static final byte SORT_MAX = 1;
    private static final byte SORT_MIN = 2;
    private static final byte SORT_RANDOM = 3;

    /**
     * Where a custom binding box is placed: relative to the actor, or relative to the camera view.
     */
    private static final byte FOLLOW_ACTOR = 0;
    private static final byte FOLLOW_SCREEN = 1;

    /**
     * Scratch box returned by getCustomBindingBox; its contents are replaced on the next call from
     * any instance.
     */
    private static Rectangle s_Rectangle = new Rectangle();

    /**
     * Scratch list of candidates for the sorted and random modes; cleared at the start of each
     * such execute.
     */
    private static ArrayList<Actor> s_Actors = new ArrayList<Actor>();

    private short animationId;
    private short minPriority;
    private short maxPriority;
    private short bindingValue;
    /**
     * Cap on how many candidates the sorted and random modes bind; it is also passed through on
     * every addBindingObject call.
     */
    private int maxBindingCount;
    private byte sortType;
    /**
     * Index into unifiedCustomDatas that holds each actor's binding priority; -1 means
     * baseInfos[22] is used instead.
     */
    private short unifiedCustomDataId_BindingPriority;
    
    /**
     * Null unless the stream gave a box with positive width and height; null makes execute use the
     * actor's own binding box.
     */
    private Rectangle customBindingBox;
    private byte customBindingBoxFollow;
    
    @Override
    public void read(DataInputStream input) throws Exception {
        // Fields are read in this fixed order, so the stream layout must match it exactly.
        animationId = input.readShort();
        minPriority = input.readShort();
        maxPriority = input.readShort();
        bindingValue = input.readShort();
        maxBindingCount = input.readInt();
        sortType = input.readByte();
        unifiedCustomDataId_BindingPriority = input.readShort();
        
        short x = input.readShort();
        short y = input.readShort();
        short w = input.readShort();
        short h = input.readShort();
        // A zero or negative width or height leaves the box null, for example w=0 and h=16
        // disables it. The follow byte is still read afterwards so the stream stays aligned.
        if (w > 0 && h > 0) {
        	customBindingBox = new Rectangle(x, y, w, h);
        }
        customBindingBoxFollow = input.readByte();
    }
    
    @Override
    public void initialize(Actor actor) {
        super.initialize(actor);

        // Resolves the actor this step acts on; a null result makes execute act on the calling
        // actor.
        this.actor = getActor(actor, animationId);
    }
    
    /**
     * Places the configured box in the world and returns the shared s_Rectangle rather than a new
     * object, so the caller must use it before the next call. A follow value other than the two
     * known ones leaves the box unmoved.
     */
    private Rectangle getCustomBindingBox(Actor actor, Rectangle rect) {
    	rect.assignment(s_Rectangle);
        
    	switch (customBindingBoxFollow) {
    	case FOLLOW_ACTOR:
    		// baseInfos[7] and baseInfos[8] give the origin, and baseInfos[22] is added to the
    		// vertical offset; the same field is the fallback priority in execute.
    		int x = actor.baseInfos[7];
            int y = actor.baseInfos[8] + actor.baseInfos[22];
            
            // mirror the box horizontally when facing direction 3
            if (actor.baseInfos[14] == 3) {
                // Subtracting x plus the right edge flips the box about the origin: a box spanning
                // 10 to 30 at origin 100 is offset by 60, so it spans 70 to 90 instead of 110 to
                // 130.
                x -= s_Rectangle.x + s_Rectangle.getRight();
            }
            
            s_Rectangle.offset(x, y);
    		break;
    	case FOLLOW_SCREEN:
    		// Camera position plus shake, minus the map offset, so the box keeps a fixed place on
    		// screen while the camera moves.
    		int cameraX = Map.getCameraLeft() + Map.getShakeCameraSwingLeft();
    		int cameraY = Map.getCameraTop() + Map.getShakeCameraSwingTop();
    		s_Rectangle.offset(cameraX - Map.getOffsetX(), cameraY - Map.getOffsetY());
    		break;
    	}
    	return s_Rectangle; 
    }
    
    @Override
    public int execute(Actor actor) {
        checkError(actor);
        
        if (this.actor != null) {
            // Acts on the actor found by initialize instead of the caller when there is one.
            actor = actor.getReplaceActor(this.actor);
        }
        Scene scene = actor.getScene();
        
        Rectangle bindingBox;
        if (customBindingBox == null) {
        	bindingBox = actor.getBindingBox();
        } else {
        	bindingBox = getCustomBindingBox(actor, customBindingBox);
        }
        // With no binding box the method returns without clearing, so the actor keeps its earlier
        // bindings.
        if (bindingBox != null) {
            // Bindings are rebuilt from scratch on each execute that has a box.
            actor.clearBindingObjects();
            if (sortType != SORT_NONE) {
                s_Actors.clear();
                
            }
            
            boolean hasUnifiedCustomData = unifiedCustomDataId_BindingPriority != -1; 
            int priority;
            for (Actor viewActor : scene.getActivateActors()) {
                // Priority comes from unified custom data when the index is set and the data is
                // present; otherwise it comes from baseInfos[22].
                if (hasUnifiedCustomData && viewActor.unifiedCustomDatas != null) {
                    priority = viewActor.unifiedCustomDatas[unifiedCustomDataId_BindingPriority];
                } else {
                    priority = viewActor.baseInfos[22];
                }
                
                // A candidate must be another actor, have baseInfos[10] not equal to -1, carry
                // unified custom data when the index is set, lie in the inclusive priority window
                // (min 2 and max 5 accept 2 and 5 but reject 6), and pass both flag checks 8 and
                // 16.
                if (viewActor != actor
                        && viewActor.baseInfos[10] != -1
                        && (hasUnifiedCustomData && viewActor.unifiedCustomDatas != null || !hasUnifiedCustomData)
                        && priority >= minPriority
                        && priority <= maxPriority
                        && viewActor.checkFlag(8)
                        && viewActor.checkFlag(16)) {
                    Rectangle beBindingBox = viewActor.getBeBindingBox();
                    if (beBindingBox != null
                            && beBindingBox.intersectsWith(bindingBox)) {
                        // Unsorted mode binds at once, in the order returned by getActivateActors.
                        if (sortType == SORT_NONE) {
                        	actor.addBindingObject(viewActor, maxBindingCount, bindingValue);
                        } else {
                            s_Actors.add(viewActor);
                        }
                    }
                }
            }
            
            if (sortType != SORT_NONE) {
                int count = s_Actors.size();
                if (sortType == SORT_RANDOM) { // 随机
                    // Partial shuffle: each pick moves the last unpicked actor into the picked
                    // slot and shrinks count, so no actor is bound twice. With 4 candidates,
                    // picking index 1 puts the actor from slot 3 into slot 1, and the next pick
                    // draws from 0 to 2.
                    int tempCounts = Math.min(count, maxBindingCount);
                    int index;
                    for (int i = 0, isize = tempCounts; i < isize; ++i) {
                        index = (int)(Math.random() * count);
                        actor.addBindingObject(s_Actors.get(index), maxBindingCount, bindingValue);
                        s_Actors.set(index, s_Actors.get(count-1));
                        count--;
                    }
                } else {
                    // Bubble sort by priority that swaps only on strict inequality, so equal
                    // priorities keep scan order; SORT_MAX gives descending order and SORT_MIN
                    // ascending.
                    for (int i = 0, isize = count - 1; i < isize; ++i) {
                        Actor actor1;
                        int p1, p2;
                        for (int j = 0, jsize = count - i - 1; j < jsize; ++j) {
                            actor1 = s_Actors.get(j);
                            Actor actor2Obj = s_Actors.get(j + 1);
                            
                            // unifiedCustomDatas is non-null here, because the filter rejected
                            // actors without it whenever the index is set.
                            if (hasUnifiedCustomData) {
                                p1 = actor1.unifiedCustomDatas[unifiedCustomDataId_BindingPriority];
                            } else {
                                p1 = actor1.baseInfos[22];
                            }
                            if (hasUnifiedCustomData) {
                                p2 = actor2Obj.unifiedCustomDatas[unifiedCustomDataId_BindingPriority];
                            } else {
                                p2 = actor2Obj.baseInfos[22];
                            }
                            
                            switch (sortType) {
                            case SORT_MAX:
                                if (p1 < p2) {
                                    s_Actors.set(j, actor2Obj);
                                    s_Actors.set(j + 1, actor1);
                                } 
                                break;
                            case SORT_MIN:
                                if (p1 > p2) {
                                    s_Actors.set(j, actor2Obj);
                                    s_Actors.set(j + 1, actor1);
                                }
                                break;
                            }
                        }
                    }
                    // Binds the first min(count, maxBindingCount): priorities 3, 7, 5 under
                    // SORT_MAX become 7, 5, 3, and a cap of 2 binds 7 and 5.
                    count = count >= maxBindingCount ? maxBindingCount : count;
                    
                    for (int i = 0, isize = count; i < isize; ++i) {
                    	actor.addBindingObject(s_Actors.get(i), maxBindingCount, bindingValue);
                    }
                }
            }
        }
        // Always returns 0.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
