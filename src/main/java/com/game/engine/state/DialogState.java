package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SelectiveDialogue;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Button;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Form;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.Label;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListItem;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListView;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.UIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoDialogAddin;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.app.engine.addin.js.InvokeFunction;
import com.game.pathfinding.Calculator;

/**
 * Dialog without answers (state 9). The script registers one form per dialog type
 * (DoDialogAddin.DIALOG_TYPE_*); a DoDialogAddin picks the form by its type and fills it. A click
 * on the exit button or on a click control runs the dialog's functions and hides the form (so that it serves
 * the next dialog); that, or the form's closing, returns the script to "no dialog" and the game to state 1.
 */
public class DialogState extends UIFormState {

	private static final int TYPE_COUNT = 5;

	private final Form[] forms = new Form[TYPE_COUNT];
	private final Label[] textLabels = new Label[TYPE_COUNT];
	private final Label[] nameLabels = new Label[TYPE_COUNT];
	private final ListView[] selectionLists = new ListView[TYPE_COUNT];

	private DoDialogAddin doDialogAddin;
	private Form shownForm;
	private ListView answerList;
	private ItemClickEventHandler answerHandler;

	private final MouseEventHandler clickHandler = new MouseEventHandler() {
		public void onMouse(Object sender, MouseEventArgs e) {
			closeDialog(sender);
		}
	};

	private final FormClosingEventHandler closingHandler = new FormClosingEventHandler() {
		public void onFormClosing(Object sender, FormClosingEventArgs args) {
			if (sender == shownForm) {
				shownForm = null;
				EngineFacade.getInstance().getSceneAddin().getScriptAddin().setDialogState((byte) 0);
				EngineFacade.getInstance().setState(1);
			}
		}
	};

	public void setDialogForm(int stateId, Form dialogForm, Button exitButton, Label textLabel) {
		setDialogForm(stateId, dialogForm, exitButton, textLabel, null, null);
	}

	public void setDialogForm(int stateId, Form dialogForm, Button exitButton, Label textLabel, Label nameLabel) {
		setDialogForm(stateId, dialogForm, exitButton, textLabel, nameLabel, null);
	}

	public void setDialogForm(int stateId, Form dialogForm, Button exitButton, Label textLabel, Label nameLabel,
			ListView selectionList) {
		forms[stateId] = dialogForm;
		textLabels[stateId] = textLabel;
		nameLabels[stateId] = nameLabel;
		selectionLists[stateId] = selectionList;
		dialogForm.addFormClosing(closingHandler);
		if (exitButton != null) {
			exitButton.addMouseUp(clickHandler);
		}
	}

	/** Extra controls whose click closes the dialog, as the exit button does. */
	public void setDialogClickControls(Control... clickControls) {
		for (Control c : clickControls) {
			c.addMouseUp(clickHandler);
		}
	}

	public void setDoDialogAddin(DoDialogAddin doDialogAddin) {
		this.doDialogAddin = doDialogAddin;
	}

	@Override
	public void init() {
		super.init();
		int type = doDialogAddin.getType();
		this.setPauseGame(doDialogAddin.isPause());
		Form form = forms[type];
		textLabels[type].setText(Calculator.replacePlayerName(doDialogAddin.getContent()));
		Label nameLabel = nameLabels[type];
		if (nameLabel != null) {
			nameLabel.setText(EngineFacade.getInstance().getText(doDialogAddin.getNameId()));
			nameLabel.setForeColor(doDialogAddin.getNameColor());
			nameLabel.setFontSize(doDialogAddin.getNameSize());
		}
		ListView list = selectionLists[type];
		if (list != null && doDialogAddin.containSelectiveDialogue()) {
			fillSelection(list);
		}
		if (form != shownForm) {
			shownForm = form;
			if (UIAddin.getInstance().getForms().contains(form)) {
				form.show();
			} else {
				form.showDialog();
			}
		}
	}

	/** Lists the answers of the addin's question; picking one stores its index and closes. */
	private void fillSelection(final ListView list) {
		final SelectiveDialogue question = (SelectiveDialogue) EngineFacade.getInstance().getGameDataAddin()
				.getSelectiveDialogues()[doDialogAddin.getQuestionId()];
		if (answerHandler != null) {
			answerList.removeSelectedIndexChanged(answerHandler);
		}
		list.clear();
		for (int id : question.getOptionsId()) {
			ListItem item = (ListItem) list.getSrcListItem().clone();
			item.setText(Calculator.replacePlayerName(EngineFacade.getInstance().getText(id)));
			list.add(item);
		}
		answerList = list;
		answerHandler = new ItemClickEventHandler() {
			public void onItemClick(Object sender, ItemClickEventArgs args) {
				list.removeSelectedIndexChanged(this);
				question.setSelectedIndex(list.getSelectedIndex());
				closeDialog(sender);
			}
		};
		list.addSelectedIndexChanged(answerHandler);
	}

	private void closeDialog(Object sender) {
		Form form = shownForm;
		if (form == null) {
			return;
		}
		InvokeFunction[] functions = doDialogAddin.getInvokeFunctions();
		if (functions != null) {
			for (InvokeFunction f : functions) {
				f.invoke(sender);
			}
		}
		// hidden, not closed: the form registered once shows again for the next dialog
		form.hide();
		closingHandler.onFormClosing(form, null);
	}

	@Override
	public void dispose() {
		super.dispose();
		doDialogAddin = null;
		shownForm = null;
	}
}
