/*
 * Maps the contact-details reply onto a list of beans, each carrying five contact strings read
 * through getters.
 */
package com.fendefen.app.model;

import java.util.List;

/**
 * Reply to "text" (logo "1"): {"retype":"0","text":[{"weibo":…,"weixin":…,"phonenum":…,
 * "contactqq":…,"email":…}]}
 */
public class ContactsWeModel {
    /**
     * The sample reply holds one element, so the values sit at index 0; the field stays null if
     * nothing set it.
     */
    private List<TextBean> text;

    public List<TextBean> getText() {
        return text;
    }

    public static class TextBean {
        private String weibo;
        private String weixin;
        private String phonenum;
        private String contactqq;
        private String email;

        public String getWeibo() {
            return weibo;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getContactqq() {
            return contactqq;
        }

        public String getEmail() {
            return email;
        }
    }
}
