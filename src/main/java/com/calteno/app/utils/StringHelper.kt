/*
 * Splits strings on regex delimiters and parses URL query strings into a map of lowercased keys.
 */
package com.calteno.app.utils

class StringHelper {
    companion object {
        fun split(txt: String, delimiters: String): Array<String> {
            val tokens = txt.split(delimiters.toRegex())
            // Drops trailing empty tokens: "a&b&&" gives [a, b]. If every token is empty,
            // indexOfLast is -1 and the result is empty.
            return tokens.subList(0, tokens.indexOfLast {
                it.isNotEmpty()
            } + 1).toTypedArray()
        }

        fun getUrlQueryHashMap(queryString: String?): HashMap<String, String> {
            val pairs = HashMap<String, String>()
            queryString?.let {
                val queryParts = split(queryString, "&")
                queryParts.forEach {
                    val splitQuery = split(it, "=")
                    // Parts with no "=" or several are skipped. "k=" is skipped too, since its
                    // empty value is trimmed. Later duplicate keys overwrite earlier ones.
                    if (splitQuery.size == 2) {
                        pairs[splitQuery[0].toLowerCase()] = splitQuery[1]
                    }
                }
            }

            return pairs
        }
    }
}
