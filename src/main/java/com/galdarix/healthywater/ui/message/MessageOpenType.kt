/*
 * Each constant carries an int code as type: NOTICE is 0 and LIST is 1.
 */
package com.galdarix.healthywater.ui.message

/** How the message detail screen was opened: from a notification (the message id) or the list (the message). */
enum class MessageOpenType(val type: Int) {
    NOTICE(0),
    LIST(1)
}
