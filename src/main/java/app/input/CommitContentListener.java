package app.input;

/** A view that takes content an input method commits, such as an image from the keyboard. */
public interface CommitContentListener {
}
