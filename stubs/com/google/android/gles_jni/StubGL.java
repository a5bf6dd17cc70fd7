// Stand-in for the device's GPU driver: the GL20 libGDX draws through and the GL10 GLSurfaceView's renderer receives.
package com.google.android.gles_jni;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL20 that draws nothing, as a java.lang.reflect.Proxy so none of GL20's methods is written out. Every
 * call returns 0/false/null except the answers libGDX checks: object names (glCreateShader/Program, glGen*)
 * are 1, 2, 3..., shaders compile and programs link, frame buffers are complete, glGetString gives an
 * "OpenGL ES 2.0" version and no extensions. The launcher hands it to AndroidGraphics.setGL20.
 */
public final class StubGL {
    private StubGL() {
    }

    public static GL20 gl20() {
        final AtomicInteger names = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                        case "glGenFramebuffer": case "glGenRenderbuffer":
                            return names.incrementAndGet();
                        case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                            IntBuffer out = (IntBuffer) a[1];
                            for (int i = 0; i < (Integer) a[0]; i++) out.put(out.position() + i, names.incrementAndGet());
                            return null;
                        }
                        case "glGetShaderiv": case "glGetProgramiv": {       // (object, pname, IntBuffer)
                            int pname = (Integer) a[1];
                            ((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                            return null;
                        }
                        case "glGetIntegerv": {                                 // (pname, IntBuffer)
                            int pname = (Integer) a[0];
                            ((IntBuffer) a[1]).put(0, pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096
                                    : pname == GL20.GL_UNPACK_ALIGNMENT || pname == GL20.GL_PACK_ALIGNMENT ? 4 : 0);
                            return null;
                        }
                        case "glGetFloatv":
                            ((FloatBuffer) a[1]).put(0, 1f);
                            return null;
                        case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetString": return glString((Integer) a[0]);
                        case "glGetShaderInfoLog": case "glGetProgramInfoLog": case "glGetActiveAttrib":
                        case "glGetActiveUniform":
                            return "";
                        case "toString": return "StubGL20";
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == a[0];
                    }
                    return zero(m.getReturnType());
                });
    }

    /** The GL10 that GLSurfaceView.Renderer callbacks receive; libGDX only asks it for strings. */
    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "glGetString": return glString((Integer) a[0]);
                        case "toString": return "StubGL10";
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == a[0];
                    }
                    return zero(m.getReturnType());
                });
    }

    static String glString(int name) {
        switch (name) {
            case GL20.GL_VERSION: return "OpenGL ES 2.0 StubGL";
            case GL20.GL_VENDOR: return "stand-in";
            case GL20.GL_RENDERER: return "StubGL (draws nothing)";
            case GL20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            default: return "";                                   // GL_EXTENSIONS: none
        }
    }

    static Object zero(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        if (t == char.class) return (char) 0;
        return null;
    }
}
