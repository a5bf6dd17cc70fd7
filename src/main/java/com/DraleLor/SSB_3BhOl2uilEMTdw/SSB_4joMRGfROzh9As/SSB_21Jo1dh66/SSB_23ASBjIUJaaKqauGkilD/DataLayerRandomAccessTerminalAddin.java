/*
 * Picks a random cell from the ID list the owner's map supplies for dataValue and writes that
 * cell's centre position into two of the target's customDatas slots. read fills the configuration,
 * and initialize fetches the ID list once from the owner's map. Each executeLogic then either
 * draws from the whole list or first keeps only the IDs whose position falls inside the current
 * camera bounds.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public class DataLayerRandomAccessTerminalAddin extends InternalActorAITerminal implements IInput
{

	private byte dataValue;
	private short customDataXId;
	private short customDataYId;
	private byte randomArea;
	
	private List<Integer> cameraAreaDataIDs;
	private List<Integer> mapAreaDataIDs;
	
	@Override
	public void read(DataInputStream in) throws Exception
	{
		animationId = in.readShort();
		customDataXId = in.readShort();
		customDataYId = in.readShort();
		dataValue = in.readByte();
		randomArea = in.readByte();
	}

	@Override
	public void initialize(Actor self)
	{
		super.initialize(self);
		// super.initialize must run first because actor is read here; the returned list is kept
		// and reused by every later executeLogic call.
		mapAreaDataIDs = actor.getMap().addDataHashMap(dataValue);
	}

	@Override
	protected void executeLogic(Actor self, Actor target)
	{
		Map map = target.getMap();
		// Values other than 0 and 1 do nothing, so customDatas stays unchanged.
		switch (randomArea)
		{
		case 0:
			executeCurrentCameraArea(map, target);
			break;
		case 1:
			executeMapArea(map, target);
			break;
		}
	}
	
	private void executeCurrentCameraArea(Map map, Actor target)
	{
		// The filtered list is created lazily and cleared on every call, so it holds only the IDs
		// kept by the latest call.
		if(cameraAreaDataIDs == null)	{			
			cameraAreaDataIDs = new ArrayList<Integer>();
		}
    	cameraAreaDataIDs.clear();
    	int p2, p3, pixelX, pixelY;
    	for(int s : mapAreaDataIDs)	{
    		p3 = s % map.getHeightByGrid();
			p2 = s - p3 * map.getWidthByGrid();
			pixelX = p2 * map.getWidthByGrid();
			pixelY = p3 * map.getHeightByGrid();
    		// The camera bounds are static on Map and inclusive, so a pixel lying exactly on an
    		// edge is kept.
    		if(pixelX < Map.getCameraLeft() || pixelX > Map.getCameraRight()){
    			continue;
    		}
    		if(pixelY < Map.getCameraTop() || pixelY > Map.getCameraBottom()){
    			continue;
    		}
    		cameraAreaDataIDs.add(s);
    	}
		execute(map, target, cameraAreaDataIDs);
	}
	
	private void executeMapArea(Map map, Actor target)
	{
		execute(map, target, mapAreaDataIDs);
	}
	
	private void execute(Map map, Actor target, List<Integer> list)
	{
		// With no candidate IDs the two customDatas slots keep whatever values they already had.
		if(list.isEmpty()){
			return;
		}
		int i = list.get(Utils.getRandomInt(list.size())), p2, p3;
    	p3 = i % map.getHeightByGrid();
		p2 = i - p3 * map.getWidthByGrid();
		// Adding half the tile size moves the point to the tile centre; a tile width of 16 adds 8.
		target.customDatas[customDataXId] = p2 * map.getWidthByGrid() + (map.getTileWidth() >> 1);
		target.customDatas[customDataYId] = p3 * map.getHeightByGrid() + (map.getTileHeight() >> 1);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		if(cameraAreaDataIDs != null){
			cameraAreaDataIDs.clear();
			cameraAreaDataIDs = null;
		}
		mapAreaDataIDs = null;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

}
