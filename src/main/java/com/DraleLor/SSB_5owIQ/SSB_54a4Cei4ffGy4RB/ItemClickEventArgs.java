package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListItem;

/**
 * A click on a list item: the item itself and the control inside it that took the click, which is
 * the item or one of its descendants.
 */
public class ItemClickEventArgs extends EventArgs {

    private ListItem listItem;
    private Control clickedControl;

    public ListItem getListItem() {
        return listItem;
    }

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }

    public Control getClickedControl() {
        return clickedControl;
    }

    public void setClickedControl(Control clickedControl) {
        this.clickedControl = clickedControl;
    }
}
