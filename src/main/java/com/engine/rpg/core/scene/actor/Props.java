/*
 * Keeps one shared bag of goods and equipment and moves equipment between that bag and a hero's
 * worn slots, adjusting the hero's property array as it does so. Goods entries are the shared
 * Goods objects from the game data table, and each carries its owned count itself; a count of 0
 * marks a reusable slot. Equipment entries use null for an empty slot. goodsListCount and
 * equipmentListCount count only real entries and are checked against the max sizes, so every add
 * and drop must keep them in step with the lists. The list index an add returns is also used as
 * the ListItem index in a ListView, which ties the UI overloads to the plain list methods, and
 * write and read save and restore the whole bag in one fixed field order.
 */
package com.engine.rpg.core.scene.actor;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Equipment;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.EquipmentData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Item;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Parts;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.PartsElement;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListItem;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListView;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IOutput;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * dispose, write and read fulfil Disposable2, IOutput and IInput; read and write must handle the
 * same fields in the same order.
 */
public class Props implements Disposable2, IInput, IOutput {
	/**
	 * Set by both getInstance and the constructor, and cleared by dispose, so the next getInstance
	 * builds an empty bag.
	 */
	private static Props instance;
	/**
	 * Goods in bag order; an entry whose count is 0 is a free slot that addGoods can refill, and
	 * the sort and reset methods remove such entries.
	 */
	private List<Goods> goodsList;
	/**
	 * Equipment in bag order; a null entry is a free slot that addEquipment refills first, and the
	 * sort and reset methods remove nulls.
	 */
	private List<EquipmentData> equipmentList;
	/**
	 * Limit on goods with a count above 0; it starts at 0, so no new goods are accepted until
	 * setGoodsMaxSize or read sets it.
	 */
	private int goodsMaxSize;
	/**
	 * Limit on non-null equipment entries; it starts at 0 like goodsMaxSize, so addEquipment
	 * returns -1 until it is set.
	 */
	private int equipmentMaxSize;
	/**
	 * Number of goods entries with a count above 0, which can be lower than goodsList.size()
	 * because zero-count entries stay in the list.
	 */
	private int goodsListCount;
	/**
	 * Number of non-null equipment entries, which is lower than equipmentList.size() whenever
	 * holes exist.
	 */
	private int equipmentListCount;

	/**
	 * Creates the bag on the first call and returns the same object until dispose clears instance.
	 */
	public static Props getInstance() {
		if (instance == null) {
			instance = new Props();
		}
		return instance;
	}

	private Props() {
		instance = this;
		goodsListCount = 0;
		equipmentListCount = 0;
		goodsList = new ArrayList<Goods>();
		equipmentList = new ArrayList<EquipmentData>();
	}

	/**
	 * 是否拥有该物品
	 * 
	 * @param goods
	 * @return 有返回true否则false
	 */
	protected boolean contains(Goods goods) {
		// A goods object stays in the list with count 0 after its last unit is dropped, so the
		// count is tested first; a goods at 0 counts as not owned even while it is still listed.
		int count = goods.getCount();
		if (count > 0) {
			return goodsList.contains(goods);
		}
		return false;
	}

