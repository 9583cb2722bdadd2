package models;

/**
 * One suggestion of the chatbot: the text shown on its button and sent as the question.
 */
public class NoteItem {

    private final String text;

    public NoteItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
