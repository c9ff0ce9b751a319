/*
 * Loads the coloring and fov shader programs and hands them out through one eagerly created
 * instance. create must run before use. It marks the manager valid only if both programs compile,
 * and otherwise it logs both compile logs. While the manager is invalid, begin and end do nothing
 * and getShaderProgram returns null. begin and getShaderProgram record the chosen shader so that
 * end ends that one.
 */
package com.bralevik.waverun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

public class ShaderManager implements Disposable {

    private ShaderProgram shaderColoring;
    private ShaderProgram shaderFov;

    private boolean valid;

    public enum SHADER {
        COLORING,
        FOV
    }

    private SHADER currentShader;

    private static ShaderManager instance = new ShaderManager();

    public static ShaderManager getInstance() {
        return instance;
    }

    private ShaderManager() {
        // With pedantic off, libGDX does not throw when a uniform or attribute set by name is
        // absent from the compiled program.
        ShaderProgram.pedantic = false;
        valid = false;
    }

    public void create() {
        this.shaderColoring = new ShaderProgram(
                Gdx.files.internal("shaders/coloring.vs.glsl"),
                Gdx.files.internal("shaders/coloring.fs.glsl")
        );
        this.shaderFov = new ShaderProgram(
                Gdx.files.internal("shaders/fov.vs.glsl"),
                Gdx.files.internal("shaders/fov.fs.glsl")
        );
        valid = this.shaderColoring.isCompiled() && this.shaderFov.isCompiled();
        if (!isValid()) {
            Gdx.app.error(
                    ShaderManager.class.getSimpleName(),
                    String.format("COLORING: %s\nFOV: %s\n",
                            this.shaderColoring.getLog(),
                            this.shaderFov.getLog()
                    )
            );
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Also records the shader as current, so a later end call ends this program.
     */
    public ShaderProgram getShaderProgram(SHADER shader) {
        ShaderProgram program = null;
        if (isValid()) {
            this.currentShader = shader;
            switch (shader) {
                case COLORING:
                    program = this.shaderColoring;
                    break;
                case FOV:
                    program = this.shaderFov;
                    break;
            }
        }

        return program;
    }

    public void begin(SHADER shader) {
        if (isValid()) {
            this.currentShader = shader;
            switch (shader) {
                case COLORING:
                    this.shaderColoring.begin();
                    break;
                case FOV:
                    this.shaderFov.begin();
                    break;
            }
        }
    }
 
    public void end() {
        if (isValid()) {
            switch (currentShader) {
                case COLORING:
                    this.shaderColoring.end();
                    break;
                case FOV:
                    this.shaderFov.end();
                    break;
            }
            this.currentShader = null;
        }
    }

    /**
     * The ShapeRenderer's inner renderer must be an ImmediateModeRenderer20, or the cast throws.
     * When the manager is invalid, null is passed as the program.
     */
    public void setShader(ShapeRenderer shapeRenderer, SHADER shader) {
        ((ImmediateModeRenderer20)shapeRenderer.getRenderer()).setShader(
                getShaderProgram(shader)
        );
    }

    @Override
    public void dispose() {
        // The null checks allow dispose to run even if create never did.
        if (this.shaderColoring != null) {
            this.shaderColoring.dispose();
        }
        if (this.shaderFov != null) {
            this.shaderFov.dispose();
        }
    }
}
