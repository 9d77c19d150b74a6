/*
 * Checked exception that only carries a text message to its caller.
 */
package com.galdarix.uhome.uhdevice;

public class MessageException extends Exception {
    private static final long serialVersionUID = 3016623484946305433L;

    public MessageException(String msg) {
        super(msg);
    }
}
