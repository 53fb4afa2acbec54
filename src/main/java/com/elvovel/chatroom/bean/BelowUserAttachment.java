/*
 * Carries the page data that the parser decodes for below-user notifications; it reads nothing
 * during parsing and sends only its type when serialised.
 */
package com.elvovel.chatroom.bean;

import com.elvovel.chatroom.entity.PageDataClass;

public class BelowUserAttachment extends BaseAttachment {

    private PageDataClass pageData;
    String label;

    /**
     * Package-private, so instances come from classes in this package such as
     * CustomAttachmentParser.
     */
    BelowUserAttachment(String type, PageDataClass object) {
        super(type);
        pageData = object;
    }

    public PageDataClass getPageData() {
        return pageData;
    }

    public void setPageData(PageDataClass pageData) {
        this.pageData = pageData;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {

    }

    @Override
    protected org.json.JSONObject buildJson() {
        // With no payload, toJson produces just the type.
        return null;
    }
}
