// Stand-in for Google Maps' SupportMapFragment: a support Fragment whose view draws the markers on a plain background.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends android.support.v4.app.Fragment {
    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    /**
     * The map exists from construction, so this never gives null, unlike Google Maps, where
     * getMap() gives null until the fragment's map view is ready.
     */
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapSurface(inflater.getContext(), map);
        return map.view;
    }

    /** The map's view: each marker's icon stands on its point with its title under it. */
    static final class MapSurface extends View {
        private final GoogleMap map;
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapSurface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        }

        private Drawable icon(Marker marker) {
            return marker.icon == null ? null : getContext().getResources().getDrawable(marker.icon.resId, null);
        }

        /** The icon's area: centred above the marker's point, 32dp square when the icon has no size. */
        private Rect bounds(Marker marker, Drawable icon, Point point) {
            int fallback = Math.round(32 * getResources().getDisplayMetrics().density);
            int width = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
            int height = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
            return new Rect(point.x - width / 2, point.y - height, point.x + width - width / 2, point.y);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A flat colour takes the place of map tiles. A marker without an icon shows no pin,
            // where Google Maps draws its default marker. Its title is always drawn under the
            // point, where Google Maps shows the title and snippet only in an info window.
            canvas.drawColor(Color.rgb(232, 228, 216));
            Projection projection = map.getProjection();
            for (Marker marker : map.markers) {
                Point point = projection.toScreenLocation(marker.position);
                Drawable icon = icon(marker);
                if (icon != null) {
                    icon.setBounds(bounds(marker, icon, point));
                    icon.draw(canvas);
                }
                if (marker.title != null) {
                    canvas.drawText(marker.title, point.x, point.y + text.getTextSize(), text);
                }
                if (marker == map.infoWindowMarker && marker.snippet != null) {
                    canvas.drawText(marker.snippet, point.x, point.y + 2 * text.getTextSize(), text);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = Math.round(event.getX());
                int y = Math.round(event.getY());
                Projection projection = map.getProjection();
                Marker tapped = null;
                for (int n = map.markers.size() - 1; n >= 0 && tapped == null; n--) {
                    Marker marker = map.markers.get(n);
                    if (bounds(marker, icon(marker), projection.toScreenLocation(marker.position)).contains(x, y)) {
                        tapped = marker;
                    }
                }
                map.tap(tapped, x, y);
            }
            return true;
        }
    }
}
