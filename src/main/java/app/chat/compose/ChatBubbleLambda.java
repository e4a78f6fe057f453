/*
 * Captures every argument of ChatComposables.ChatBubble at construction so that the call can run
 * later as a two-argument p_2. When invoke runs, the stored values are forwarded in constructor
 * order, and the two runtime arguments are appended after them.
 */
package app.chat.compose;

import m2.a_2;
import m2.p_2;

public final class ChatBubbleLambda implements p_2 {

    public final String text;
    public final ChatStyle style;
    public final String author;
    public final String timestamp;
    public final r.B_2 theme;
    public final p_2 onSelect;
    public final String subtitle;
    public final String tag;
    public final p_2 onLongPress;
    public final a_2 onAction;
    public final a_2 onDismiss;
    public final int maxLines;
    public final int padding;
    public final int flags;

    public ChatBubbleLambda(String text, ChatStyle style, String author, String timestamp, r.B_2 theme, p_2 onSelect, String subtitle, String tag, p_2 onLongPress, a_2 onAction, a_2 onDismiss, int maxLines, int padding, int flags) {

        this.text = text;
        this.style = style;
        this.author = author;
        this.timestamp = timestamp;
        this.theme = theme;
        this.onSelect = onSelect;
        this.subtitle = subtitle;
        this.tag = tag;
        this.onLongPress = onLongPress;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.maxLines = maxLines;
        this.padding = padding;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The composer argument is cast to I.m_2 and changed is cast to Integer, so a caller
        // passing other types gets a ClassCastException before ChatBubble runs; the captured
        // fields are passed unchanged on every call.
        return ChatComposables.ChatBubble(text, style, author, timestamp, theme, onSelect, subtitle, tag, onLongPress, onAction, onDismiss, maxLines, padding, flags, (I.m_2) composer, (Integer) changed);
    }
}
