package com.carto.styles;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: how line segments join. */
public enum LineJoinType { LINE_JOIN_TYPE_NONE, LINE_JOIN_TYPE_BEVEL, LINE_JOIN_TYPE_MITER, LINE_JOIN_TYPE_ROUND }
