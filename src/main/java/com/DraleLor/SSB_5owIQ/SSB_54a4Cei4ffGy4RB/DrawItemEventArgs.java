/*
 * Carries what a handler needs to paint one list item: graphics surface, font, item bounds, item
 * index, draw state and two colours. drawBackGround fills the bounds with the back colour through
 * the graphics. The other members only return what the constructor stored.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

public class DrawItemEventArgs extends EventArgs{

    //绘图的Surface
    private IGraphics graphics;
    //字体
    private IFont font;
    //绘制区域范围
    private Rectangle rect;
    //绘制列表项目
    private int index;
    //绘制状态
    private int drawItemState;

    private int foreColor;

    private int backColor;

    public DrawItemEventArgs(IGraphics graphics, IFont font, Rectangle rect
            ,int index,int drawItemState){
        this.graphics = graphics;
        this.font = font;
        this.rect = rect;
        this.index = index;
        this.drawItemState = drawItemState;
        foreColor = 0;
        // Default colours are fore 0 and back 0x00ffffff, kept unless the seven-argument
        // constructor replaces them.
        backColor = 0x00ffffff;
    }

    public DrawItemEventArgs(IGraphics graphics,IFont font,Rectangle rectangle,
                             int index,int drawItemState,int foreColor,int backColor){
        // Chains to the five-argument constructor first so every other field is set, then
        // overwrites the two default colours.
        this(graphics, font, rectangle, index, drawItemState);
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    public void drawFocusRectangle(){

    }

    public void drawBackGround(){
        // The colour must be set before fillRect, which paints the whole bounds in the current
        // colour; rect must be non-null here.
        graphics.setColor(backColor);
        graphics.fillRect(rect.x,rect.y,rect.width,rect.height);
    }

    public int getBackColor() {
        return backColor;
    }

    public int getForeColor() {
        return foreColor;
    }

    public Rectangle getBounds(){
        return rect;
    }

    public int getIndex() {
        return index;
    }

    public int getDrawItemState() {
        return drawItemState;
    }

    public IGraphics getGraphics() {
        return graphics;
    }

    public IFont getFont() {
        return font;
    }
}
