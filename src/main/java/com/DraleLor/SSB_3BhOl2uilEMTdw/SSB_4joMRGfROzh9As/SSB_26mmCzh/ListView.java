/*
 * A scrollable list control that lays out ListItem children in a grid or a single line, lets the
 * user drag them, and raises a selected-index-changed event when an item is clicked. Mouse
 * handlers are attached to the view and to every item and its descendants. A drag sets flingSpeed,
 * and each paint runs logic(), which shifts every child by that speed, slows it by slowdownSpeed
 * and eases overscroll back toward the edge. The down and up handlers share noMoved, mouseMove and
 * flingSpeed to tell a click from a drag. In fixed-move mode a drag moves the list by one item
 * step and then fires a named handler instead of coasting. readBase and readChildren load settings
 * and a template item from a stream, and the template's position sets the margins used for layout
 * and edge limits.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ItemClickEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.PaintEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;
import java.util.List;

/**
 * List view
 * 
 */
public class ListView extends ListControl {
	/**
	 * In vertical mode true stacks one item per row under the previous one; in horizontal mode
	 * false chains items along x and true wraps them into columns.
	 */
	private boolean singleRow = false;
	private boolean verticalScroll;
	private boolean horizontalScroll;
	/**
	 * When true and singleRow is false, readChildren fills one page with clones of the template
	 * item.
	 */
	private boolean fillParent = true;
	/**
	 * The initial margins are taken from the template item's position in readChildren; logic()
	 * uses them as the edge limits and fixedMove uses them as the step gap, while the itemMargin
	 * values can later be changed by setItemMarginValue.
	 */
	private int initialItemMarginLeft = 0;
	private int initialItemMarginTop = 0;
	private int itemMarginLeft = 0;
	private int itemMarginTop = 0;
	/**
	 * Set on item mouse-down and cleared once a move passes sensitivity; mouse-up reports a click
	 * only while it is still true.
	 */
	private boolean noMoved = false;
	/**
	 * True after a move of at least sensitivity pixels, so the following release is treated as the
	 * end of a drag.
	 */
	private boolean mouseMove;
	/**
	 * Pixels added to every child's position on each paint; a positive value moves items down or
	 * right, and zero means the list is still.
	 */
	private float flingSpeed;
	private float slowdownSpeed = 0.5f; //滑动的减速比例
	private boolean isRebounding;//是否处于回弹状态
	private boolean isFixedMoving = false;//是否按照固定方式移动中
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedIndex;
	private ItemClickEventArgs itemClickEventArgs;
	private ListItem srcListItem;//列表项复制源
	private ListScrollBar srcListScrollBar;//列表滚动条复制源
	private int sensitivity = 3;//触屏机灵度，平移x或y大于多少时触屏有效，值越小响应越敏感，需要>=0
	private boolean clickUnenabledItem = true;//是否可以点击不可用项

	//移动固定的速度，为0时没启用此功能，否则不是按照原来的速度去减速
	private float fixedMouseMoveSpeed;
	//鼠标移动并松开后，固定移动到下一项或上一项的事件名称（当fixedMouseMoveSpeed > 0时此属性才有用）
	private String fixedMouseMoveOverEvent;
	//固定移动到下一项或上一项的事件句柄
	private FixedMoveOverEventHandler fixedMoveOverEventHandler;
	//固定移动到下一项或上一项的事件参数
	private FixedMoveOverEventArgs fixedMoveOverEventArgs;
	//Item down
	private MouseEventHandler listItemMouseDownEventHandler = new MouseEventHandler() {
		@Override
		public void onMouse(Object sender, MouseEventArgs e) {
			// Arms a click for the matching release; any qualifying drag in between clears this
			// flag again.
			noMoved = true;
		}
	};
	//Item Up
	private MouseEventHandler listItemMouseUpEventHandler = new MouseEventHandler() {
		@Override
		public void onMouse(Object sender, MouseEventArgs e) {
			// Cleared on every release, so a release that does not become a click leaves no
			// selection.
			selectedIndex = -1;
			if(flingSpeed != 0){//鼠标滑动中不触发此事件
				mouseMove = false;
				return;
			}

			Control obj = (Control)sender;
			// The sender may be any control nested inside an item, so this climbs parents until it
			// reaches the ListItem.
			ListItem listItem = getListItemParent(obj);
			if(clickUnenabledItem == false && listItem.isEnabled() == false){//项不可用不执行点击
				return;
			}
			if(mouseMove){//需要在ListView解决滑动问题，因一直返回true，所以obj必须为ListItem的子对像(或ListItem本身)
				mouseMove = false;
				return;//滑动中
			}
			if(!noMoved){//没有先DOWN项不触发Item事件
				return;
			}
			// The event position is relative to the sender; when the item uses its client
			// rectangle and the sender is a descendant, the sender's offset inside the item is
			// added. For example, a child at (10,5) inside the item clicked at (3,4) gives (13,9).
			Rectangle listItemReponseRect = listItem.getReponseRectangle();
			int itemX = e.getX();
			int itemY = e.getY();
			if(listItem.responseClientRectangle() && listItem != obj){
				itemX += obj.getLeftToParent(listItem);
				itemY += obj.getTopToParent(listItem);
			}
			if(listItemReponseRect.contains(itemX, itemY) == false){
				return;//不在响应区域内，不触发Item事件
			}
			// The position among the children becomes the index, and the shared itemClickEventArgs
			// instance is refilled for every click.
			selectedIndex = getControls().indexOf(listItem);
			itemClickEventArgs.setListItem(listItem);
			itemClickEventArgs.setClickedControl(obj);
			onSelectedIndexChanged(itemClickEventArgs);
		}
	};

