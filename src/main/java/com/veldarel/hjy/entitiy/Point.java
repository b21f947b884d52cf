/*
 * A mutable int 2D point. The no-argument constructor leaves it at (0, 0), and the second
 * constructor sets both coordinates at once. It implements Serializable, so it can be passed
 * whole.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class Point implements Serializable {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
