package com.carto.components;

import com.carto.core.MapRange;
import com.carto.core.MapVec;
import com.carto.core.ScreenPos;
import com.carto.projections.Projection;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the map view's settings that the app sets and reads. */
public class Options {
    private final Projection baseProjection = new Projection();
    private MapRange zoomRange = new MapRange(0f, 24f);
    private MapRange tiltRange = new MapRange(30f, 90f);
    private int tileDrawSize = 256;
    private int tileThreadPoolSize = 1;
    private boolean zoomGestures = true;
    private boolean rotatable = true;
    private MapVec mainLightDirection = new MapVec(0, 0, 1);
    private RenderProjectionMode renderProjectionMode = RenderProjectionMode.RENDER_PROJECTION_MODE_PLANAR;
    private ScreenPos focusPointOffset = new ScreenPos(0f, 0f);

    public Projection getBaseProjection() { return baseProjection; }
    public MapRange getZoomRange() { return zoomRange; }
    /**
     * Each setter in this stub only stores its value, unlike the Carto SDK, whose Options change
     * how the map view draws.
     */
    public void setZoomRange(MapRange range) { zoomRange = range; }
    public MapRange getTiltRange() { return tiltRange; }
    public void setTiltRange(MapRange range) { tiltRange = range; }
    public int getTileDrawSize() { return tileDrawSize; }
    public void setTileDrawSize(int size) { tileDrawSize = size; }
    public int getTileThreadPoolSize() { return tileThreadPoolSize; }
    public void setTileThreadPoolSize(int size) { tileThreadPoolSize = size; }
    public boolean isZoomGestures() { return zoomGestures; }
    public void setZoomGestures(boolean enabled) { zoomGestures = enabled; }
    public boolean isRotatable() { return rotatable; }
    public void setRotatable(boolean enabled) { rotatable = enabled; }
    public MapVec getMainLightDirection() { return mainLightDirection; }
    public void setMainLightDirection(MapVec direction) { mainLightDirection = direction; }
    public RenderProjectionMode getRenderProjectionMode() { return renderProjectionMode; }
    public void setRenderProjectionMode(RenderProjectionMode mode) { renderProjectionMode = mode; }
    public ScreenPos getFocusPointOffset() { return focusPointOffset; }
    public void setFocusPointOffset(ScreenPos offset) { focusPointOffset = offset; }
}