	//控件移动（Down后Move移动）
	private MouseEventHandler mouseFlingEventHandler  = new MouseEventHandler() {
		@Override
		public void onMouse(Object sender, MouseEventArgs e) {
			// Reset on every move, so it stays true only if this particular move passes the
			// sensitivity check.
			mouseMove = false;
			if(fixedMouseMoveSpeed == 0){
				//sender不一定是listItem或其子控件，如果sender不是listItem或其子控件，让其它控件的Move也能解决滑动（否则因上级Panel拦击不会反应到ListView）
				//如果sender是ListItem或其子控件，在mouseup中判断是否滑动后不触发up事件
				//当点击触屏小幅在x或y偏移后，松开不应该触发ListView的滑动事件
				isRebounding = false;
				// Only the delta on the scroll axis counts, and the latest delta replaces the
				// speed. With sensitivity 3, a deltaY of 2 is ignored and a deltaY of -7 sets
				// flingSpeed to -7, which moves the items up.
				if(verticalScroll){
					if(Math.abs(e.getDeltaY()) >= sensitivity){
						flingSpeed = e.getDeltaY();
						mouseMove = true;
						noMoved = false;
					}
				}else if(Math.abs(e.getDeltaX()) >= sensitivity){
					flingSpeed = e.getDeltaX();
					mouseMove = true;
					noMoved = false;
				}
			}else{//如果指定移动速度，需要按照固定的方式移动
				// Fixed mode keeps only the sign of the drag; the magnitude is always
				// fixedMouseMoveSpeed, and fixedMove ignores the call while a move is already
				// running.
				float newSpeed = 0;
				if(verticalScroll){
					if(Math.abs(e.getDeltaY()) >= sensitivity){
						newSpeed = e.getDeltaY() > 0 ? fixedMouseMoveSpeed : -fixedMouseMoveSpeed;
						mouseMove = true;
						noMoved = false;
					}
				}else{
					if(Math.abs(e.getDeltaX()) >= sensitivity){
						newSpeed =  e.getDeltaX() > 0 ? fixedMouseMoveSpeed : -fixedMouseMoveSpeed;
						mouseMove = true;
						noMoved = false;
					}
				}
				if(newSpeed != 0){
					fixedMove(newSpeed, fixedMouseMoveOverEvent);
				}
			}
		}
	};

	/**
	* 构造器.
	*/
	public ListView() {
		// Sets vertical scrolling, no selection and the view's own move handler.
		initialize();
	}

	/**
	* 构造器.
	*/
	public ListView(int left, int top, int width, int height) {
		super(left, top, width, height);
		initialize();
	}
	/**
	 * 设置触屏灵敏度
	 * 
	 * @param sensitivity 触屏灵敏度，平移x或y大于多少触屏有效，值越小响应越敏感
	 */
	public void setSensitivity(int sensitivity) {
		// The absolute value is stored, so a negative argument acts like its positive.
		this.sensitivity = Math.abs(sensitivity);
	}
	
	/**
	 * 设置松开鼠标后的移动速度
	 * 
	 * @param moveSpeed - 移动速度，正数或负数
	 * @param overEvent - 移动固定到下一项或上一项后的事件名（事件参数：FixedMoveOverEventArgs）
	 */
	public void setFixedMouseMove(float moveSpeed, String overEvent) {
		// A speed of 0 turns fixed-move mode off in the fling handler.
		this.fixedMouseMoveSpeed = moveSpeed;
		this.fixedMouseMoveOverEvent = overEvent;
	}
	
	/**
	 * 设置是否可点击不可用的项
	 * 
	 * @param clickUnenabledItem 是否可点击不可点击的项
	 */
	public void setCanClickUnenabledItem(boolean clickUnenabledItem) {
		this.clickUnenabledItem = clickUnenabledItem;
	}
	
