/*
 * Shadows GLES20 with ids from one counter. glGenTextures and glGenBuffers ignore n and fill one
 * slot, unlike GLES20, which writes n names.
 */
package com.bralevik.waverun.host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

/**
 * Stand-in for the device's GPU (a Robolectric shadow of GLES20): shaders compile, programs link,
 * objects get ids, and nothing is drawn.
 */
@Implements(GLES20.class)
public class GlStandIn {

    private static int ids;

    @Implementation
    protected static int glCreateShader(int type) {
        return ++ids;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++ids;
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        textures[offset] = ++ids;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        buffers[offset] = ++ids;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS || pname == GLES20.GL_VALIDATE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "OpenGL ES 2.0 stand-in";
    }
}
