/*
 * Wraps a context number and hands out a GL10 proxy that answers by method name; equals and
 * hashCode go by that number alone.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import app.render.ShadowGLHost;

/**
 * Stand-in for the platform's EGL context under Robolectric (see README, "Stand-ins"; found
 * before the platform class on the test class path, see EGLImpl). Its GL10 draws nothing;
 * glReadPixels into an IntBuffer gives a plain frame of ShadowGLHost.FRAME_COLOR (GL_RGBA bytes,
 * read as one int each: red in the low byte, blue in bits 16-23). Other GL calls answer 0 / false.
 */
public class EGLContextImpl extends EGLContext {
    final long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Only width times height sizes the write, unlike GL: x, y, format and type are
                // ignored.
                if (method.getName().equals("glReadPixels")) {
                    int color = ShadowGLHost.FRAME_COLOR;
                    int rgba = (color & 0xff00ff00) | (color & 0xff) << 16 | (color >> 16 & 0xff);
                    IntBuffer pixels = (IntBuffer) args[6];
                    int count = (Integer) args[2] * (Integer) args[3];
                    for (int i = 0; i < count; i++) {
                        pixels.put(pixels.position() + i, rgba);
                    }
                }
                Class<?> type = method.getReturnType();
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            }
        });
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
