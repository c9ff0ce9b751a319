package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context (EGL10.EGL_NO_CONTEXT is one): it only keeps its handle.
 */
public class EGLContextImpl extends EGLContext {

    /**
     * Returns null here, unlike Android's EGLContextImpl, which gives the context's GL object.
     */
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
