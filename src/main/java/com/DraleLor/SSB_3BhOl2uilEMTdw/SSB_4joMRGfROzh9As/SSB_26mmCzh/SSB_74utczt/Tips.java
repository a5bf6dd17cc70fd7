/*
 * Shows short screen tips that rise one after another, with at most three visible at once. show
 * takes a Message from a reuse pool, fills it and queues it in cache. paint, called once per
 * frame, moves queued tips into the visible list when the newest visible tip has risen far enough,
 * then draws every visible tip and drops those whose time is up. Tips is a lazily created
 * singleton, and dispose releases the pool and clears the instance.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainter;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;

import java.util.ArrayList;

/**
 * 屏幕提示信息文本类
 */
public class Tips implements Disposable2 {

	/** 同时显示的提示信息最大数量 */
	private static final int MESSAGE_MAX_COUNT = 3;

	public static final int FONT_ANCHOR_LEFT = 0;

	public static final int FONT_ANCHOR_MIDDLE = 1;

	public static final int FONT_ANCHOR_RIGHT = 2;

	/**
	 * Tips waiting to appear, oldest first.
	 */
	private ArrayList<Message> cache;

	private ArrayList<Message> messages;

	/**
	 * Every Message ever created; one is reused only when its showing flag is false.
	 */
	private ArrayList<Message> dataSource;

	private static Tips instance;

	private Tips() {
		this.cache = new ArrayList<Message>(MESSAGE_MAX_COUNT);
		this.messages = new ArrayList<Message>(MESSAGE_MAX_COUNT);
		this.dataSource = new ArrayList<Message>(MESSAGE_MAX_COUNT);
	}

	public static Tips getInstance() {
		if (instance == null) {
			instance = new Tips();
		}
		return instance;
	}

	/**
	 * Queued and visible messages have showing set, so only finished ones are reused; the pool
	 * grows when none is free.
	 */
	private Message getMessage() {
		for (Message m : this.dataSource) {
			if (!m.showing) {
				return m;
			}
		}
		final Message message = new Message();
		this.dataSource.add(message);
		return message;
	}

	public void show(String message, byte typeFace, int size, int fontcolor,
			int fontBorderColor, int backLeft, int backTop, int minWidth,
			UIPainter painter, int actionId) {
		// Centres the box (offsets -1), uses the line height as the box height and places the tip
		// a third of the way down the virtual height; through the argument order, backLeft ends up
		// as the fill colour and backTop as the border colour.
		final IFont font = DeviceFont.getFont(typeFace);
		show(message, typeFace, size, fontcolor, fontBorderColor, backLeft,
				backTop, minWidth, -1, -1,
				(EngineFacade.getInstance().getVirtualHeight() - font.getLineHeight())
						/ 3, Tips.FONT_ANCHOR_MIDDLE, painter, actionId);
	}
	
	public void show(String str , byte typeFace , int size , int fontcolor , int fontBorderColor , int backTop , int backLeft ,
			int minWidth , int backHeight , int backLeftOffsetPosX , int backTopOffsetPosY , int anchor , UIPainter painter , int actionId) {
		Message message = this.getMessage();
		message.setMessage(str, DeviceFont.getFont(typeFace), size,
				fontcolor, fontBorderColor, backTop, backLeft, minWidth, backHeight
						, backLeftOffsetPosX , backTopOffsetPosY, anchor, painter, actionId);
		this.cache.add(message);
	}

	private void addCacheMessage() {
		// Needs a non-empty cache. When three tips are visible, the oldest is flagged as finished,
		// and paint removes it after this frame's draw.
		if (this.messages.size() == MESSAGE_MAX_COUNT) {
			this.messages.get(0).showing = false;
		}
		this.messages.add(this.cache.get(0));
		this.cache.remove(0);
	}

	public void paint(IGraphics g) {
		if (this.cache.size() > 0) {
			if (this.messages.size() > 0) {
				Message lastMessage;
				for (Message message : this.messages) {
					// Visible tips scroll up 3 pixels per frame, but only while something is
					// queued.
					message.y -= 3;
				}
				lastMessage = this.messages.get(this.messages.size() - 1);
				// The next tip enters once the newest has risen by its box height, or by line
				// height + 5 when backHeight is negative; with line height 20 that is 25 pixels,
				// reached on the ninth frame.
				if (lastMessage.startY - lastMessage.y >= (lastMessage.backHeight < 0 ? lastMessage.height + 5 : lastMessage.backHeight)) {
					addCacheMessage();
				}
			} else {
				addCacheMessage();
			}
		}
		// 绘制所有消息提示信息
		if (this.messages.size() > 0) {
			for (Message message : this.messages) {
				message.paint(g);
			}
			// Removes finished tips from the end backwards so indexes stay valid; the removed tips
			// stay in dataSource for reuse.
			for (int i = this.messages.size() - 1; i > -1; i--) {
				if (!this.messages.get(i).showing) {
					this.messages.remove(i);
				}
			}
		}
	}

