package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;

/**
 * Order of two goods entries for Props.sortGoods: true when a comes after b.
 */
public interface GoodsComparator {
	boolean compare(Goods a, Goods b);
}
