/*
 * Holds eighteen prebuilt composable lambdas, each shaped to be the content of a lazy list item,
 * and each emitting one element whose modifier is built from a single SpacingTokens value. Each
 * lambda is created once by composableLambdaInstance with its own integer key and stored in a
 * field of the ComposableSingletons object, so callers reuse that one instance on every
 * composition. When invoked, a lambda first checks the changed flags and the composer's skipping
 * state, then either skips its whole group or calls S_2.a with a Modifier built by d_2.i. Trace
 * calls wrap that body only while a trace is in progress, and no lambda reads its LazyItemScope
 * argument.
 */
package app.chat.compose

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import q.S_2
import app.chat.compose.SpacingTokens

/**
 * As a Kotlin object, its fields are set up once on first access and shared by every caller, and
 * no field is reassigned. Eight fields use spacingXxl, four use spacingXl, three use spacingSm,
 * two use spacingXxs and one uses spacingMd. Every body is the same apart from key, token and
 * trace label.
 */
object ComposableSingletons {
    /**
     * Lambda1 builds its content with spacingSm. The Function3 type takes the item scope, the
     * composer and the changed flags, which lets it be passed where LazyItemScope content is
     * expected. The first argument to composableLambdaInstance is this lambda's key, and the same
     * number is passed to traceEventStart below so trace events match the group.
     */
    val lambda1: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -1626599684,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                // This branch runs only when masking changed with 0x11 leaves exactly 0x10 and the
                // composer reports that it is skipping. For changed = 0x10 the mask gives 0x10 and
                // the body is skipped. For 0x11 or 0 the mask gives 0x11 or 0, and the body runs.
                // Skipping jumps past this group, so S_2.a is not called and the earlier output
                // stays.
                composer.skipToGroupEnd()
            } else {
                // Tracing is checked at run time, so trace events are built only while a trace is
                // being recorded.
                if (isTraceInProgress()) {
                    // Opens a trace section tagged with this lambda's key and the current changed
                    // value. The string serves only as a label for the trace and has no effect on
                    // layout.
                    traceEventStart(
                        -1626599684,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-1.<anonymous> (MainApp.kt:796)"
                    )
                }
                // This call produces the lambda's whole output. d_2.i combines the bare Modifier
                // with spacingSm, and S_2.a receives that modifier, the current composer and the
                // fixed value 6. Changing the token here affects only this lambda, not lambda4 or
                // lambda18, which also use spacingSm.
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingSm),
                    composer,
                    6
                )
                // Closes the trace section opened above, under the same tracing check.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda2 uses spacingXxl under its own key. Every field in this object is an independent
     * instance, so putting lambda10 in its place would change the group key the composer sees,
     * even though the token is the same.
     */
    val lambda2: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        113306817,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                // Same skip rule as lambda1: S_2.a is bypassed only when the masked flags equal
                // 0x10 and the composer is skipping.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        113306817,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-2.<anonymous> (MainApp.kt:919)"
                    )
                }
                // Builds the modifier from spacingXxl. The trailing 6 is the same fixed value that
                // every lambda in this object passes.
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda3 uses spacingXxs. It is one of two fields with that token, the other being lambda17.
     */
    val lambda3: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -173529995,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The label differs from every other lambda's label, so trace output can tell
                    // the lambdas apart even where two share a token.
                    traceEventStart(
                        -173529995,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-3.<anonymous> (MainApp.kt:1181)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxs),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda4 repeats lambda1's spacingSm body under a different key. The two give the same output
     * but are separate groups to the composer.
     */
    val lambda4: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -313684884,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -313684884,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-4.<anonymous> (MainApp.kt:1319)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingSm),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda5 is the only field built with spacingMd.
     */
    val lambda5: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        310307323,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        310307323,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-5.<anonymous> (MainApp.kt:1389)"
                    )
                }
                // Passing spacingMd here is what sets this lambda apart from the others. Editing
                // it changes no other field.
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingMd),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda6 starts a run of four fields, lambda6 through lambda9, that all use spacingXl and
     * differ only in key and trace label.
     */
    val lambda6: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -1367938538,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1367938538,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-6.<anonymous> (MainApp.kt:1400)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda7 is the second spacingXl field in that run.
     */
    val lambda7: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -555355341,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -555355341,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-7.<anonymous> (MainApp.kt:1418)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda8 is the third spacingXl field, with the same body as lambda6 and lambda7.
     */
    val lambda8: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -730477643,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -730477643,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-8.<anonymous> (MainApp.kt:1486)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda9 closes the spacingXl run. After it, no other field uses that token.
     */
    val lambda9: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -905599945,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -905599945,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-9.<anonymous> (MainApp.kt:1494)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda10 begins a run of seven consecutive fields, lambda10 through lambda16, all built with
     * spacingXxl. Together with lambda2 they are the eight spacingXxl fields.
     */
    val lambda10: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -483959829,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                // When the group is skipped, no trace section is opened, because the trace calls
                // sit inside the else branch.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -483959829,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-10.<anonymous> (MainApp.kt:4786)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda11 is the second field of the spacingXxl run.
     */
    val lambda11: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        61797314,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        61797314,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-11.<anonymous> (MainApp.kt:4914)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda12 is the third spacingXxl field in the run.
     */
    val lambda12: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -1051181703,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1051181703,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-12.<anonymous> (MainApp.kt:4965)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda13 is the fourth spacingXxl field in the run.
     */
    val lambda13: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        481430982,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        481430982,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-13.<anonymous> (MainApp.kt:5615)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda14 is the fifth spacingXxl field in the run.
     */
    val lambda14: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -964972477,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -964972477,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-14.<anonymous> (MainApp.kt:5718)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda15 is the sixth spacingXxl field in the run.
     */
    val lambda15: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -1385541475,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1385541475,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-15.<anonymous> (MainApp.kt:5913)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda16 ends the spacingXxl run that started at lambda10.
     */
    val lambda16: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        1649696154,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1649696154,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-16.<anonymous> (MainApp.kt:6123)"
                    )
                }
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxl),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda17 is the second spacingXxs field, with the same output as lambda3 but its own key.
     */
    val lambda17: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -1829733121,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1829733121,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-17.<anonymous> (MainApp.kt:6557)"
                    )
                }
                // Only the token decides how this lambda's output differs from lambda16's. The
                // call shape and the fixed 6 are unchanged.
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingXxs),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    /**
     * Lambda18 is the last field and the third to use spacingSm, after lambda1 and lambda4.
     */
    val lambda18: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        1600980456,
        false,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1600980456,
                        changed,
                        -1,
                        "com.example.app.ui.ComposableSingletons${'$'}MainAppKt.lambda-18.<anonymous> (MainApp.kt:6580)"
                    )
                }
                // S_2.a gets the current composer, so its output joins this lambda's group and is
                // skipped along with it when the branch at the top bypasses the group.
                S_2.a(
                    d_2.i(Modifier, SpacingTokens.spacingSm),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    // Ends the trace section for lambda18. As in every field, nothing runs after
                    // it in the lambda.
                    traceEventEnd()
                }
            }
        })
}