	public void clear() {
		this.cache.clear();
		this.messages.clear();
	}

	@Override
	public void dispose() {
		this.cache.clear();
		this.cache = null;
		this.messages.clear();
		this.messages = null;
		for (Message message : this.dataSource) {
			message.dispose();
		}
		this.dataSource.clear();
		this.dataSource = null;
		instance = null;
	}

	public class Message implements Disposable2 {

		private IFont font;

		private UIPainter uiPainter;

		private int x, y, height, fontHeight, fontSize, fontColor, fontBorderColor, width, startY, time, backColor, borderColor,
		backLeft, backHeight, uiPainterLeft;

		private String str;

		private UIPainterPlayer uiPainterPlayer;

		private boolean showing;

		private GameEngine gameEngine;

		public Message() {
			this.gameEngine = EngineFacade.getInstance();
		}

		public void setMessage(String message, IFont font, int fontSize, int fontColor, int fontBorderColor, int backLeft, int backTop,
				int minWidth, int backHeight, int backLeftOffsetPosX , int backTopOffsetPosY, int anchor, UIPainter uiPainter,
				int actionId) {
			this.str = message;
			this.font = font;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
			// The parameters named backLeft and backTop carry the box's fill and border colours.
			this.backColor = backLeft;
			this.borderColor = backTop;
			this.fontBorderColor = fontBorderColor;
			font.setSize(fontSize);
			int offsetX = font.stringWidth(str);
			this.width = offsetX >= minWidth ? offsetX : minWidth;
			this.height = font.getLineHeight();
			this.fontHeight = font.getHeight();
			// A negative horizontal offset centres the box: virtual width 480 and box width 100
			// give 190, and the painter animation is anchored at the screen centre, 240.
			this.backLeft = backLeftOffsetPosX < 0 ? (this.gameEngine
					.getVirtualWidth() - width) >> 1 : backLeftOffsetPosX;
			this.backHeight = backHeight;
			this.uiPainterLeft = backLeftOffsetPosX < 0 ? this.gameEngine
					.getVirtualWidth() >> 1 : backLeftOffsetPosX;
			this.uiPainter = uiPainter;
			// A reused message drops its previous player before a new one is made for the given
			// action.
			if (this.uiPainterPlayer != null) {
				this.uiPainterPlayer.dispose();
				this.uiPainterPlayer = null;
			}
			if (uiPainter != null) {
				final AnimationProject project = uiPainter
						.getAnimationProject();
				if (project != null) {
					this.uiPainterPlayer = new UIPainterPlayer(project);
					this.uiPainterPlayer.setActionId((short) actionId);
				}
			}
			// Places the text inside the box: with box width 100 and text width 60, middle adds 20
			// and right adds 40; an unknown anchor keeps the previous x.
			switch (anchor) {
			case FONT_ANCHOR_LEFT:
				this.x = this.backLeft;
				break;
			case FONT_ANCHOR_MIDDLE:
				this.x = this.backLeft + (((this.width - offsetX) >> 1));
				break;
			case FONT_ANCHOR_RIGHT:
				this.x = this.backLeft + (this.width - offsetX);
				break;
			}
			this.startY = this.y = backTopOffsetPosY;
			this.time = 0;
			this.showing = true;
		}

		public void paint(IGraphics g) {
			this.font.setSize(this.fontSize);
			// The box top lies above the text's y by half the gap between line height and font
			// height.
			int offsetY = this.y - ((this.height - this.fontHeight) >> 1);
			boolean painterDisposed;
			// With both a painter and a player, the animation replaces the coloured box; if the
			// painter is disposed, neither the animation nor the text is drawn.
			if (this.uiPainter != null && this.uiPainterPlayer != null) {
				painterDisposed = this.uiPainter.isDisposed();
				if (!painterDisposed) {
					this.uiPainter.drawOnUI(g, this.uiPainterPlayer,
							this.uiPainterLeft, offsetY + (this.height >> 1),
							1.0f, 1.0f);
				}
			} else {
				g.setColor(this.backColor);
				g.fillRect(this.backLeft, offsetY, this.width, this.height);
				g.setColor(this.borderColor);
				g.drawRect(this.backLeft, offsetY, this.width, this.height);
				painterDisposed = false;
			}
			if (!painterDisposed) {
				g.setFont(this.font);
				g.drawDoubleColorString(this.str, this.x, this.y,
						20, this.fontBorderColor,
						this.fontColor);
			}
			// A tip ends after fps * 2 paints, for example 60 paints at 30 fps.
			if (++time >= (this.gameEngine.getApplication().getFps() << 1)) {
				this.showing = false;
			}
		}

		@Override
		public void dispose() {
			this.time = 0;
			this.str = null;
			this.showing = false;
			this.uiPainter = null;
			if (this.uiPainterPlayer != null) {
				this.uiPainterPlayer.dispose();
				this.uiPainterPlayer = null;
			}
		}
	}
}