	/**
	 * 固定移动到下一项或上一项.
	 * 
	 * @param moveSpeed - 移动速度，正数或负数
	 * @param overEvent - 移动固定到下一项或上一项后的事件名（事件参数：FixedMoveOverEventArgs，this.flingSpeed在回调后没用马上为0，需要做过移动项判断）
	 */
	public void fixedMove(float moveSpeed, String overEvent) {
		// Starts only from rest: calls made while the list is flinging or already fixed-moving do
		// nothing.
		if(this.flingSpeed == 0 && moveSpeed != 0 && isFixedMoving == false){//需要判其它状态并且移动数为0时终止
			this.isRebounding = false;
			this.isFixedMoving = true;
			this.flingSpeed = moveSpeed;
			if(overEvent != null){
				// The handler is looked up by name each time a move starts, so the event name may
				// differ between calls.
				fixedMoveOverEventHandler = createFixedMoveOverEventHandler(overEvent);
			}else{
				fixedMoveOverEventHandler = null;
			}
			
			if(fixedMoveOverEventArgs == null){
				fixedMoveOverEventArgs = new FixedMoveOverEventArgs();
			}
			
			boolean isNeedMove = true;//移动项是否大于两项，否则不移动（可选模式时会出现不移动）
			int listItemCount = getControls().size();
			ListItem listItem;
			// A negative speed moves items up or left, toward the last item. If the last item
			// already sits where the template sits, there is nothing further to reveal, so no move
			// happens. The direction values are 0 and 1 for positive and negative vertical moves
			// and 2 and 3 for positive and negative horizontal moves.
			if(moveSpeed < 0){//向下移动
				listItem = (ListItem)getControl(listItemCount - 1);//如果是最下项
				if(horizontalScroll){//如果是水平移动
					if(listItem.getLeft() != srcListItem.getLeft()){//大于一更多项时才需要移动
						fixedMoveOverEventArgs.setDirection((byte) 3);
					}else{
						isNeedMove = false;
					}
				}else if(verticalScroll){
					if(listItem.getTop() != srcListItem.getTop()){
						fixedMoveOverEventArgs.setDirection((byte) 1);
					}else{
						isNeedMove = false;
					}
				}
			}else if(moveSpeed > 0){//向上移动
				listItem = (ListItem)getControl(0);//如果是最上项
				if(horizontalScroll){//如果是水平移动
					if(listItem.getLeft() != srcListItem.getLeft()){//大于一更多项时才需要移动
						fixedMoveOverEventArgs.setDirection((byte) 2);
					}else{
						isNeedMove = false;
					}
				}else if(verticalScroll){
					if(listItem.getTop() != srcListItem.getTop()){
						fixedMoveOverEventArgs.setDirection((byte) 0);
					}else{
						isNeedMove = false;
					}
				}
			}
			
			// Undoes the state set at the start, so a refused move leaves the list idle.
			if(!isNeedMove){//不需要移动则
				this.flingSpeed = 0;
				this.isRebounding = false;
				this.isFixedMoving = false;
				return;
			}
			
			//计算1次移动后，前一项应该移动到的位置，给FixedMoving用
			//注意有一些项的宽度不一样，多余的会被挤开，如3行大小的项在第一行是99%，第2行就没办法而挤到第3行，当上移到第2行时就要从3行开始计会Y
			for(int i = 0; i < listItemCount; i++){
				listItem = (ListItem)getControl(i);
				if(horizontalScroll){
					listItem.targetX = listItem.getLeft() + (moveSpeed > 0 ? (listItem.getWidth() + initialItemMarginLeft) : (-listItem.getWidth() - initialItemMarginLeft));
				}else if(verticalScroll){
					listItem.targetY = listItem.getTop() + (moveSpeed > 0 ? (listItem.getHeight() + initialItemMarginTop) : (-listItem.getHeight() - initialItemMarginTop));
				}
			}
		}
	}
	
	/**
	 * 判断当前是否停止滑动
	 * 
	 * @returns 当前是否已经停止滑动
	 */
	public boolean scrollStop() {
		// True exactly when flingSpeed is zero.
		return flingSpeed == 0 ? true : false;
	}
	
	private void initialize() {
		selectedIndex = -1;
		verticalScroll = true;
		horizontalScroll = false;
		itemClickEventArgs = new ItemClickEventArgs();
		
		//事件
		//视图移动
		addMouseMove(mouseFlingEventHandler);
	}
	/**
	 * Get list item parent
	 * 
	 * @param control
	 * @return
	 */
	private ListItem getListItemParent(Control control) {
		// Returns null when no ancestor is a ListItem.
		if(control == null){
			return null;
		}
		if(control instanceof ListItem){
			return (ListItem)control;
		}else{
			return getListItemParent(control.getParent());
		}
	}
	
	/**
	 * 移除Fling滑动事件
	 */
	public void removeMoveEvent() {
		//移除视图移动
		removeMouseMove(mouseFlingEventHandler);

		// Walks only the direct children of the view.
		List<Control> controls = getControls();
		for(Control control : controls){
			control.removeMouseMove(mouseFlingEventHandler);//移除子项的移动事件
		}
	}
	
