/*
 * Copies a value from one actor's data slot into another's after an arithmetic step. The read
 * method loads both data slots, the calculation code with its int operand and the write mode. The
 * initialize method resolves a fallback actor for each side. The execute method picks the real
 * source and target actors, then calls executeLogic once or once per paired internal object.
 * executeLogic reads the side-2 value, transforms it with Utils.calculate and writes it to side 1
 * with Calculator.setData using the operate mode.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.AITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;
import java.util.List;

public class DoubleActorDataCalculateTerminalAddin extends AITerminal {
	/**
	 * The -1 defaults hold only until read overwrites them; each id selects a related actor in
	 * execute and a fallback in initialize.
	 */
	private short animation1Id = -1;
	private byte dataType1;
	private short data1Id;
	private byte calculate;
	private int data3;
	private byte operate;
	private short animation2Id = -1;
	private byte dataType2;
	private short data2Id;
	private Actor actor1;
	private Actor actor2;

	@Override
	public void read(DataInputStream input) throws Exception {
		// Fields are read in this fixed stream order, which differs from declaration order:
		// operate sits between the two sides, and calculate with its int operand data3 comes last,
		// so reordering misreads every stored terminal.
		animation1Id = input.readShort();
		dataType1 = input.readByte();
		data1Id = input.readShort();
		operate = input.readByte();
		animation2Id = input.readShort();
		dataType2 = input.readByte();
		data2Id = input.readShort();
		calculate = input.readByte();
		data3 = input.readInt();
	}

	@Override
	public void initialize(Actor actor) {
		super.initialize(actor);
		// These fallbacks are used in execute only when the running actor has no related actor for
		// the same id.
		actor1 = getActor(actor, animation1Id, dataType1);
		actor2 = getActor(actor, animation2Id, dataType2);
	}

	@Override
	public int execute(Actor actor) {
		checkError(actor);
		Actor relatedActor1 = actor.getRelatedActor(animation1Id);
		if (relatedActor1 == null) {
			relatedActor1 = actor1;
		}
		Actor relatedActor2 = actor.getRelatedActor(animation2Id);
		if (relatedActor2 == null) {
			relatedActor2 = actor2;
		}
		// A side with neither a related nor a fallback actor uses the running actor itself;
		// otherwise getReplaceActor may substitute another actor.
		Actor target1 = relatedActor1 == null ? actor : actor.getReplaceActor(relatedActor1);
		Actor target2 = relatedActor2 == null ? actor : actor.getReplaceActor(relatedActor2);
		byte internalType1 = Actor.getInternalType(target1);
		byte internalType2 = Actor.getInternalType(target2);
		List<Actor> betweenActors1 = actor.getInternalObjects(internalType1);
		List<Actor> betweenActors2 = actor.getInternalObjects(internalType2);
		// When both internal types are -1 there is one direct write; otherwise writes go pairwise
		// over the internal object lists.
		if (internalType1 == -1 && internalType2 == -1) {
			executeLogic(target1, target2);
		} else {
			// If a side needs internal objects and has none, nothing is written. count is the
			// smaller list size, so sizes 3 and 5 give 3.
			int count = 0;
			if (internalType1 != -1) {
				if (betweenActors1 != null && betweenActors1.size() > 0) {
					count = betweenActors1.size() > 0 ? betweenActors1.size() : 0;
				} else {
					return 0;
				}
			}
			if (internalType2 != -1) {
				if (betweenActors2 != null && betweenActors2.size() > 0) {
					count = (count == 0 || count > betweenActors2.size()) ? betweenActors2.size() : count;
				} else {
					return 0;
				}
			}
			for (int i = 0; i < count; i++) {
				// A side without a list keeps its single target for every pair, so one fixed actor
				// can feed, or receive from, many objects.
				target1 = betweenActors1 != null ? betweenActors1.get(i) : target1;
				target2 = betweenActors2 != null ? betweenActors2.get(i) : target2;
				executeLogic(target1, target2);
			}
		}
		return 0;
	}

	// Integer.MIN_VALUE marks that the source data has no integer value.
	private void executeLogic(Actor target1, Actor actor2) {
		int value1 = Integer.MIN_VALUE;
		int value2 = Integer.MIN_VALUE;
		// The double reading is tried first; only a NaN result falls back to the integer reading.
		double d = Calculator.getDataDouble(actor2, dataType2, data2Id);
		if (Double.isNaN(d)) {
			value2 = Calculator.getData(actor2, dataType2, data2Id);
		}
		// An integer source is transformed and written as an int, while a double source stays
		// double through both the calculation and the write.
		if (value2 != Integer.MIN_VALUE) {
			value1 = Utils.calculate(value2, calculate, data3);
			Calculator.setData(target1, dataType1, data1Id, value1, operate);
		} else {
			d = Utils.calculate(value2 != Integer.MIN_VALUE ? value2 : d, calculate, data3);
			Calculator.setData(target1, dataType1, data1Id, d, operate);
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
