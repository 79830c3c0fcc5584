/*
 * A Firebase Messaging service whose message and deletion callbacks only defer to the base class
 * and add no handling of their own.
 */
package com.fennonia.candy

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessageService: FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }
}