	/**
	 * Runs once per paint. dyOver is how far the first item's top lies below the top margin.
	 * dyOver2 is how far the last item's bottom lies past the lower limit; a negative value means
	 * the end has scrolled above it. The x variants do the same for horizontal scrolling.
	 */
	private void logic(){
		if(flingSpeed != 0){
			List<Control> controls = getControls();
			int controlCount = controls.size();
			// With no children there is nothing to move, so the fling stops.
			if(controlCount == 0){
				this.flingSpeed = 0;
				this.isRebounding = false;
				return;
			}
			if(verticalScroll){
				Control lastControl = (Control)controls.get(controlCount-1);
				int dyOver = controls.get(0).getTop() - initialItemMarginTop;//第一个项上边比上边距多出的
				int dyOver2 = (lastControl.getTop() + lastControl.getHeight()) - (getHeight() - initialItemMarginTop);//最后一个项的下边比下边距多出的
				// Both ends are inside the limits only when the content fits or sits aligned, so
				// the motion ends here and any fixed-move handler is called.
				if(dyOver >= 0 && dyOver2 <= 0){//项的高度小于显示高度且上面不Fling或Fling过了控件位置
					flingSpeed = 0;//控制Fling停止
					isRebounding = false;
					if(isFixedMoving){//当前是在固定移动
						if(fixedMoveOverEventHandler != null){
							fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
							isFixedMoving = false;//这里不是重要的，因为前面一般会设置下一个状态后下一次调用再设置
						}
					}
				}else{//在Fling中
					if(flingSpeed > 0){
						if(dyOver > 0){//如果已经超出Move终点后回弹回去
							// Unary minus binds before the shift. For dyOver 10 the steps are -3,
							// -2, -2, -1, -1, -1, which moves the first item back by 10 over six
							// frames until dyOver is 0 and the stop branch runs.
							dyOver = -dyOver >> 2;//回弹（除以4是为了慢慢回锁，否则手指弹动到最透最快回弹）
							if(dyOver == 0){
								dyOver = -1;
							}
							isRebounding = true;
						}else if(dyOver == 0){//已到终点，清零且设置移动失败
							flingSpeed = 0;//控制Fling停止
							isRebounding = false;
							if(isFixedMoving){//当前是在固定移动
								if(fixedMoveOverEventHandler != null){
									fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
									isFixedMoving = false;//这里不是重要的，因为前面一般会设置下一个状态后下一次调用再设置
								}
							}
							return;
						}else{
							// Within bounds the step is flingSpeed truncated toward zero, so 7.5
							// moves 7 pixels and 0.5 moves none while the speed still decays.
							dyOver = (int)flingSpeed;
						}
						updateListItemLocationY(controls, dyOver);
					}else if(flingSpeed < 0){
						if(dyOver2 < 0){
							//如果已经超出Move终点后回弹回去
							//回弹除以4，是为了慢慢回锁，否则手指弹动到最透最快回弹
							dyOver2 = -dyOver2 >> 2;
							if(dyOver2 == 0){
								// The shift floors small overshoots to 0, so a minimum step of 1
								// keeps the rebound advancing.
								dyOver2 = 1;
							}
							isRebounding = true;
						}else if(dyOver2 == 0){
							flingSpeed = 0;//控制Fling停止
							isRebounding = false;
							if(isFixedMoving){//当前是在固定移动
								if(fixedMoveOverEventHandler != null){
									fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
									isFixedMoving = false;//这里不是重要的，因为前面一般会设置下一个状态后下一次调用再设置
								}
							}
							return;
						}else{
							dyOver2 = (int)flingSpeed;
						}
						updateListItemLocationY(controls, dyOver2);
					}
				}
			}else if(horizontalScroll){
				Control lastControl = (Control)controls.get(controlCount-1);
				int dxOver = controls.get(0).getLeft() - initialItemMarginLeft;//第一个项左边比左边距多出的
				int dxOver2 = (lastControl.getLeft() + lastControl.getWidth()) - (getWidth() - initialItemMarginLeft);//最后一个项的右边比右边距多出的
				if(dxOver >= 0 && dxOver2 <= 0){//项的宽度小于显示宽度且左边不Fling或Fling过了控件位置
					flingSpeed = 0;//控制Fling停止
					isRebounding = false;
					if(isFixedMoving){//当前是在固定移动
						if(fixedMoveOverEventHandler != null){
							fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
							isFixedMoving = false;//这里不是重要的，因为前面一般会设置下一个状态后下一次调用再设置
						}
					}
				}else{//在Fling中
					if(flingSpeed > 0){
						if(dxOver > 0){//如果已经超出Move终点后回弹回去
							dxOver = -dxOver >> 2;//回弹（除以4是为了慢慢回锁，否则手指弹动到最透最快回弹）
							if(dxOver == 0){
								dxOver = -1;
							}
							isRebounding = true;
						}else if(dxOver == 0){//已到终点，清零且设置移动失败
							flingSpeed = 0;//控制Fling停止
							isRebounding = false;
							if(isFixedMoving){//当前是在固定移动
								if(fixedMoveOverEventHandler != null){
									fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
									isFixedMoving = false;//这里不是重要的，因为前面一般会设置下一个状态后下一次调用再设置
								}
							}
							return;
						}else{
							dxOver = (int)flingSpeed;
						}
						updateListItemLocationX(controls, dxOver);
					}else if(flingSpeed < 0){
						if(dxOver2 < 0){
							//如果已经超出Move终点后回弹回去
							//回弹除以4，是为了慢慢回锁，否则手指弹动到最透最快回弹
							dxOver2 = -dxOver2 >> 2;
							if(dxOver2 == 0){
								dxOver2 = 1;
							}
							isRebounding = true;
						}else if(dxOver2 == 0){
							flingSpeed = 0;//控制Fling停止
							isRebounding = false;
							if(isFixedMoving){//当前是在固定移动
								if(fixedMoveOverEventHandler != null){
									fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
									isFixedMoving = false;//这里不是重要的，因为前面一般会设置下一个状态后下一次调用再设置
								}
							}
							return;
						}else{
							dxOver2 = (int)flingSpeed;
						}
						updateListItemLocationX(controls, dxOver2);
					}
				}
			}
			
			//回弹中不自动减速
			if(!isRebounding){
				//flingSpeed向0递减（符号容易搞混，正数用- slowdownSpeed，负数用 + slowdownSpeed）
				if(flingSpeed > 0){
					flingSpeed = flingSpeed - slowdownSpeed;
				}else if(flingSpeed < 0){
					flingSpeed = flingSpeed + slowdownSpeed;
				}
			}
		}else if(isFixedMoving){
			if(verticalScroll){
				for(int i = 0; i < getControls().size(); i++){
					ListItem listItem = (ListItem)getControl(i);
					listItem.setTop(listItem.targetY);
				}
				if(fixedMoveOverEventHandler != null){
					fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
				}
			}else if(horizontalScroll){
				for(int i = 0; i < getControls().size(); i++){
					ListItem listItem = (ListItem)getControl(i);
					listItem.setLeft(listItem.targetX);
				}
				if(fixedMoveOverEventHandler != null){
					fixedMoveOverEventHandler.onEvent(this, fixedMoveOverEventArgs);
				}
			}
			isFixedMoving = false;
		}
	}
	
