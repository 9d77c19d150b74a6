/*
 * The id is only readable and the source only writable; an unset id stays 0.
 */
package com.galdarix.user.center.model;

/** A user address as the address endpoints take it. */
public class OpenAddressDto {
    private long id;
    private String source;

    public long getId() {
        return id;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
