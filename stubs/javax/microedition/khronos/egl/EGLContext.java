// Stand-in for the device's EGL (android-all's javax.microedition.khronos.egl.EGLContext, whose EGLImpl is native).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Same API as android-all's class. Robolectric never loads javax.* in its sandbox, so the real class would be
 * loaded as it is and its static EGLImpl would call a native method no library provides. This class comes
 * first on the class path. Its EGL10 answers libGDX's questions: an ES 2.0 config exists, RGBA8888 with
 * depth 16; every other call succeeds and returns null or 0. Nothing is drawn.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig": {               // (display, attribs, configs, size, int[] num)
                        int[] num = (int[]) args[4];
                        if (num != null && num.length > 0) num[0] = 1;
                        return true;
                    }
                    case "eglGetConfigAttrib": {            // (display, config, attribute, int[] value)
                        int attribute = (Integer) args[2];
                        ((int[]) args[3])[0] = attribute == EGL10.EGL_DEPTH_SIZE ? 16
                                : (attribute >= EGL10.EGL_ALPHA_SIZE && attribute <= EGL10.EGL_RED_SIZE) ? 8 : 0;
                        return true;
                    }
                    case "eglGetError": return EGL10.EGL_SUCCESS;
                    case "toString": return "StubEGL10";
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                }
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return true;
                if (r == int.class) return 0;
                return null;                               // EGLDisplay, EGLContext, EGLSurface, String
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
