package com.carto.styles;

import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the look of a map element. */
public class Style {
    private final Color color;

    Style(Color color) { this.color = color; }
    public Color getColor() { return color; }
}
