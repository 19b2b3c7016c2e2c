package com.carto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.carto.components.Options;
import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.Layer;
import com.carto.layers.Layers;
import com.carto.layers.VectorLayer;
import com.carto.vectorelements.Line;
import com.carto.vectorelements.Marker;
import com.carto.vectorelements.VectorElementVector;

/**
 * Stand-in for the Carto Mobile SDK map renderer, which no registry serves. An Android View that draws no tiles, only
 * the visible lines and markers of its vector layers: it keeps the layers and the camera (focus position and
 * zoom) that the app sets, converts between screen and map positions by a plain linear projection
 * (EPSG:3857 metres, tileDrawSize pixels per world width at zoom 0), turns a drag into a camera
 * move and a tap into a click (once no second tap can follow), and reports these to its MapEventListener.
 */
public class MapView extends View {
    private static final double WORLD_WIDTH = 2 * Math.PI * 6378137.0;

    private final Options options = new Options();
    private final Layers layers = new Layers();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapPos focusPos = new MapPos();
    private float zoom = 0f;
    private MapEventListener mapEventListener;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Options getOptions() { return options; }
    public Layers getLayers() { return layers; }
    public MapEventListener getMapEventListener() { return mapEventListener; }
    public void setMapEventListener(MapEventListener listener) { mapEventListener = listener; }

    public MapPos getFocusPos() { return focusPos; }
    public void setFocusPos(MapPos pos, float durationSeconds) {
        if (pos == null || pos.equals(focusPos)) return;
        focusPos = pos;
        cameraChanged();
    }

    public float getZoom() { return zoom; }
    public void setZoom(float zoom, float durationSeconds) {
        float clamped = Math.max(options.getZoomRange().getMin(), Math.min(options.getZoomRange().getMax(), zoom));
        if (clamped == this.zoom) return;
        this.zoom = clamped;
        cameraChanged();
    }
    public void zoom(float deltaZoom, float durationSeconds) { setZoom(zoom + deltaZoom, durationSeconds); }

    /** Centres the bounds in the screen bounds at the largest zoom at which they fit. */
    public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
        double w = Math.max(1, screenBounds.getMax().getX() - screenBounds.getMin().getX());
        double h = Math.max(1, screenBounds.getMax().getY() - screenBounds.getMin().getY());
        double dx = mapBounds.getMax().getX() - mapBounds.getMin().getX();
        double dy = mapBounds.getMax().getY() - mapBounds.getMin().getY();
        double fitScale = Math.min(dx > 0 ? w / dx : Double.POSITIVE_INFINITY, dy > 0 ? h / dy : Double.POSITIVE_INFINITY);
        if (!Double.isInfinite(fitScale)) {
            double z = Math.log(fitScale * WORLD_WIDTH / options.getTileDrawSize()) / Math.log(2);
            setZoom((float) (integerZoom ? Math.floor(z) : z), durationSeconds);
        }
        // The screen bounds' centre shows the bounds' centre.
        MapPos center = mapBounds.getCenter();
        double scale = scale();
        double offX = (screenBounds.getMin().getX() + screenBounds.getMax().getX()) / 2 - focusScreenX();
        double offY = (screenBounds.getMin().getY() + screenBounds.getMax().getY()) / 2 - focusScreenY();
        setFocusPos(new MapPos(center.getX() - offX / scale, center.getY() + offY / scale), durationSeconds);
    }

    public MapPos screenToMap(ScreenPos screenPos) {
        double scale = scale();
        return new MapPos(focusPos.getX() + (screenPos.getX() - focusScreenX()) / scale,
                focusPos.getY() - (screenPos.getY() - focusScreenY()) / scale);
    }

    public ScreenPos mapToScreen(MapPos mapPos) {
        double scale = scale();
        return new ScreenPos((float) (focusScreenX() + (mapPos.getX() - focusPos.getX()) * scale),
                (float) (focusScreenY() - (mapPos.getY() - focusPos.getY()) * scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 8 * getResources().getDisplayMetrics().density) dragging = true;
                if (dragging) {
                    double scale = scale();
                    setFocusPos(new MapPos(focusPos.getX() - (event.getX() - lastX) / scale,
                            focusPos.getY() + (event.getY() - lastY) / scale), 0f);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // As a renderer tells a single tap from a double one: reported once the double-tap time has passed.
                    MapClickInfo click = new MapClickInfo(screenToMap(new ScreenPos(event.getX(), event.getY())));
                    handler.postDelayed(() -> { if (mapEventListener != null) mapEventListener.onMapClicked(click); }, ViewConfiguration.getDoubleTapTimeout());
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    /**
     * Each visible line of a visible vector layer, in its style's colour and width (dp), through its positions on the screen, and
     * each visible marker's bitmap, its style's size wide, centred on its position and turned by its rotation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (int i = 0; i < layers.count(); i++) {
            Layer layer = layers.get(i);
            if (!layer.isVisible() || !(layer instanceof VectorLayer) || !(((VectorLayer) layer).getDataSource() instanceof LocalVectorDataSource)) continue;
            VectorElementVector elements = ((LocalVectorDataSource) ((VectorLayer) layer).getDataSource()).getAll();
            for (int j = 0; j < elements.size(); j++) {
                if (elements.get(j) instanceof Marker && elements.get(j).isVisible()) drawMarker(canvas, (Marker) elements.get(j));
                if (!(elements.get(j) instanceof Line) || !elements.get(j).isVisible()) continue;
                Line line = (Line) elements.get(j);
                Path path = new Path();
                for (int k = 0; k < line.getPoses().size(); k++) {
                    ScreenPos p = mapToScreen(line.getPoses().get(k));
                    if (k == 0) path.moveTo(p.getX(), p.getY()); else path.lineTo(p.getX(), p.getY());
                }
                paint.setColor(line.getStyle().getColor().getArgb());
                paint.setStrokeWidth(line.getStyle().getWidth() * getResources().getDisplayMetrics().density);
                canvas.drawPath(path, paint);
            }
        }
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        if (marker.getStyle().getBitmap() == null) return;
        android.graphics.Bitmap bitmap = marker.getStyle().getBitmap().getAndroidBitmap();
        ScreenPos p = mapToScreen(marker.getPos());
        float w = marker.getStyle().getSize() / 2, h = w * bitmap.getHeight() / bitmap.getWidth();
        canvas.save();
        canvas.rotate(-marker.getRotation(), p.getX(), p.getY());
        canvas.drawBitmap(bitmap, null, new RectF(p.getX() - w, p.getY() - h, p.getX() + w, p.getY() + h), null);
        canvas.restore();
    }

    private double scale() { return options.getTileDrawSize() * Math.pow(2, zoom) / WORLD_WIDTH; }
    // As the renderer shifts its frustum: a positive offset moves the focus point left and up from the middle.
    private float focusScreenX() { return getWidth() / 2f - options.getFocusPointOffset().getX(); }
    private float focusScreenY() { return getHeight() / 2f - options.getFocusPointOffset().getY(); }

    /** As the renderer does after a camera change: moved, then idle and stable, on the main thread. */
    private void cameraChanged() {
        invalidate();
        handler.post(() -> {
            MapEventListener listener = mapEventListener;
            if (listener == null) return;
            listener.onMapMoved();
            listener.onMapIdle();
            listener.onMapStable();
        });
    }
}
