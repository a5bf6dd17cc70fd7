package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.EquipmentData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Item;

/**
 * Builds the comparators Hero.sortEquipment and Hero.sortGoods hand to Props. sortFlags names the
 * sort keys, separated by commas, most significant first: id, price, order (every item), level,
 * type, score, limitLevel (equipment), count (goods). A comparator says a comes after b when the
 * first key on which they differ is greater in a. A key that does not apply orders nothing.
 */
public class ComparatorFactory {

	public EquipmentComparator createEquipmentComparator(String sortFlags) {
		final String[] keys = sortFlags.split(",");
		return new EquipmentComparator() {
			@Override
			public boolean compare(EquipmentData a, EquipmentData b) {
				for (String key : keys) {
					int order = Long.compare(getKey(a, key.trim()), getKey(b, key.trim()));
					if (order != 0) {
						return order > 0;
					}
				}
				return false;
			}
		};
	}

	public GoodsComparator createGoodsComparator(String sortFlags) {
		final String[] keys = sortFlags.split(",");
		return new GoodsComparator() {
			@Override
			public boolean compare(Goods a, Goods b) {
				for (String key : keys) {
					int order = Long.compare(getKey(a, key.trim()), getKey(b, key.trim()));
					if (order != 0) {
						return order > 0;
					}
				}
				return false;
			}
		};
	}

	private static long getKey(EquipmentData equipment, String key) {
		switch (key) {
			case "level":
				return equipment.getLevel();
			case "type":
				return equipment.getEquipment().getType();
			case "score":
				return equipment.getEquipment().getScore();
			case "limitLevel":
				return equipment.getEquipment().getLimitLevel();
			default:
				return getKey(equipment.getEquipment(), key);
		}
	}

	private static long getKey(Item item, String key) {
		switch (key) {
			case "id":
				return item.getId();
			case "price":
				return item.getPrice();
			case "order":
				return item.getOrderId();
			case "count":
				return item instanceof Goods ? ((Goods) item).getCount() : 0;
			default:
				return 0;
		}
	}
}
