/*
 * Holds a phone number, a scenario value and a captcha token and answer as a plain bean with
 * snake_case field names. Nothing is validated here, and every value starts null until its setter
 * is called.
 */
package com.galdarix.user.center.model;

public class SmsDo {

    private String phone_number;
    private String scenario;

    private String captcha_token;
    private String captcha_answer;

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getCaptcha_token() {
        return captcha_token;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getCaptcha_answer() {
        return captcha_answer;
    }

    public void setCaptcha_answer(String captcha_answer) {
        this.captcha_answer = captcha_answer;
    }
}
