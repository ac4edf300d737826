/*
 * Plain holder that pairs an int position with a list of strings, with getters, setters and a
 * toString for logging. The list is stored by reference, so later changes to the caller's list
 * show through.
 */
package com.galnelor.youmi.entity;

import java.util.ArrayList;

public class H5BeanInfo {
    private int pos;
    private ArrayList<String> h5Infos;

    public ArrayList<String> getH5Infos() {
        return h5Infos;
    }

    public int getPos() {
        return pos;
    }

    public void setH5Infos(ArrayList<String> h5Infos) {
        this.h5Infos = h5Infos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "H5BeanInfo{" +
                "pos=" + pos +
                ", h5Infos=" + h5Infos +
                '}';
    }
}
