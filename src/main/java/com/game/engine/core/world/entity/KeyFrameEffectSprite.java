/*
 * Turns the effect code of a key frame into a screen effect for a placed sprite, and converts the
 * sprite's world position into screen coordinates. effectLogic dispatches on the frame's code.
 * Camera shake and closing the freeze go to the Scene. Starting the freeze is left to subclasses.
 * Zoom and radial zoom go to the engine's post-processor addin, centred on the sprite's screen
 * position plus the frame's offsets. Code 1 closes the freeze, zoom and radial zoom together but
 * does not stop a shake. Codes outside 1 and 3 to 9 do nothing.
 */
package com.game.engine.core.world.entity;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.app.core.world.building.Map;
import com.studio.client.engine.postprocess.PostProcessorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;

//已实现的效果：关闭全部效果，屏幕卡帧，屏幕抖动，关闭屏幕卡帧，摄像机镜头缩放，
//摄像机镜头缩放变形，关闭摄像机镜头缩放，关闭摄像机镜头缩放变形
public abstract class KeyFrameEffectSprite extends Placeable {
    //取得水平显示坐标
    public final int getXOnScreen() {
        // The camera's left edge includes the current shake swing minus the map offset. For
        // example, camera left 100, swing 3 and offset 0 give 103, so a sprite at x 150 is drawn
        // at 47.
        int left = Map.getCameraLeft() + Map.getShakeCameraSwingLeft() - Map.getOffsetX();
        return getX() - left;
    }

    //取得垂直显示坐标
    public final int getYOnScreen() {
        // This is the vertical counterpart of getXOnScreen, built from camera top, shake swing and
        // map offset the same way.
        int top = Map.getCameraTop() + Map.getShakeCameraSwingTop() - Map.getOffsetY();
        return getY() - top;
    }

    /**
     * 处理关键帧
     * @param scene 场景对象
     * @param frame 关键帧对象
     */
    public void effectLogic(Scene scene, Frame frame) {
        // Any code not listed here, including 2, falls through with no effect.
        switch (frame.getEffect()) {
            case 1:
                doKeyFrameEffectClose(scene);
                break;
            case 3:
                doKeyFrameEffectShakeCamera(scene, frame);
                break;
            case 4:
                doKeyFrameEffectStiffness();
                break;
            case 5:
                doKeyFrameEffectCloseStiffness(scene);
                break;
            case 6:
                doKeyFrameEffectZoomCamera(frame);
                break;
            case 7:
                doKeyFrameEffectCloseZoomCamera();
                break;
            case 8:
                doKeyFrameEffectRadialDistortionZoomCamera(frame);
                break;
            case 9:
                doKeyFrameEffectCloseRadialDistortionZoomCamera();
                break;
        }
    }

    //效果：关闭全部
    private void doKeyFrameEffectClose(Scene scene) {
        // Only the freeze, zoom and radial zoom are closed; a shake set through the scene keeps
        // running.
        doKeyFrameEffectCloseStiffness(scene);
        doKeyFrameEffectCloseZoomCamera();
        doKeyFrameEffectCloseRadialDistortionZoomCamera();
    }

    //效果： 摄像机震动
    private void doKeyFrameEffectShakeCamera(Scene scene, Frame frame) {
        scene.setShakeCamera(
            frame.getShakeCameraDir(),
            frame.getShakeCameraSwing(),
            frame.getShakeCameraTime(),
            frame.getShakeOnceFrameCount());
    }

    //效果： 关闭卡帧
    private void doKeyFrameEffectCloseStiffness(Scene scene) {
        scene.closeStiffness();
    }

    public abstract void doKeyFrameEffectStiffness();//效果： 卡帧

    private PostProcessorAddin getPostProcessorAddin() {
        //取得渲染器逻辑handle
        return EngineFacade.getInstance().getPostProcessorAddin();
    }

    //效果：摄像机目标变形效果
    private void doKeyFrameEffectZoomCamera(Frame frame) {
        //进行摄像机目标变形
        short offsetX = (short)(flipX() ? -1 * frame.getZoomOffsetX() : frame.getZoomOffsetX());
        // The horizontal offset is negated when the sprite is flipped, so the zoom centre mirrors
        // with the sprite's facing; the vertical offset is never mirrored.
        int x = getXOnScreen() + offsetX;
        int y = getYOnScreen() + frame.getZoomOffsetY();
        // Zoom is stored in tenths, so a frame value of 15 gives a ratio of 1.5.
        float resizeRatio = frame.getZoom() / 10F;
        getPostProcessorAddin().zoom(x, y, resizeRatio);
    }

    //效果：关闭摄像机目标变形
    private void doKeyFrameEffectCloseZoomCamera() {
        // The zoomer can be null here, and then there is nothing to switch off; when it exists it
        // is only disabled, not removed.
        if(getPostProcessorAddin().zoomer != null)
            getPostProcessorAddin().zoomer.setEnabled(false);
    }

    //效果：摄像机目标变形效果2
    private void doKeyFrameEffectRadialDistortionZoomCamera(Frame frame) {
        //进行摄像机目标变形
        short offsetX = (short)(flipX() ? -1 * frame.getZoomOffsetX() : frame.getZoomOffsetX());
        int x = getXOnScreen() + offsetX;
        int y = getYOnScreen() + frame.getZoomOffsetY();
        // Centre and ratio are computed exactly as for the plain zoom, but they go to the radial
        // blur zoom.
        float resizeRatio = frame.getZoom() / 10F;
        getPostProcessorAddin().radialBlurZoom(x, y, resizeRatio);
    }

    //效果：关闭效果2
    private void doKeyFrameEffectCloseRadialDistortionZoomCamera() {
        // As with the plain zoom, a null radialBlurZoom is skipped and an existing one is only
        // disabled.
        if(getPostProcessorAddin().radialBlurZoom != null)
            getPostProcessorAddin().radialBlurZoom.setEnabled(false);
    }
}