	/**
	 * Update list item location X
	 * 
	 * @param controls list item
	 * @param dxOver move left or right number. 左拨负数，右拨正数
	 */
	private void updateListItemLocationX(List<Control> controls, int dxOver) {
		// Shifts every child by the same amount, which keeps the layout's spacing intact.
		for(int i = 0; i < controls.size(); i++){
			Control control = controls.get(i);
			control.setLeft(control.getLeft() + dxOver);
		}
	}
	
	/**
	 * Update list item location Y
	 * 
	 * @param controls list item
	 * @param dyOver move up or down number. 上拨负数，下拨正数
	 */
	private void updateListItemLocationY(List<Control> controls, int dyOver) {
		for(int i = 0; i < controls.size(); i++){
			Control control = controls.get(i);
			control.setTop(control.getTop() + dyOver);
		}
	}
	
	//实现UI绘制
	@Override
	public void paint(PaintEventArgs e) {
		// Positions are advanced before drawing, so scrolling proceeds only as often as the view
		// is repainted.
		logic();
		super.paint(e);
	}
	//add common
	/**
	 * Add ListView Item
	 * 
	 * @param item - listview item
	 */
	public void add(ListItem item) {
		// Goes through the overridden addControl, so the item gets its handlers and a relayout.
		addControl(item);
	}
	/**
	 * Add ListView Items
	 * 
	 * @param listViewItems - listview items
	 */
	public void addRange(ListItem[] listViewItems) {
		// Each item is initialized and added through the parent class, which skips the per-item
		// relayout; one full relayout runs at the end.
		for(int i = 0; i < listViewItems.length; i++){
			ListItem listItem = listViewItems[i];
			initializeListItem(listItem);
			super.addControl(listItem);
		}
		
		resumeLayout(0, 0);
	}
	
	public void insert(int insertIndex, ListItem listItem) {
		// Goes through the overridden insertControl.
		insertControl(insertIndex, listItem);
	}
	
	/**
	 * Remove list item
	 * 
	 * @param removeIndex - remove index
	 */
	public void removeAt(int removeIndex) {
		removeControl(removeIndex);
	}
	
	/**
	 * Remove list item
	 * 
	 * @param listViewItem - remove listview item
	 */
	public void remove(ListItem listViewItem) {
		removeControl(listViewItem);
	}
	
	/**
	 * Clear list view
	 */
	public void clear() {
		removeAllControls();
	}
	
	public boolean contains(ListItem item) {
		return super.contains(item);
	}
	
	/**
	 * Dispose list view item and list scroll bar
	 */
	@Override
	public void dispose() {
		// The templates are not children of the view, so they are disposed separately here.
		super.dispose();
		if(srcListItem != null){
			srcListItem.dispose();
			srcListItem = null;
		}
		if(srcListScrollBar != null){
			srcListScrollBar.dispose();
			srcListScrollBar = null;
		}
		
		itemClickEventArgs = null;
		fixedMoveOverEventHandler = null;
		mouseFlingEventHandler = null;
		listItemMouseUpEventHandler = null;
		listItemMouseDownEventHandler = null;
	}
	
	/**
	 * Key under which selected-index-changed handlers are stored in the event table.
	 */
	private final static Object EventSelectedIndexChanged = new Object();
	/**
	 * Add event
	 * 
	 * @param eventName - event name
	 */
	public void addSelectedIndexChanged(String eventName){
		// The name resolves to a cached delegate, so adding the same name twice registers the same
		// handler object.
		this.addSelectedIndexChanged(createItemClickEventHandler(eventName));
	}
	
	/**
	 * Remove event
	 * 
	 * @param eventName - event name
	 */
	public void removeSelectedIndexChanged(String eventName){
		// Does nothing when the name has no cached delegate.
		ItemClickEventHandler itemClickEventHandler = this.removeItemClickEventHandler(eventName);
		if(itemClickEventHandler != null){
			this.removeSelectedIndexChanged(itemClickEventHandler);
		}
	}
	
	/**
	 * Add event
	 * 
	 * @param handler - item click event handler
	 */
	public void addSelectedIndexChanged(ItemClickEventHandler handler) {
		super.getEvents().addHandler(EventSelectedIndexChanged, handler);
	}
	
