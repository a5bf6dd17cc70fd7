package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.EquipmentData;

/**
 * Order of two equipment entries for Props.sortEquipment: true when a comes after b.
 */
public interface EquipmentComparator {
	boolean compare(EquipmentData a, EquipmentData b);
}
