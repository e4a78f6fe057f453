/*
 * Captures every argument of ChatComposables.InputField so that the call can be replayed later as
 * a two-argument p_2. When invoke runs, the fourteen stored values are forwarded in constructor
 * order and followed by the runtime composer and changed arguments.
 */
package app.chat.compose;

import m2.a_2;
import m2.p_2;

public final class InputFieldLambda implements p_2 {

    public final String text;
    public final String placeholder;
    public final boolean enabled;
    public final boolean singleLine;
    public final int imeAction;
    public final boolean readOnly;
    public final a_2 onValueChange;
    public final boolean error;
    public final boolean visible;
    public final a_2 onDone;
    public final ChatStyle style;
    public final int minLines;
    public final int maxLines;
    public final int flags;

    public InputFieldLambda(String text, String placeholder, boolean enabled, boolean singleLine, int imeAction, boolean readOnly, a_2 onValueChange, boolean error, boolean visible, a_2 onDone, ChatStyle style, int minLines, int maxLines, int flags) {

        this.text = text;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.imeAction = imeAction;
        this.readOnly = readOnly;
        this.onValueChange = onValueChange;
        this.error = error;
        this.visible = visible;
        this.onDone = onDone;
        this.style = style;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be an I.m_2 and changed an Integer, otherwise these casts throw
        // ClassCastException before InputField is reached.
        return ChatComposables.InputField(text, placeholder, enabled, singleLine, imeAction, readOnly, onValueChange, error, visible, onDone, style, minLines, maxLines, flags, (I.m_2) composer, (Integer) changed);
    }
}
