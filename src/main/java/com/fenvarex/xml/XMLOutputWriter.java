/*
 * A UTF-8 writer of XML elements on an output stream; text is escaped.
 */
package com.fenvarex.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes XML elements on a stream.
 */
public class XMLOutputWriter extends PrintWriter {

	public XMLOutputWriter(OutputStream a_Stream) {
		super(new OutputStreamWriter(a_Stream, StandardCharsets.UTF_8));
	}

	/**
	 * Writes &lt;a_Name&gt;a_Text&lt;/a_Name&gt; and flushes.
	 */
	public void writeElement(String a_Name, String a_Text) {
		print("<" + a_Name + ">" + a_Text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + a_Name + ">");
		flush();
	}
}
