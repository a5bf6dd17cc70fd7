/*
 * Tests a spatial relation between two actors found by animation id. A box of the first actor,
 * picked by type1, is tested against one of these, picked by type2: a box of the second actor, the
 * camera view, the camera extension range or the whole map. When type1 names no box, the first
 * actor's position is used as a point. Each result is compared with isTrue, so one condition can
 * test either overlap or its absence. initialize() resolves both actors from their animation ids.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.DoubleInternalActorAICondition;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class RectangleConditionAddin extends DoubleInternalActorAICondition
{
	private byte type1;
	private byte type2;

	private boolean isTrue;
	// actor 1's box is kept here: the box getters return one shared rectangle per kind.
	private final Rectangle box1 = new Rectangle();

	@Override
	public void read( DataInputStream dis ) throws Exception
	{
		this.animationId1 = dis.readShort();
		this.animationId2 = dis.readShort();
		this.type1 = dis.readByte();
		this.type2 = dis.readByte();
		this.isTrue = dis.readBoolean();

	}

	@Override
	public boolean scan( Actor actor1, Actor actor2 )
	{
		Rectangle r1 = this.getActor1Rectangle( actor1 );
		if( r1 != null )
		{
			// The box is copied into box1 before any other box getter runs, so a later getter call
			// cannot overwrite it, and the shifts under type2 4 change only the copy.
			r1.assignment( box1 );
			r1 = box1;
		}

		// type2 values below 3 and 6 to 9 pick a box of actor 2; if that getter returns null, the
		// code falls through and fails.
		if( this.type2 < 3 || this.type2 == 6 || this.type2 == 7 || this.type2 == 8 || this.type2 == 9 )
	{
			Rectangle r2 = this.getActor2Rectangle( actor2 );
			if( r2 != null )
			{
				if( r1 == null )
					return r2.contains( actor1.getX(), actor1.getY() ) == this.isTrue;
				else
					return r2.intersectsWith( r1 ) == this.isTrue;
			}
		}
		else if( this.type2 == 3 )
	{
			// Camera position in map coordinates: camera left and top minus the map offset.
			int cx = Map.getCameraLeft() - Map.getOffsetX();
			int cy = Map.getCameraTop() - Map.getOffsetY();
			if( r1 != null )
				return r1.intersectsWith( cx, cy, Map.getCameraWidth(), Map.getCameraHeight() ) == this.isTrue;

			return actor1.isInCamera( cx, cy, Map.getCameraWidth(), Map.getCameraHeight() ) == this.isTrue;
		}
		else if( this.type2 == 4 )
		{
			if( r1 != null )
			{
				Map map = actor1.getMap();
				int cx = Map.getCameraLeft() - Map.getOffsetX();
				int cy = Map.getCameraTop() - Map.getOffsetY();
				// r1 is shifted into camera-relative coordinates before it is tested against the
				// extension range; e.g. with cx 200, a box at x 250 moves to x 50.
				r1.x -= cx;
				r1.y -= cy;
				return map.getCameraExtensionRange().intersectsWith( r1 ) == this.isTrue;
			}

			return actor1.isInCameraExtension() == this.isTrue;
		}
		else if( this.type2 == 5 )
		{
			Map map = actor1.getMap();
			if( r1 != null )
				return r1.intersectsWith( 0, 0, map.getWidth(), map.getHeight() ) == this.isTrue;

			return Utils.isPointInRectangle( actor1.getX(), actor1.getY(), 0, 0, map.getWidth(), map.getHeight() ) == this.isTrue;
		}

		// Any other type2, or a null box for actor 2, fails.
		return false;
	}

	@Override
	public void initialize( Actor actor )
	{
		super.initialize( actor );
		actor1 = getActor( actor, this.animationId1 );
		actor2 = getActor( actor, this.animationId2 );
	}

	private Rectangle getActor1Rectangle( Actor actor1 )
	{
		switch( this.type1 )
		{
		case 1:
			return actor1.getActivateBox();
		case 2:
			return actor1.getAttBox();
			case 3:
				return actor1.getColBox();
		case 4:
				return actor1.getCollisionRectangle();
			case 5:
				return actor1.getActorTouchBox();
			case 6:
				return actor1.getBindingBox();
			case 7:
				return actor1.getBeBindingBox();
		}

		return null;
	}

	private Rectangle getActor2Rectangle( Actor actor2 )
	{

		switch( this.type2 )
		{
		case 0:
			return actor2.getActivateBox();
		case 1:
			return actor2.getAttBox();
			case 2:
				return actor2.getColBox();
			case 6:
				return actor2.getCollisionRectangle();
			case 7:
				return actor2.getActorTouchBox();
			case 8:
				return actor2.getBindingBox();
			case 9:
				return actor2.getBeBindingBox();
		}

		return null;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
