/*
 * Fills a rectangle of tiles in map layer 2 with one tile value, placed relative to the operated
 * actor's current tile. read must run before executeLogic, since it loads the animation id, the
 * custom-data switch, two corner offsets and the value from the stream. executeLogic converts the
 * actor's pixel position to tile coordinates and adds the offsets, or the actor's custom data
 * picked by those offsets. It then orders the corners and writes every tile in the inclusive
 * range.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class MapDataLayerTerminalAddin extends InternalActorAITerminal implements IInput {
	private short offsetX1;// 相对地图索引位置（左上角）
	private short offsetX2;// 相对地图索引位置（右下角）
	private short offsetY1;
	private short offsetY2;
	private boolean useCustomData;// 使用自定义变量
	private short value;// 改变的层图索引

	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.useCustomData = dis.readBoolean();
		this.offsetX1 = dis.readShort();
		this.offsetY1 = dis.readShort();
		this.offsetX2 = dis.readShort();
		this.offsetY2 = dis.readShort();
		this.value = dis.readShort();
	}

	protected void executeLogic(Actor actor, Actor operateActor) {
		Map map = actor.getMap();
		// Integer division turns pixels into a tile index; for example, x 100 with 32-pixel tiles
		// gives tile 3.
		int x = operateActor.getX() / map.getTileWidth();
		int y = operateActor.getY() / map.getTileHeight();
		int x1 = x + offsetX1;
		int y1 = y + offsetY1;
		int x2 = x + offsetX2;
		int y2 = y + offsetY2;
		// With useCustomData set, the four offset fields act as indices into
		// operateActor.customDatas, and the values stored there become the offsets.
		if (this.useCustomData) {
			x1 = x + operateActor.customDatas[this.offsetX1];
			y1 = y + operateActor.customDatas[this.offsetY1];
			x2 = x + operateActor.customDatas[this.offsetX2];
			y2 = y + operateActor.customDatas[this.offsetY2];
		}

		int startX, startY, endX, endY;
		// Corners may come in either order, and sorting them makes both loops run from low to
		// high; offsets 2 and -1 around tile 3 give columns 2 to 5 rather than an empty loop.
		if (x1 > x2) {
			startX = x2;
			endX = x1;
		} else {
			startX = x1;
			endX = x2;
		}
		if (y1 > y2) {
			startY = y2;
			endY = y1;
		} else {
			startY = y1;
			endY = y2;
		}
		// Both bounds are inclusive, so equal corners still write one tile. y is reused as the row
		// counter once the actor's tile row is no longer needed.
		while (startX <= endX) {
			y = startY;
			while (y <= endY) {
				// 层 2 的图块数据
				map.setLayerDataByTile((byte) 2, startX, y, this.value);
				y++;
			}
			startX++;
		}

	}

	public String toString() {
		return super.toString();
	}
}
