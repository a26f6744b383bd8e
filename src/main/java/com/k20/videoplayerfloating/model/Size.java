/*
 * Plain mutable holder for a width and height pair.
 */
package com.k20.videoplayerfloating.model;

public class Size {
    public int width;
    public int height;
}