	/**
	 * Remove event
	 * 
	 * @param handler - item click event handler
	 */
	public void removeSelectedIndexChanged(ItemClickEventHandler handler) {
		super.getEvents().removeHandler(EventSelectedIndexChanged, handler);
	}
	
	/**
	 * Call selected index changed
	 * 
	 * @param e item click event args
	 */
	protected void onSelectedIndexChanged(ItemClickEventArgs e){
		super.onDelegate(EventSelectedIndexChanged, e);
	}
	
	//重写方法，不直接Control.addControl，那个没有执行Item相关执行
	@Override
	public void addControl(Control control) {
		// Only ListItem instances are added; any other control is not added.
		if(control instanceof ListItem){
			initializeListItem(control);
			super.addControl(control);
			// Layout restarts at the new last index, so earlier items keep their current
			// positions.
			resumeLayout(getControls().size() - 1, 0);//在Add后重新布局
		}
	}
	
	/**
	 * Attaches the click and drag handlers to the item and all of its descendants, so a press or
	 * drag on any nested control reaches the view; the disabled variants let disabled items still
	 * drag and report releases.
	 */
	private void initializeListItem(Control control) {
		//设置Item的MouseUp只用于响应，不用于传递
		control.setResponseMouseUpType((byte) 1);
		// Item Down
		control.addMouseDown(listItemMouseDownEventHandler);
		// Item Fling
		control.addMouseMove(mouseFlingEventHandler);
		// Item Up
		control.addMouseUp(listItemMouseUpEventHandler);
		//add disabled events
		control.addDisabledMouseMove(mouseFlingEventHandler);
        control.addDisabledMouseUp(listItemMouseUpEventHandler);
		//initialize children recursively
		List<Control> controlChildren = control.getControls();
		if(controlChildren != null){
			for(Control c : controlChildren){
				initializeListItem(c);
			}
		}
	}
	
	/**
	 * Mirrors initializeListItem, detaching the same handlers from the control and its whole
	 * subtree.
	 */
	private void removeListItemEvent(Control control) {
		//mouse down
		control.removeMouseDown(listItemMouseDownEventHandler);
		// Item Fling
		control.removeMouseMove(mouseFlingEventHandler);
		// Item Up
		control.removeMouseUp(listItemMouseUpEventHandler);
		//disabled mouse events
		control.removeDisabledMouseMove(mouseFlingEventHandler);
		control.removeDisabledMouseUp(listItemMouseUpEventHandler);
		//remove children event
		List<Control> controlChildren = control.getControls();
		if(controlChildren != null){
			for(Control c : controlChildren){
				removeListItemEvent(c);
			}
		}
	}
	
	//重写方法，不直接Control.removeControl，那个没有执行Item相关执行
	@Override
	public void removeControl(int removeIndex) {
		// Handlers are detached before removal, and the full relayout from index 0 closes the gap.
		Control control = getControl(removeIndex);
		removeListItemEvent(control);
		super.removeControl(control);
		resumeLayout(0, 0);//在Remove后重新布局
	}
	
	//重写方法，不直接Control.removeControl，那个没有执行Item相关执行
	@Override
	public void removeControl(Control control) {
		removeListItemEvent(control);
		super.removeControl(control);
		resumeLayout(0, 0);//在Remove后重新布局
	}
	
	/**
     * Resume list view children layout.
     * 重新布局
     */
	public void relayout() {
		resumeLayout(0, 0);
	}

    /**
     * 重新布局
     *
     * @param startIndex 开始Index
     * @param topY Y坐标
     */
	private void resumeLayout(int startIndex, int topY) {
		// topY is an offset added along the scroll axis and is also used for x in horizontal mode;
		// setSelectedIndex passes a negative value to scroll. In vertical grid mode with width
		// 300, item width 90 and margin 10 there are 3 columns, so item 4 lands at row 1, column
		// 1, left 110.
		List<Control> controls = getControls();
		int controlCount = controls.size();
        if(controlCount == 0){
            return;
        }

		int left = 0;
		int top = 0;
		Control control;
		int rectX = 0;
		int rectY = 0;
		if(verticalScroll){
			for(int i = startIndex; i < controlCount; i++){
				control = controls.get(i);
				rectY = control.getHeight();
				if(singleRow){
					left = itemMarginLeft;//需要按itemMargin边距
					if(i == 0){
						top = (rectY+itemMarginTop)*i + topY;
					}else{
						// In single-row mode each item starts at the previous item's bottom, so
						// items of different heights stack without gaps or overlap.
						top = controls.get(i-1).getControlRectangle().getBottom();
					}
				}else{//多项
					rectX = control.getWidth();
					int containerWidth = getWidth();
					int col = containerWidth/(rectX+itemMarginLeft);//每行最多几项
					int row = i/col;//当前项在第几行（从0开始）
					col = i%col;//当前项在第几列（从0开始）
					left = col*rectX + itemMarginLeft*(col + 1);//需要按itemMarginLeft边距
					top = (rectY+itemMarginTop)*row + topY;
				}
				control.setLeft(left);
				top += itemMarginTop;
				// Keeps the first item from sitting above the initial margin when itemMarginTop is
				// set smaller than it.
				final int TOP_RANGE = initialItemMarginTop + topY;
				if(i == 0 && top < TOP_RANGE){
					top = TOP_RANGE;
				}
				control.setTop(top);
			}
		}else if(horizontalScroll){
			for(int i = startIndex; i < controlCount; i++){
				control = controls.get(i);
				rectX = control.getWidth();
				if(singleRow == false){
					if(i == 0){
						left = (rectX+itemMarginLeft)*i + topY;
					}else{
						// Horizontal chaining starts each item at the previous item's right edge
						// plus the left margin added below.
						left = controls.get(i-1).getControlRectangle().getRight();
					}
					top = itemMarginTop;
				}else{
					rectY = control.getHeight();
					int containerHeight = getHeight();
					// Wrapped horizontal layout fills each column top to bottom; for example,
					// height 300, item 90 and margin 10 give 3 items per column.
					int row = containerHeight/(rectY+itemMarginTop);//每列最多几项
					int col = i/row;//当前项在第几列（从0开始）
					row = i%row;//当前项在第几行（从0开始）
					top = (rectY+itemMarginTop)*row + itemMarginTop;
					left = (rectX+itemMarginLeft)*col + topY;
				}
				left += itemMarginLeft;
				final int LEFT_RANGE = initialItemMarginLeft + topY;
				if(i == 0 && left < LEFT_RANGE){
					left = LEFT_RANGE;
				}
				control.setLeft(left);
				control.setTop(top);
			}
		}
	}
	
