/*
 * Shows a trader's shop. setShoppingAddin opens the form named by the UI id and hooks its closing.
 * setShoppingForm needs that addin set; it finds the trader by id and fills the goods and
 * equipment views through showUI. Meanwhile logic only animates script actors and refreshes draw
 * info.
 */
package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Icon;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Item;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Trader;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListItem;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListView;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ShoppingAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

import java.util.List;

public class ShoppingState extends UIFormState {

	/**
	 * These initializers run at construction, so EngineFacade must already hold its game data.
	 */
	private GameDataAddin gamedataAddin = EngineFacade.getInstance().getGameDataAddin();
	/**
	 * Relies on gamedataAddin being declared above it, since field initializers run in text order.
	 */
	private Icon priceIcon = gamedataAddin.getPriceIcon();

	/**
	 * Choose which table showUI looks the ids up in.
	 */
	private static final byte TYPE_GOODS = 0;// 货物
	private static final byte TYPE_EQUIP = 1;// 装备

	private ShoppingAddin shoppingAddin;

	public void setShoppingAddin(ShoppingAddin shoppingAddin) {
		this.shoppingAddin = shoppingAddin;
		Form form = UIAddin.getInstance().createDialog(
				(int) shoppingAddin.getUiId() + ".u");
		form.showDialog();

		this.setUIForm(form);
	}

	/**
	 * 
	 * @param goodsView
	 *            显示货物的视图
	 * @param equipView
	 *            显示装备的视图
	 * @param backImageW
	 *            列表项背景图片宽
	 * @param backImageH
	 *            列表项背景图片高
	 */
	public void setShoppingForm(ListView goodsView, ListView equipView,
			int backImageW, int backImageH) {
		// The trader id indexes the trader table directly.
		Trader trader = (Trader) gamedataAddin.getTraders()[this.shoppingAddin
				.getTraderId()];
		this
				.showUI(TYPE_GOODS, trader.getGoodsIDs(), goodsView, backImageW,
						backImageH);
		this.showUI(TYPE_EQUIP, trader.getEquipIDs(), equipView, backImageW,
				backImageH);
	}

	@Override
	public void logic() {
		// Other actors are not updated here, unlike in UIFormState.
		scene.actorsInScriptPlayAnimation();
		scene.updateDrawItemInfo();
	}

	/**
	 * 
	 * @param type
	 *            标识作为渲染信息的数据类型
	 * @param ids
	 *            商人对象拥有的货物或者装备ID
	 * @param listView
	 *            显示渲染信息的视图
	 * @param w
	 *            列表项背景图片宽
	 * @param h
	 *            列表项背景图片高
	 */
	private void showUI(byte type, short[] ids, ListView listView, int w, int h) {
		// A missing view is skipped, so a form may show only one list.
		if (listView == null)
			return;

		List<Control> childs = listView.getControls();
		// The view must hold at least ids.length child items; item i shows ids[i].
		for (int i = 0; i < ids.length; i++) {// 渲染信息中货物总数与子控件数量一致
			ListItem item = (ListItem) childs.get(i);
			short id = ids[i];

			Item rander = null;
			switch (type) {
			case TYPE_GOODS:
				rander = (Item) gamedataAddin.getGoodsDatas()[id];
				break;
			case TYPE_EQUIP:
				rander = (Item) gamedataAddin.getEquipments()[id];
				break;
			}

			item.setTag(rander);// 将渲染信息内部隐藏
			// The item painter is added before the price icon, both sized w by h.
			item.addUIPainter(rander, w, h);
			item.addUIPainter(priceIcon, w, h);
			// An item named Potion priced 30 shows "Potion" on one line and "30" below it.
			item.setText(rander.getName() + "\n" + rander.getPrice());
		}
	}
}
