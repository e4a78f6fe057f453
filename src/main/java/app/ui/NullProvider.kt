package app.ui

// Callback that ignores its argument and always yields null.
private object NullProvider : Function1<Any?, Nothing?> {
    /**
     * Always returns null whatever the argument.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
