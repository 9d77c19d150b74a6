/*
 * Read-only holder: both fields come from the answer, readable through getters, with no setters.
 */
package com.galdarix.user.center.model;

/** An image captcha: its token and the image as a data URL ("data:image/png;base64,..."). */
public class CaptchaDo {
    private String captcha_token;
    private String captcha_image;

    public String getCaptcha_token() {
        return captcha_token;
    }

    public String getCaptcha_image() {
        return captcha_image;
    }
}
