/*
 * Tests a condition against one actor: either every tile in a box of tiles placed relative to the
 * actor's own tile, read from one map data layer, or the value of the actor's collision-actor
 * rectangle. read() fills the fields from a binary stream in a fixed order, and scan() applies
 * them on each check through Utils.compare with the stored operator and value.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class DataLayerOffsetXYConditionAddin extends InternalActorAICondition
{
	/**
	 * 0 = terrain data, 1 = terrain flag data, 2 = collision actor value
	 */
	private byte layerIndex;

	private short offsetX1;
	private short offsetY1;
	private short offsetX2;
	private short offsetY2;


	private byte operate;
	private short value;



	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		// The stream must supply the fields in this order: animation id, the four offsets, layer
		// index, operator, then value.
		animationId 	= dis.readShort();
		offsetX1	= dis.readShort();
		offsetY1	= dis.readShort();
		offsetX2	= dis.readShort();
		offsetY2	= dis.readShort();

		layerIndex = dis.readByte();
		operate    = dis.readByte();
		value  	   = dis.readShort();
	}

	@Override
	protected boolean scan( Actor actor )
	{
		Map map = actor.getMap();
		switch (layerIndex) {
			case 0:
			case 1:
				// Pixel position divided by tile size gives the actor's tile; e.g. x 100 with tile
				// width 32 gives tile 3.
				int actorTileX = actor.getX() / map.getTileWidth();
				int actorTileY = actor.getY() / map.getTileHeight();

				int startX       = actorTileX + offsetX1;
				int startY       = actorTileY + offsetY1;
				int endX         = actorTileX + offsetX2;
				int endY         = actorTileY + offsetY2;

				// map data layer 2 holds terrain data, layer 4 terrain flags
				int checkDataLayer = layerIndex == 0 ? 2 : 4;
				// The offsets may name the corners in either order, so min and max normalise them;
				// e.g. from tile 3, offsets 2 and -1 give start 5 and end 2, and the loop covers
				// columns 2 to 5 inclusive.
				int minX = Math.min(startX, endX);
				int maxX = Math.max(startX, endX);
				int minY = Math.min(startY, endY);
				int maxY = Math.max(startY, endY);
				for (int i = minX; i <= maxX; i++) {
					for (int j = minY; j <= maxY; j++) {
						int layerValue = map.getLayerDataByTile((byte)checkDataLayer,i,j);
						// A single tile that fails the comparison fails the whole condition, so it
						// passes only when all tiles match.
						if(!Utils.compare(layerValue,operate,value))
							return false;
					}
				}
				return true;
			case 2:
				int type = actor.getCollisionActorRectangle().getValue();
				return Utils.compare((short)type, operate, value);


		}

		// Any layer index other than 0, 1 or 2 fails.
		return false;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
