package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL, ahead of android-all on the test class path (Robolectric does not
 * reach javax classes): one config, a display, every other call answered "done".
 */
public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        if (args[2] != null) {
                            ((EGLConfig[]) args[2])[0] = new EGLConfig() {};
                        }
                        return true;
                    case "eglGetDisplay":
                        return new EGLDisplay() {};
                    // Always fails here; real EGL fills in the value and returns true.
                    case "eglGetConfigAttrib":
                        return false;
                    default:
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
