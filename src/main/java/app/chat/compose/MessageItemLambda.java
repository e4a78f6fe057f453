/*
 * Captures every argument of ChatComposables.MessageItem for a later call through the two-argument
 * p_2 interface. invoke forwards the sixteen stored values followed by the runtime composer and
 * changed arguments.
 */
package app.chat.compose;

import com.velsaren.momo.domain.ChatMessage;

import java.util.List;

import m2.a_2;
import m2.l_2;
import m2.p_2;

public final class MessageItemLambda implements p_2 {

    public final ChatMessage message;
    public final ChatStyle style;
    public final l_2 onTap;
    public final boolean selected;
    public final boolean pinned;
    public final String sender;
    public final a_2 onReply;
    public final String timeLabel;
    public final List attachments;
    public final boolean edited;
    public final boolean deleted;
    public final boolean highlighted;
    public final l_2 onLongPress;
    public final int index;
    public final int position;

    /**
     * count is declared after position, but the constructor and invoke both take it before
     * position.
     */
    public final int count;

    /**
     * Parameter order is index, count, position, matching the order MessageItem receives them, so
     * call sites must pass count before position even though the fields are declared the other way
     * round.
     */
    public MessageItemLambda(ChatMessage message, ChatStyle style, l_2 onTap, boolean selected, boolean pinned, String sender, a_2 onReply, String timeLabel, List attachments, boolean edited, boolean deleted, boolean highlighted, l_2 onLongPress, int index, int count, int position) {

        this.message = message;
        this.style = style;
        this.onTap = onTap;
        this.selected = selected;
        this.pinned = pinned;
        this.sender = sender;
        this.onReply = onReply;
        this.timeLabel = timeLabel;
        this.attachments = attachments;
        this.edited = edited;
        this.deleted = deleted;
        this.highlighted = highlighted;
        this.onLongPress = onLongPress;
        this.index = index;
        this.count = count;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Cast failures on composer or changed throw ClassCastException before MessageItem runs.
        return ChatComposables.MessageItem(message, style, onTap, selected, pinned, sender, onReply, timeLabel, attachments, edited, deleted, highlighted, onLongPress, index, count, position, (I.m_2) composer, (Integer) changed);
    }
}
