/*
 * Serializable holder for one page of a user relation list: totalPages gives the page count and
 * result holds this page's entries.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Follow / fans list (paged).
 */
public class AttenListInfo implements Serializable {
    public int totalPages;
    public List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public String uid;
        public String focus;
        public String nickname;
        public String headImage;
        public String introduction;
        /**
         * relation is the only int and the only field with a setter, so an entry can be updated in
         * place after the list arrives; the other fields have getters only.
         */
        public int relation;

        public String getUid() {
            return uid;
        }

        public String getFocus() {
            return focus;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }
    }
}
