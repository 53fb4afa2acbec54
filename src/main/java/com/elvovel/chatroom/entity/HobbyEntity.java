/*
 * Adds no state of its own and only nests Hobby, which callers build with a title and an initial
 * ticked flag.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * HobbyEntity (server entity).
 */
public class HobbyEntity implements Serializable {

    /** One interest tag of the hobby screen: its title and whether it is ticked. */
    public static class Hobby implements Serializable {
        private String title;
        private boolean select;

        public Hobby(String title, boolean select) {
            this.title = title;
            this.select = select;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * This is the only setter, so ticking changes the shared Hobby object in place and every
         * holder of that reference sees the new state.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
