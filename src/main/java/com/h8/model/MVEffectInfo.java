/*
 * One MV effect (a speed or a storyboard entry), shown in its list by name.
 */
package com.h8.model;

public class MVEffectInfo {
    private String name;

    public MVEffectInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