	//重写方法，不直接Control.addControl，那个没有执行Item相关执行
	@Override
	public void insertControl(int insertIndex, Control control) {
		if(control instanceof ListItem){
			initializeListItem(control);
			super.insertControl(insertIndex, control);
			// Layout restarts at the insertion point; items before it are not moved.
			resumeLayout(insertIndex, 0);//在Insert后重新布局
		}
	}
	
    /**
     * Get whether list view is single row.
     * 
     * @return 是否单行
     */
	public boolean isSingleRow() {
		return singleRow;
	}
	
    /**
     * Set list view is single row.
     * 
     * @param singleRow 是否单行
     */
	public void setSingleRow(boolean singleRow) {
		this.singleRow = singleRow;
		// The new mode is applied immediately by a full relayout.
		resumeLayout(0, 0);
	}
	
	/**
	 * 是否是垂直滚动条
	 * 
	 * @return 是否垂直滚动
	 */
	public boolean isVerticalScrollbar() {
		return verticalScroll;
	}
	
	/**
	 * 为ListView设置垂直滚动条
	 * 
	 * @param vertical The direction of the scrollbar [true is vertical|none is horizontal]
	 */
	public void setVerticalScrollbar(boolean vertical) {
		// The two scroll flags are kept mutually exclusive.
		this.verticalScroll = vertical;
		this.horizontalScroll = !vertical;
	}
	
	/**
	 * 是否是水平滚动
	 * 
	 * @return 是否水平滚动
	 */
	public boolean isHorizontalScrollbar() {
		return horizontalScroll;
	}
	
	/**
	 * 为ListView设置水平滚动
	 * 
	 * @param horizontal The direction of the scrollbar [true is horizontal|none is vertical]
	 */
	public void setHorizontalScrollbar(boolean horizontal) {
		this.horizontalScroll = horizontal;
		this.verticalScroll = !horizontal;
	}
	
	/**
	 * Set list item margin value.
	 * 
	 * @param itemMarginLeft item margin left value
	 * @param itemMarginTop item margin top value
	 */
	public void setItemMarginValue(int itemMarginLeft, int itemMarginTop) {
		this.itemMarginLeft = itemMarginLeft;
		this.itemMarginTop = itemMarginTop;
		
		// New margins take effect at once through a full relayout.
		relayout();
	}
	
	@Override
	protected void readBase(DataInputStream dis) throws Exception {
		super.readBase(dis);
		
		// These four booleans are read in a fixed order right after the base data, and the stream
		// must match that order.
		singleRow = dis.readBoolean();
		this.verticalScroll = dis.readBoolean();
		this.horizontalScroll = dis.readBoolean();
		this.fillParent = dis.readBoolean();
	}

	@Override
	protected void readChildren(UIAddin addIn, DataInputStream dis) throws Exception {
		// The count covers items and the scroll bar. The last ListItem read becomes the template,
		// and its position sets both the initial and current margins.
		int listControlCount = dis.readInt();//列表和移动条
		BaseControl obj;
		for(int i = 0; i < listControlCount; i++){
			obj = addIn.read(dis);
			if(obj instanceof ListItem){
				srcListItem = (ListItem)obj;
				initialItemMarginLeft = srcListItem.getLeft();
				initialItemMarginTop = srcListItem.getTop();
				itemMarginLeft = initialItemMarginLeft;
				itemMarginTop = initialItemMarginTop;
			}else if(obj instanceof ListScrollBar){
				srcListScrollBar = (ListScrollBar)obj;
			}
		}
		
		if(!singleRow && fillParent){
			// For width 320, template width 100 and margin 10 there are 2 items per row; for
			// height 480, item height 150 and margin 10 there are 3 rows, so 6 clones are added.
			int itemCountAtPageX = (getWidth() / (srcListItem.getWidth() + initialItemMarginLeft));//每行显示多少项
			int itemCountAtPageY = (getHeight() / (srcListItem.getHeight() + initialItemMarginTop));//每页显示多少行
			
			int allShowItemCount = itemCountAtPageX * itemCountAtPageY;
			
			for(int i = 0; i < allShowItemCount; i++){
				ListItem item = (ListItem)srcListItem.clone();
				initializeListItem(item);
				// The parent-class add skips per-item relayout; one relayout follows the loop.
				super.addControl(item);
			}
			
			resumeLayout(0, 0);//添加项后重新布局
		}
	}
	
