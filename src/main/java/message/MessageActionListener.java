package message;

import app.message.MessagePrompt;
import app.message.MessageType;

/**
 * A notes list with a message row at its top: the message it shows, and what its buttons do.
 */
public interface MessageActionListener {

    MessagePrompt getMessagePrompt();

    void onMessageAction(MessageType messageType);

    void onMessageClose(MessageType messageType);
}
