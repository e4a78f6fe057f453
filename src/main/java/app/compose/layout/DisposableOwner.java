/*
 * An r_2 that can also be released through dispose.
 */
package app.compose.layout;

import s0.r_2;

public interface DisposableOwner extends r_2 {
    void dispose();
}
