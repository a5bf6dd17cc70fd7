/*
 * Shows a question with selectable answers for a script dialogue. setDoSelectiveDialogueAddin
 * picks the SelectiveDialogue by question id, opens and shows the form, and registers the
 * state-switching close handler. setSelectiveDialogueForm needs that dialogue already set, and it
 * fills the label and the list. Choosing an answer records its index on the dialogue and closes
 * the form.
 */
package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SelectiveDialogue;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Label;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListItem;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListView;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoSelectiveDialogueAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventHandler;

public class InteractiveDialogueState extends UIFormState {

	private DoSelectiveDialogueAddin doSelectiveDialogueAddin;

	public void setDoSelectiveDialogueAddin(
			DoSelectiveDialogueAddin doSelectiveDialogueAddin) {
		this.doSelectiveDialogueAddin = doSelectiveDialogueAddin;

		// The addin decides whether the scene keeps running behind the dialogue.
		this.setPauseGame(doSelectiveDialogueAddin.isPause());
		this.selectiveDialogue = (SelectiveDialogue) EngineFacade.getInstance().getGameDataAddin()
				.getSelectiveDialogues()[this.doSelectiveDialogueAddin.getQuestionId()];
		// The UI id is cast to int and suffixed with ".u" to name the dialog to create.
		Form form = UIAddin.getInstance().createDialog(
				(int) this.doSelectiveDialogueAddin.getUiId() + ".u");

		form.showDialog();

		this.setUIForm(form);
	}

	private SelectiveDialogue selectiveDialogue;
	private Label questionLabel;
	private ListView listView;

	public void setSelectiveDialogueForm(Form form, Label questionLabel,
			ListView listView) {
		this.questionLabel = questionLabel;
		this.listView = listView;

		// Drops the control references once the form closes, so the state keeps no closed
		// controls.
		form.addFormClosing(new FormClosingEventHandler() {
			public void onFormClosing(Object sender, FormClosingEventArgs args) {
				InteractiveDialogueState.this.questionLabel = null;
				InteractiveDialogueState.this.listView = null;
			}
		});

		listView.addSelectedIndexChanged(new ItemClickEventHandler() {
			public void onItemClick(Object sender, ItemClickEventArgs args) {
				// The index is stored before the form is closed.
				selectiveDialogue.setSelectedIndex(listView.getSelectedIndex());
				form.close();
			}
		});

		// The player's name is substituted into the question text.
		String question = Calculator.replacePlayerName(selectiveDialogue
				.getQuestion());
		questionLabel.setText(question);

		int[] optionsId = selectiveDialogue.getOptionsId();
		for (int i = 0; i < optionsId.length; i++) {// 初始化列表项
			// Each option clones the template item in optionsId order, so list index i corresponds
			// to optionsId[i].
			ListItem listItem = (ListItem) this.listView.getSrcListItem()
					.clone();
			listItem.setText(Calculator.replacePlayerName(EngineFacade.getInstance()
					.getText(optionsId[i])));
			this.listView.add(listItem);
		}
	}

}
