/*
 * One MV cut-to entry: its name as a string resource, or -1 when the name is taken from its own
 * list of names, its duration in milliseconds, and its state (1 while it is being prepared).
 */
package com.h8.model;

import java.util.List;

public class MVFilterInfo {
    private int nameRes;
    private List<String> names;
    private int duration;
    private int state;

    public MVFilterInfo(int nameRes, List<String> names, int duration, int state) {
        this.nameRes = nameRes;
        this.names = names;
        this.duration = duration;
        this.state = state;
    }

    public int getNameRes() {
        return nameRes;
    }

    public List<String> getNames() {
        return names;
    }

    public int getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }
}
