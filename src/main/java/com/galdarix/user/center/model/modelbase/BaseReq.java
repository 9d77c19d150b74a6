/*
 * Protected fields without accessors, so only subclasses and this package can set them.
 */
package com.galdarix.user.center.model.modelbase;

/** Fields that every login request carries. */
public class BaseReq {
    protected String grant_type;
    protected String connection;
    protected String captcha_answer;
}
