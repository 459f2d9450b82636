/*
 * Reads a bundled resource in 20-character chunks and splits it on '\n' into a Vector of strings,
 * keeping any '\r' and adding a final unterminated line. Any exception, such as a missing
 * resource, is swallowed and the lines read so far are returned.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class ResourceLineReader {

	public final Vector readLines(String resourceFile) {
		InputStream iStream = null;
		InputStreamReader iStreamReader = null;

		char[] buffer = new char[20];
		Vector lines = new Vector();

		StringBuffer actLine = new StringBuffer();

		try {
			iStream = getClass().getResourceAsStream(resourceFile);
			iStreamReader = new InputStreamReader(iStream);

			int read = 0;
			do {
				read = iStreamReader.read(buffer);
				for (int i = 0; i < read; i++) {
					if (buffer[i] == '\n') {
						lines.addElement(actLine.toString());
						actLine = new StringBuffer();
					} else {
						actLine.append(buffer[i]);
					}
				}
			} while (read > 0);
			if (actLine.length() > 0) {
				lines.addElement(actLine.toString());
			}
			
			iStreamReader.close();
			iStream.close();
		} catch (Exception e) {}
		return lines;
	}

}
