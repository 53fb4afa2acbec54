/*
 * Holds one page of a user search reply: a status code and message wrapping a data block with the
 * total page count and the matching users. Every field is public and also readable through a
 * getter. Only a user's relation has a setter, so a shown row can be changed on the client without
 * reloading the page. Being Serializable, the whole reply can be put in an Intent or Bundle.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged user search.
 */
public class SearchUserListBean implements Serializable {
    public int code;
    public String message;
    /**
     * Stays null when the reply has no data member, so check it before reading pages or results.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The number of pages the search spans, not the number of entries in result.
         */
        public int totalPages;
        public List<ResultBean> result;

        public int getTotalPages() {
            return totalPages;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            public String id;
            public String nickname;
            public String headimage;
            public String nuid;
            public String strutNumber;
            public int fans;
            /**
             * An int flag, not a boolean.
             */
            public int isOnline;
            public int relation;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimage() {
                return headimage;
            }

            public String getNuid() {
                return nuid;
            }

            public String getStrutNumber() {
                return strutNumber;
            }

            public int getFans() {
                return fans;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public int getRelation() {
                return relation;
            }

            /**
             * The one setter in the reply, so relation is the only field of a row meant to change
             * after parsing.
             */
            public void setRelation(int relation) {
                this.relation = relation;
            }
        }
    }
}
