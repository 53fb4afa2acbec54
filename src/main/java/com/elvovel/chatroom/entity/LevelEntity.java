/*
 * Holds a user's level progress: the current level and experience, alongside the experience target
 * and name of the next level, plus nickname and photo.
 */
package com.elvovel.chatroom.entity;

public class LevelEntity {

    public LevelBean level;

    public static class LevelBean {

        public String nickname;
        public String currentLevel;
        public int currentXp;
        public String currentLevelId;
        public int nextLevelXp;
        public String nextLevel;
        public String imgphoto;
    }
}