	/**
	 * 是否拥有指定的装备
	 * 
	 * @param equipment
	 *            装备
	 * @return 有指定装备返回true，否则false
	 */
	protected boolean contains(Equipment equipment) {
		// Matches by equipment id rather than by EquipmentData object, so any owned copy of that
		// equipment counts; null holes are skipped.
		for (EquipmentData e : equipmentList) {
			if (e == null) {
				continue;
			}
			if (e.getEquipment().getId() == equipment.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否拥有该装备数据
	 * 
	 * @param equipment
	 *            装备数据
	 * @return 有返回true，否则false
	 */
	protected boolean contains(EquipmentData equipment) {
		// Unlike the Equipment overload, this looks for the given EquipmentData through
		// List.contains, so another copy of the same equipment does not match.
		return equipmentList.contains(equipment);
	}

	/**
	 * 添加装备到装备列表
	 * 
	 * @param equipmentData
	 *            要添加的装备
	 * @return 返回添加装备的位置，-1表示无法添加装备
	 */
	protected int addEquipment(EquipmentData equipmentData) {
		Equipment e = equipmentData.getEquipment();
		e.add(equipmentData);
		// Capacity is checked against equipmentListCount, so a null hole can still be reused
		// while the list length is at capacity.
		if (equipmentListCount >= equipmentMaxSize) {
			System.out.println("装备栏已满，不可添加装备！");
			return -1;
		}
		// The counter is raised before a slot is chosen because both paths below take one.
		++equipmentListCount;
		// SIZE is read before the scan, so with no hole the appended entry's index equals SIZE.
		// Example: [A, null, B] reuses and returns index 1; [A, B] appends and returns 2.
		final int SIZE = equipmentList.size();
		for (int i = 0; i < SIZE; i++) {
			if (equipmentList.get(i) == null) {
				equipmentList.set(i, equipmentData);
				return i;
			}
		}
		equipmentList.add(equipmentData);
		return SIZE;
	}

	/**
	 * 从物品列表中删除该装备数据
	 * 
	 * @param equipmentData
	 *            要删除的装备数据
	 * @param setShared
	 *            是否同时从装备中移除该装备数据
	 * @return true删除成功，否则false
	 */
	protected boolean dropEquipment(EquipmentData equipmentData, boolean setShared) {
		if (equipmentData == null) {
			return false;
		}
		Equipment e = equipmentData.getEquipment();
		// With setShared true the data is also removed from its Equipment's own collection;
		// putOnEquipment passes false because the data moves onto the hero's slot.
		if (setShared) {
			e.remove(equipmentData);
		}
		int index = equipmentList.indexOf(equipmentData);
		if (index != -1) {
			// The entry becomes null instead of being removed, so later entries keep their
			// indexes, and with them the ListItem positions bound to them; addEquipment later
			// reuses the hole.
			equipmentList.set(index, null);
			--equipmentListCount;
			return true;
		}
		return false;
	}

	/**
	 * 从装备列表中删除该装备
	 * 
	 * @param equipment
	 *            要删除的装备
	 * @return true删除成功，否则false
	 */
	private boolean dropEquipment(Equipment equipment) {
		// Used by autoComposition to consume a material: it drops the first owned EquipmentData
		// whose equipment id matches, with setShared true.
		EquipmentData e = null;
		for (EquipmentData ed : equipmentList) {
			if (ed == null) {
				continue;
			}
			if (ed.getEquipment().getId() == equipment.getId()) {
				e = ed;
				break;
			}
		}
		if (e != null) {
			return dropEquipment(e, true);
		}
		return false;
	}

	/**
	 * 穿戴装备，根据装备类型获得角色身上该类型装备栏，选取其中属性最低的装备,如果成功穿戴则卸下原来的装备栏上的装备
	 * 
	 * @param hero
	 *            角色
	 * @param equipmentData
	 *            需要穿戴的装备
	 * @return 被替换的位置，-1表示无法穿戴该装备
	 */
	protected int putOnEquipment(Hero hero, EquipmentData equipmentData) {
		// Passes a null ListItem and ListView, so only data changes, because the overloads it
		// reaches skip UI work on null. The slot comes from hero.getMinScoreEquipmentId for the
		// equipment's type.
		return putOnEquipment(hero, equipmentData, null, null, 0, 0, 1, 1);
	}

	/**
	 * 穿戴装备到指定装备栏
	 * 
	 * @param hero
	 *            角色
	 * @param equipmentData
	 *            需要穿戴的装备
	 * @param index
	 *            指定的装备栏位置
	 * @return 被替换的位置，-1表示无法穿戴该装备
	 */
	protected int putOnEquipment(Hero hero, EquipmentData equipmentData, int index) {
		// Same as the two-argument form, but it wears the item in the given slot index of its type
		// row.
		return putOnEquipment(hero, equipmentData, index, null, null, 0, 0, 1, 1);
	}

	/**
	 * 脱下装备，脱下的装备将加入到装备列表中，如果装备列表中已经没有位置了，则装备失败
	 * 
	 * @param hero
	 *            角色
	 * @param equipmentData
	 *            要脱下的装备
	 * @return 返回脱下装备的位置，-1表示脱下装备时失败
	 */
	protected int putOffEquipment(Hero hero, EquipmentData equipmentData) {
		// Clears the first slot of this type that holds this exact object, subtracts the item's
		// property values from the hero, then returns the data to the bag through addEquipment.
		// The result is the bag index or -1.
		Equipment e = equipmentData.getEquipment();
		int type = e.getType();
		// 将该位置的装备栏数据清空，其他的不作任何处理
		final int LEN = hero.putOnEquipment[type].length;
		for (int i = 0; i < LEN; i++) {
			if (hero.putOnEquipment[type][i] == equipmentData) {
				hero.putOnEquipment[type][i] = null;
				break;
			}
		}
		int[] properties = equipmentData.getPropertyDatas();
		// 按顺序设置该角色属性值
		final int PLEN = properties.length;
		for (int k = 0; k < PLEN; k++) {
			// Indexes 0, 2 and 12 to 16 are never set from the item directly; 0 and 2 are instead
			// rescaled below whenever 1 and 3 change.
			if ((k >= 12 && k <= 16) || k == 0 || k == 2) {
				continue;
			}

			// prop is the hero's value at index k once this item's share is taken away.
			int prop = hero.properties[k] - properties[k];
			switch (k) {
			case 1:
				// Rescales properties[0] by new over old properties[1] to keep their ratio.
				// Example: properties[0]=50, properties[1]=100, item gives 20: prop=80 and
				// properties[0]=50*80/100=40. It is skipped when properties[1] is 0, which avoids
				// a division by zero.
				if (hero.properties[1] != 0) {
					boolean zero = hero.properties[0] == 0;
					hero.properties[0] *= prop;
					hero.properties[0] /= hero.properties[1];
					// Integer division can turn a small nonzero value into 0, e.g. 1*80/100=0; it
					// is raised to 1 so a value that was above 0 stays above 0, while one already
					// at 0 stays 0.
					if (!zero && hero.properties[0] == 0) {
						hero.properties[0] = 1;
					}
				}
				break;
			case 3:
				// Same ratio rescale and raise to 1 for properties[2] against properties[3].
				if (hero.properties[3] != 0) {
					boolean zero = hero.properties[2] == 0;
					hero.properties[2] *= prop;
					hero.properties[2] /= hero.properties[3];
					if (!zero && hero.properties[2] == 0) {
						hero.properties[2] = 1;
					}
				}
				break;
			}
			// setProperty comes after the rescale because the rescale divides by the old
			// properties[1] or properties[3].
			hero.setProperty(k, prop);
		}
		return addEquipment(equipmentData);
	}

	/**
	 * 获得装备列表中装备数量
	 * 
	 * @return 装备列表中装备数量
	 */
	protected int getEquipmentCount() {
		// This is the number of non-null entries, not equipmentList.size().
		return equipmentListCount;
	}

	/**
	 * 获得装备列表
	 * 
	 * @return 装备列表
	 */
	protected List<EquipmentData> getEquipmentList() {
		// Returns the list field itself, holes included, so callers see nulls, and any change they
		// make alters the bag without updating equipmentListCount.
		return equipmentList;
	}

	/**
	 * 添加装备到装备列表
	 * 
	 * @param equipmentData
	 *            装备
	 * @param listView
	 *            listView容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @return 添加装备成功返回true，否则false
	 */
	protected boolean addEquipment(EquipmentData equipmentData, ListView listView, int inactiveDrawId, int activeDrawId,
			int digitalOriginX, int digitalOriginY) {
		// The index from addEquipment picks the ListItem, so the view's controls must line up with
		// equipmentList positions.
		int index = addEquipment(equipmentData);
		if (index == -1) {
			return false;
		}
		Equipment e = equipmentData.getEquipment();
		ListItem l = (ListItem) listView.getControl(index);
		l.setTag(equipmentData);
		l.addUIPainter(e, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
		return true;
	}

	/**
	 * 删除装备
	 * 
	 * @param equipmentData
	 *            要删除的装备
	 * @param setShared
	 *            是否同时从装备中移除该装备数据
	 * @param listItem
	 *            listItem对象，可能为null，为null表示不删除UI
	 */
	protected void dropEquipment(EquipmentData equipmentData, boolean setShared, ListItem listItem) {
		// The ListItem is cleared only when the data was actually found in the bag and dropped.
		if (dropEquipment(equipmentData, setShared) && listItem != null) {
			listItem.setTag(null);
			listItem.setText(null);
			listItem.clearUIPainters();
			listItem.clearUIActions();
			listItem.clearShapes();
		}
	}

	/**
	 * 穿戴装备，根据装备类型获得角色身上该类型装备栏，选取其中属性最低的装备,，如果成功穿戴则卸下原来的装备栏上的装备
	 * 
	 * @param hero
	 *            需要穿戴装备的角色
	 * @param equipmentData
	 *            需要穿戴的装备
	 * @param listItem
	 *            用于控制角色装备栏数据的listItem对象
	 * @param listView
	 *            listView容器，用于控制脱下来的装备的加入
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @return 穿戴装备成功则返回被替换的装备的部位，-1表示穿戴条件不足，无法穿戴该装备
	 */
	protected int putOnEquipment(Hero hero, EquipmentData equipmentData, ListItem listItem, ListView listView,
			int inactiveDrawId, int activeDrawId, int digitalOriginX, int digitalOriginY) {
		// The slot index is the one hero.getMinScoreEquipmentId returns for this equipment's type.
		return putOnEquipment(hero, equipmentData, hero.getMinScoreEquipmentId(equipmentData.getEquipment().getType()),
				listItem, listView, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
	}

	/**
	 * 穿戴装备到指定的装备栏
	 * 
	 * @param hero
	 *            需要穿戴装备的角色
	 * @param equipmentData
	 *            需要穿戴的装备
	 * @param index
	 *            指定的装备栏位置
	 * @param listItem
	 *            用于控制角色装备栏数据的listItem对象
	 * @param listView
	 *            listView容器，用于控制脱下来的装备的加入
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @return 穿戴装备成功则返回被替换的装备的部位，-1表示穿戴条件不足，无法穿戴该装备
	 */
	protected int putOnEquipment(Hero hero, EquipmentData equipmentData, int index, ListItem listItem,
			ListView listView, int inactiveDrawId, int activeDrawId, int digitalOriginX, int digitalOriginY) {
		// 获得装备上的属性
		Equipment e = equipmentData.getEquipment();
		// properties[13] is compared with the equipment's limit level; a hero below it gets -1
		// before anything changes.
		if (e.getLimitLevel() > hero.properties[13]) {
			return -1;
		}
		// type selects the row of hero.putOnEquipment that this item goes into.
		byte type = e.getType();
		// 首先将装备列表中的装备删除
		this.dropEquipment(equipmentData, false, listItem);
		// 然后获得角色身上穿的该类型装备
		EquipmentData[] putOnEquipmentDatas = hero.getPutOnEquipment(type);
		// 将当前位置的装备脱下
		if (putOnEquipmentDatas[index] != null) {
			// The replaced item goes back into the bag, and into the ListView when one is given,
			// before the new item is written into the slot. When the new item came from the bag,
			// the slot freed by its drop just above gives the replaced item room.
			this.putOffEquipment(hero, putOnEquipmentDatas[index], listView, inactiveDrawId, activeDrawId,
					digitalOriginX, digitalOriginY);
		}
		// 将该装备穿上
		hero.putOnEquipment[type][index] = equipmentData;
		// 设置角色属性
		int[] properties = equipmentData.getPropertyDatas();
		// 按顺序设置该角色属性值
		final int PLEN = properties.length;
		// Adds each of the item's property values from the last index down to 0, skipping the same
		// indexes as putOffEquipment.
		for (int k = PLEN - 1; k > -1; k--) {
			if ((k >= 12 && k <= 16) || k == 0 || k == 2) {
				continue;
			}

			int prop = hero.properties[k] + properties[k];
			switch (k) {
			case 1:
				// Same ratio rescale as in putOffEquipment, in the growing direction:
				// properties[0]=50, properties[1]=100 and an item adding 20 gives prop=120, so
				// properties[0]=50*120/100=60. There is no raise-to-1 step here.
				if (hero.properties[1] != 0) {
					hero.properties[0] *= prop;
					hero.properties[0] /= hero.properties[1];
				}
				break;
			case 3:
				if (hero.properties[3] != 0) {
					hero.properties[2] *= prop;
					hero.properties[2] /= hero.properties[3];
				}
				break;
			}
			hero.setProperty(k, prop);
		}
		// Returns the slot index the item now occupies.
		return index;
	}

	/**
	 * 脱下装备，如果listView不为null则将脱下来的装备加入到listView中，否则只脱下装备
	 * 
	 * @param hero
	 *            需要脱下装备的角色
	 * @param equipmentData
	 *            要脱下的装备
	 * @param listView
	 *            listView容器对象，用于装备的加入
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @return 脱下装备成功返回true，否则false
	 */
	protected boolean putOffEquipment(Hero hero, EquipmentData equipmentData, ListView listView, int inactiveDrawId,
			int activeDrawId, int digitalOriginX, int digitalOriginY) {
		// index is the bag position the item landed in and picks the ListItem; with a null
		// listView only the data changes.
		int index = putOffEquipment(hero, equipmentData);
		if (index == -1) {
			return false;
		}
		if (listView != null) {
			Equipment e = equipmentData.getEquipment();
			// 脱下的装备放入装备栏
			ListItem l = (ListItem) listView.getControl(index);
			l.setTag(equipmentData);
			l.addUIPainter(e, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
		}
		return true;
	}

	/**
	 * 绑定装备列表到listView
	 * 
	 * @param classify
	 *            显示装备的分类，-1表示显示所有装备
	 * @param listView
	 *            装备列表父容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 */
	protected void bindingEquipmentUI(byte classify, ListView listView, int inactiveDrawId, int activeDrawId,
			int digitalOriginX, int digitalOriginY) {
		// index walks equipmentList separately from the control counter i.
		int index = 0;

		final int SIZE = equipmentList.size();
		List<Control> controls = listView.getControls();
		final int LEN = controls.size();
		// With a type filter, matching equipment is packed into the first controls, skipping holes
		// and other types, so control positions no longer equal list positions.
		if (classify != -1) {
			int i = 0;
			while (i < LEN) {
				ListItem listItem = (ListItem) controls.get(i);
				listItem.setTag(null);
				listItem.setText(null);
				listItem.clearUIPainters();
				listItem.clearUIActions();
				listItem.clearShapes();

				if (index < SIZE) {
					boolean b = false;
					Equipment e = null;
					EquipmentData ed = equipmentList.get(index);
					if (ed != null) {
						e = ed.getEquipment();
						b = true;
					}
					// Advances index until it reaches a non-null entry of the wanted type, or sets
					// e to null when the list runs out. Example: [A type 1, null, B type 2, C type
					// 1] with classify 1 binds A to control 0, then skips indexes 1 and 2 and
					// binds C to control 1; later controls stay empty.
					for (;;) {
						if (!b || e == null || e.getType() != classify) {
							++index;
							if (index < SIZE) {
								ed = equipmentList.get(index);
								if (ed != null) {
									e = ed.getEquipment();
									b = true;
									continue;
								}
								b = false;
								continue;
							}
							e = null;
						}
						break;
					}

					// e is null only when the list ran out; this control then stays cleared, as do
					// all later ones.
					if (e != null) {
						++index;
						listItem.setTag(ed);
						listItem.addUIPainter(e, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
					}
				}
				++i;
			}
		} else {
			// Without a filter, control i shows list entry i, so holes show as empty controls.
			// Only painters are cleared here, controls past the list length are left as they were,
			// and the view needs at least as many controls as the list has entries.
			int i = 0;
			while (i < SIZE) {
				ListItem listItem = (ListItem) controls.get(i);
				EquipmentData equipment = equipmentList.get(i);

				listItem.setTag(equipment);
				listItem.clearUIPainters();
				if (equipment != null) {
					listItem.addUIPainter(equipment.getEquipment(), inactiveDrawId, activeDrawId, digitalOriginX,
							digitalOriginY);
				}
				++i;
			}
		}
	}

	/**
	 * 重置装备列表UI绑定关系
	 * 
	 * @param classify
	 *            显示装备的分类，-1表示显示所有装备
	 * @param listView
	 *            装备列表父容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @param sort
	 *            排序方式 true升序，false降序
	 */
	protected void resetEquipmentUIBindings(byte classify, ListView listView, int inactiveDrawId, int activeDrawId,
			int digitalOriginX, int digitalOriginY, boolean sort) {
		// Removing the null holes first makes the list length equal equipmentListCount and lets
		// the sort call getEquipment without null checks; indexes handed out by earlier adds no
		// longer apply.
		for (int i = equipmentList.size() - 1; i >= 0; i--) {
			EquipmentData d = equipmentList.get(i);
			if (d == null) {
				equipmentList.remove(i);
			}
		}

		// 对装备列表按照OrderID进行排序
		final int SIZE = equipmentList.size();
		// Bubble sort by orderId that swaps only on strict order, so entries with equal orderId
		// keep their relative order.
		for (int i = 0; i < SIZE - 1; i++) {
			final int LEN = SIZE - 1 - i;
			for (int j = 0; j < LEN; j++) {
				EquipmentData ed1 = equipmentList.get(j);
				EquipmentData ed2 = equipmentList.get(j + 1);
				Equipment e1 = ed1.getEquipment();
				Equipment e2 = ed2.getEquipment();
				if (sort) {
					if (e1.getOrderId() > e2.getOrderId()) {// 升序
						equipmentList.set(j, ed2);
						equipmentList.set(j + 1, ed1);
					}
				} else {
					if (e1.getOrderId() < e2.getOrderId()) {// 降序
						equipmentList.set(j, ed2);
						equipmentList.set(j + 1, ed1);
					}
				}
			}
		}

		// 绑定装备列表
		int index = 0;
		List<Control> controls = listView.getControls();
		final int LEN = controls.size();
		for (int i = 0; i < LEN; i++) {
			ListItem listItem = (ListItem) controls.get(i);
			listItem.setTag(null);
			listItem.setText(null);
			listItem.clearUIPainters();
			listItem.clearUIActions();
			listItem.clearShapes();

			// Unlike the filtered path of bindingEquipmentUI, a non-matching entry still uses up
			// its control, which stays empty, so control i always stands for list entry i.
			if (index < SIZE) {
				EquipmentData equipment = equipmentList.get(index);
				++index;
				if (classify == -1 || equipment.getEquipment().getType() == classify) {
					listItem.setTag(equipment);
					listItem.addUIPainter(equipment.getEquipment(), inactiveDrawId, activeDrawId, digitalOriginX,
							digitalOriginY);
				}
			}
		}
	}

	/**
	 * 使用比较器对装备列表进行排序
	 * 
	 * @param equipmentComparator
	 *            比较器对象
	 * @param sort
	 *            排序方式 true升序，false降序
	 */
	protected void sortEquipment(EquipmentComparator equipmentComparator, boolean sort) {
		// Same null compaction as resetEquipmentUIBindings; no UI is rebound here, so views bound
		// earlier no longer match list positions until they are rebound.
		for (int i = equipmentList.size() - 1; i >= 0; i--) {
			EquipmentData d = equipmentList.get(i);
			if (d == null) {
				equipmentList.remove(i);
			}
		}

		final int SIZE = equipmentList.size();
		for (int i = 0; i < SIZE - 1; i++) {
			final int LEN = SIZE - 1 - i;
			for (int j = 0; j < LEN; j++) {
				EquipmentData ed1 = equipmentList.get(j);
				EquipmentData ed2 = equipmentList.get(j + 1);
				if (sort) {
					// In ascending mode a true result swaps the pair, so true is read as ed1
					// belonging after ed2; descending mode swaps whenever compare returns false.
					if (equipmentComparator.compare(ed1, ed2)) {// 升序
						equipmentList.set(j, ed2);
						equipmentList.set(j + 1, ed1);
					}
				} else {
					if (!equipmentComparator.compare(ed1, ed2)) {// 降序
						equipmentList.set(j, ed2);
						equipmentList.set(j + 1, ed1);
					}
				}
			}
		}
	}

	/**
	 * 对物品列表进行排序
	 * 
	 * @param goodsComparator
	 *            比较器对象
	 * @param sort
	 *            排序方式 true升序，false降序
	 */
	protected void sortGoods(GoodsComparator goodsComparator, boolean sort) {
		// Zero-count goods are free slots; removing them makes the list length equal
		// goodsListCount.
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			Goods goods = goodsList.get(i);
			if (goods.getCount() == 0) {
				goodsList.remove(i);
			}
		}

		final int SIZE = goodsList.size();
		for (int i = 0; i < SIZE - 1; i++) {
			final int LEN = SIZE - 1 - i;
			for (int j = 0; j < LEN; j++) {
				Goods ed1 = goodsList.get(j);
				Goods ed2 = goodsList.get(j + 1);
				if (sort) {// 升序
					if (goodsComparator.compare(ed1, ed2)) {
						goodsList.set(j, ed2);
						goodsList.set(j + 1, ed1);
					}
				} else {// 降序
					if (!goodsComparator.compare(ed1, ed2)) {
						goodsList.set(j, ed2);
						goodsList.set(j + 1, ed1);
					}
				}
			}
		}
	}

	/**
	 * 添加物品到物品列表
	 * 
	 * @param goods
	 *            物品
	 * @param count
	 *            添加的物品数量
	 * @return 如果成功添加物品返回该物品在列表中的位置，-1表示无法添加物品
	 */
	protected int addGoods(Goods goods, int count) {
		// A count below 1 is refused before any other check, so adding 0 never takes a slot.
		if (count < 1) {
			return -1;
		}
		// Capacity counts only goods with count above 0; zero-count entries do not use it up.
		// Stacking onto goods already held takes no new slot, so it is not checked.
		if (goods.getCount() <= 0 && goodsListCount >= goodsMaxSize) {
			System.out.println("物品栏已满，不可添加物品！");
			return -1;
		}
		final int SIZE = goodsList.size();
		int index = goodsList.indexOf(goods);
		int c = goods.getCount();
		// Goods already held are stacked: a count of 3 plus 2 becomes 5, the existing index is
		// returned, and goodsListCount is unchanged.
		if (c > 0) {
			goods.setCount(c + count);
			return goodsList.indexOf(goods);
		} else {
			int k = -1;
			int finalNullIndex = 0;
			// Finds the first zero-count entry k; finalNullIndex tracks the last index checked and
			// ends as SIZE-1 when no free entry exists.
			for (int i = 0; i < SIZE; i++) {
				if (goodsList.get(i).getCount() == 0) {
					k = i;
					break;
				}
				finalNullIndex = i;
			}
			if (k == -1) {
				// 从最后检查的位置开始找空位置，如果没找到，自动添加到结尾
				for (int i = finalNullIndex; i < SIZE; i++) {
					if (goodsList.get(i).getCount() == 0) {
						goods.setCount(count);
						goodsList.set(i, goods);
						++goodsListCount;
						return i;
					}
				}

				// Reached when no entry has count 0, so the goods go at the end and the returned
				// index is SIZE, the old list length.
				goodsList.add(goods);
				goods.setCount(count);
				++goodsListCount;
				return SIZE;
			} else {
				// Reuses the goods' own earlier list entry, if any, so the object appears only
				// once and no other entry moves.
				if (index != -1) {
					k = index;
				}
				// setCount replaces rather than adds, because the old count is 0 or below.
				goods.setCount(count);
				goodsList.set(k, goods);
				++goodsListCount;
				return k;
			}
		}
	}

	/**
	 * 删除物料列表中的某个物品
	 * 
	 * @param goods
	 *            要删除的物品
	 * @param count
	 *            需要删除的数量
	 * @return 剩余数量
	 */
	protected int dropGoods(Goods goods, int count) {
		// Subtracts count and reads the count back from the goods, so whatever setCount stored
		// decides the result. goodsListCount drops only when the count reaches exactly 0: 5 minus
		// 5 frees a slot, 5 minus 2 leaves 3. A null goods returns 0 and changes nothing.
		if (goods != null) {
			int c = goods.getCount();
			c -= count;
			goods.setCount(c);
			c = goods.getCount();
			if (c == 0) {
				--goodsListCount;
			}
			return c;
		}
		return 0;
	}

	/**
	 * 使用物品
	 * 
	 * @param hero
	 *            物品的使用对象
	 * @param goods
	 *            要使用的物品
	 * @param count
	 *            需要使用的数量
	 * @return 使用过后剩下的物品数量
	 */
	protected int useGoods(Actor hero, Goods goods, int count) {
		int goodsCount = goods.getCount();
		// Nothing is used unless at least count units are held; otherwise the held count comes
		// back unchanged.
		if (goodsCount >= count) {
			int[] props = goods.getPropertyDatas();
			for (int i = props.length - 1; i > -1; i--) {
				// Each property index i gains props[i] times count, so using 2 of a goods with
				// props[3]=10 adds 20 to properties[3]. props must not be longer than
				// hero.properties.
				hero.setProperty(i, hero.properties[i] + props[i] * count);
			}
			return dropGoods(goods, count);
		}
		return goodsCount;
	}

	/**
	 * 获得物品列表中物品数量
	 * 
	 * @return 物品列表中物品数量
	 */
	protected int getGoodsCount() {
		// Counts goods with a count above 0, not goodsList.size().
		return goodsListCount;
	}

	/**
	 * 获得物品列表
	 * 
	 * @return 物品列表
	 */
	protected List<Goods> getGoodsList() {
		// Returns the list field itself, zero-count entries included.
		return goodsList;
	}

	/**
	 * 添加物品
	 * 
	 * @param goods
	 *            物品
	 * @param count
	 *            添加的物品数量
	 * @param listView
	 *            listView容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @return 添加物品成功返回true，否则false
	 */
	protected boolean addGoods(Goods goods, int count, ListView listView, int inactiveDrawId, int activeDrawId,
			int digitalOriginX, int digitalOriginY) {
		// The count is read before addGoods changes it.
		int c = goods.getCount();
		int index = addGoods(goods, count);
		if (index == -1) {
			return false;
		}
		// addGoods returns the goods' list index, which is used directly as the control index.
		ListItem l = (ListItem) listView.getControl(index);
		// A count of 0 before the add means a new or reused slot, which needs tag and painter.
		// Otherwise only the count text is refreshed.
		if (c <= 0) {// 如果原数量大于0则表示添加的是已拥有的物品
			l.setTag(goods);
			l.addUIPainter(goods, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
			l.setText(String.valueOf(goods.getCount()));
		} else {
			l.setText(String.valueOf(goods.getCount()));
		}
		return true;
	}

	/**
	 * 使用物品
	 * 
	 * @param hero
	 *            物品的使用对象
	 * @param goods
	 *            要使用的物品
	 * @param count
	 *            需要使用的数量
	 * @param listItem
	 *            用于显示该物品背包子项
	 * @param digitalCount
	 *            如果不为-1则用数字精灵显示，否则用ListItem显示
	 * @return 是否执行了使用物品的操作
	 */
	protected boolean useGoods(Actor hero, Goods goods, int count, ListItem listItem, short digitalCount) {
		int goodsCount = goods.getCount();
		// finalCount differs from goodsCount only when the use went ahead, which gives the return
		// value; a goods already at 0 returns false but still has its ListItem cleared.
		int finalCount = useGoods(hero, goods, count);
		if (finalCount == 0) {
			listItem.setTag(null);
			listItem.setText(null);
			listItem.clearUIPainters();
			listItem.clearUIActions();
			listItem.clearShapes();
		} else {
			if (digitalCount == -1) {
				listItem.setText(String.valueOf(finalCount));
			} else {
				listItem.setDigitalText(finalCount, digitalCount);
			}
		}
		return goodsCount != finalCount;
	}

	/**
	 * 丢弃某些数量的某种物品
	 * 
	 * @param goods
	 *            物品
	 * @param count
	 *            要丢弃的数量
	 * @param listItem
	 *            用于显示该物品背包子项
	 * @param digitalCount
	 *            如果不为-1则用数字精灵显示，否则用ListItem显示
	 */
	protected void dropGoods(Goods goods, int count, ListItem listItem, short digitalCount) {
		// Clears the ListItem when none remain; otherwise it shows the remaining count.
		int finalCount = dropGoods(goods, count);
		if (finalCount == 0) {
			listItem.setTag(null);
			listItem.setText(null);
			listItem.clearUIPainters();
			listItem.clearUIActions();
			listItem.clearShapes();
		} else {
			if (digitalCount == -1) {
				listItem.setText(String.valueOf(finalCount));
			} else {
				listItem.setDigitalText(finalCount, digitalCount);
			}
		}
	}

	/**
	 * 显示背包
	 * 
	 * @param listView
	 *            listView容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalCount
	 *            如果不为-1则用数字精灵显示，否则用ListItem显示
	 * @param startOrderId
	 *            起始OrderId，用于选择显示的用品列表
	 * @param endOrderId
	 *            终止OrderId，用于选择显示的用品列表
	 */
	protected void showGoodsUI(ListView listView, int inactiveDrawId, int activeDrawId, int digitalOriginX,
			int digitalOriginY, short digitalCount, int startOrderId, int endOrderId) {
		// Binds goods entry i to control i for held goods whose orderId lies in [startOrderId,
		// endOrderId], inclusive. Nothing is cleared first, so other controls keep their old
		// content, and the view needs at least as many controls as goodsList has entries.
		List<Control> list = listView.getControls();
		final int SIZE = goodsList.size();
		for (int i = 0; i < SIZE; i++) {
			ListItem l = (ListItem) list.get(i);
			Goods goods = (Goods) goodsList.get(i);
			final int count = goods.getCount();
			final int orderId = goods.getOrderId();
			if (count > 0 && orderId >= startOrderId && orderId <= endOrderId) {
				l.setTag(goods);
				l.addUIPainter(goods, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
				if (digitalCount == -1) {
					l.setText(String.valueOf(count));
				} else {
					l.setDigitalText(count, digitalCount);
				}
			}
		}
	}

	/**
	 * 刷新背包
	 * 
	 * @param listView
	 *            listView容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @param digitalCount
	 *            如果不为-1则用数字精灵显示，否则用ListItem显示
	 * @param startOrderId
	 *            起始OrderId，用于选择显示的用品列表
	 * @param endOrderId
	 *            终止OrderId，用于选择显示的用品列表
	 */
	protected void refreshGoodsUI(ListView listView, int inactiveDrawId, int activeDrawId, int digitalOriginX,
			int digitalOriginY, short digitalCount, int startOrderId, int endOrderId) {
		List<Control> list = listView.getControls();
		final int SIZE = goodsList.size();
		// Clears every control and binds only where a goods entry exists, so unlike showGoodsUI
		// the view may have more controls than the list.
		for (int i = 0; i < list.size(); i++) {
			ListItem l = (ListItem) list.get(i);
			l.setTag(null);
			l.setText(null);
			l.clearUIPainters();
			l.clearUIActions();
			l.clearShapes();

			if (i < SIZE) {
				Goods goods = (Goods) goodsList.get(i);
				final int count = goods.getCount();
				final int orderId = goods.getOrderId();
				if (count > 0 && orderId >= startOrderId && orderId <= endOrderId) {
					l.setTag(goods);
					l.addUIPainter(goods, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
					if (digitalCount == -1) {
						l.setText(String.valueOf(count));
					} else {
						l.setDigitalText(count, digitalCount);
					}
				}
			}
		}
	}

	/**
	 * 重置UI
	 * 
	 * @param listView
	 *            父容器
	 * @param inactiveDrawId
	 *            背景非激活状态下图片绘制ID
	 * @param activeDrawId
	 *            背景激活状态下图片绘制ID
	 * @param digitalOriginX
	 *            数字绘制上的X偏移位置
	 * @param digitalOriginY
	 *            数字绘制上的Y偏移位置
	 * @param digitalCount
	 *            如果不为-1则用数字精灵显示，否则用ListItem显示
	 * @param sort
	 *            排序方式 true升序，false降序
	 * @param startOrderId
	 *            起始OrderId，用于选择显示的用品列表
	 * @param endOrderId
	 *            终止OrderId，用于选择显示的用品列表
	 */
	protected void resetGoodsUI(ListView listView, int inactiveDrawId, int activeDrawId, int digitalOriginX,
			int digitalOriginY, short digitalCount, boolean sort, int startOrderId, int endOrderId) {

		// Zero-count goods are removed first, so the list length equals goodsListCount and
		// positions shift.
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			Goods goods = goodsList.get(i);
			if (goods.getCount() == 0) {
				goodsList.remove(i);
			}
		}

		// 对物品列表按照OrderID进行排序
		final int SIZE = goodsList.size();
		// Bubble sort by orderId; swaps happen only on strict order, which keeps equal orderIds in
		// place.
		for (int i = 0; i < SIZE - 1; i++) {
			final int LEN = SIZE - 1 - i;
			for (int j = 0; j < LEN; j++) {
				Goods g1 = goodsList.get(j);
				Goods g2 = goodsList.get(j + 1);
				if (sort) {// 升序
					if (g1.getOrderId() > g2.getOrderId()) {
						goodsList.set(j, g2);
						goodsList.set(j + 1, g1);
					}
				} else {// 降序
					if (g1.getOrderId() < g2.getOrderId()) {
						goodsList.set(j, g2);
						goodsList.set(j + 1, g1);
					}
				}
			}
		}

		// 绑定物品列表
		List<Control> controls = listView.getControls();
		final int LEN = controls.size();
		for (int i = 0; i < LEN; i++) {
			ListItem listItem = (ListItem) controls.get(i);
			listItem.setTag(null);
			listItem.setText(null);
			listItem.clearUIPainters();
			listItem.clearUIActions();
			listItem.clearShapes();

			if (i < SIZE) {
				Goods g = (Goods) goodsList.get(i);
				final int orderId = g.getOrderId();
				// No count check is needed because zero-count goods were removed above; goods
				// outside the orderId range leave their control empty, which keeps control i
				// matched to entry i.
				if (orderId >= startOrderId && orderId <= endOrderId) {
					listItem.setTag(g);
					listItem.addUIPainter(g, inactiveDrawId, activeDrawId, digitalOriginX, digitalOriginY);
					if (digitalCount == -1) {
						listItem.setText(String.valueOf(g.getCount()));
					} else {
						listItem.setDigitalText(g.getCount(), digitalCount);
					}
				}
			}
		}
	}

	/**
	 * 分解物品，将一定金币转化为材料分到物品栏中，金币不足无法分解
	 * 
	 * @param hero
	 *            进行分解物品操作的角色
	 * @param item
	 *            要分解的物品，可以是装备或物品
	 * @param index
	 *            分解规则ID
	 * @return 返回分解物品获得的材料数据，如果返回null表示金币不足或背包空间不足，分解失败
	 */
	protected PartsElement[] decompostition(Hero hero, Item item, int index) {
		GameDataAddin props = EngineFacade.getInstance().getGameDataAddin();
		// index selects one of the item's decomposition rules; property 16 holds the hero's money.
		Parts parts = item.getDecompositionParts()[index];
		int money = hero.getProperty(16);
		money -= parts.getMoney();
		PartsElement[] elements = parts.getPartsElements();
		// Money and free space are both checked before anything changes, so a null result leaves
		// money and bag untouched. Example: 100 money and a rule costing 30 leaves 70.
		if (money < 0 || !hasRoomFor(elements)) {
			return null;
		}
		hero.setProperty(16, money);
		for (PartsElement pe : elements) {
			// Item type 0 means equipment, and each unit gets its own EquipmentData from create();
			// goods are added as one stack of the listed count.
			if (pe.getItemType() == 0) {// 如果分解出来的物品是装备
				for (int i = 0; i < pe.getItemCount(); i++) {
					addEquipment(((Equipment) props.getEquipments()[pe.getItemID()]).create());
				}
			} else {// 如果分解出来的物品是物品
				addGoods(((Goods) props.getGoodsDatas()[pe.getItemID()]), pe.getItemCount());
			}
		}
		return elements;
	}

	/**
	 * Whether both bags have enough free slots for all the given materials.
	 */
	private boolean hasRoomFor(PartsElement[] elements) {
		GameDataAddin props = EngineFacade.getInstance().getGameDataAddin();
		// Each equipment unit needs its own slot, while goods need one new slot per distinct goods
		// not held now. Example: 2 equipment, 3 of held goods A and 1 of unheld goods B need 2
		// equipment slots and 1 goods slot.
		int equipments = 0;
		List<Goods> newGoods = new ArrayList<Goods>();
		for (PartsElement pe : elements) {
			if (pe.getItemType() == 0) {
				equipments += pe.getItemCount();
			} else if (pe.getItemCount() > 0) {
				Goods g = (Goods) props.getGoodsDatas()[pe.getItemID()];
				if (g.getCount() <= 0 && !newGoods.contains(g)) {
					newGoods.add(g);
				}
			}
		}
		return equipmentListCount + equipments <= equipmentMaxSize
				&& goodsListCount + newGoods.size() <= goodsMaxSize;
	}

	/**
	 * 自动合成物品
	 * 
	 * @param item
	 *            将要用于合成的物品
	 * @return 如果是可以合成的则返回合成出来的物品对象，否则返回null
	 */
	protected Item autoComposition(Item item) {
		// Tries each item this one can compose into and each of its composition rules, and
		// performs the first rule whose materials are all owned.
		Item[] items = item.getCanComposeItems();
		if (items == null) {
			return null;
		}
		// ELEMENT_TYPE uses the same codes as PartsElement item types: 0 for equipment, 1 for
		// goods.
		final int ELEMENT_TYPE;
		Goods g = null;
		if (item instanceof Goods) {// 如果该合成件为物品
			g = (Goods) item;
			ELEMENT_TYPE = 1;
		} else {// 如果该合成件为装备
			ELEMENT_TYPE = 0;
		}

		GameDataAddin props = EngineFacade.getInstance().getGameDataAddin();
		for (int i = 0; i < items.length; i++) {
			Item composed = items[i];
			Parts[] parts = composed.getCompositionParts();
			for (Parts p : parts) {
				PartsElement[] elements = p.getPartsElements();
				for (int j = 0; j < elements.length; j++) {
					PartsElement pe = elements[j];
					// A rule applies only if it lists this very item; a goods must be held in at
					// least the listed quantity, while for equipment the item itself is not
					// checked.
					if (pe.getItemType() == ELEMENT_TYPE && pe.getItemID() == item.getId()) {
						if (ELEMENT_TYPE == 0 || (ELEMENT_TYPE == 1 && g.getCount() >= pe.getItemCount())) {
							boolean b = true;
							// Every other element must be owned: equipment by id through
							// contains(Equipment), goods with a count at least the listed amount.
							for (int k = 0; k < elements.length; k++) {
								PartsElement pe1 = elements[k];
								if (k != j) {// 如果不是这个物品本身
									if (pe1.getItemType() == 0) {
										Equipment e = (Equipment) props.getEquipment(pe1.getItemID());
										if (!contains(e)) {
											b = false;
											break;
										}
									} else {
										Goods g1 = props.getGoods(pe1.getItemID());
										if (!contains(g1) || g1.getCount() < pe1.getItemCount()) {
											b = false;
											break;
										}
									}
								}
							}

							// Every element is consumed, this item included: equipment loses the
							// first owned copy with a matching id, goods lose the listed count.
							if (b) {// 执行合成，首先将材料扣除
								for (PartsElement pe1 : elements) {
									if (pe1.getItemType() == 0) {
										dropEquipment(props.getEquipment(pe1.getItemID()));
									} else {
										Goods g1 = props.getGoods(pe1.getItemID());
										dropGoods(g1, pe1.getItemCount());
									}
								}

								// 将合成好的物品加入物品栏
								if (composed instanceof Goods) {
									addGoods(((Goods) composed), 1);
								} else {
									addEquipment(((Equipment) composed).create());
								}
								return composed;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 设置物品栏容量大小
	 * 
	 * @param goodsMaxSize
	 *            物品栏容量大小
	 */
	public void setGoodsMaxSize(int goodsMaxSize) {
		// A new limit does not touch held goods; a limit below goodsListCount only blocks adding
		// new goods.
		this.goodsMaxSize = goodsMaxSize;
	}

	/**
	 * 获得物品栏容量
	 * 
	 * @return 物品栏容量
	 */
	public int getGoodsMaxSize() {
		return goodsMaxSize;
	}

	/**
	 * 设置装备栏容量大小
	 * 
	 * @param equipmentMaxSize
	 *            装备栏容量大小
	 */
	public void setEquipmentMaxSize(int equipmentMaxSize) {
		// A limit below equipmentListCount leaves held equipment in place and makes addEquipment
		// return -1.
		this.equipmentMaxSize = equipmentMaxSize;
	}

	/**
	 * 获得装备栏容量
	 * 
	 * @return 装备栏容量
	 */
	public int getEquipmentMaxSize() {
		return equipmentMaxSize;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {// 释放资源
		// After dispose the lists are null, so methods that use them throw NullPointerException on
		// this object; getInstance then returns a new empty bag.
		if (goodsList != null) {
			goodsList.clear();
			goodsList = null;
		}

		if (equipmentList != null) {
			equipmentList.clear();
			equipmentList = null;
		}

		EngineFacade facade = EngineFacade.getInstance();
		GameDataAddin gameDataAddin = facade.getGameDataAddin();
		// Also releases the resources of the GameDataAddin that the goods and equipment lookups
		// here use.
		gameDataAddin.releaseResource();

		instance = null;
	}

	@Override
	public void write(DataOutputStream out) throws Exception {
		// 写入储存物品栏的数据
		out.writeInt(goodsMaxSize);// 写入储存物品栏容量的数据
		// The whole list is saved, zero-count entries included, as a short id and an int count
		// each, so read restores the same positions.
		out.writeInt(goodsList.size());// 写入储存物品列表长度的数据
		for (Goods g : goodsList) {
			out.writeShort(g.getId());
			out.writeInt(g.getCount());
		}

		// 写入储存装备栏的数据
		out.writeInt(equipmentMaxSize);// 写入储存装备栏容量的数据
		// Holes are written as id -1 so read can put null back at the same index; each real entry
		// is followed by its EquipmentData's own serialization.
		out.writeInt(equipmentList.size());// 写入储存装备列表长度的数据
		for (EquipmentData e : equipmentList) {
			if (e == null) {
				out.writeShort(-1);
			} else {
				out.writeShort(e.getEquipment().getId());
				e.write(out);
			}
		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// 取得重要数据处理对象
		EngineFacade facade = EngineFacade.getInstance();
		GameDataAddin gameDataAddin = facade.getGameDataAddin();

		// 读取储存物品栏的数据
		goodsMaxSize = in.readInt();// 读取储存物品栏容量的数据
		// 物品列表
		final int GOOD_COUNT = in.readInt();
		// goodsListCount is rebuilt from the saved counts rather than stored itself.
		goodsList.clear();
		goodsListCount = 0;
		for (int i = 0; i < GOOD_COUNT; i++) {
			short id = in.readShort();
			int count = in.readInt();
			// The saved id indexes the shared goods table, so the loaded count is written onto
			// that shared Goods object.
			Goods goods = (Goods) gameDataAddin.getGoodsDatas()[id];
			goods.setCount(count);// 读取物品拥有的数量
			goodsList.add(goods);
			if (count > 0) {
				++goodsListCount;
			}
		}

		// 读取储存装备栏的数据
		equipmentMaxSize = in.readInt();// 读取储存装备栏容量的数据
		// 装备列表
		final int EQUIPMENT_COUNT = in.readInt();
		equipmentList.clear();
		equipmentListCount = 0;
		for (int i = 0; i < EQUIPMENT_COUNT; i++) {
			short id = in.readShort();
			if (id == -1) {// 表示该存档保存时该位置数据为null
				equipmentList.add(null);
			} else {
				// A fresh EquipmentData is created from the table entry and reads its own fields;
				// it must consume what EquipmentData.write stored for the next entry to line up.
				EquipmentData equipmentData = ((Equipment) gameDataAddin.getEquipments()[id]).create();
				equipmentData.read(in);
				// Appended directly, like a hole, so every entry keeps its saved position.
				equipmentData.getEquipment().add(equipmentData);
				equipmentList.add(equipmentData);
				++equipmentListCount;
			}
		}
	}
}
