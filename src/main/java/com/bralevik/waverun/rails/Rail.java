/*
 * Rail draws a wavy line whose height is Perlin noise around a base y, sampled about every DENSITY
 * pixels across a horizontal span. draw refills a fixed 1000-float buffer through updateVertices
 * and uses getAllocatedDataSize to tell polyline how many floats to read. getVerticles instead
 * returns a freshly allocated array of exactly that size. noise(x) gives the rail height at any x,
 * which Rails uses to compare its two rails.
 */
package com.bralevik.waverun.rails;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.bralevik.waverun.functions.PerlinNoise;
import com.bralevik.waverun.functions.RailFunction;
import com.bralevik.waverun.utils.Prefs;

public class Rail {

    private int amplitude;
    private int wave;

    /**
     * Horizontal pixels per segment.
     */
    private final static int DENSITY = 10;
    private float y;

    private RailFunction noise;
    /**
     * Holds at most 500 points, so with count up to 499 draw can cover spans up to 4999 pixels
     * wide.
     */
    private float[] verticesData = new float[1000];

    private Color color;

    public Rail(float y, int amplitude, int wave, int seed) {
        this.y = y;
        this.amplitude = amplitude;
        this.wave = wave;
        this.color = Color.valueOf("636363");

        noise = new PerlinNoise(seed);
    }

    public void draw(int x0, int x1, ShapeRenderer shapeRenderer) {
        Gdx.gl20.glLineWidth(7);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setColor(Prefs.isColorBlindOn() ? Color.WHITE : color);


        updateVertices(verticesData, x0, x1);
        // Only the floats written for this span are read, not the whole buffer.
        shapeRenderer.polyline(verticesData, 0, getAllocatedDataSize(x0, x1));
        shapeRenderer.end();
    }

    public int getWidthForSection(int x0, int x1) {
        // Order does not matter: (300, 100) and (100, 300) both give 200.
        return Math.abs(Math.max(x1, x0) - Math.min(x1, x0));
    }

    public int getVerticesCount(int x0, int x1) {
        int width = getWidthForSection(x0, x1);
        int count = width / DENSITY;

        // Spans narrower than DENSITY, zero width included, still get one segment, so the polyline
        // always has two points.
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    public float[] getVerticles(int x0, int x1) {
        float[] data = allocateVertices(x0, x1);
        updateVertices(data, x0, x1);
        return data;
    }

    public void updateVertices(float[] data, int x0, int x1) {
        int count = getVerticesCount(x0, x1);
        int width = getWidthForSection(x0, x1);
        // The step is a float division, so the last point lands on x1; width 95 with count 9 gives
        // step 10.56.
        float step = (float) width / count;

        // The loop is inclusive, writing count + 1 points, which matches the 2 * count + 2 floats
        // from getAllocatedDataSize.
        for (int i = 0; i <= count; i++) {
            float x = i * step + x0;
            data[2 * i] = x;
            data[2 * i + 1] = noise(x);
        }
    }

    public int getAllocatedDataSize(int x0, int x1) {
        int count = getVerticesCount(x0, x1);
        // For width 95, count is 9, which gives 20 floats for 10 points.
        return 2 * count + 2;
    }

    public float[] allocateVertices(int x0, int x1) {
        return new float[getAllocatedDataSize(x0, x1)];
    }

    public float noise(float x) {
        // Dividing by wave stretches the curve horizontally, amplitude scales it vertically, and y
        // shifts it to the rail's base line.
        return noise.noise(x / wave) * amplitude + y;
    }

}
