// Stand-in for the device's EGL context (android-all's com.google.android.gles_jni.EGLContextImpl, whose GLImpl is native).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Same fields and constructor as android-all's class. EGL10 creates one in its static initializer
 * (EGL_NO_CONTEXT); the real one creates a GLImpl, whose static initializer calls a native method.
 * This one has no GL.
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
