/*
 * Holds one room activity or advert entry: a numeric type plus content, refval, intro, cover and
 * title strings.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;

/**
 * 房间内用的活动bean
 */
public class ActionBean implements Serializable {


        /**
         * type : 10
         * content : null
         */

        public int type;
        public String content;
        public String refval;
        public String intro;
        public String cover;
        public String title;

}
