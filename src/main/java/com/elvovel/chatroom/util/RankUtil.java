/*
 * Combines a list and a tab into one rank type number.
 */
package com.elvovel.chatroom.util;

/**
 * Maps a rank list (0 = 魅力榜, 1 = 财富榜) and its period tab (0 = 日, 1 = 周, 2 = 月) to the rank
 * type 1..6 that GiftRankFragment requests: 1..3 charm, 4..6 wealth.
 */
public class RankUtil {

    public static int getRankType(int rankTypeName, int index) {
        // Wealth, month: 1 * 3 + 2 + 1 = 6.
        return rankTypeName * 3 + index + 1;
    }
}
