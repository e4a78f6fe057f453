/*
 * Normalizes pipe-table text so each table header row gets a blank line above it, using
 * isTableSeparator to spot the dash-and-pipe row under a header.
 */
package app.ui

object TableFormatter {

    // inserts a blank line before a table header row when the previous line isn't blank
    fun padTables(content: String): String {
        // Text with no pipe cannot hold a table, so it is returned without splitting.
        if (!content.contains('|')) return content
        return content.split("\n").let { lines ->
            val result = ArrayList<String>(lines.size + 4)
            for (i in lines.indices) {
                val nextIsSeparator = i + 1 < lines.size &&
                    lines[i].contains('|') && isTableSeparator(lines[i + 1])
                // result.isNotEmpty() skips a header on the first line; e.g. "a\n|x|\n|-|" becomes
                // "a\n\n|x|\n|-|".
                if (nextIsSeparator && result.isNotEmpty() && result.last().isNotBlank()) {
                    result += ""
                }
                result += lines[i]
            }
            // An unchanged size means nothing was inserted, so the original string is returned.
            if (result.size == lines.size) content else result.joinToString("\n")
        }
    }

    /**
     * True only for a nonblank line containing at least one dash and one pipe and made solely of
     * pipes, colons, dashes and whitespace, e.g. "| :--- | ---: |".
     */
    fun isTableSeparator(s: String): Boolean {
        val t = s.trim()
        return t.isNotEmpty() && '-' in t && '|' in t &&
            t.all { it == '|' || it == ':' || it == '-' || it.isWhitespace() }
    }
}
