/*
 * Reads an entire stream into one String and closes the stream afterwards.
 */
package calteno.instagram.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtil {
	public static String streamToString(InputStream is) throws IOException {
		// A null stream yields an empty string instead of throwing.
		String str = "";

		if (is != null) {
			StringBuilder sb = new StringBuilder();
			String line;

			try {
				// InputStreamReader without a charset decodes with the platform default.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));

				// readLine drops line terminators, so "a\nb" comes back as "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				reader.close();
			} finally {
				// The finally block closes the stream even when reading throws.
				is.close();
			}

			str = sb.toString();
		}

		return str;
	}
}
