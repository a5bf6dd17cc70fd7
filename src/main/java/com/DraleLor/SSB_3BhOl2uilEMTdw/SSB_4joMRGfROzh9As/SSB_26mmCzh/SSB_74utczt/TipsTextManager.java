/*
 * Pools TipsText objects: add reuses one from the free list, unUseds, or creates a new one, and
 * puts it in the active list, useds. paint draws the active texts and returns those no longer
 * enabled to the free list. reset returns every active text at once, and dispose disposes both
 * lists.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字提示管理类
 */
public class TipsTextManager implements Disposable2 {

	private List<TipsText> unUseds , useds;

	public TipsTextManager() {

	}

	/**
	 * 添加一条文字提示信息
	 */
	public void add(int x , int y , String message , long maxTime , long singleTime , byte font , byte backgroundImageType , short backgroundWidth , short backgroundHeight , short backgroundOffsetX , short backgroundOffsetY) {
		if(message == null) {
			return;
		}
		// Both lists are created here on first use, so before the first add they are null and
		// paint and reset do nothing.
		if(this.useds == null) {
			this.useds = new ArrayList<TipsText>();
		}
		if(unUseds == null) {
			unUseds = new ArrayList<TipsText>();
		}
		TipsText text;
		if(this.unUseds.size() > 0) {
			text = this.unUseds.get(0);
			text.reset(x , y , message , maxTime , singleTime , font , backgroundImageType , backgroundWidth , backgroundHeight , backgroundOffsetX , backgroundOffsetY);
			this.unUseds.remove(0);
			this.useds.add(text);
		}else {
			this.useds.add(new TipsText(x , y , message , maxTime , singleTime , font , backgroundImageType , backgroundWidth , backgroundHeight , backgroundOffsetX , backgroundOffsetY));
		}
	}

	public void reset() {
		if(unUseds != null && useds != null) {
			for(TipsText t : useds) {
				unUseds.add(t);
			}
			useds.clear();
		}
	}
	
	public void paint(IGraphics g , int renderOffsetX , int renderOffsetY) {
		if (this.useds != null) {
			// Walks backwards so removing the current entry keeps earlier indexes valid; unUseds
			// exists whenever useds does, because add creates both.
			for (int i = this.useds.size() - 1; i > -1; i--) {
				TipsText text = this.useds.get(i);
				text.paint(g , renderOffsetX , renderOffsetY);
				if (!text.enable()) {
					this.useds.remove(i);
					this.unUseds.add(text);
				}
			}
		}
	}
	
	@Override
	public void dispose() {
		if(useds != null) {
			for(TipsText t : useds) {
				t.dispose();
			}
			useds.clear();
			useds = null;
		}
		if(unUseds != null) {
			for(TipsText t : unUseds) {
				t.dispose();
			}
			unUseds.clear();
			unUseds = null;
		}
	}
}
