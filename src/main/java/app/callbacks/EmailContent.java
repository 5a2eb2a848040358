package app.callbacks;

/**
 * The mail the transactional email service sends: its subject, the recipient's address, the
 * heading over the message and the message itself. Posted as JSON.
 */
public final class EmailContent {

    public final String subject;
    public final String recipient;
    public final String title;
    public final String body;

    public EmailContent(String subject, String recipient, String title, String body) {
        this.subject = subject;
        this.recipient = recipient;
        this.title = title;
        this.body = body;
    }
}
