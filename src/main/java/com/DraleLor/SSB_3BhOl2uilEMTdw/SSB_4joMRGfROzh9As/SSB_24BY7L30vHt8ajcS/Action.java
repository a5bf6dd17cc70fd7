package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;

import java.io.DataInputStream;

/**
 * 描述：动作类
 */
public class Action extends DisposableModel {
    private Animation parent; // 动画对象
    private int frameLength; // 帧长度
    private Frame[] frames; // 帧列表

    /**
     * 动作构造函数
     * @param parent 所属动画对象
     */
    protected Action(Animation parent) {
        super();
        this.parent = parent;
    }

    /**
     * 获取所属动画对象
     * @return 所属动画对象
     */
    public Animation getParent() {
        return parent;
    }

    /**
     * 获取帧列表
     * @return 帧列表
     */
    public Frame[] getFrames() {
        return frames;
    }

    /**
     * 获取帧长度
     * @return 帧长度
     */
    public int getFrameLength() {
        return frameLength;
    }

    /**
     * 释放动作资源
     * 清理所有帧对象的资源
     */
    public void dispose() {
        // Call this only after read(), because frames stays null until then and is null again
        // after the first dispose.
        for (int i = 0; i < frames.length; i++) { // 遍历所有帧并释放资源
            if (frames[i] != null) {
                frames[i].dispose();
            }
        }
        frames = null;
        parent = null;
    }

    /**
     * 从数据流中读取动作数据
     * @param data 数据输入流
     * @param animationProject 动画工程对象
     * @return 读取后的动作实例
     * @throws Exception 读取数据时的异常
     */
    protected Action read(DataInputStream data, AnimationProject animationProject) throws Exception {
        setAnimationProject(animationProject);
        // Reset here so that reading again does not add onto an earlier total.
        frameLength = 0;
        short frameCount = data.readShort(); // 帧数量
        // The count is a signed short: zero gives an empty action, and a negative count throws.
        frames = new Frame[frameCount];
        for (int i = 0; i < frameCount; i++) { // 循环读取每一帧数据
            Frame frame = new Frame(this);
            frames[i] = frame.read(data, animationProject);
            // Each frame adds its delay plus one, so delays 0, 2 and 1 give a length of 1 + 3 + 2
            // = 6.
            frameLength += frame.getDelay() + 1; // 累加帧延迟时间
        }
        return this;
    }

    /**
     * 绘制动作帧
     * @param g 图形对象
     * @param index 帧索引
     * @param x x坐标
     * @param y y坐标
     * @param tx 缩放x
     * @param ty 缩放y
     */
    public void paint(IGraphics g, int index, int x, int y, float tx, float ty) {
        // Index is a frame position from 0 to frames.length - 1; the frame is always drawn without
        // a mirror.
        frames[index].paint(g, x, y, false, tx, ty); // 调用帧的绘制方法
    }
}