	/**
	 * Get list item
	 * 
	 * @return 列表项复制源
	 */
	public ListItem getSrcListItem() {
		return srcListItem;
	}
	
	/**
	 * Get list scroll bar
	 * 
	 * @return 列表滚动条复制源
	 */
	public ListScrollBar getSrcListScrollBar() {
		return srcListScrollBar;
	}

	@Override
	public Object clone(){
		// A fresh instance has already run initialize, so it starts with no selection and no
		// motion before the settings are copied.
		ListView lv = new ListView();
		lv.clone(this);
		return lv;
	}
	
	@Override
	public void clone(Control rc){
		ListView lv = (ListView)rc;
		// Only layout settings and templates are copied, and the templates are cloned; fling and
		// selection state are left as they are.
		super.clone(rc);
		
		singleRow = lv.singleRow;
		verticalScroll = lv.verticalScroll;
		horizontalScroll = lv.horizontalScroll;
		fillParent = lv.fillParent;
		initialItemMarginLeft = lv.initialItemMarginLeft;
		initialItemMarginTop = lv.initialItemMarginTop;
		itemMarginLeft = lv.itemMarginLeft;
		itemMarginTop = lv.itemMarginTop;
		if(lv.srcListItem != null){
			this.srcListItem = (ListItem)lv.srcListItem.clone();
		}
		if(lv.srcListScrollBar != null){
			this.srcListScrollBar = (ListScrollBar)lv.srcListScrollBar.clone();
		}
	}
	
	/**
	 * Get selected index
	 * 
	 * @return 选定项Index
	 */
	public int getSelectedIndex(){
		return selectedIndex;
	}
	
	/**
	 * Set selected index
	 * 
	 * @param selectedIndex 选定项Index
	 */
	public void setSelectedIndex(int selectedIndex){
		// Indexes from -1 to size-1 are accepted and anything else is ignored; -1 clears the
		// selection without moving anything.
		if(selectedIndex < getControls().size() && selectedIndex >= -1){
			this.selectedIndex = selectedIndex;
            if(selectedIndex == -1){
                return;
            }

            /*移动ListItem位置*/
            Control ctr = getControl(selectedIndex);
            if(verticalScroll){
                // Scrolling happens only when the item extends past the top or bottom of the view.
                if(ctr.getTop()<0 || ctr.getTop()+ctr.getHeight()>=getHeight()){//只有不在可视区域才移动
                    int rectX = ctr.getWidth();
                    int containerWidth = getWidth();
                    int col = containerWidth/(rectX+itemMarginLeft);//每行最多几项
                    int row = getHeight()/(itemMarginTop+ctr.getHeight());//可显示行数
                    // This is the total number of rows rounded up, minus the rows that fit. For 10
                    // items in 3 columns with 3 visible rows it is 1, so selecting item 9 (row 3)
                    // scrolls by only 1 row of item height plus margin.
                    int maxRow = (getControls().size() + col - 1)/col - row;//最多可滚动行数
                    
                    row = selectedIndex/col;//当前选择项在第几行（从0开始）
                    int nowRow = row<maxRow ? row : maxRow;//有可能当前要滚动的行超出最大可滚行
                    resumeLayout(0, -nowRow*(itemMarginTop+ctr.getHeight()));
                }
            }else if(horizontalScroll){
                if(ctr.getLeft()<0 || ctr.getLeft()+ctr.getWidth()>=getWidth()){//只有不在可视区域才移动
                    int rectY = ctr.getHeight();
                    int containerHeight = getHeight();
                    int row = containerHeight/(rectY+itemMarginTop);//每列最多几项
                    // The same calculation applied to columns: total columns rounded up minus the
                    // columns that fit across the width.
                    int maxColumn = (getControls().size() + row - 1)/row - getWidth()/(itemMarginLeft+ctr.getWidth());//最多可滚动列数
                    
                    int column = selectedIndex/row;//当前选择项在第几列（从0开始）
                    int nowColumn = column<maxColumn ? column : maxColumn;//有可能当前要滚动的列超出最大可滚列
                    resumeLayout(0, -nowColumn*(itemMarginLeft+ctr.getWidth()));
                }
            }
            /*移动ListItem位置完成*/
		}
	}

	private ItemClickEventHandler createItemClickEventHandler(String eventName){
		// Delegates are cached by event name; the first use creates one through UIAddin and stores
		// it.
		Delegate listener = delegates.get(eventName);
		if(listener == null){
			listener = UIAddin.getInstance().createJsItemClickEventHandler(eventName);
			delegates.put(eventName, listener);
		}
		
		return (ItemClickEventHandler)listener;
	}
	
	private ItemClickEventHandler removeItemClickEventHandler(String eventName){
		// Returns null when no delegate was cached under that name.
		return (ItemClickEventHandler)delegates.remove(eventName);
	}
}
