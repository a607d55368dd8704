package net.belnora.merchant.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a pager: its fragment and its title.
 */
public class FeeState {
    private Fragment state;
    private String name;

    public Fragment getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public void setState(Fragment state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }
}
