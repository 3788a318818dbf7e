/*
 * Both helpers scan the text once, character by character, without parsing it, so input that is
 * not valid JSON comes back reshaped instead of rejected.
 */
package com.calteno.v3.app.utils;

/**
 * Text helpers for the HTTP logger: indent JSON and turn backslash-u escapes back into characters.
 */
public class JsonUtil {

    /**
     * Breaks the JSON after each brace, bracket and comma outside strings and indents by depth.
     */
    public static String formatJson(String json) {
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote toggles the in-string state unless a backslash stands before it, so escaped
            // quotes inside values don't end the string; the closing quote itself is appended by
            // the default case.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) {
                inString = !inString;
            }
            if (inString) {
                sb.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    depth++;
                    indent(sb, depth);
                    break;
                case '}':
                case ']':
                    // Closing marks go on their own line at the outer depth: {"a":1,"b":2} becomes
                    // {, then "a":1, and "b":2 each indented four spaces, then } on its own line.
                    sb.append('\n');
                    depth--;
                    indent(sb, depth);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    indent(sb, depth);
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void indent(StringBuilder sb, int depth) {
        // A depth that went negative on unbalanced input just gives no indent.
        for (int i = 0; i < depth; i++) {
            sb.append("    ");
        }
    }

    public static String decodeUnicode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // i + 5 < length makes sure the four hex digits after the u exist; a backslash, u and
            // 0041 become A and i moves on by 6.
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: keep the text as it is
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
