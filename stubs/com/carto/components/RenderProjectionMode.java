package com.carto.components;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: how the map is projected when drawn. */
public enum RenderProjectionMode { RENDER_PROJECTION_MODE_PLANAR, RENDER_PROJECTION_MODE_SPHERICAL }
