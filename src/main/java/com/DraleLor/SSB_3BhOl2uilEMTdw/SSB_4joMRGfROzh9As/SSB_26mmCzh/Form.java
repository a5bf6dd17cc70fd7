/*
 * A top-level window control. It indexes its child controls by name, routes mouse input to them
 * with per-pointer tracking, and raises closing, back-key and outside-mouse events. Both
 * constructors register a parent-form handler that fills the name index, and the index drops
 * controls when they are removed. Mouse coordinates are shifted into form space before routing. A
 * press the base routing reports as unprocessed raises the outside-mouse event, and the matching
 * release raises it again only if that press did. Showing, hiding and closing go through the
 * UIAddin singleton. dispose raises the closing event before it clears the form's state.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.game.core.framework.script.callback.JsFormClosingHandler;
import com.game.core.framework.script.callback.JsFormOutsideMouseHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ControlEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.ControlEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.EventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormClosingEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.FormOutsideMouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventHandler;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Delegate;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Hashtable;

public class
Form
extends
Container
{

    /**
     * These three static objects are identity keys for the form events in the inherited event
     * list, shared by all forms.
     */
    private static final Object EventFormClosing = new Object();

    private static final Object EventFormBackKey = new Object();

    private static final Object EventFormOutsideMouse = new Object();
    
    /**
     * Animation ids tied to this form. disposeAnimation unregisters each one from UIAddin, and
     * clone shares the same array.
     */
    private short[] animationIDs;
    private MouseClick mouseClick;
    /**
     * When true, mouseDown, mouseUp and mouseMove call mouseClick directly before any routing.
     * When false, mouseEventHandlerClick calls it instead.
     */
    private boolean mouseClickPenetrateChildren;
    private String screenName;
    /**
     * These two flags are loaded by readBase and exposed through accessors; no routing code in
     * this class reads them.
     */
    private boolean mousePenetrate;
    private boolean mousePenetrateOutside;
    
    private boolean isHide = false;
    private boolean isDisposed = false;
    
    private FormClosingEventArgs formClosingEventArgs = new FormClosingEventArgs();
    
    /**
     * Per-pointer map handed to the base mouse routing. dispose sets it to null, after which every
     * mouse method returns false.
     */
    private Hashtable<Integer,Control> multiTouchControls = new Hashtable<Integer,Control>();
    /**
     * Name index that getControl reads, filled by beSetParentFormEventHandler.
     */
    private HashMap<String,Control> childrenMap = new HashMap<String,Control>();
    

    public
    Form()
    {
        super();
        addBeSetParentForm(beSetParentFormEventHandler); // put all child controls to name dictionary
    }
    
    
    public
    Form(int x, int y, int w, int h)
    {
        super(x,y,w,h);
        addBeSetParentForm(beSetParentFormEventHandler);
    }
    
    
    protected void readBase(DataInputStream dataDecoder)
    throws Exception
    {
        super.readBase(dataDecoder);
        // Reads must follow the stream's order: the base fields first, then the screen name, then
        // mousePenetrate, then mousePenetrateOutside.
        screenName = dataDecoder.readUTF();
        mousePenetrate = dataDecoder.readBoolean();
        mousePenetrateOutside = dataDecoder.readBoolean();
    }
    
    
    public
    void
    setAnimationIDs(short[] animationIDs)
    {
        // The array is kept as given, not copied, so later changes by the caller show through.
        this.animationIDs = animationIDs;
    }
    
    
    public
    boolean
    containsAnimationID(short animationID)
    {
        // A null array counts as holding no ids, so the result is false.
        if(animationIDs!=null) {
            for(short id : animationIDs) {
                if(id==animationID)
                    return true;
            }
        }
        return false;
    }
    
    
    public
    String
    getScreenName()
    {
        return screenName;
    }
    
    
    public
    String
    toString()
    {
        return screenName==null ? super.toString() : screenName;
    }
    
    
    public
    Control
    getControl(String name)
    {
        // The form's own name is checked first, so a child with the same name as the form is never
        // returned; an unknown name gives null.
        if(getName().equals(name))
            return this;
        Control c = childrenMap.get(name);
        return c;
    }
    
    
    //-------------------------------- mouse clicked ---------------------------------------
    public static interface MouseClick { public void click(MouseEventArgs e); }

    
    /**
     * One handler is shared by the up, down and move events, so while penetration is off the
     * callback sees all three kinds.
     */
    private
    MouseEventHandler mouseEventHandlerClick = new MouseEventHandler(){
        public void onMouse(Object sender, MouseEventArgs e)
        {
            if(mouseClickPenetrateChildren==false && mouseClick!=null)
                mouseClick.click(e);
        }
    };


    public
    void
    setMouseClick(MouseClick mouseClick, boolean penetrateChildren)
    {
        this.mouseClick = mouseClick;
        this.mouseClickPenetrateChildren = penetrateChildren;
        // The handler is added even when mouseClick is null; its null check then makes it do
        // nothing.
        addMouseUp(mouseEventHandlerClick);
        addMouseDown(mouseEventHandlerClick);
        addMouseMove(mouseEventHandlerClick);
    }
    
    
    //------------------------------ form closing -----------------------------------------
    public
    void
    addFormClosing(FormClosingEventHandler handler)
    {
        super.getEvents().addHandler(EventFormClosing, handler);
    }
    
    
    public
    void
    removeFormClosing(FormClosingEventHandler handler)
    {
        super.getEvents().removeHandler(EventFormClosing, handler);
    }
    
    
    //------------------------------ back key ---------------------------------------
    public
    void
    addBackKeyEvent(EventHandler handler)
    {
        super.getEvents().addHandler(EventFormBackKey, handler);
    }
    
    
    public
    void
    removeBackKeyEvent(EventHandler handler)
    {
        super.getEvents().removeHandler(EventFormBackKey, handler);
    }
    
    
    //------------------------------ mouse outside -----------------------------------------
    public
    void
    addFormOutsideMouse(FormOutsideMouseEventHandler handler)
    {
        super.getEvents().addHandler(EventFormOutsideMouse, handler);
    }
    
    
    public
    void
    removeFormOutsideMouse(FormOutsideMouseEventHandler handler)
    {
        super.getEvents().removeHandler(EventFormOutsideMouse, handler);
    }
    
    
    public
    void
    onBackKey(EventArgs e)
    {
        super.onDelegate(EventFormBackKey, e);
    }
    
    
    private
    void
    onFormClosing(FormClosingEventArgs e)
    {
        super.onDelegate(EventFormClosing, e);
    }
    
    
    /**
     * Set whenever the outside event fires and cleared at the start of each mouseDown, so mouseUp
     * treats a release as outside only if its press was.
     */
    private boolean triggerFormOutSideMouseEvent;
    
    
    private
    void
    onFormOutsideMouse(MouseEventArgs e)
    {
        triggerFormOutSideMouseEvent = true;
        super.onDelegate(EventFormOutsideMouse, e);
    }
    
    
    protected
    void
    onLoad(EventArgs e)
    {
        super.onLoad(e);
    }
    
    
    protected
    void
    onActivated(EventArgs e)
    {
        super.onActivated(e);
    }
    
    
    private
    ControlEventHandler beSetParentFormEventHandler = new ControlEventHandler(){
        public void onControl(Object sender, ControlEventArgs e)
        {
            Control c = e.getControl();
            // Keyed by the child's name, so a later child with the same name replaces the earlier
            // entry.
            childrenMap.put(c.getName(), c);
        }
    };
    
    
    public
    void
    addControl(Control child)
    {
        super.addControl(child);
        child.setParentForm(this);
    }
    
    
    protected
    void
    onControlRemoved(ControlEventArgs e)
    {
        super.onControlRemoved(e);
        Control c = e.getControl();
        // The entry is removed only if it still maps to this exact control, so removing a control
        // whose name was taken over keeps the newer control indexed. The null check covers
        // removals after dispose.
        if(childrenMap != null && childrenMap.get(c.getName()) == c)
            childrenMap.remove(c.getName());
    }
    
    
    public
    void
    showDialog()
    {
        // Clears the hidden flag before UIAddin shows the form.
        isHide = false;
        UIAddin.getInstance().showDialog(this);
    }
    
    
    public
    void
    disposeAnimation()
    {
        if(animationIDs==null)
            return;
        UIAddin uiAddin = UIAddin.getInstance();
        for(short aid : animationIDs)
            uiAddin.removeAnimationID(aid);
        // Setting the array to null makes a repeated call, for example from close, do nothing.
        animationIDs = null;
    }
    
    
    public
    void
    close()
    {
        // UIAddin closes the form first, and only then are its animation ids released.
        UIAddin.getInstance().close(this);
        disposeAnimation();
    }
    
    
    public
    void
    show()
    {
        isHide = false;
        // show and hide change only isHide and then ask UIAddin to refresh activation, so the flag
        // has to be set before that call.
        UIAddin.getInstance().refreshInvokeActivated();
    }
    
    
    public
    void
    hide()
    {
        isHide = true;
        UIAddin.getInstance().refreshInvokeActivated();
    }
    
    
    public
    boolean
    isHide()
    {
        return isHide;
    }
    
    
    public
    boolean
    isDisposed()
    {
        return isDisposed;
    }
    
    
    public
    void
    dispose()
    {
        mouseClick = null;
        // Closing handlers run before the args, the pointer map and the name index are cleared, so
        // they still see the form intact; mouseClick is already null at this point.
        onFormClosing(formClosingEventArgs);
        formClosingEventArgs = null;
        isDisposed = true;
        multiTouchControls.clear();
        multiTouchControls = null;
        // After this, the null check in onControlRemoved handles any removals that arrive later.
        childrenMap.clear();childrenMap= null;
        super.dispose();
    }

    
    protected
    boolean
    mouseDown(MouseEventArgs e, int pointerId)
    {
        // Converts the event to form-relative coordinates in place. For example, a press at (120,
        // 80) on a form whose left is 100 and top is 50 becomes (20, 30).
        e.set( e.getX()-getLeft(),  e.getY()-getTop() );
        
        // With penetration on, the callback sees every press before routing, whatever the children
        // then do with it.
        if(mouseClickPenetrateChildren && mouseClick!=null)
            mouseClick.click(e);
        // Reset before routing so the flag reflects only this press.
        triggerFormOutSideMouseEvent = false;
        if(multiTouchControls==null)
            return false;
        boolean bProcessed = super.mouseDown(e, pointerId, multiTouchControls);
        if( bProcessed==false ) {
            this.onFormOutsideMouse(e);
        }
        return bProcessed;
    }

    
    protected
    boolean
    mouseUp(MouseEventArgs e, int pointerId)
    {
        e.set( e.getX()-getLeft(),  e.getY()-getTop() );
        
        if(mouseClickPenetrateChildren && mouseClick!=null)
            mouseClick.click(e);
        if(multiTouchControls==null)
            return false;
        boolean bProcessed = super.mouseUp(e, pointerId, multiTouchControls);
        // A release raises the outside event only when it is unprocessed and its press also
        // triggered the outside event.
        if( bProcessed==false && triggerFormOutSideMouseEvent ) {
            this.onFormOutsideMouse(e);
        }
        return bProcessed;
    }
    
    
    protected
    boolean
    mouseMove(MouseEventArgs e, int pointerId, int curX, int curY, int deltaX, int deltaY)
    {
        e.set( e.getX()-getLeft(),  e.getY()-getTop() );
        
        if(mouseClickPenetrateChildren && mouseClick!=null)
            mouseClick.click(e);
        if(multiTouchControls==null)
            return false;
        // Moves are routed only and never raise the outside event.
        return super.mouseMove(e, pointerId, curX, curY, deltaX, deltaY, multiTouchControls);
    }

    
    public
    Object
    clone()
    {
        // clone(this) copies the base state, and the form fields are then copied by hand.
        // animationIDs ends up as the same array, not a copy.
        Form form = new Form();
        form.clone(this);
        form.screenName = screenName;
        form.mousePenetrate = mousePenetrate;
        form.mousePenetrateOutside = mousePenetrateOutside;
        form.animationIDs = animationIDs;
        return form;
    }
    
    
    /**
     * Handlers referred to by name are created once by UIAddin and cached in the inherited
     * delegates map, so adding the same name again reuses the cached handler.
     */
    public void addFormClosing(String name) { addFormClosing(createFormClosingEventHandler(name)); }
    public void removeFormClosing(String name) { removeFormClosing(removeFormClosingEventHandler(name)); }
    private FormClosingEventHandler createFormClosingEventHandler(String name) {
        Delegate d = delegates.get(name);
        if(d==null) {
            d = UIAddin.getInstance().createFormClosingHandler(name);
            delegates.put(name, d);
        }
        return (JsFormClosingHandler)d;
    }
    /**
     * Removing takes the handler out of the cache, so a later add builds a new one. A name that
     * was never added yields null, which is then passed to removeFormClosing.
     */
    private FormClosingEventHandler removeFormClosingEventHandler(String name) { return (FormClosingEventHandler)(Delegate)delegates.remove(name); }
    
    
    public void addBackKey(String name) { addBackKeyEvent(createEventHandler(name)); }
    public void removeBackKey(String name) { removeBackKeyEvent(removeEventHandler(name)); }
    
    
    /**
     * Outside-mouse handlers referred to by name follow the same create-once, cache-by-name
     * pattern as the closing handlers.
     */
    public void addFormOutsideMouse(String name) { addFormOutsideMouse(createFormOutsideMouseEventHandler(name)); }
    public void removeFormOutsideMouse(String name) { removeFormOutsideMouse(removeFormOutsideMouseEventHandler(name)); }
    private FormOutsideMouseEventHandler createFormOutsideMouseEventHandler(String name) {
        Delegate d = delegates.get(name);
        if(d==null) {
            d = UIAddin.getInstance().createFormOutsideMouseHandler(name);
            delegates.put(name, d);
        }
        return (JsFormOutsideMouseHandler)d;
    }
    private FormOutsideMouseEventHandler removeFormOutsideMouseEventHandler(String name) { return (FormOutsideMouseEventHandler)(Delegate)delegates.remove(name); }
    
    
    public
    boolean
    isMousePenetrate()
    {
        return mousePenetrate;
    }
    
    
    public
    void
    setMousePenetrate(boolean bMousePenetrate)
    {
        this.mousePenetrate = bMousePenetrate;
    }
    
    
    public
    boolean
    isMousePenetrateOutside()
    {
        return mousePenetrateOutside;
    }
    
    
    public
    void
    setMousePenetrateOutside(boolean bMousePenetrateOutside)
    {
        this.mousePenetrateOutside = bMousePenetrateOutside;
    }
    
    
    /**
     * A form returns itself as its parent form rather than looking for an enclosing one.
     */
    public
    Control
    getParentForm()
    {
        return this;
    }
    
    
}
