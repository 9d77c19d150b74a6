/*
 * A request body with setters only, where every field stays null until set. Each request fills
 * just the fields it needs, and the null ones are left out by Gson's default settings. With no
 * getters, ParamUtils.toEntity can serialize it, while ParamUtils.toMap would give an empty map.
 */
package com.galdarix.user.center.model;

/** Body of the password change and recovery requests. */
public class PasswordDo {
    private String old_password;
    private String new_password;
    private String sms_answer;
    private String mobile;
    private String client_ip;
    private String user_agent;

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setSms_answer(String sms_answer) {
        this.sms_answer = sms_answer;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
